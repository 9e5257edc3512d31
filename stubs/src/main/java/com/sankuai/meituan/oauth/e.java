// Stand-in for the OAuth SDK's result: the platform's authorization code (c()).
package com.sankuai.meituan.oauth;

import java.io.Serializable;

public class e implements Serializable {
    private final String code;

    public e(String code) {
        this.code = code;
    }

    public String c() {
        return code;
    }
}
