package app.json.parsers;

import android.util.JsonReader;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Reads one JSON value each; read errors surface unchecked. */
public final class JsonParsers {

    public interface ValueParser {
        Object parse(JsonReader reader);
    }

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

    public static Object parseA(JsonReader reader) { return read(reader::nextBoolean); }
    public static Object parseB(JsonReader reader) { return read(reader::nextDouble); }
    public static Object parseC(JsonReader reader) { return read(reader::nextInt); }
    public static Object parseD(JsonReader reader) { return read(reader::nextLong); }
    public static Object parseE(JsonReader reader) { return read(reader::nextName); }
    public static Object parseF(JsonReader reader) { return read(() -> { reader.nextNull(); return null; }); }
    public static Object parseG(JsonReader reader) { return read(reader::nextString); }
}
