/*
 * Builds throwaway key pairs, X.509 certificates and compact JWS strings for tests. cert assembles
 * a version 3 to-be-signed certificate with BouncyCastle's ASN.1 classes. It signs that DER with
 * the JCA Signature matching the signer's key type and parses the result through
 * CertificateFactory. A chain is therefore made by calling cert once per link with the issuer's
 * private key. jws puts such a chain in the x5c header and signs the payload with an EC or RSA
 * signer chosen the same way, and dsRootKey reads a fixed EC key from the test resources so
 * certificates can be issued under that root.
 */
package com.elvevio.threeds2.sdk.util.crypto

import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.Payload
import com.nimbusds.jose.crypto.ECDSASigner
import com.nimbusds.jose.crypto.RSASSASigner
import com.nimbusds.jose.util.Base64
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Security
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.interfaces.ECPrivateKey
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Date
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.asn1.x509.Time
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers
import org.bouncycastle.jce.provider.BouncyCastleProvider

/** Keys, certificates and JWS made for the tests. */
object TestPki {
    /** BKS: Android's own, BouncyCastle's on the JVM. */
    fun registerBouncyCastle() {
        // A provider is added only when none named BC is registered, so repeated calls don't stack
        // copies and one already present is kept as it is.
        if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
    }

    /**
     * 256 bits is the EC key size that suits the ES256 default of jws.
     */
    fun ec(): KeyPair = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
    fun rsa(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

    /** The private key of the root stored in raw/ds_public_key_bks as ds_testds0001. */
    fun dsRootKey(): PrivateKey {
        // The !! turns a missing resource into an immediate NullPointerException.
        val pem = TestPki::class.java.getResource("/com/elvevio/threeds2/sdk/ds_test_root_key.pem")!!.readText()
        // The regex strips the BEGIN and END armour lines, and the MIME decoder skips the line
        // breaks left between the base64 lines.
        val der = java.util.Base64.getMimeDecoder().decode(pem.replace(Regex("-----[A-Z ]+-----"), ""))
        // The decoded bytes must be an unencrypted PKCS#8 EC key, or generatePrivate throws.
        return KeyFactory.getInstance("EC").generatePrivate(PKCS8EncodedKeySpec(der))
    }

    fun cert(subject: String, key: PublicKey, issuer: String, signer: PrivateKey): X509Certificate {
        val ec = signer is ECPrivateKey
        // EC signers get ecdsa-with-SHA256 and every other key gets sha256WithRSAEncryption; the
        // same identifier goes both inside the signed part and beside the signature, where X.509
        // requires them to match.
        val alg = AlgorithmIdentifier(if (ec) X9ObjectIdentifiers.ecdsa_with_SHA256 else PKCSObjectIdentifiers.sha256WithRSAEncryption)
        val tbs = V3TBSCertificateGenerator().apply {
            // nanoTime makes each certificate's serial differ within a run.
            setSerialNumber(ASN1Integer(BigInteger.valueOf(System.nanoTime())))
            setIssuer(X500Name("CN=$issuer"))
            setSubject(X500Name("CN=$subject"))
            // Validity runs from 86,400,000 ms, one day, before now to one day after, so the
            // certificate is current whenever it is checked during the run.
            setStartDate(Time(Date(System.currentTimeMillis() - 86_400_000)))
            setEndDate(Time(Date(System.currentTimeMillis() + 86_400_000)))
            // key.encoded of a standard JCA public key is already a DER SubjectPublicKeyInfo.
            setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(key.encoded))
            setSignature(alg)
        }.generateTBSCertificate()
        val sig = Signature.getInstance(if (ec) "SHA256withECDSA" else "SHA256withRSA")
            .apply { initSign(signer); update(tbs.encoded) }.sign()
        // A certificate is the SEQUENCE of the signed part, its algorithm and the signature as a
        // bit string.
        val der = DERSequence(arrayOf(tbs, alg, DERBitString(sig))).encoded
        return CertificateFactory.getInstance("X.509").generateCertificate(der.inputStream()) as X509Certificate
    }

    /** A compact JWS of payload signed by key, with chain as x5c. */
    fun jws(payload: String, key: PrivateKey, chain: List<X509Certificate>, alg: JWSAlgorithm = JWSAlgorithm.ES256): String {
        // x5c holds the standard base64 DER of each certificate, in the order of chain.
        val header = JWSHeader.Builder(alg).x509CertChain(chain.map { Base64.encode(it.encoded) }).build()
        // alg must suit the key: an RSA key needs an RS or PS algorithm passed in, since ES256 is
        // the default.
        val signer = if (key is ECPrivateKey) ECDSASigner(key) else RSASSASigner(key)
        // serialize yields the compact header.payload.signature form.
        return JWSObject(header, Payload(payload)).apply { sign(signer) }.serialize()
    }
}
