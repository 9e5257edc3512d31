/*
 * Keeps a phone login's fields as a string map, so the same values can be posted again; the map
 * constructor copies a posted map back in.
 */
package com.meituan.epassport.base.login.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A phone login's input; made again from the posted map when the server asks to choose an
 * account.
 */
public class MobileInfoNew implements Serializable {
    public Map<String, String> params = new HashMap<>();

    public MobileInfoNew(int interCode, String mobile, String smsCode, String ssoId, boolean isLoginAndSignUp) {
        params.put("interCode", String.valueOf(interCode));
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        // A null ssoId leaves the key out entirely instead of posting null; the other values are
        // put even when they are null.
        if (ssoId != null) {
            params.put("ssoId", ssoId);
        }
        // Posted as the text "true" or "false".
        params.put("isLoginAndSignUp", String.valueOf(isLoginAndSignUp));
    }

    public MobileInfoNew(Map<String, String> params) {
        this.params.putAll(params);
    }

    public String getMobile() {
        return params.get("mobile");
    }

    public Map<String, String> createPostMap() {
        // Returns a copy, so the caller may add fields to it without changing this object's map.
        return new HashMap<>(params);
    }
}
