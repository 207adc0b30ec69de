/*
 * Walks one JSON array with a single JsonReader, each parser singleton consuming exactly one value
 * in turn. Each parser must therefore leave the reader on the next token. The last check confirms
 * that a read failure surfaces as UncheckedIOException.
 */
package app.json.parsers;

import static org.junit.Assert.*;

import android.util.JsonReader;

import java.io.StringReader;
import java.io.UncheckedIOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParsersTest {
    @Test
    public void parsersReadOneValueEach() throws Exception {
        JsonReader r = new JsonReader(new StringReader("[true,1.5,2,3,{\"k\":null},\"s\"]"));
        r.beginArray();
        assertEquals(true, BooleanParser.instance.parse(r));
        assertEquals(1.5, DoubleParser.instance.parse(r));
        assertEquals(2, IntParser.instance.parse(r));
        // The same kind of number token is read here as a Long, so the result is 3L.
        assertEquals(3L, LongParser.instance.parse(r));
        r.beginObject();
        assertEquals("k", NameParser.instance.parse(r));
        // NullParser is reached through getInstance, not an instance field; it consumes the null
        // and returns null.
        assertNull(NullParser.getInstance().parse(r));
        r.endObject();
        assertEquals("s", StringParser.instance.parse(r));
        // Reading from an empty document makes JsonReader fail, and the failure arrives wrapped in
        // UncheckedIOException.
        assertThrows(UncheckedIOException.class, () -> BooleanParser.instance.parse(new JsonReader(new StringReader(""))));
    }
}
