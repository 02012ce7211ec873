/*
 * Each new instance picks a fresh salt and stores its MD5 as lowercase hex, and Gson writes both
 * as "sign" and "salt". toBase64 is a separate helper that encodes UTF-8 bytes on one line.
 */
package com.brivavel.util;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

// The signed base of every backend request: the backend checks sign == md5(API_KEY + salt).
public class API {

    public static final String API_KEY = "brivavel_app";

    @SerializedName("sign")
    private final String sign;
    @SerializedName("salt")
    private final String salt;

    public API() {
        // nextInt(900) gives 0 to 899, so the salt is always three digits, 100 to 999.
        salt = String.valueOf(new SecureRandom().nextInt(900) + 100);
        sign = md5(API_KEY + salt);
    }

    private static String md5(String input) {
        try {
            // MD5 gives 16 bytes and %02x turns each into two hex characters, -1 into "ff" and 10
            // into "0a", so the result has 32 characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this wraps a checked exception as
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String toBase64(String input) {
        return Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
