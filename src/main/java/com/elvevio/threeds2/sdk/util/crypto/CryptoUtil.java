package com.elvevio.threeds2.sdk.util.crypto;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.DirectEncrypter;
import com.nimbusds.jose.crypto.RSAEncrypter;
import com.nimbusds.jose.crypto.impl.ConcatKDF;
import com.nimbusds.jose.crypto.impl.ECDH;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.util.Base64;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jose.util.X509CertUtils;
import com.nimbusds.jwt.EncryptedJWT;
import com.nimbusds.jwt.JWTClaimsSet;
import com.elvevio.threeds2.sdk.R;
import com.elvevio.threeds2.sdk.cfg.ConfigParameters;
import com.elvevio.threeds2.sdk.error.SDKRuntimeException;
import com.elvevio.threeds2.sdk.pojo.CReq;
import com.elvevio.threeds2.sdk.util.HexDecoder;
import com.elvevio.threeds2.sdk.util.JsonHelper;
import com.elvevio.threeds2.sdk.util.TransactionLogger;
import com.elvevio.threeds2.sdk.util.location.HexEncoder;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.TimeZone;

import javax.crypto.SecretKey;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.jose4j.jwa.AlgorithmConstraints;
import org.jose4j.jwe.ContentEncryptionAlgorithmIdentifiers;
import org.jose4j.jwe.JsonWebEncryption;
import org.jose4j.jwe.KeyManagementAlgorithmIdentifiers;
import org.jose4j.jws.AlgorithmIdentifiers;
import org.jose4j.jws.JsonWebSignature;
import org.jose4j.keys.AesKey;
import org.jose4j.lang.JoseException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for providing
 * all the cryptographic functions required for 3DS2.
 * It uses appropriate cryptographic libraries internally
 * for achieving this.
 */
public class CryptoUtil {

    /**
     * Set once in the static initializer. It stays null if SHA-256 is unavailable, and sha256Hex
     * then returns null.
     */
    private static MessageDigest digest = null;

    private static final String SHA256 = "sha256";

    /**
     * Overwritten by every loadMerchantPublicKey call and shared across threads. Parameters and
     * locals named publicKey shadow it.
     */
    private static PublicKey publicKey = null;

    static {
        try {
            digest = MessageDigest.getInstance(SHA256);
        } catch (Exception e) {
            Log.e("vendor.3dssdk.CryptoUtil", "Error: " + e, e);
        }
    }

    /**
     * Parses an encoded public key given as <code>key.ALGORITHM</code>.
     * The key is read as RSA when the algorithm part is "RSA", otherwise as EC.
     *
     * @param context          The Android Activity context used for transaction logging
     * @param configParameters Configuration holding the transaction ID
     * @param keyString        Encoded key followed by a dot and the key algorithm
     * @return Parsed public key
     */
    public static PublicKey loadMerchantPublicKey(Context context, ConfigParameters configParameters, String keyString)
            throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException,
            InvalidKeySpecException {
        // The dot is escaped because split takes a regex. Input without a dot throws
        // ArrayIndexOutOfBoundsException at keyParts[1], and parts after the second are ignored.
        String[] keyParts = keyString.split("\\.");
        String encodedKey = keyParts[0];
        // "RSA" is compared ignoring case. Any other suffix is parsed as EC.
        if (keyParts[1].equalsIgnoreCase("RSA")) {
            // The context must be an Activity, or the cast throws ClassCastException.
            Activity activity = (Activity) context;
            TransactionLogger.log(activity, configParameters.getTxnID(), "ECDH_check", "pubKey_Under_RSA_Condition");
            // The hex must decode to a DER X.509 SubjectPublicKeyInfo, or generatePublic throws
            // InvalidKeySpecException.
            byte[] keyBytes = HexDecoder.decodeHex(encodedKey.toCharArray());
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
            TransactionLogger.log(activity, configParameters.getTxnID(), "ECDH_check",
                    "merchantPublicKey_getAlgorithm_Under_RSA_Condition : " + publicKey.getAlgorithm());
        } else {
            Activity activity = (Activity) context;
            TransactionLogger.log(activity, configParameters.getTxnID(), "ECDH_check", "pubKey_Under_EC_Condition");
            byte[] keyBytes = HexDecoder.decodeHex(encodedKey.toCharArray());
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            publicKey = KeyFactory.getInstance("EC").generatePublic(keySpec);
            TransactionLogger.log(activity, configParameters.getTxnID(), "ECDH_check",
                    "merchantPublicKey_getAlgorithm_Under_EC_Condition : " + publicKey.getAlgorithm());
        }
        return publicKey;
    }

    /**
     * Loads the DirectoryServer's Root Certificate from the Android App Resource folder.
     * The Certificate resides as <code>raw/ds_public_key_bks</code>.
     *
     * @param context     The Android Activity context that allows a means to get resources
     * @param dsTrustedId Directory Server ID
     * @return Root Certificate, or null if none is stored for the ID
     * @throws KeyStoreException        KeyStoreException
     * @throws CertificateException     CertificateException
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     * @throws IOException              IOException
     */
    public static Certificate loadDsCertificate(Context context, String dsTrustedId)
            throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {

        String idString = "id: " + dsTrustedId;
        InputStream fis = null;
        try {
            // load the keystore

            KeyStore keyStore = KeyStore.getInstance("BKS");
            fis = context.getResources().openRawResource(R.raw.ds_public_key_bks);
            keyStore.load(fis, "password".toCharArray());

            Enumeration<String> aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
                String alias = "alias: " + aliases.nextElement();
            }

            // The alias is "ds_" plus the lowercased ID, so ID "ABC" looks up "ds_abc". A missing
            // alias yields null.
            Certificate cert = keyStore.getCertificate("ds_" + dsTrustedId.toLowerCase());
            if (cert == null) {
                return null;
            }
            return cert;
        } finally {
            // The resource stream is closed even when loading or lookup throws.
            if (fis != null) {
                fis.close();
            }
        }
    }

    /**
     * This method verifies the JWS signature and chain,
     * and returns the JWS payload as String.
     *
     * @param jwsStr        JWS string to be verified.
     * @param rootCertValue ACS Root certificate used to verify the JWS signature.
     * @return String representation of the JSON payload in the JWS object
     */
    public static String verifyJwsPayload(String jwsStr,
                                          X509Certificate rootCertValue) {
        try {
            final X509Certificate dsRoot = rootCertValue;
            // A null root only logs a warning here; chain validation is skipped further down.
            if (dsRoot == null) {
                Log.w("vendor.3dssdk.CryptoUtil", "dsRoot was null!");
            }

            JWSObject jwsObject;

            try {
                jwsObject = JWSObject.parse(jwsStr);
            } catch (ParseException e) {
                Log.e("vendor.3dssdk.CryptoUtil", "ParseException Error: " + e, e);
                throw new SDKRuntimeException("JWS parsing failed" + e, "2", e);
            }

            // If the header has no x5c chain, this is null, and the next access throws. The catch
            // below then wraps that as SDKRuntimeException code "2".
            List<Base64> certs = jwsObject.getHeader().getX509CertChain();

            // Without a root certificate, the signature is still checked against the first x5c
            // certificate, but that certificate is not tied to any trusted root.
            if (dsRoot != null) {
                try {
                    validateCertChain(dsRoot, certs);
                    // the chain's last certificate is the DS root or one it issued
                    X509CertUtils.parse(certs.get(certs.size() - 1).decode()).verify(dsRoot.getPublicKey());
                } catch (Exception e) {
                    Log.e("vendor.3dssdk.CryptoUtil", "validateCertChain Error: " + e, e);
                    // Rethrown to the outer catch, which wraps it with code "2".
                    throw e;
                }
            } else {
                // without a root certificate the chain is not validated
                Log.w("vendor.3dssdk.CryptoUtil", "Skipping DSRoot validation of chain..");
            }

            // The signing key is taken from the first x5c entry.
            X509Certificate acsCert = X509CertUtils.parse(certs.get(0).decode());

            JsonWebSignature jws = new JsonWebSignature();
            // The header's algorithm is accepted only if the whitelist allows it (PS256 or ES256).
            // Anything else fails verification, and the failure is rethrown wrapped.
            jws.setAlgorithmHeaderValue(jwsObject.getHeader().getAlgorithm().getName());
            jws.setAlgorithmConstraints(
                    new AlgorithmConstraints(
                            AlgorithmConstraints.ConstraintType.WHITELIST,
                            AlgorithmIdentifiers.RSA_PSS_USING_SHA256, "ES256" ));
            jws.setCompactSerialization(jwsStr);
            jws.setKey(acsCert.getPublicKey());

            boolean isSignatureValid = jws.verifySignature();

            if (isSignatureValid) {
                String payload = jws.getPayload();
                return payload;
            }
        } catch (Exception e) {
            throw new SDKRuntimeException("jwsValidateSignature failed", "2", e);
        }
        // Reached only when the signature does not verify, so callers get null rather than an
        // exception.
        return null;
    }

    /**
     * This method is used to encrypt a message onto JWE Encryption using the <code>dir</code>
     * symmetric algorithm.
     *
     * @param message    Message to be encrypted
     * @param publicKey  Public Key to be used for encryption
     * @param partyVInfo Value used as party V info when deriving the content key
     * @return Encrypted JSON String
     * @throws Exception Exceptions related to JWS/JWE/JWK Parsing and Encryption.
     */
    public static String encryptWithEcdh(String message,
                                         PublicKey publicKey,
                                         String partyVInfo)
            throws Exception {

        try {
            // Parsing rejects a message that is not a JSON object before any key material is
            // generated.
            JWTClaimsSet jwtClaimsSet = JWTClaimsSet.parse(message);
            KeyPair ephemeralKeyPair = generateEcKeyPair();
            // Both casts require EC keys. An RSA key throws ClassCastException, which is rethrown
            // as a RuntimeException.
            SecretKey contentKey = deriveContentKey((ECPublicKey) publicKey, (ECPrivateKey) ephemeralKeyPair.getPrivate(), partyVInfo);
            // The ephemeral public key travels in the epk header so the recipient can derive the
            // same secret. P_256 must match the curve used in generateEcKeyPair.
            JWK generatedEphmPublicKey =
                    new ECKey.Builder(Curve.P_256, (ECPublicKey) ephemeralKeyPair.getPublic()).build(); // generate the ephemeral Public key
            // With "dir", the derived key is used as the content key itself. A128CBC-HS256 needs
            // 256 bits, which matches the 256 requested in deriveContentKey.
            JWEHeader jweHeader =
                    new JWEHeader
                            .Builder(JWEAlgorithm.DIR, EncryptionMethod.A128CBC_HS256)
                            .ephemeralPublicKey(ECKey.parse(generatedEphmPublicKey.toJSONString()))
                            .build();

            Payload jwePayload = new Payload(message);
            JWEObject jweObject =
                    new JWEObject(jweHeader, jwePayload);
            jweObject.encrypt(new DirectEncrypter(contentKey));
            return jweObject.serialize();

        } catch (Exception e) {
            Log.e("vendor.3dssdk.CryptoUtil", "JWE Error: " + e, e);
            throw new RuntimeException("JWE encryption failed.", e);
        }
    }

    /**
     * Verifies the SDK license JWS against the bundled license certificate
     * and checks the issuer of its payload.
     *
     * @param context The Android context used to read the license certificate
     * @param jwsStr  License JWS string
     * @return true if chain, signature and issuer are valid
     */
    public static boolean verifyLicense(Context context, String jwsStr)
            throws NoSuchAlgorithmException, InvalidKeySpecException, JOSEException,
            ParseException, JoseException, CertificateException, InvalidKeyException,
            NoSuchProviderException, SignatureException, JSONException {

        InputStream caInput = context.getResources().openRawResource(R.raw.elvevio_staging_sdk_license);

        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        X509Certificate cer = (X509Certificate) cf.generateCertificate(caInput);
        PublicKey publicKey = cer.getPublicKey();

        JWSObject jwsObject;

        jwsObject = JWSObject.parse(jwsStr);

        JsonWebSignature jws = new JsonWebSignature();
        jws.setAlgorithmHeaderValue(AlgorithmIdentifiers.RSA_PSS_USING_SHA256);
        jws.setAlgorithmConstraints(
                new AlgorithmConstraints(
                        AlgorithmConstraints.ConstraintType.WHITELIST,
                        AlgorithmIdentifiers.RSA_PSS_USING_SHA256, "ES256"));
        jws.setCompactSerialization(jwsStr);
        jws.setKey(publicKey);

        // The signature result is kept but only evaluated after the chain check below.
        boolean isSignatureValid = jws.verifySignature();
        String verifySignature = "signatureValid: " + isSignatureValid;
        String payload = jws.getPayload();

        // A broken link makes validateCertChain throw rather than return false. It returns false
        // only when the first chain certificate differs from the bundled license certificate.
        boolean chainValid = validateCertChain(cer, jwsObject.getHeader().getX509CertChain());
        if (!chainValid) return false;
        if (!isSignatureValid) return false;

        SimpleDateFormat dateFormatLocal = new SimpleDateFormat("yyyy-MM-dd");
        dateFormatLocal.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d1 = dateFormatLocal.parse(dateFormatLocal.format(Calendar.getInstance().getTime()));

        JSONObject jsonObj = new JSONObject(payload);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The issuer must match this exact string. If the field is missing, getString throws
        // JSONException.
        if (jsonObj.getString("issuer").equals("www.vendor.example")) {
            return true;
        }

        return false;
    }

    /**
     * Encrypts the message as JWE, using ECDH for EC keys and RSA otherwise.
     */
    public static String encryptJwe(Context context, ConfigParameters configParameters, String message, PublicKey publicKey, String merchantId) throws Exception {
        // The context must be an Activity, or the cast throws ClassCastException.
        TransactionLogger.log((Activity) context, configParameters.getTxnID(), "ECDH_check",  "publicKey_getAlgorithm : "+ publicKey.getAlgorithm());

        // The match on "EC" is case-sensitive. Every other algorithm takes the RSA path, where a
        // non-RSA key fails the RSAPublicKey cast.
        if ("EC".equals(publicKey.getAlgorithm())) {

            TransactionLogger.log((Activity) context, configParameters.getTxnID(), "ECDH_check",  "publicKey_getAlgorithm_Under_EC_Condition : "+ publicKey.getAlgorithm());

            // The merchant ID serves as partyVInfo for ECDH and as the directory server ID for
            // RSA.
            return CryptoUtil.encryptWithEcdh(message, publicKey, merchantId);
        } else {

            TransactionLogger.log((Activity) context, configParameters.getTxnID(), "ECDH_check",  "publicKey_getAlgorithm_Under_RSA_Condition : "+ publicKey.getAlgorithm());

            return encryptWithRsa(message, publicKey, merchantId);
        }
    }

    /**
     * This method is used to encrypt a message onto JWE Encryption using the RSA.
     *
     * @param message    Message to be encrypted
     * @param publicKey  Public Key to be used for encryption
     * @param directoryServerId Directory server ID; selects the key ID header
     * @return Encrypted JSON String
     * @throws Exception Exceptions related to JWS/JWE/JWK Parsing and Encryption.
     */
    public static String encryptWithRsa(String message,
                                        PublicKey publicKey,
                                        String directoryServerId)
            throws Exception {

        try {
            // The encrypted payload is the claims set as re-serialized by Nimbus, not the original
            // string, so its field order or formatting may differ from the message.
            JWTClaimsSet jwtClaimsSet = JWTClaimsSet.parse(message);

            JWEHeader.Builder builder =
                    new JWEHeader
                            .Builder(JWEAlgorithm.RSA_OAEP_256, EncryptionMethod.A128GCM)
            ;
            // Only this directory server ID, compared ignoring case, gets a kid header. A null ID
            // throws, and the exception is rethrown wrapped.
            if (directoryServerId.equalsIgnoreCase("A000000004")) {
                builder.keyID("7c4debe3f4af7f9d1569a2ffea4343c2566826ee");
            }
            JWEHeader jweHeader =
                    builder.build();

            EncryptedJWT encryptedJWT = new EncryptedJWT(jweHeader, jwtClaimsSet);
            encryptedJWT.encrypt(new RSAEncrypter((RSAPublicKey) publicKey));
            return encryptedJWT.serialize();

        } catch (Exception e) {
            try {
                Log.e("vendor.3dssdk.CryptoUtil", "JWE Error: " + e, e);
                throw new RuntimeException("JWE encryption failed.", e);
            } catch (Exception e1) {
                Log.e("vendor.3dssdk.CryptoUtil", "JWE Error: " + e1, e1);
                throw new RuntimeException("JWE encryption failed.", e1);
            }
        }
    }

    /**
     * This method is used to derive a content key.
     *
     * @param publicKey           Public Key of the other party
     * @param ephemeralPrivateKey Ephemeral Private Key
     * @param partyVInfo          Party V info to be used for encryption
     */
    public static SecretKey deriveContentKey(ECPublicKey publicKey,
                                             ECPrivateKey ephemeralPrivateKey,
                                             String partyVInfo) {
        // The shared secret goes through the SHA-256 concat KDF with 256 bits of output, so one
        // hash round yields the whole 32-byte key. The fields below are concatenated into the KDF
        // input in exactly this order, and suppPubInfo encodes 256 as four big-endian bytes (00 00
        // 01 00). Reordering or changing any field changes the key, and the other party can no
        // longer decrypt.
        try {
            // 1. derive a secret (apu=null and apv=null)
            SecretKey sharedSecret = ECDH.deriveSharedSecret(publicKey, ephemeralPrivateKey, null);

            // 2. derive a key from the derived secret
            final ConcatKDF concatKdf = new ConcatKDF("SHA-256");
            // DO NOT CHANGE THIS ORDER
            SecretKey contentMasterKey =
                    concatKdf.deriveKey(
                            sharedSecret,
                            256,
                            ConcatKDF.encodeStringData(null), // algID
                            ConcatKDF.encodeDataWithLength((Base64URL) null),  // partyUInfo
                            ConcatKDF.encodeDataWithLength(Base64URL.encode(partyVInfo)),  // partyVInfo
                            ConcatKDF.encodeIntData(256),   // suppPubInfo
                            ConcatKDF.encodeNoData()); // suppPrivInfo

            return contentMasterKey;
        } catch (Exception e) {
            // Any failure, including mismatched curves, is rethrown unchecked.
            Log.e("vendor.3dssdk.CryptoUtil", "failed to derive content key", e);
            throw new RuntimeException("failed to derive content key", e);
        }
    }

    /**
     * This method encrypts the CReq, passed in as String as JWE string.
     *
     * @param cReq                   CReq to be encrypted.
     * @param symmetricCryptoKey     The Content Encryption Key to be used for encrypting the CReq.
     * @param activityFromBrandedSdk Activity used for transaction logging
     * @param configParametersGlobal Configuration holding the transaction ID
     * @return JWE string of the encrypted CReq.
     */
    public static String encryptCReq(CReq cReq, SecretKey symmetricCryptoKey, Activity activityFromBrandedSdk, ConfigParameters configParametersGlobal)
            throws Exception {
        try {
            String cReqJson = JsonHelper.makeGson().toJson(cReq);

            TransactionLogger.log(activityFromBrandedSdk, configParametersGlobal.getTxnID(), "challenge_api_request",  "CReqDetails: acsTransID "+ cReq.getAcsTransID());

            JsonWebEncryption senderJwe = new JsonWebEncryption();

            senderJwe.setKey(symmetricCryptoKey);
            // The kid header carries the ACS transaction ID of this CReq.
            senderJwe.setKeyIdHeaderValue(cReq.getAcsTransID());
            // With DIRECT and A128CBC_HS256, the key must be 256 bits, such as the output of
            // deriveContentKey.
            senderJwe.setAlgorithmHeaderValue(KeyManagementAlgorithmIdentifiers.DIRECT);

            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");

            senderJwe.setEncryptionMethodHeaderParameter(ContentEncryptionAlgorithmIdentifiers.AES_128_CBC_HMAC_SHA_256);
            // Sixteen bytes equals the 128-bit AES block that CBC requires as its IV.
            senderJwe.setIv(secureRandom.generateSeed(16));

            senderJwe.setPayload(cReqJson);
            String jweCompactCReq;
            // Encryption happens during serialization, so key or algorithm errors surface on this
            // line.
            jweCompactCReq = senderJwe.getCompactSerialization();
            return jweCompactCReq;
        } catch (Exception e) {
            Log.e("vendor.3dssdk.CryptoUtil", "JWE Error: " + e, e);
            throw new RuntimeException("JWE encryption failed.", e);
        }
    }

    /**
     * This method decrypts the encrypted CRes, passed in as JWE string.
     *
     * @param jweCRes                JWE String of the encrypted CRes.
     * @param symmetricCryptoKey     SymmetricKey that was used for encrypting the CRes
     * @param activityFromBrandedSdk Activity used for transaction logging
     * @param configParametersGlobal Configuration holding the transaction ID
     * @return Decrypted CRes String
     * @throws Exception Exceptions related to JWS/JWE/JWK Parsing and Encryption.
     */
    public static String decryptCRes(String jweCRes, SecretKey symmetricCryptoKey, Activity activityFromBrandedSdk, ConfigParameters configParametersGlobal)
            throws Exception {
        try {
            JWEObject receiverJwe = JWEObject.parse(jweCRes);

            JsonWebEncryption receiverJwe4j = new JsonWebEncryption();

            EncryptionMethod jweMethod = receiverJwe.getHeader().getEncryptionMethod();

            if (jweMethod == EncryptionMethod.A128GCM) {
                byte[] sk = symmetricCryptoKey.getEncoded();
                // A 32-byte A128CBC-HS256 key keeps its AES half in bytes 16 to 31, so GCM reuses
                // that same half. A key shorter than 16 bytes makes the range start negative and
                // throws.
                AesKey aesKey = new AesKey(Arrays.copyOfRange(sk, sk.length - 16, sk.length));  // A128GCM: use last 128 bits
                receiverJwe4j.setKey(aesKey);   // that was used for encrypting the CRes
            } else {
                // For A128CBC-HS256 the full key is passed, which must be 32 bytes: the first 16
                // for the MAC and the last 16 for AES.
                receiverJwe4j.setKey(symmetricCryptoKey);   // that was used for encrypting the CRes
            }

            // Only "dir" key management is accepted. Any other alg in the CRes header fails before
            // decryption.
            receiverJwe4j.setAlgorithmConstraints(
                    new AlgorithmConstraints(
                            AlgorithmConstraints.ConstraintType.WHITELIST,
                            KeyManagementAlgorithmIdentifiers.DIRECT)
            );

            receiverJwe4j.setContentEncryptionAlgorithmConstraints(
                    new AlgorithmConstraints(
                            AlgorithmConstraints.ConstraintType.WHITELIST,
                            ContentEncryptionAlgorithmIdentifiers.AES_128_CBC_HMAC_SHA_256,
                            ContentEncryptionAlgorithmIdentifiers.AES_128_GCM
                    )
            );

            receiverJwe4j.setCompactSerialization(jweCRes);
            // Decryption and the integrity check both run here. A wrong key or altered ciphertext
            // throws, and the catch below reports it.
            String cResJson = receiverJwe4j.getPlaintextString();

            TransactionLogger.log(activityFromBrandedSdk, configParametersGlobal.getTxnID(), "challenge_api_response",  "CResDetails: "+ cResJson);

            if (jweCRes.equalsIgnoreCase(receiverJwe4j.getCompactSerialization())) {

            } else {
                throw new com.google.gson.JsonParseException("JWE encryption failed.");
            }

            return cResJson;
        } catch (Exception e) {
            Log.e("vendor.3dssdk.CryptoUtil", "JWE Error: " + e, e);
            // Every failure, including decryption errors, reaches callers as a Gson
            // JsonParseException. Callers must catch that type, not a JOSE exception.
            throw new com.google.gson.JsonParseException("JWE encryption failed.", e);
        }
    }

    /**
     * Utility method that generates a EC Key Pair for ECDH Key Exchange.
     * Uses the BouncyCastle provider with the P-256 curve.
     *
     * @return Generated EC Key Pair
     */
    public static KeyPair generateEcKeyPair()
            throws NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // A fresh provider instance is used without being registered globally, so other code's
        // provider lookups are unaffected.
        BouncyCastleProvider bc = new org.bouncycastle.jce.provider.BouncyCastleProvider();
        // P-256 must match Curve.P_256 in the epk header built by encryptWithEcdh.
        ECGenParameterSpec parameterSpec = new ECGenParameterSpec("P-256");
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("ECDH", bc);
        keyPairGenerator.initialize(parameterSpec, new SecureRandom());
        KeyPair keyPair = keyPairGenerator.generateKeyPair();

        return keyPair;
    }

    /**
     * Utility method that parses a EC Public Key using Nimbus-JOSE library, and returns back a ECPublicKey Interface
     *
     * @param jwkStr - EC P-256 JWK String
     * @return - ECPublicKey
     * @throws ParseException
     * @throws JOSEException
     */
    public static ECPublicKey parseEcPublicKey(String jwkStr) throws ParseException, JOSEException {
        return ECKey.parse(jwkStr).toECPublicKey();
    }

    /**
     * This method helps validate the supplied certificate using the given certificate chain.
     *
     * @param serverRoot ACS Root CA Certificate object
     * @param jwsCerts   The JWS Certificate Chain
     * @throws java.security.cert.CertificateException
     * @throws java.security.InvalidKeyException
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.security.NoSuchProviderException
     * @throws java.security.SignatureException
     */
    public static boolean validateCertChain(X509Certificate serverRoot,
                                            List<Base64> jwsCerts)
            throws CertificateException, NoSuchProviderException, NoSuchAlgorithmException,
            InvalidKeyException, SignatureException {

        List<X509Certificate> certs = new ArrayList<X509Certificate>(jwsCerts.size());
        for (int i = 0; i < jwsCerts.size(); i++) {
            byte[] certs2b = jwsCerts.get(i).decode();
            X509Certificate cert = X509CertUtils.parse(certs2b);
            certs.add(cert);
        }

        // verify whole chain
        for (int i = 0; i < certs.size(); i++) {
            // Each certificate must be signed by the key of the one after it. The last entry is
            // not checked here; verifyJwsPayload checks it against the DS root. A single-entry
            // chain performs no link checks.
            if (i < certs.size() - 1)
                certs.get(i).verify(certs.get(i + 1).getPublicKey());
        }

        // An empty chain throws here, because index 0 does not exist. Equal signature values are
        // taken to mean the first chain certificate is the given root.
        String bcerts0 = HexEncoder.encode(certs.get(0).getSignature());
        String bserver = HexEncoder.encode(serverRoot.getSignature());
        // only compare the first chain certificate with the given root certificate
        return bcerts0.equals(bserver);
    }

    public static String sha256Hex(String data) {
        String hash = null;
        try {
            // The input is hashed as UTF-8. The 32-byte digest becomes 64 hex characters, two per
            // byte.
            hash = new String(HexDecoder.encodeHex(digest.digest(data.getBytes("utf-8"))));
        } catch (Exception e) {
            Log.e("vendor.3dssdk.CryptoUtil", "Error: " + e, e);
            // Returns null on any failure, including an unavailable digest.
            return null;
        }
        return hash;
    }
}
