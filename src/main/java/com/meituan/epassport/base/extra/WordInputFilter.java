/*
 * Stateless InputFilter shared through INSTANCE. It forwards every edit to
 * InputFilterHelper.filterText, which drops any insertion containing characters other than
 * letters, digits or underscore.
 */
package com.meituan.epassport.base.extra;

import android.text.InputFilter;
import android.text.Spanned;

public class WordInputFilter implements InputFilter {
    /**
     * Holds no fields, so one instance can serve any number of fields.
     */
    public static final WordInputFilter INSTANCE = new WordInputFilter();

    @Override
    public CharSequence filter(
            CharSequence s,
            int start,
            int end,
            Spanned d,
            int dstart,
            int dend) {

        CharSequence result =
                InputFilterHelper.filterText(s, start, end, d, dstart, dend);
        return result;
    }
}
