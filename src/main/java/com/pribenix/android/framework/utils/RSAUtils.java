/*
 * Both directions parse the Base64 X.509 key, then split data into blocks sized from the key's
 * modulus and concatenate each block's output.
 */
package com.pribenix.android.framework.utils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5) with a Base64 X.509 public key; data longer than one block is done block by block.
 */
public class RSAUtils {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        return doFinal(Cipher.ENCRYPT_MODE, data, publicKey);
    }

    public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
        return doFinal(Cipher.DECRYPT_MODE, data, publicKey);
    }

    private static byte[] doFinal(int mode, byte[] data, String publicKey) throws Exception {
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64Utils.decodeByte(publicKey)));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        // Modulus length in bytes, rounded up: a 2048-bit key gives 256.
        int keyBytes = (key.getModulus().bitLength() + 7) / 8;
        // PKCS#1 v1.5 padding takes 11 bytes, so plaintext blocks are keyBytes - 11 (245 for 2048
        // bits) while ciphertext blocks are the full key size. For example, 300 bytes encrypt as
        // 245 + 55 bytes, giving 512 bytes of output; decrypting those 512 bytes reads two
        // 256-byte blocks.
        int block = mode == Cipher.ENCRYPT_MODE ? keyBytes - 11 : keyBytes;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty data skips the loop and returns an empty array.
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
