package com.elvevio.threeds2.sdk.util.crypto;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.crypto.impl.ECDH;

import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;

import javax.crypto.SecretKey;

/** Elliptic-curve Diffie-Hellman key agreement (nimbus-jose-jwt does the work). */
public class EcdhKeyAgreement {

    /** The shared secret Z of the other party's public key and our private key. */
    public static SecretKey deriveSharedSecret(ECPublicKey publicKey, ECPrivateKey privateKey) throws JOSEException {
        return ECDH.deriveSharedSecret(publicKey, privateKey, null);
    }
}
