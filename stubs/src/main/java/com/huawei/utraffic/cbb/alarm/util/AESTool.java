/*
 * Stand-in for the alarm library's AES tool (outside code): AES-256-GCM (javax.crypto) with a
 * random 12-byte IV per value; the text form is Base64(IV || cipher text || tag). The key is the
 * SHA-256 digest of the Java system property wbassur.aes.key; when that is unset, a random key
 * is made once per process (values then decrypt only in the process that encrypted them).
 */
package com.huawei.utraffic.cbb.alarm.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AESTool {
    public static final String KEY_PROPERTY = "wbassur.aes.key";

    private static final Logger LOGGER = LoggerFactory.getLogger(AESTool.class);

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private static final int IV_LENGTH = 12;

    private static final int TAG_BITS = 128;

    private static final int KEY_LENGTH = 32;

    private static final SecureRandom RANDOM = new SecureRandom();

    private static final SecretKeySpec KEY = new SecretKeySpec(keyBytes(), "AES");

    private AESTool() {
    }

    /**
     * Encrypts a text.
     *
     * @param plain text (null gives null)
     * @return Base64 text of IV, cipher text and tag
     */
    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, KEY, new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + sealed.length)
                .put(iv).put(sealed).array());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES encryption is not available", e);
        }
    }

    /**
     * Decrypts a text made by encrypt.
     *
     * @param encrypted Base64 text (null gives null)
     * @return the plain text, or "" when the value is not one this key encrypted
     */
    public static String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] data = Base64.getDecoder().decode(encrypted.trim());
            if (data.length < IV_LENGTH + TAG_BITS / Byte.SIZE) {
                LOGGER.error("decrypt failed: the value is too short");
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, KEY, new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LOGGER.error("decrypt failed: {}", e.getClass().getSimpleName());
            return "";
        }
    }

    private static byte[] keyBytes() {
        String secret = System.getProperty(KEY_PROPERTY);
        if (secret == null || secret.isEmpty()) {
            LOGGER.warn("system property {} is not set; using a random key for this process", KEY_PROPERTY);
            byte[] key = new byte[KEY_LENGTH];
            RANDOM.nextBytes(key);
            return key;
        }
        try {
            return MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 is not available", e);
        }
    }
}
