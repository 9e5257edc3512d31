/*
 * Request bean holding a name, origin, body and callback id. Its CsiCall is built by
 * CsiCallFactory on the first getCall and then reused. It is transient, so it is left out when the
 * bean is serialized.
 */
package com.meituan.banma.csi.base;

import com.meituan.banma.base.common.model.BaseBean;

public class CsiRequest extends BaseBean {
    public String name;

    public String from;

    public String body;

    public String callbackId;

    public transient CsiCall call;

    public CsiRequest() {
    }

    public CsiRequest(String name, String body) {
        this.name = name;
        this.body = body;
    }

    public CsiCall getCall() {
        // After the first call the cached object is returned, so the factory runs once per
        // request.
        if (call == null) {
            call = CsiCallFactory.create(this);
        }
        return call;
    }

    @Override
    public String toString() {
        // Only name and body are printed; from and callbackId are omitted.
        return "CsiRequest{" +
                "name='" + name + '\'' +
                ", body='" + body + '\'' +
                '}';
    }
}
