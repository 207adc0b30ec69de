package app.json.parsers;

import android.util.JsonReader;

/**
 * Adapts JsonParsers.parseF to ValueParser; it holds no per-instance state, so one shared instance
 * serves all callers.
 */
public final class ValueParserF implements JsonParsers.ValueParser {

    public static final ValueParserF instance = new ValueParserF();
    public static JsonParsers.ValueParser getInstance() { return instance; }

    @Override
    public Object parse(JsonReader reader) {
        return JsonParsers.parseF(reader);
    }
}
