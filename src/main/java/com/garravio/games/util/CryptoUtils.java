/*
 * Hex and AES helpers. md5 hashes a string to upper-case hex, encrypt runs AES/CBC/PKCS5Padding
 * and hex-encodes the result, and decryptHex turns hex back into bytes and decrypts them. Both
 * directions go through aesCrypt, which returns null on failure, and toHex turns that null into an
 * empty string.
 */
package com.garravio.games.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String md5(String text) {
        if (text != null && text.length() != 0) {
            // getBytes() uses the platform default charset, so the hash of non-ASCII text depends
            // on that charset.
            byte[] source = text.getBytes();
            byte[] md5Bytes = null;
            if (source != null && source.length > 0) {
                try {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    digest.update(source);
                    md5Bytes = digest.digest();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }

            // If MD5 is unavailable, md5Bytes stays null and the result is an empty string instead
            // of an exception.
            return toHex(md5Bytes);
        } else {
            return "";
        }
    }

    /**
     * Null or empty data, or an empty key, gives null. A non-empty iv is used as given in both
     * directions. With an empty iv, decryption reads the first 16 data bytes as the IV, and input
     * shorter than 16 bytes fails. Any exception, such as a wrong key or bad padding, is printed
     * and turned into null.
     */
    private static byte[] aesCrypt(byte[] data, byte[] key, byte[] iv, boolean encrypt) {
        if (data != null && data.length != 0 && key.length != 0) {
            try {
                SecretKeySpec encryptKey = new SecretKeySpec(key, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                if (iv.length == 0) {
                    // Without an IV the cipher picks a random one, which leads the encrypted bytes.
                    if (!encrypt) {
                        cipher.init(Cipher.DECRYPT_MODE, encryptKey, new IvParameterSpec(data, 0, 16));
                        return cipher.doFinal(data, 16, data.length - 16);
                    }
                    cipher.init(Cipher.ENCRYPT_MODE, encryptKey);
                    byte[] encrypted = cipher.doFinal(data);
                    // Arrays.copyOf places the 16 IV bytes first and zero-fills up to the full
                    // length. For example, 32 ciphertext bytes give a 48-byte array, and bytes 16
                    // to 47 are then filled with the ciphertext.
                    byte[] withIv = Arrays.copyOf(cipher.getIV(), 16 + encrypted.length);
                    System.arraycopy(encrypted, 0, withIv, 16, encrypted.length);
                    return withIv;
                } else {
                    IvParameterSpec ivParam = new IvParameterSpec(iv);
                    cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, encryptKey, ivParam);
                }

                return cipher.doFinal(data);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public static String encrypt(byte[] data, byte[] key, byte[] iv) {
        return toHex(aesCrypt(data, key, iv, true));
    }

    private static String toHex(byte[] hash) {
        if (hash == null) {
            return "";
        } else {
            int len = hash.length;
            if (len <= 0) {
                return "";
            } else {
                char[] buf = new char[len << 1];

                int i = 0;
                for (int j = 0; i < len; ++i) {
                    // Each byte becomes two digits, high nibble first. For example, byte -1 shifts
                    // to -1 and masks to 15, giving "FF", so sign extension does not affect the
                    // output.
                    buf[j++] = HEX_DIGITS[hash[i] >> 4 & 15];
                    buf[j++] = HEX_DIGITS[hash[i] & 15];
                }

                return new String(buf);
            }
        }
    }

    public static byte[] decryptHex(String text, byte[] key, byte[] iv) {
        byte[] resultBytes;
        if (!StringUtils.isNotBlank(text)) {
            resultBytes = null;
        } else {
            int len = text.length();
            // Odd-length input gets a leading zero, so "ABC" becomes "0ABC" and decodes to the
            // bytes 0x0A and 0xBC.
            if (len % 2 != 0) {
                text = "0" + text;
                len = text.length();
            }

            // Upper-casing lets lower-case digits through. Any other non-hex character throws
            // IllegalArgumentException out of this method, because it happens outside aesCrypt's
            // catch.
            char[] chars = text.toUpperCase().toCharArray();
            resultBytes = new byte[len >> 1];
            for (int i = 0, j = 0; i < len; j++) {
                int num = 16 * hexDigitValue(chars[i]);
                ++i;
                num |= hexDigitValue(chars[i]);
                resultBytes[j] = (byte) num;
                ++i;
            }
        }

        return aesCrypt(resultBytes, key, iv, false);
    }

    // Expects an upper-case hex digit; anything else is rejected.
    private static int hexDigitValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c < 'A' || c > 'F') {
            throw new IllegalArgumentException();
        }
        return c - 'A' + 10;
    }
}
