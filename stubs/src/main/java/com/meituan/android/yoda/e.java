/*
 * Stand-in for the Yoda SDK's business UI configuration builder (named "e" where the app calls it):
 * e.a() gives a builder, a(title) the configuration handed to YodaConfirm.registerBusinessUIConfig.
 */
package com.meituan.android.yoda;

public class e {

    /** the business's configuration of the verification page */
    public static class Config {
        public final String title;

        Config(String title) {
            this.title = title;
        }
    }

    public static e a() {
        return new e();
    }

    public Config a(String title) {
        return new Config(title);
    }
}
