package com.welbelio.zhuoban.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用户ID加解密: AES/CBC, 固定密钥, 密文为Base64文本
 */
public class AES {
    private static final byte[] KEY = "zb#2018!UserKey8".getBytes();
    private static final byte[] IV = "zb#2018!UserIv16".getBytes();

    public static String Encrypt(String src) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(src.getBytes("UTF-8"));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * src为null时抛出NullPointerException
     */
    public static String Decrypt(String src) throws Exception {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(src, Base64.NO_WRAP));
        return new String(bytes, "UTF-8");
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
