package app.json.parsers;

import android.util.JsonReader;

/**
 * Adapts JsonParsers.parseDouble to ValueParser; it holds no per-instance state, so one shared instance
 * serves all callers.
 */
public final class DoubleParser implements JsonParsers.ValueParser {

    public static final DoubleParser instance = new DoubleParser();
    public static JsonParsers.ValueParser getInstance() { return instance; }

    @Override
    public Object parse(JsonReader reader) {
        return JsonParsers.parseDouble(reader);
    }
}
