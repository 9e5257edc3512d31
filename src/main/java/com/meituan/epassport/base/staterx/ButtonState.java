package com.meituan.epassport.base.staterx;

/**
 * Whether a bound button may be pressed.
 */
public enum ButtonState {
    ENABLED,
    DISABLED
}
