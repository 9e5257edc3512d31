/*
 * Holds six flags from a login answer. Each is false when the server omits it, so a missing field
 * means that item needs no change.
 */
package com.meituan.epassport.base.network.model;

import java.io.Serializable;

/**
 * What the server asks the user to fix after login.
 */
public class NeedChangeModel implements Serializable {
    /**
     * needChangePassword and needBindMobile have only getters; the other four flags also have
     * setters.
     */
    public boolean needChangePassword;
    public boolean needChangeName;
    public boolean needChangeLogin;
    public boolean needChangeContact;
    public boolean needChangeRepetition;
    public boolean needBindMobile;

    public boolean isNeedChangePassword() {
        return needChangePassword;
    }

    public boolean isNeedChangeName() {
        return needChangeName;
    }

    public void setNeedChangeName(boolean needChangeName) {
        this.needChangeName = needChangeName;
    }

    public boolean isNeedChangeLogin() {
        return needChangeLogin;
    }

    public void setNeedChangeLogin(boolean needChangeLogin) {
        this.needChangeLogin = needChangeLogin;
    }

    public boolean isNeedChangeContact() {
        return needChangeContact;
    }

    public void setNeedChangeContact(boolean needChangeContact) {
        this.needChangeContact = needChangeContact;
    }

    public boolean isNeedChangeRepetition() {
        return needChangeRepetition;
    }

    public void setNeedChangeRepetition(boolean needChangeRepetition) {
        this.needChangeRepetition = needChangeRepetition;
    }

    public boolean isNeedBindMobile() {
        return needBindMobile;
    }
}
