/*
 * Produces zero-padded lowercase hexadecimal digests of text with MD5, SHA-1 or SHA-256, each at
 * the full hex length of its digest.
 */
package com.welmeren.winthor.framework.commons.crypt;

import com.welmeren.winthor.framework.commons.crypt.constants.CryptoConstants;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang3.StringUtils;

public class WinthorCryptoUtils {

    private WinthorCryptoUtils() {
    }

    public static String encodeToMd5(String key) {
        return encode(key, "MD5", 32);
    }

    public static String encodeToSha1(String key) {
        return encode(key, "SHA-1", 40);
    }

    public static String encodeToSha256(String key) {
        return encode(key, "SHA-256", 64);
    }

    private static String encode(String key, String algorithm, int lengthAlgorithm) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(key.getBytes(CryptoConstants.UTF_8));
            // Signum 1 makes the digest unsigned, but hex output drops leading zero digits, so a
            // digest starting 0x0a prints as a…; leftPad restores the zeros to 32, 40 or 64
            // characters.
            String senhaStr = new BigInteger(1, messageDigest.digest()).toString(16);
            return StringUtils.leftPad(senhaStr, lengthAlgorithm, '0');
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support these three algorithm names, so this applies only
            // if encode is called with some other name.
            throw new RuntimeException("Erro ao realizar critografia - " + algorithm);
        }
    }
}
