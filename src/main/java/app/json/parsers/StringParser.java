package app.json.parsers;

import android.util.JsonReader;

/**
 * Adapts JsonParsers.parseString to ValueParser; it holds no per-instance state, so one shared instance
 * serves all callers.
 */
public final class StringParser implements JsonParsers.ValueParser {

    public static final StringParser instance = new StringParser();
    public static JsonParsers.ValueParser getInstance() { return instance; }

    @Override
    public Object parse(JsonReader reader) {
        return JsonParsers.parseString(reader);
    }
}
