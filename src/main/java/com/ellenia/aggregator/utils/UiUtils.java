/*
 * Small view helpers: one converts dp to pixels from the density in AppInfo, one reads the default
 * display width, and one turns brace-marked text into a SpannableString whose braced parts carry a
 * color. Each method first lets PatchProxy take over the call when the shared redirect supports
 * its id.
 */
package com.ellenia.aggregator.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;

import com.ellenia.aggregator.app.AppInfo;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class UiUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int dpToPx(float dp) {
        Object[] args = {new Float(dp)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 990395)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 990395)).intValue();
        }
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) ((dp * AppInfo.density) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8826803)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 8826803)).intValue();
        }
        // The context must be non-null, as its window service is read directly.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static SpannableString highlightText(String str, int color) {
        String text = str;
        Object[] args = {text, new Integer(color)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10334194)) {
            return (SpannableString) PatchProxy.accessDispatch(args, null, redirect, 10334194);
        } else if (TextUtils.isEmpty(str)) {
            return new SpannableString("");
        } else {
            try {
                // Parts wrapped in braces get colored; every removed brace pair shifts later indices by two.
                List<Pair<Integer, Integer>> ranges = new ArrayList<>();
                int closeIndex = 0;
                // Tracing "a{bc}d{e}": the first pair at 1 and 4 gives range (1, 3), and the
                // second at 6 and 8 with shift 2 gives (4, 5). With the end exclusive, these match
                // "bc" and "e" in the stripped "abcde".
                for (int openIndex = text.indexOf("{"); openIndex >= 0; openIndex = text.indexOf("{", closeIndex + 1)) {
                    closeIndex = text.indexOf("}", closeIndex + 1);
                    // A missing close brace (index -1), or one that precedes the open brace, stops
                    // the scan and leaves the earlier ranges in place.
                    if (closeIndex <= openIndex) {
                        break;
                    }
                    int shift = ranges.size() * 2;
                    ranges.add(new Pair<>(Integer.valueOf(openIndex - shift), Integer.valueOf((closeIndex - shift) - 1)));
                }
                // All braces are removed, including unpaired ones that produced no range.
                text = text.replace("{", "");
                text = text.replace("}", "");
                SpannableString spannableString = new SpannableString(text);
                for (Pair<Integer, Integer> pair : ranges) {
                    spannableString.setSpan(new ForegroundColorSpan(color), pair.first.intValue(), pair.second.intValue(), 18);
                }
                return spannableString;
            } catch (Exception e) {
                Logger.error("UIUtil", e.toString());
                return new SpannableString(text);
            }
        }
    }
}
