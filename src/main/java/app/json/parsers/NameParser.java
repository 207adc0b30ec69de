package app.json.parsers;

import android.util.JsonReader;

/**
 * Adapts JsonParsers.parseName to ValueParser; it holds no per-instance state, so one shared instance
 * serves all callers.
 */
public final class NameParser implements JsonParsers.ValueParser {

    public static final NameParser instance = new NameParser();
    public static JsonParsers.ValueParser getInstance() { return instance; }

    @Override
    public Object parse(JsonReader reader) {
        return JsonParsers.parseName(reader);
    }
}
