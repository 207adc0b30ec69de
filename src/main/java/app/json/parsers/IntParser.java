package app.json.parsers;

import android.util.JsonReader;

/**
 * Adapts JsonParsers.parseInt to ValueParser; it holds no per-instance state, so one shared instance
 * serves all callers.
 */
public final class IntParser implements JsonParsers.ValueParser {

    public static final IntParser instance = new IntParser();
    public static JsonParsers.ValueParser getInstance() { return instance; }

    @Override
    public Object parse(JsonReader reader) {
        return JsonParsers.parseInt(reader);
    }
}
