package com.meituan.epassport.manage.loginbind;

/**
 * What the bind-phone-after-login screen does once the phone is bound or the user skips. Each hook
 * answers true when it has handled the event; by default the fragment then closes its activity itself.
 */
public class BindFlow {

    public boolean onBindSuccess() {
        return false;
    }

    public boolean onSkip() {
        return false;
    }
}
