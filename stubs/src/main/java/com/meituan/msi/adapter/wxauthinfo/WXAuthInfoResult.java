// Stand-in for the MSI container's answer of getWXAuthInfo: the WeChat authorization code.
package com.meituan.msi.adapter.wxauthinfo;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class WXAuthInfoResult {
    public String code;
}
