/*
 * Turns bytes into hex text by passing them to HexDecoder.encodeHex and wrapping its char array in
 * a String.
 */
package com.elvevio.threeds2.sdk.util.location;

import com.elvevio.threeds2.sdk.util.HexDecoder;

/** Bytes as hexadecimal text. */
public class HexEncoder {

    public static String encode(byte[] data) {
        return new String(HexDecoder.encodeHex(data));
    }
}
