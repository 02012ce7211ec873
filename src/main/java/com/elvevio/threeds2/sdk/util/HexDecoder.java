package com.elvevio.threeds2.sdk.util;

/** Hexadecimal text to bytes and back. */
public class HexDecoder {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * @param data hexadecimal digits, two per byte, either case
     * @throws IllegalArgumentException on an odd count or a character that is not a hex digit
     */
    public static byte[] decodeHex(char[] data) {
        // Checked before any decoding, so "abc" fails without partial output; empty input gives an
        // empty array.
        if ((data.length & 1) != 0) {
            throw new IllegalArgumentException("Odd number of hex digits: " + data.length);
        }
        byte[] out = new byte[data.length / 2];
        for (int i = 0; i < out.length; i++) {
            // The high digit is shifted into the top four bits: "4f" gives (4 << 4) | 15 = 79.
            // "ff" gives the byte -1.
            out[i] = (byte) ((digit(data[2 * i], 2 * i) << 4) | digit(data[2 * i + 1], 2 * i + 1));
        }
        return out;
    }

    /** Lower-case hexadecimal digits of data. */
    public static char[] encodeHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask is needed because >> keeps the sign: byte -1 >> 4 is still -1, and masking
            // gives 15, "f".
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = DIGITS[data[i] & 0x0F];
        }
        return out;
    }

    private static int digit(char c, int index) {
        // Character.digit also accepts non-ASCII digits and fullwidth letters, so those decode
        // too.
        int d = Character.digit(c, 16);
        if (d < 0) {
            throw new IllegalArgumentException("Illegal hex digit " + c + " at " + index);
        }
        return d;
    }
}
