/*
 * Supplies an InputFilter that accepts inserted text only if all of it is ASCII letters, digits or
 * underscore, and installs it on an EditText together with a length limit. WordInputFilter calls
 * filterText, which calls filterWordChars.
 */
package com.meituan.epassport.base.extra;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

public class InputFilterHelper {

    public static InputFilter getDefaultFilter() {
        return WordInputFilter.INSTANCE;
    }

    private static CharSequence filterWordChars(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend) {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_";
        Pattern wordCharsRegex = Pattern.compile(String.format("[%s]+", chars));
        // The whole source is tested, not only the start..end range.
        CharSequence inputText = source.toString();

        boolean isInputMatch = wordCharsRegex.matcher(inputText).matches();
        // Per the InputFilter contract, "" drops the insertion and null keeps it unchanged. For
        // example, "ab_1" is kept but "ab-1" is dropped entirely. A deletion has an empty source,
        // which fails the + pattern, yet returning "" still deletes as intended.
        if (!isInputMatch) {
            inputText = "";
        } else {
            inputText = null;
        }

        return inputText;
    }

    public static void applyFilters(EditText editText,
                                    int maxLength) {
        // A null field is ignored silently.
        if (editText == null) {
            return;
        }

        // setFilters replaces any filters already on the field; the word filter runs before the
        // length cap.
        editText.setFilters(new InputFilter[]{
                getDefaultFilter(),
                new InputFilter.LengthFilter(maxLength)
        });
    }

    public static CharSequence filterText(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend) {
        return filterWordChars(source, start, end, dest, dstart, dend);
    }
}
