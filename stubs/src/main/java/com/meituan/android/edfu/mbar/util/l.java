/*
 * Stand-in for the edfu scanner's result: the text read and its code format.
 */
package com.meituan.android.edfu.mbar.util;

public class l {
    private final String text;
    private final a format;

    public l(String text, a format) {
        this.text = text;
        this.format = format;
    }

    public String b() {
        return text;
    }

    public a a() {
        return format;
    }
}
