/*
 * Stand-in for the privacy SDK's second name of the permission result callback (the same onResult).
 */
package com.meituan.android.privacy.interfaces;

public interface f extends d {
}
