package app.json.parsers;

import android.util.JsonReader;

/**
 * Adapts JsonParsers.parseD to ValueParser; it holds no per-instance state, so one shared instance
 * serves all callers.
 */
public final class ValueParserD implements JsonParsers.ValueParser {

    public static final ValueParserD instance = new ValueParserD();
    public static JsonParsers.ValueParser getInstance() { return instance; }

    @Override
    public Object parse(JsonReader reader) {
        return JsonParsers.parseD(reader);
    }
}
