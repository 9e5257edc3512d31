package com.meituan.banma.im_bz.chat.base.sendpanel.plugins;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

/**
 * Extra plugin 205: add a calendar event.
 */
public class ImBzCalendarPlugin extends IntentPlugin {
    public ImBzCalendarPlugin(Context context) {
        super(context);
    }

    @Override
    public Intent createIntent() {
        return new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
    }

    @Override
    public CharSequence getPluginName() {
        return "\u65e5\u7a0b";
    }
}
