/*
 * Expands a short digit code into a longer one. It keeps the first character, rearranges six inner
 * characters around runs of inserted zeros chosen by the sixth inner character, and appends an
 * optional eighth character.
 */
package text.codec;

public final class CodeFormatter {

    private static final int[] unitWeights = { 1, 1, 1, 1, 1, 1 };

    static final int[][] digitTables = {
        {
            0x38, 0x34, 0x32, 0x31, 0x2c, 0x26, 0x23, 0x2a, 0x29, 0x25
        },
        {
            0x07, 0x0b, 0x0d, 0x0e, 0x13, 0x19, 0x1c, 0x15, 0x16, 0x1a
        }
    };

    public static String formatCode(String s) {
        char[] internalCode = new char[6];
        // Copies s[1..6]. s needs at least seven characters, or getChars throws
        // StringIndexOutOfBoundsException.
        s.getChars(1, 7, internalCode, 0);

        StringBuilder sb = new StringBuilder(12);
        sb.append(s.charAt(0));

        // Every branch adds exactly ten characters. For example, s = 01234527 has inner 123452,
        // which ends in 2 and gives 0 + 12 + 2 + 0000 + 345, then 7, for 012200003457.
        switch (internalCode[5]) {
            case '0':
            case '1':
            case '2':
                sb.append(internalCode, 0, 2);
                sb.append(internalCode[5]);
                sb.append("0000");
                sb.append(internalCode, 2, 3);
                break;
            case '3':
                sb.append(internalCode, 0, 3);
                sb.append("00000");
                sb.append(internalCode, 3, 2);
                break;
            case '4':
                sb.append(internalCode, 0, 4);
                sb.append("00000");
                sb.append(internalCode[4]);
                break;
            default:
                sb.append(internalCode, 0, 5);
                sb.append("0000");
                sb.append(internalCode[5]);
                break;
        }

        // An eighth character, when present, is copied as is, for 12 characters in total.
        if (s.length() >= 8) {
            sb.append(s.charAt(7));
        }
        return sb.toString();
    }
}
