/*
 * Stand-in for the remote-config SDK's callback: gets whether a config is enabled and its JSON text.
 */
package com.meituan.android.common.horn;

public interface HornCallback {
    void onChanged(boolean enable, String result);
}
