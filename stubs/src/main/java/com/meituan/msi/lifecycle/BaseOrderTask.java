// Stand-in for the MSI container's page lifecycle listener, which an API may implement to follow the
// page it serves (started, shown, hidden, destroyed).
package com.meituan.msi.lifecycle;

public interface BaseOrderTask {
    void onStart();

    void onShow();

    void onHide();

    void onDestroy();
}
