/*
 * Converts a string to Base64 text with AES in CBC mode and PKCS5 padding and back, using key and
 * IV bytes fixed in the class. Each call builds a fresh Cipher, so calls share no cipher state;
 * text is UTF-8 on both sides.
 */
package com.welbelio.zhuoban.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * User id encryption: AES/CBC with a fixed key; the ciphertext is Base64 text.
 */
public class AES {
    private static final byte[] KEY = "zb#2018!UserKey8".getBytes();
    private static final byte[] IV = "zb#2018!UserIv16".getBytes();

    public static String Encrypt(String src) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(src.getBytes("UTF-8"));
        // NO_WRAP keeps the output on a single line with no line breaks.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Throws NullPointerException when src is null.
     */
    public static String Decrypt(String src) throws Exception {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(src, Base64.NO_WRAP));
        return new String(bytes, "UTF-8");
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // AES requires a 16, 24 or 32 byte key and a 16 byte IV, or init throws.
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
