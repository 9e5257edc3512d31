/*
 * Stand-in for the edfu scanner's code formats.
 */
package com.meituan.android.edfu.mbar.util;

public enum a {
    QR_CODE
}
