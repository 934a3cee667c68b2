package com.qweather.sdk.net;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a request's parameters.
 */
public class SignUtil {

    /**
     * The parameters other than sign and key whose value is not empty, sorted by name and joined
     * as name=value with '&', with the key appended: their MD5 as 32 lowercase hex digits.
     */
    public static String sign(Map<String, String> params, String key) {
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts names in natural String order, so uppercase names come before lowercase
        // ones. A null name in params throws NullPointerException here.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            if ("sign".equals(name) || "key".equals(name) || value == null || value.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(name).append('=').append(value);
        }
        // The key is appended with no separator. Example: {b="2", a="1", sign="x"} with key "k"
        // signs "a=1&b=2k". Values are not URL-encoded here.
        builder.append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x turns each byte into two digits, negative ones too (-1 gives "ff"), so the
                // 16 bytes always give 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
