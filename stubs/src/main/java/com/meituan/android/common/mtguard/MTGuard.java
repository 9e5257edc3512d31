/*
 * Stand-in for the security SDK: no device checks; deviceFingerprintData builds a plain, unsigned fingerprint
 * string from the provider's fields (JSON), so the callers get the data they handed in.
 */
package com.meituan.android.common.mtguard;

import android.content.Context;

import com.meituan.android.common.dfingerprint.DFPInfoProvider;

import org.json.JSONObject;

public class MTGuard {
    public static volatile Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static String deviceFingerprintData(DFPInfoProvider provider) {
        try {
            JSONObject json = new JSONObject();
            json.put("dpid", provider.dpid());
            json.put("uuid", provider.getUUID());
            json.put("magic", provider.getMagicNumber());
            json.put("channel", provider.getChannel());
            json.put("pushToken", provider.getPushToken());
            json.put("source", provider.source());
            json.put("business", provider.business());
            json.put("optional", provider.optional());
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
