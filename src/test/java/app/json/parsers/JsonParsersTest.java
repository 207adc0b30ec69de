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
    public void parsersAToGReadOneValueEach() throws Exception {
        JsonReader r = new JsonReader(new StringReader("[true,1.5,2,3,{\"k\":null},\"s\"]"));
        r.beginArray();
        assertEquals(true, ValueParserA.instance.parse(r));
        assertEquals(1.5, ValueParserB.instance.parse(r));
        assertEquals(2, ValueParserC.instance.parse(r));
        assertEquals(3L, ValueParserD.instance.parse(r));
        r.beginObject();
        assertEquals("k", ValueParserE.instance.parse(r));
        assertNull(ValueParserF.getInstance().parse(r));
        r.endObject();
        assertEquals("s", ValueParserG.instance.parse(r));
        assertThrows(UncheckedIOException.class, () -> ValueParserA.instance.parse(new JsonReader(new StringReader(""))));
    }
}
