/*
 * Holds the calling code and phone a verification code is sent to, and builds the map posted for
 * it; createInfo fills both fields.
 */
package com.meituan.epassport.base.login.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The phone a code is sent to.
 */
public class SmsInfo {
    public int interCode;
    public String mobile;

    public static SmsInfo createInfo(int interCode, String mobile) {
        SmsInfo info = new SmsInfo();
        info.interCode = interCode;
        info.mobile = mobile;
        return info;
    }

    public Map<String, String> createPostMap() {
        Map<String, String> map = new HashMap<>();
        // The code is posted as decimal text with no plus sign, so 852 becomes "852".
        map.put("interCode", String.valueOf(interCode));
        map.put("mobile", mobile);
        return map;
    }
}
