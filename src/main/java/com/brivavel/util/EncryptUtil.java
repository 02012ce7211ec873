package com.brivavel.util;

import android.util.Base64;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// Encrypts the payer's details for the gateway's redirect page: AES-256-CBC with a fresh IV,
// sent as URL-safe Base64 (no padding) of IV followed by the cipher text, so it goes raw after data=.
public class EncryptUtil {

    // shared with the gateway's redirect page, which decrypts with it (32 bytes: AES-256)
    public static final String SECRET_KEY = "brivavel-gateway-secret-key-0032";

    public static String encryptData(String name, String email, String phone, String amount,
                                     String productInfo, String successUrl) {
        JsonObject data = new JsonObject();
        data.addProperty("name", name);
        data.addProperty("email", email);
        data.addProperty("phone", phone);
        data.addProperty("amount", amount);
        data.addProperty("productinfo", productInfo);
        data.addProperty("return_url", successUrl);
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data.toString().getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
