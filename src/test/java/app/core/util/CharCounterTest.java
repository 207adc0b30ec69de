/*
 * Checks that CharCounter.count gives each ASCII character half the weight of the other
 * characters.
 */
package app.core.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CharCounterTest {
    @Test
    public void countHalvesAsciiCharacters() {
        // Four ASCII halves make 2; "ab日本" is 1 + 2 = 3; an empty string is 0.
        assertEquals(2, CharCounter.count("abcd"));
        assertEquals(2, CharCounter.count("日本"));
        assertEquals(3, CharCounter.count("ab日本"));
        assertEquals(0, CharCounter.count(""));
    }
}
