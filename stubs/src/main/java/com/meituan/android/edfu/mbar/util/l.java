/*
 * Stand-in for the edfu scanner's result: the text read and its code format, with the position fields a
 * camera decode fills.
 */
package com.meituan.android.edfu.mbar.util;

public class l {
    private final String text;
    private final a format;
    public int a;
    public int b;
    public int c;
    public int d;
    public float[] points;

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

    /** the corner points of the code */
    public void a(float[] points) {
        this.points = points;
    }
}
