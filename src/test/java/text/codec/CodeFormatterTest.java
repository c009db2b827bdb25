/*
 * Pins four exact outputs of CodeFormatter.formatCode: each seven-character input becomes eleven
 * characters padded with zeros, and the eight-character input becomes twelve.
 */
package text.codec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CodeFormatterTest {

    @Test
    public void expandsEachLayoutOfTheSixthPayloadCharacter() {
        assertEquals("01220000345", CodeFormatter.formatCode("0123452"));
        assertEquals("01230000045", CodeFormatter.formatCode("0123453"));
        assertEquals("01234000005", CodeFormatter.formatCode("0123454"));
        assertEquals("012345000097", CodeFormatter.formatCode("01234597"));
    }
}
