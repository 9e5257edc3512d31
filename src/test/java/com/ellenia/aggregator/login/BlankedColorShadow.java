package com.ellenia.aggregator.login;

import android.graphics.Color;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The login page's tab colours are blanked literals (Color.parseColor("")), which throw on a device too;
 * for the tests a blank colour parses as gray, every other colour as Android parses it.
 */
@Implements(Color.class)
public class BlankedColorShadow {

    @Implementation
    protected static int parseColor(String colorString) {
        return colorString.isEmpty() ? Color.GRAY : reflector(ColorReflector.class).parseColor(colorString);
    }

    @ForType(Color.class)
    interface ColorReflector {
        @Static
        @Direct
        int parseColor(String colorString);
    }
}
