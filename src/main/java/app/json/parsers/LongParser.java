package app.json.parsers;

import android.util.JsonReader;

/**
 * Adapts JsonParsers.parseLong to ValueParser; it holds no per-instance state, so one shared instance
 * serves all callers.
 */
public final class LongParser implements JsonParsers.ValueParser {

    public static final LongParser instance = new LongParser();
    public static JsonParsers.ValueParser getInstance() { return instance; }

    @Override
    public Object parse(JsonReader reader) {
        return JsonParsers.parseLong(reader);
    }
}
