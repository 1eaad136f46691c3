// Stand-in for com.consmart.ble.AES2 (a light vendor's jar, not served by Maven Central): AES-128 of one block.
package com.consmart.ble;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES2 {
    private static byte[] key = new byte[16];

    /** The 16-byte key for the next Encrypt calls. */
    public static void setKey(byte[] newKey) {
        key = newKey.clone();
    }

    /** AES-128 (ECB, no padding) of the first 16 bytes of src with the key set. */
    public static byte[] Encrypt(byte[] src) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(src, 0, 16);
    }
}
