/*
 * Stand-in for the Jarvis thread library's thread priority. Here: the one priority its callers pass.
 */
package com.sankuai.android.jarvis;

public enum m {
    PRIORITY_LOW
}
