/*
 * Tests CryptoUtil against keys and certificates made by TestPki, whose DS root key signs for the
 * root stored under the id TESTDS0001. The tests cover merchant keys loaded from hex with an .RSA
 * or .EC suffix, DS root lookup, EC key generation and parsing, and certificate-chain and JWS
 * checks against that root. They also cover JWE encryption of device data with an ECDH-derived or
 * RSA-OAEP key, the CReq and CRes round trip under a 32-byte AES key, and licence verification
 * against the bundled licence certificate. setUp registers Bouncy Castle before any key work and
 * gives the calls that need a context an activity.
 */
package com.elvevio.threeds2.sdk.util.crypto

import android.app.Activity
import com.elvevio.threeds2.sdk.R
import com.elvevio.threeds2.sdk.cfg.ConfigParameters
import com.elvevio.threeds2.sdk.error.SDKRuntimeException
import com.elvevio.threeds2.sdk.pojo.CReq
import com.google.gson.JsonParseException
import com.nimbusds.jose.EncryptionMethod
import com.nimbusds.jose.JWEAlgorithm
import com.nimbusds.jose.JWEHeader
import com.nimbusds.jose.JWEObject
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.Payload
import com.nimbusds.jose.crypto.DirectDecrypter
import com.nimbusds.jose.crypto.DirectEncrypter
import com.nimbusds.jose.crypto.RSADecrypter
import com.nimbusds.jose.jwk.Curve
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.util.Base64URL
import com.nimbusds.jwt.JWTClaimsSet
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.GeneralSecurityException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.text.ParseException
import java.util.HexFormat
import javax.crypto.KeyAgreement
import javax.crypto.spec.SecretKeySpec
import org.jose4j.lang.JoseException
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CryptoUtilTest {
    private lateinit var activity: Activity
    private val config = ConfigParameters().apply { txnID = "txn-1" }
    /**
     * Compact JSON with a fixed key order, so the EC path can compare the decrypted text as a
     * string.
     */
    private val deviceData = """{"DV":"1.4","DD":{"C001":"Android"}}"""

    @Before
    fun setUp() {
        TestPki.registerBouncyCastle()
        activity = Robolectric.setupActivity(Activity::class.java)
    }

    /**
     * loadDsCertificate gives null for an unknown id (see A000000003), and the cast would then
     * fail, so this is only used with the stored id.
     */
    private fun dsRoot() = CryptoUtil.loadDsCertificate(activity, "TESTDS0001") as X509Certificate
    /**
     * Keeps the header and signature of a compact JWS and replaces the payload, so the signature
     * no longer covers what is sent.
     */
    private fun swapPayload(jws: String, payload: String) =
        jws.split(".").let { "${it[0]}.${Base64URL.encode(payload)}.${it[2]}" }

    @Test
    fun loadsMerchantKeysTheDsRootAndEcKeys() {
        val rsa = TestPki.rsa()
        val ec = TestPki.ec()
        val hex = HexFormat.of().withUpperCase()
        // The hex is upper case and the suffix names the key type; the loaded key's encoding must
        // equal the original.
        assertArrayEquals(rsa.public.encoded, CryptoUtil.loadMerchantPublicKey(activity, config, hex.formatHex(rsa.public.encoded) + ".RSA").encoded)
        assertArrayEquals(ec.public.encoded, CryptoUtil.loadMerchantPublicKey(activity, config, hex.formatHex(ec.public.encoded) + ".EC").encoded)

        // The stored root's key is the one the tests keep.
        TestPki.cert("acs", ec.public, "ds", TestPki.dsRootKey()).verify(dsRoot().publicKey)
        // An id with no stored certificate gives null rather than throwing.
        assertNull(CryptoUtil.loadDsCertificate(activity, "A000000003"))

        val pair = CryptoUtil.generateEcKeyPair()
        val jwk = ECKey.Builder(Curve.P_256, pair.public as ECPublicKey).build().toJSONString()
        assertArrayEquals(pair.public.encoded, CryptoUtil.parseEcPublicKey(jwk).encoded)
        // sha256Hex returns the digest as 64 lowercase hex characters.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", CryptoUtil.sha256Hex("abc"))
    }

    @Test
    fun validateCertChainVerifiesEachLinkAndComparesTheFirstWithTheRoot() {
        val root = dsRoot()
        val leaf = TestPki.cert("acs", TestPki.ec().public, "ds", TestPki.dsRootKey())
        val b64 = { c: X509Certificate -> com.nimbusds.jose.util.Base64.encode(c.encoded) }
        // A chain holding only the root passes; a leaf placed before the root gives false, because
        // the first entry is compared with the root.
        assertTrue(CryptoUtil.validateCertChain(root, listOf(b64(root))))
        assertFalse(CryptoUtil.validateCertChain(root, listOf(b64(leaf), b64(root))))
        val forged = TestPki.cert("acs", TestPki.ec().public, "ds", TestPki.ec().private)
        // A first link signed by another key throws instead of returning false.
        assertThrows(GeneralSecurityException::class.java) { CryptoUtil.validateCertChain(root, listOf(b64(forged), b64(root))) }
    }

    @Test
    fun verifyJwsPayloadReturnsThePayloadSignedByTheChainsFirstCertificate() {
        val root = dsRoot()
        val payload = """{"acsURL":"https://acs.example/challenge"}"""
        for ((pair, alg) in listOf(TestPki.ec() to JWSAlgorithm.ES256, TestPki.rsa() to JWSAlgorithm.PS256)) {
            val leaf = TestPki.cert("acs", pair.public, "ds", TestPki.dsRootKey())
            // ES256 with an EC leaf and PS256 with an RSA leaf are both accepted, and the payload
            // comes back unchanged.
            assertEquals(payload, CryptoUtil.verifyJwsPayload(TestPki.jws(payload, pair.private, listOf(leaf, root), alg), root))
        }
    }

    @Test
    fun verifyJwsPayloadRefusesAlteredMalformedAndUnlistedAlgorithms() {
        val root = dsRoot()
        val ec = TestPki.ec()
        val leaf = TestPki.cert("acs", ec.public, "ds", TestPki.dsRootKey())
        val signed = TestPki.jws("""{"acsURL":"https://acs.example"}""", ec.private, listOf(leaf, root))
        // An altered payload and a signature by a key other than the leaf's both give null; input
        // that is not a JWS at all throws.
        assertNull(CryptoUtil.verifyJwsPayload(swapPayload(signed, """{"acsURL":"https://evil.example"}"""), root))
        assertNull(CryptoUtil.verifyJwsPayload(TestPki.jws("{}", TestPki.ec().private, listOf(leaf, root)), root))
        assertThrows(SDKRuntimeException::class.java) { CryptoUtil.verifyJwsPayload("not-a-jws", root) }
        val rsa = TestPki.rsa()
        val rs256 = TestPki.jws("{}", rsa.private, listOf(TestPki.cert("acs", rsa.public, "ds", TestPki.dsRootKey()), root), JWSAlgorithm.RS256)
        // RS256 is not on the accepted list and fails with error code 2, even with a valid chain.
        assertEquals("2", assertThrows(SDKRuntimeException::class.java) { CryptoUtil.verifyJwsPayload(rs256, root) }.errorCode)
        // Header certificates not chaining to the DS root: self-signed, or claiming the root as issuer.
        for (chain in listOf(listOf(TestPki.cert("acs", ec.public, "acs", ec.private)), listOf(TestPki.cert("acs", ec.public, "ds", ec.private), root)))
            assertThrows(SDKRuntimeException::class.java) { CryptoUtil.verifyJwsPayload(TestPki.jws("{}", ec.private, chain), root) }
    }

    @Test
    fun encryptJweUsesEcdhBoundToTheSdkReferenceForEcKeysAndRsaOaepForRsaKeys() {
        val ec = TestPki.ec()
        val ecJwe = JWEObject.parse(CryptoUtil.encryptJwe(activity, config, deviceData, ec.public, "sdk-ref-1"))
        assertEquals(JWEAlgorithm.DIR, ecJwe.header.algorithm)
        // The ephemeral key travels in the JWE header, and decryption needs it together with the
        // recipient's private key.
        val epk = ecJwe.header.ephemeralPublicKey.toECKey().toECPublicKey()
        // Content key: SHA-256(counter 1, Z, empty algID and partyU, partyV = SDK reference, keydatalen 256).
        val z = KeyAgreement.getInstance("ECDH").apply { init(ec.private); doPhase(epk, true) }.generateSecret()
        val ref = "sdk-ref-1".toByteArray()
        // Eight zero bytes are the two empty length-prefixed fields; the reference is prefixed by
        // its length, 9 for sdk-ref-1, in the last of four bytes, and 0, 0, 1, 0 is 256 bits.
        val key = MessageDigest.getInstance("SHA-256").digest(byteArrayOf(0, 0, 0, 1) + z + ByteArray(8) +
            byteArrayOf(0, 0, 0, ref.size.toByte()) + ref + byteArrayOf(0, 0, 1, 0))
        // deriveContentKey must reproduce that digest, and DIR decryption with it recovers the
        // device data exactly.
        assertArrayEquals(key, CryptoUtil.deriveContentKey(epk, ec.private as ECPrivateKey, "sdk-ref-1").encoded)
        ecJwe.decrypt(DirectDecrypter(key))
        assertEquals(deviceData, ecJwe.payload.toString())
        // Device data that is not JSON is rejected with an exception before anything is encrypted.
        assertThrows(RuntimeException::class.java) { CryptoUtil.encryptWithEcdh("not json", ec.public, "sdk-ref-1") }

        val rsa = TestPki.rsa()
        val rsaJwe = JWEObject.parse(CryptoUtil.encryptJwe(activity, config, deviceData, rsa.public, "A000000004"))
        assertEquals(JWEAlgorithm.RSA_OAEP_256, rsaJwe.header.algorithm)
        // With an RSA key the header carries this fixed key id for the reference A000000004.
        assertEquals("7c4debe3f4af7f9d1569a2ffea4343c2566826ee", rsaJwe.header.keyID)
        rsaJwe.decrypt(RSADecrypter(rsa.private))
        // Only the claims are compared, because the RSA path may write the JSON out again with a
        // different key order or spacing.
        assertEquals(JWTClaimsSet.parse(deviceData).claims, JWTClaimsSet.parse(rsaJwe.payload.toString()).claims)
    }

    @Test
    fun cReqRoundTripsUnderA32ByteKeyAndATamperedOneIsRefused() {
        val key = SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "AES")
        val cReq = CReq().apply { acsTransID = "acs-tx-9"; setChallengeDataEntry("482913") }
        val jwe = CryptoUtil.encryptCReq(cReq, key, activity, config)
        // The challenge entry must not appear in any log message.
        assertFalse(ShadowLog.getLogs().any { "482913" in it.msg })
        // The acsTransID goes into the header as the key id.
        assertEquals("acs-tx-9", JWEObject.parse(jwe).header.keyID)
        val json = JSONObject(CryptoUtil.decryptCRes(jwe, key, activity, config))
        // decryptCRes also opens this CReq, and the JSON it gives back keeps the message type and
        // the entry.
        assertEquals("CReq", json.getString("messageType"))
        assertEquals("482913", json.getString("challengeDataEntry"))

        val parts = jwe.split(".").toMutableList()
        // Changing the first character of the fourth part, the ciphertext, alters its decoded
        // bits; decryption then throws JsonParseException, as it also does under a different key.
        parts[3] = parts[3].replaceRange(0, 1, if (parts[3][0] == 'A') "B" else "A")
        assertThrows(JsonParseException::class.java) { CryptoUtil.decryptCRes(parts.joinToString("."), key, activity, config) }
        assertThrows(JsonParseException::class.java) { CryptoUtil.decryptCRes(jwe, SecretKeySpec(ByteArray(32), "AES"), activity, config) }
    }

    @Test
    fun decryptCResReadsA128GcmUnderTheLast16BytesOfTheKey() {
        val bytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val cRes = """{"messageType":"CRes","transStatus":"Y"}"""
        val gcm = { k: ByteArray -> JWEObject(JWEHeader(JWEAlgorithm.DIR, EncryptionMethod.A128GCM), Payload(cRes))
            .apply { encrypt(DirectEncrypter(SecretKeySpec(k, "AES"))) }.serialize() }
        val key = SecretKeySpec(bytes, "AES")
        // With a 32-byte key, A128GCM content is read under bytes 16 to 31; a message encrypted
        // under the first 16 bytes is refused.
        assertEquals(cRes, CryptoUtil.decryptCRes(gcm(bytes.copyOfRange(16, 32)), key, activity, config))
        assertThrows(JsonParseException::class.java) { CryptoUtil.decryptCRes(gcm(bytes.copyOfRange(0, 16)), key, activity, config) }
    }

    @Test
    fun verifyLicenseRefusesLicencesOfOtherKeysAlteredAndMalformedOnes() {
        val licence = """{"issuer":"www.vendor.example"}"""
        val bundled = CertificateFactory.getInstance("X.509")
            .generateCertificate(activity.resources.openRawResource(R.raw.elvevio_staging_sdk_license)) as X509Certificate
        val rsa = TestPki.rsa()
        val ec = TestPki.ec()
        val own = TestPki.cert("licence", rsa.public, "licence", rsa.private)
        // Both a false result and a JoseException count as refused.
        val refused = { jws: String -> try { !CryptoUtil.verifyLicense(activity, jws) } catch (e: JoseException) { true } }
        // A self-issued RSA certificate, the bundled certificate used with keys that are not its
        // own, and a self-issued EC certificate are all refused.
        assertTrue(refused(TestPki.jws(licence, rsa.private, listOf(own), JWSAlgorithm.PS256)))
        assertTrue(refused(TestPki.jws(licence, rsa.private, listOf(bundled), JWSAlgorithm.PS256)))
        assertTrue(refused(TestPki.jws(licence, ec.private, listOf(bundled))))
        assertTrue(refused(TestPki.jws(licence, ec.private, listOf(TestPki.cert("licence", ec.public, "licence", ec.private)))))

        // The bundled certificate with a swapped payload is refused as well.
        assertTrue(refused(swapPayload(TestPki.jws(licence, rsa.private, listOf(bundled), JWSAlgorithm.PS256), """{"issuer":"x"}""")))
        // Input that is not a JWS throws ParseException instead of returning false.
        assertThrows(ParseException::class.java) { CryptoUtil.verifyLicense(activity, "garbage") }
    }
}
