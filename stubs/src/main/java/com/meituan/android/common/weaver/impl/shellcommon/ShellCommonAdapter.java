/*
 * Stand-in for the page-speed monitor's adapter to the app shell; the monitor stand-in only keeps it.
 */
package com.meituan.android.common.weaver.impl.shellcommon;

public class ShellCommonAdapter {
}
