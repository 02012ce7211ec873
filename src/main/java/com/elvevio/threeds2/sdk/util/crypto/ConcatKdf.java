package com.elvevio.threeds2.sdk.util.crypto;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.crypto.impl.ConcatKDF;
import com.nimbusds.jose.util.Base64URL;

import javax.crypto.SecretKey;

/**
 * The Concatenation Key Derivation Function of NIST SP 800-56A (nimbus-jose-jwt's ConcatKDF
 * does the work), with the encodings of its OtherInfo fields.
 */
public class ConcatKdf {

    private final ConcatKDF kdf;

    /** @param jcaHashAlgorithm JCA name of the hash, e.g. "SHA-256" */
    public ConcatKdf(String jcaHashAlgorithm) {
        kdf = new ConcatKDF(jcaHashAlgorithm);
    }

    public SecretKey deriveKey(SecretKey sharedSecret, int keyLengthBits, byte[] algId, byte[] partyUInfo,
                               byte[] partyVInfo, byte[] suppPubInfo, byte[] suppPrivInfo) throws JOSEException {
        return kdf.deriveKey(sharedSecret, keyLengthBits, algId, partyUInfo, partyVInfo, suppPubInfo, suppPrivInfo);
    }

    /** Length-prefixed UTF-8 bytes; null as no data. */
    public static byte[] encodeString(String data) {
        return ConcatKDF.encodeStringData(data);
    }

    /** Length-prefixed decoded bytes; null as no data. */
    public static byte[] encodeBase64Url(Base64URL data) {
        return ConcatKDF.encodeDataWithLength(data);
    }

    /** Four bytes, big-endian. */
    public static byte[] encodeInt(int value) {
        return ConcatKDF.encodeIntData(value);
    }

    public static byte[] encodeEmpty() {
        return ConcatKDF.encodeNoData();
    }
}
