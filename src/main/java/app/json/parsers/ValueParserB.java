package app.json.parsers;

import android.util.JsonReader;

/**
 * Adapts JsonParsers.parseB to ValueParser; it holds no per-instance state, so one shared instance
 * serves all callers.
 */
public final class ValueParserB implements JsonParsers.ValueParser {

    public static final ValueParserB instance = new ValueParserB();
    public static JsonParsers.ValueParser getInstance() { return instance; }

    @Override
    public Object parse(JsonReader reader) {
        return JsonParsers.parseB(reader);
    }
}
