package app.json.parsers;

import android.util.JsonReader;

/**
 * Adapts JsonParsers.parseE to ValueParser; it holds no per-instance state, so one shared instance
 * serves all callers.
 */
public final class ValueParserE implements JsonParsers.ValueParser {

    public static final ValueParserE instance = new ValueParserE();
    public static JsonParsers.ValueParser getInstance() { return instance; }

    @Override
    public Object parse(JsonReader reader) {
        return JsonParsers.parseE(reader);
    }
}
