// Stand-in for the MSI container's factory of location sources, which an app may install in place of
// MSI's own (com.meituan.msi.a.a(d)).
package com.meituan.msi.location;

import android.app.Activity;

import com.meituan.msi.provider.c;

public interface d {
    b a(Activity activity, c params);
}
