/*
 * Checks that encrypting JSON with a non-ASCII character hides the plain text, that two
 * encryptions of the same text give different results, and that decrypting with equal key bytes
 * restores the exact text. A key that differs in a single byte must fail with a
 * GeneralSecurityException.
 */
package app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.security.GeneralSecurityException;
import org.junit.Test;

public class CryptoHelperTest {

    @Test
    public void encryptedTextReadsBackOnlyWithTheSameKey() throws Exception {
        String json = "{\"status\":true,\"data\":[\"é\"]}";
        String sealed = CryptoHelper.create(new byte[16]).encrypt(json);

        assertFalse(sealed.contains("status"));
        // Equal input gives different output, so tests must compare decrypted text, never
        // ciphertext.
        assertNotEquals(sealed, CryptoHelper.create(new byte[16]).encrypt(json));
        assertEquals(json, CryptoHelper.create(new byte[16]).decrypt(sealed));
        byte[] other = new byte[16];
        other[0] = 1;
        assertThrows(GeneralSecurityException.class, () -> CryptoHelper.create(other).decrypt(sealed));
    }
}
