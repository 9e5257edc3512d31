/*
 * Stand-in for the edfu decoder's focus area setting (held only).
 */
package com.meituan.android.edfu.mbar.camera.decode;

import android.graphics.RectF;

public class f {
    public static RectF k;
}
