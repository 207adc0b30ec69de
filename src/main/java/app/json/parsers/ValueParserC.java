package app.json.parsers;

import android.util.JsonReader;

/**
 * Adapts JsonParsers.parseC to ValueParser; it holds no per-instance state, so one shared instance
 * serves all callers.
 */
public final class ValueParserC implements JsonParsers.ValueParser {

    public static final ValueParserC instance = new ValueParserC();
    public static JsonParsers.ValueParser getInstance() { return instance; }

    @Override
    public Object parse(JsonReader reader) {
        return JsonParsers.parseC(reader);
    }
}
