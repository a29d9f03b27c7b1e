/*
 * Hashes a byte array with MD5 and returns it as 32 lowercase hex characters, or "" if the
 * platform has no MD5.
 */
package com.elsadex.HotWheels.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppMd5 {

    public static String encryptionMD5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // %02x pads to two digits and treats the byte as unsigned: 0x0a gives "0a" and -1
                // gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
