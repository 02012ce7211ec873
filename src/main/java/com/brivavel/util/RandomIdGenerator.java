/*
 * Builds IDs from a caller's prefix plus 14 characters drawn from 36 upper-case letters and digits
 * by one shared SecureRandom.
 */
package com.brivavel.util;

import java.security.SecureRandom;

public class RandomIdGenerator {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    // prefix followed by 14 random upper-case letters and digits, e.g. PAYU_4K9X...
    public static String generateRandomId(String prefix) {
        StringBuilder id = new StringBuilder(prefix);
        for (int i = 0; i < 14; i++) {
            id.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return id.toString();
    }
}
