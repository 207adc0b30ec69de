package app.json.parsers;

import android.util.JsonReader;

/**
 * Adapts JsonParsers.parseA to ValueParser; it holds no per-instance state, so one shared instance
 * serves all callers.
 */
public final class ValueParserA implements JsonParsers.ValueParser {

    public static final ValueParserA instance = new ValueParserA();
    public static JsonParsers.ValueParser getInstance() { return instance; }

    @Override
    public Object parse(JsonReader reader) {
        return JsonParsers.parseA(reader);
    }
}
