package app.json.parsers;

import android.util.JsonReader;

/**
 * Adapts JsonParsers.parseG to ValueParser; it holds no per-instance state, so one shared instance
 * serves all callers.
 */
public final class ValueParserG implements JsonParsers.ValueParser {

    public static final ValueParserG instance = new ValueParserG();
    public static JsonParsers.ValueParser getInstance() { return instance; }

    @Override
    public Object parse(JsonReader reader) {
        return JsonParsers.parseG(reader);
    }
}
