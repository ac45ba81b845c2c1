/*
 * Derives the AES key and IV afresh on each call from the md5 of AppKeys.getAppKey. It then
 * encrypts UTF-8 text to hex, or decrypts hex back to UTF-8.
 */
package com.garravio.games.api;

import com.garravio.games.stats.AppKeys;
import com.garravio.games.util.CryptoUtils;

import java.nio.charset.StandardCharsets;

/**
 * The request and response cipher: AES over hex text, keyed from the md5 of the app key (its first
 * half is the key, its second half the IV).
 */
public final class StringCipher {

    public static String encrypt(String text) {
        String hash = CryptoUtils.md5(AppKeys.getAppKey());
        return CryptoUtils.encrypt(text.getBytes(StandardCharsets.UTF_8), key(hash), iv(hash));
    }

    public static String decrypt(String text) {
        String hash = CryptoUtils.md5(AppKeys.getAppKey());
        byte[] plain = CryptoUtils.decryptHex(text, key(hash), iv(hash));
        // A null result from decryptHex is returned as an empty string, so callers never receive
        // null.
        return plain == null ? "" : new String(plain, StandardCharsets.UTF_8);
    }

    private static byte[] key(String hash) {
        // Sixteen ASCII characters give a 16-byte key.
        return hash.substring(0, 16).getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] iv(String hash) {
        return hash.substring(16).getBytes(StandardCharsets.US_ASCII);
    }
}
