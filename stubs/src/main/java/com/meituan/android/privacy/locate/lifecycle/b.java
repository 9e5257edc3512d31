/*
 * Stand-in for the privacy SDK's locate lifecycle owner (the app passes none).
 */
package com.meituan.android.privacy.locate.lifecycle;

public interface b {
}
