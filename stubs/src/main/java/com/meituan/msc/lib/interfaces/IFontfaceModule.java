// Stand-in for the MSC runtime's font module: the fonts a mini program loaded, by family.
package com.meituan.msc.lib.interfaces;

import android.graphics.Typeface;

public interface IFontfaceModule {
    void setFontFace(String family, Typeface typeface);
}
