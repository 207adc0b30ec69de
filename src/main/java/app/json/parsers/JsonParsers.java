/*
 * Static wrappers that each read one token from an android.util.JsonReader and turn its checked
 * IOException into UncheckedIOException, so they fit ValueParser, whose parse declares no
 * exceptions. Each returns its value boxed as Object; parseNull reads a JSON null and returns
 * null.
 */
package app.json.parsers;

import android.util.JsonReader;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Reads one JSON value each; read errors surface unchecked. */
public final class JsonParsers {

    public interface ValueParser {
        Object parse(JsonReader reader);
    }

    /**
     * A local interface because Supplier cannot throw checked exceptions, while reader::nextInt
     * and the others throw IOException.
     */
    private interface Read {
        Object next() throws IOException;
    }

    private static Object read(Read read) {
        try {
            return read.next();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * When the next token is the wrong type, JsonReader throws IllegalStateException, which passes
     * through unwrapped; nextInt and nextLong also throw NumberFormatException for a value like
     * 1.5.
     */
    public static Object parseBoolean(JsonReader reader) { return read(reader::nextBoolean); }
    public static Object parseDouble(JsonReader reader) { return read(reader::nextDouble); }
    public static Object parseInt(JsonReader reader) { return read(reader::nextInt); }
    public static Object parseLong(JsonReader reader) { return read(reader::nextLong); }
    public static Object parseName(JsonReader reader) { return read(reader::nextName); }
    public static Object parseNull(JsonReader reader) { return read(() -> { reader.nextNull(); return null; }); }
    public static Object parseString(JsonReader reader) { return read(reader::nextString); }
}
