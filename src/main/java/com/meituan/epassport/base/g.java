package com.meituan.epassport.base;

/**
 * The host app's configuration as the host implements it (one-letter methods); the SDK reads it
 * through the readable SSOEnvConfig names.
 */
public interface g extends SSOEnvConfig {
    /** app key */
    String a();

    /** app version name */
    String b();

    /** login business line */
    int c();

    /** uuid */
    String d();

    /** device fingerprint */
    String e();

    String f();

    int g();

    boolean h();

    /** service phone */
    String i();

    String j();

    String k();

    String l();

    String m();

    String n();

    boolean o();

    String p();

    /** login page title */
    String q();

    /** app id */
    int r();

    @Override
    default String getAppKey() {
        return a();
    }

    @Override
    default int getPartType() {
        return c();
    }

    @Override
    default String getUuid() {
        return d();
    }

    @Override
    default String getAppId() {
        return String.valueOf(r());
    }
}
