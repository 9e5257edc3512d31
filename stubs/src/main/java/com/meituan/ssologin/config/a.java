/*
 * Stand-in for the employee SSO client's configuration: keeps the login mode it is given.
 */
package com.meituan.ssologin.config;

public class a {
    public static volatile int mode;

    public static void a(int loginMode) {
        mode = loginMode;
    }
}
