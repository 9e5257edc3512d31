/*
 * Stand-in for the native crash capture library's (snare) config: its defaults.
 */
package com.meituan.snare;

public class l {
}
