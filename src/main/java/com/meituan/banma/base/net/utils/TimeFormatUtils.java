/*
 * Formats millisecond timestamps as text in the fixed GMT+08:00 zone. Each thread keeps its own
 * SimpleDateFormat in formatHolder because that class holds mutable state while it formats. On
 * every call, format sets that thread's instance to the caller's pattern and to the fixed zone
 * before formatting.
 */
package com.meituan.banma.base.net.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class TimeFormatUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");

    public static final ThreadLocal<SimpleDateFormat> formatHolder = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }

        protected SimpleDateFormat createFormatter() {
            // This pattern is only a starting value; format replaces it with applyPattern before
            // each use.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
    };

    /**
     * 将毫秒数按照指定格式转换为对应的时间
     *
     * @param time   毫秒数
     * @param format 指定的格式
     * @return 使用GMT+08:00时区
     */
    public static String format(long time, String format) {
        if (PatchProxy.isSupport(new Object[]{new Long(time), format}, null, changeQuickRedirect, 12271822)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(time), format}, null, changeQuickRedirect, 12271822);
        }
        SimpleDateFormat sdf = formatHolder.get();
        sdf.applyPattern(format);

        // The zone is compared first, so it is set once per thread and later calls skip the
        // setter. For example, time 0 with "yyyy-MM-dd HH:mm" gives "1970-01-01 08:00".
        if (!sdf.getTimeZone().equals(timeZone)) {
            sdf.setTimeZone(timeZone);
        }
        return sdf.format(time);
    }
}
