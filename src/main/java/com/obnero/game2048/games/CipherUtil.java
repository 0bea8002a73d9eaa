/*
 * Encrypts and decrypts strings with AES-GCM. The key string is hashed to a 32-byte AES key, and
 * each encryption draws a fresh 12-byte IV. The IV, the cipher text and the tag travel together as
 * one Base64 string, which decrypt splits apart again.
 */
package com.obnero.game2048.games;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM with a key derived from a string; the random IV is kept in front of the cipher text,
 * and the whole is Base64 text.
 */
public class CipherUtil {

    /**
     * GCM nonce size; decrypt reads exactly this many leading bytes as the IV.
     */
    private static final int IV_LENGTH = 12;

    public static String encrypt(String key, String text) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
            // Layout is the IV, then the cipher text with its 16-byte tag: "abc" gives 12 + 3 + 16
            // = 31 bytes, which is 44 Base64 characters.
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Gives "" for empty text and for text that does not decrypt with this key.
     */
    public static String decrypt(String key, String text) {
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            // Input no longer than the IV, including text that decodes to no bytes, carries no
            // cipher text, so it gives "".
            if (in.length <= IV_LENGTH) {
                return "";
            }
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, IV_LENGTH));
            // doFinal checks the tag, so a wrong key or altered text throws and lands in the
            // catch; malformed Base64 from decode lands there too.
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException ex) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
