package com.garnevik.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs request text with the app's RSA private key (base64 PKCS#8, from R.string.app_rsa).
 */
public class XRsa {
    private static final String SIGN_ALGORITHM = "SHA256withRSA";

    private final PrivateKey privateKey;

    public XRsa(String privateKeyBase64) {
        try {
            byte[] keyBytes = Base64.decode(privateKeyBase64, Base64.DEFAULT);
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
        } catch (Exception e) {
            throw new IllegalArgumentException("invalid RSA private key", e);
        }
    }

    /**
     * SHA256withRSA signature of the UTF-8 text, base64 encoded (Base64.DEFAULT, so it may hold
     * line breaks; callers strip them).
     */
    public String sign(String content) {
        try {
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initSign(privateKey);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.DEFAULT);
        } catch (Exception e) {
            throw new IllegalStateException("RSA sign failed", e);
        }
    }
}
