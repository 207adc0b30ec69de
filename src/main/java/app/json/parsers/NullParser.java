package app.json.parsers;

import android.util.JsonReader;

/**
 * Adapts JsonParsers.parseNull to ValueParser; it holds no per-instance state, so one shared instance
 * serves all callers.
 */
public final class NullParser implements JsonParsers.ValueParser {

    public static final NullParser instance = new NullParser();
    public static JsonParsers.ValueParser getInstance() { return instance; }

    @Override
    public Object parse(JsonReader reader) {
        return JsonParsers.parseNull(reader);
    }
}
