/*
 * Stand-in for the SystemBarTint library's manager: keeps whether the status bar tint is on; there is no
 * system bar to tint under this host.
 */
package com.readystatesoftware.systembartint;

public class SystemBarTintManager {
    private boolean statusBarTintEnabled;

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
    }
}
