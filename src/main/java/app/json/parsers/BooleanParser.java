package app.json.parsers;

import android.util.JsonReader;

/**
 * Adapts JsonParsers.parseBoolean to ValueParser; it holds no per-instance state, so one shared instance
 * serves all callers.
 */
public final class BooleanParser implements JsonParsers.ValueParser {

    public static final BooleanParser instance = new BooleanParser();
    public static JsonParsers.ValueParser getInstance() { return instance; }

    @Override
    public Object parse(JsonReader reader) {
        return JsonParsers.parseBoolean(reader);
    }
}
