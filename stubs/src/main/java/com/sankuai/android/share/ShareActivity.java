// Stand-in for the share library's share panel (action com.meituan.android.intent.action.COMMON_SHARE_DIALOG,
// or the link imeituan://www.meituan.com/shareActivity). It is handed the share data ("extra_share_data":
// one ShareBaseBean for every channel, or a Bundle holding a SparseArray of them by channel flag) and
// lists the channels of that data that the library's channel filters keep, one button each, and Cancel.
// The listener registered under the intent's "listenercode" (a.a) is told the channel picked and then how
// the share ended; Cancel or Back reports a cancelled share.
package com.sankuai.android.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sankuai.android.share.bean.AppBean;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.common.filter.ChannelFilter;
import com.sankuai.android.share.common.filter.ImageShareFilter;
import com.sankuai.android.share.common.filter.ShareAvailabilityFilter;
import com.sankuai.android.share.common.filter.ShareEnvFilter;
import com.sankuai.android.share.common.filter.ShareLinkFilter;
import com.sankuai.android.share.common.filter.TextOnlyFilter;
import com.sankuai.android.share.common.filter.TextShareFilter;
import com.sankuai.android.share.common.filter.TitleImageFilter;
import com.sankuai.android.share.common.filter.UrlTextFilter;
import com.sankuai.android.share.interfaces.b;
import com.sankuai.android.share.interfaces.c;
import com.sankuai.android.share.interfaces.d;
import com.sankuai.android.share.interfaces.f;
import com.sankuai.android.share.util.ChannelUtils;
import com.sankuai.android.share.util.j;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The listener is removed from the registry when the panel is created, so each registration serves
 * one panel. A picked channel is reported before the share starts, and the panel finishes at once,
 * so the share's end reaches the listener only through the callback, after this activity is gone.
 */
public class ShareActivity extends Activity {
    private static final String EXTRA_SHARE_DATA = "extra_share_data";

    /** The panel's listeners by listener code. */
    public static class a {
        private static final Map<String, f> listeners = new ConcurrentHashMap<>();

        public static void a(String listenerCode, f listener) {
            listeners.put(listenerCode, listener);
        }

        static f take(String listenerCode) {
            return listenerCode == null ? null : listeners.remove(listenerCode);
        }
    }

    private f listener;
    private boolean reported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = a.take(getIntent().getStringExtra("listenercode"));
        SparseArray<ShareBaseBean> data = shareData();
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        for (final int id : ChannelUtils.PANEL_CHANNELS) {
            final ShareBaseBean bean = data.get(id);
            if (bean == null || hidden(id, bean)) {
                continue;
            }
            Button button = new Button(this);
            button.setText(ChannelUtils.getChannelName(id));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(id, bean);
                }
            });
            panel.addView(button);
        }
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        panel.addView(cancel);
        setContentView(panel);
    }

    private SparseArray<ShareBaseBean> shareData() {
        getIntent().setExtrasClassLoader(getClassLoader());
        Parcelable extra = getIntent().getParcelableExtra(EXTRA_SHARE_DATA);
        SparseArray<ShareBaseBean> data = new SparseArray<>();
        if (extra instanceof Bundle) {
            ((Bundle) extra).setClassLoader(getClassLoader());
            SparseArray<ShareBaseBean> byChannel = ((Bundle) extra).getSparseParcelableArray(EXTRA_SHARE_DATA);
            if (byChannel != null) {
                data = byChannel;
            }
        } else if (extra instanceof ShareBaseBean) {
            for (int id : ChannelUtils.PANEL_CHANNELS) {
                data.put(id, (ShareBaseBean) extra);
            }
        }
        return data;
    }

    private boolean hidden(int id, ShareBaseBean bean) {
        ChannelFilter[] filters = {new ShareEnvFilter(this), new ShareAvailabilityFilter(this), new UrlTextFilter(bean),
                new TitleImageFilter(bean), new TextShareFilter(bean), new ImageShareFilter(bean),
                new TextOnlyFilter(bean), new ShareLinkFilter(bean)};
        AppBean channel = new AppBean(id);
        for (ChannelFilter filter : filters) {
            if (filter.shouldHide(channel)) {
                return true;
            }
        }
        return false;
    }

    private void share(int id, ShareBaseBean bean) {
        if (listener != null) {
            listener.a(id);
        }
        j.a(this, ChannelUtils.getChannel(id), bean, new d() {
            @Override
            public void a(b.a channel, c.a status, com.sankuai.android.share.constant.a.a_2 reason) {
                report(channel, status);
            }
        });
        reported = true;
        finish();
    }

    private void report(b.a channel, c.a status) {
        if (listener != null) {
            listener.a(channel, status);
        }
    }

    @Override
    public void onBackPressed() {
        // The flag keeps a second press, such as Cancel and then Back before the finish takes
        // effect, from reporting the cancel twice.
        if (!reported) {
            reported = true;
            report(null, c.a.CANCEL);
        }
        finish();
    }
}
