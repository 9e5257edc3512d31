/*
 * Plain data holder with no behaviour: two int fields, accessId and version, and two string-keyed
 * maps, keyVersion and configData.
 */
package com.meituan.banma.jarvis.bean;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

@Keep
public class JarvisDataBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int accessId;
    public int version;
    public Map<String, Object> keyVersion;
    public Map<String, Object> configData;
}
