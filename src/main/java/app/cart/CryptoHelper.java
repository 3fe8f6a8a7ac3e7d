/*
 * One AES key is fixed at create, and each call builds its own Cipher, so an instance keeps no
 * cipher state between calls. encrypt lays out the IV bytes before the ciphertext, and decrypt
 * reads the first 16 decoded bytes back as the IV, so it only takes text in that layout.
 */
package app.cart;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) with the caller's key. Each text is encrypted with a fresh IV, which
 * leads the Base64 result.
 */
public final class CryptoHelper {
    private final SecretKeySpec key;

    private CryptoHelper(byte[] key) {
        this.key = new SecretKeySpec(key, "AES");
    }

    /**
     * The key must be 16, 24 or 32 bytes long.
     */
    public static CryptoHelper create(byte[] key) {
        return new CryptoHelper(key);
    }

    public String encrypt(String text) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String text) throws GeneralSecurityException {
        byte[] in = Base64.decode(text, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
        // e.g. a 5-byte UTF-8 text pads to one 16-byte block, so the decoded input is 32 bytes:
        // the IV at 0 to 15 and the ciphertext at 16 to 31.
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }
}
