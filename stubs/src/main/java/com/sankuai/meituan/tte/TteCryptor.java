// Stand-in for the TTE encryption SDK: encrypts a caller's bytes for the business it was created for.
// No key service exists here: each business gets an AES-256 key generated in this process, and
// encrypt answers the 12-byte GCM nonce followed by the AES-GCM ciphertext.
package com.sankuai.meituan.tte;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class TteCryptor {
    public enum Env {
        PROD, TEST
    }

    public enum Mode {
        FIPS, DEFAULT
    }

    public static class Config {
        public final Env env;
        public final Mode mode;
        public final String bizName;

        Config(Env env, Mode mode, String bizName) {
            this.env = env;
            this.mode = mode;
            this.bizName = bizName;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private Env env = Env.PROD;
            private Mode mode = Mode.DEFAULT;
            private String bizName = "";

            public Builder env(Env env) {
                this.env = env;
                return this;
            }

            public Builder mode(Mode mode) {
                this.mode = mode;
                return this;
            }

            public Builder bizName(String bizName) {
                this.bizName = bizName;
                return this;
            }

            public Config build() {
                return new Config(env, mode, bizName);
            }
        }
    }

    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final SecretKey key;

    private TteCryptor(SecretKey key) {
        this.key = key;
    }

    public static TteCryptor create(Context context, Config config) throws GeneralSecurityException {
        String name = config.env + "/" + config.bizName;
        SecretKey key = KEYS.get(name);
        if (key == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            key = generator.generateKey();
            SecretKey old = ((ConcurrentHashMap<String, SecretKey>) KEYS).putIfAbsent(name, key);
            if (old != null) {
                key = old;
            }
        }
        return new TteCryptor(key);
    }

    public byte[] encrypt(byte[] plain) throws GeneralSecurityException {
        byte[] nonce = new byte[12];
        RANDOM.nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, nonce));
        byte[] sealed = cipher.doFinal(plain);
        byte[] out = new byte[nonce.length + sealed.length];
        System.arraycopy(nonce, 0, out, 0, nonce.length);
        System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
        return out;
    }
}
