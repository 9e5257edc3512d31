/*
 * Holds ButtonStyleType, an empty marker annotation kept only in source, next to the static
 * patch-redirect field.
 */
package com.meituan.epassport.base.ui.basedialog;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ButtonStyle {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonStyleType {
    }
}
