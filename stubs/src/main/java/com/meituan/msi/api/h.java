// Stand-in for the MSI container's activity-result receiver: an API that opened a screen through
// MsiContext.startActivityForResult gets the screen's result here.
package com.meituan.msi.api;

import android.content.Intent;

import com.meituan.msi.bean.MsiContext;

public interface h {
    void a(int resultCode, Intent data, MsiContext context);
}
