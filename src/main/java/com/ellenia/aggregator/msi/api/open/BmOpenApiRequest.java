/*
 * Request bean for the bmOpenRouter call: protocol is the router target and is checked as
 * required, and needResult is passed unchanged to the router's open call.
 */
package com.ellenia.aggregator.msi.api.open;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class BmOpenApiRequest {
    @MsiParamChecker(required = true)
    public String protocol;
    public boolean needResult;

    @Override
    public String toString() {
        return "BmOpenApiRequest{" +
                "protocol='" + protocol + '\'' +
                ", needResult=" + needResult +
                '}';
    }
}
