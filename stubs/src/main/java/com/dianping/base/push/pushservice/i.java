/*
 * Stand-in for the push service's app config base class; the app's PushServiceConfig overrides it
 * (device id, mac, app name, notification icons and colour).
 */
package com.dianping.base.push.pushservice;

public abstract class i {
    public abstract boolean a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract int f();

    public abstract int g();

    public abstract int h();

    public abstract int i();
}
