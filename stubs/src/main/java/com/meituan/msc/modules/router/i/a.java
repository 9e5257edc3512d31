// Stand-in for the builder of the MSC container's launch hook: keeps the settings it is given (two
// switches, scene group, service code, debug host) and builds the hook (com.meituan.msc.modules.container.v).
package com.meituan.msc.modules.router.i;

import android.content.Context;

import com.meituan.msc.modules.container.v;

public class a {
    private final Context context;
    public boolean firstSwitch;
    public boolean secondSwitch;
    public String sceneGroup;
    public String serviceCode;
    public String debugHost;

    public a(Context context) {
        this.context = context;
    }

    public a a(boolean value) {
        firstSwitch = value;
        return this;
    }

    public a b(boolean value) {
        secondSwitch = value;
        return this;
    }

    public a b(String value) {
        sceneGroup = value;
        return this;
    }

    public a a(String value) {
        serviceCode = value;
        return this;
    }

    public a c(String value) {
        debugHost = value;
        return this;
    }

    public v a() {
        return new v(context);
    }
}
