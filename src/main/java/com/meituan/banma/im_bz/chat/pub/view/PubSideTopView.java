/*
 * Builds a message side view with a nickname TextView and refreshes that view each time a or d
 * runs, after the superclass call. The name appears only when the adapter reports it visible and
 * the message extension JSON has a non-empty msgSourceName. Every other case hides it, including a
 * JSON parse error. The first time a name is shown, a top margin is worked out from the text
 * paint, and the view's tag records that this was done.
 */
package com.meituan.banma.im_bz.chat.pub.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.nativecore.NativeLogger;
import com.sankuai.xm.imui.common.util.m;
import com.sankuai.xm.imui.common.view.message.AbstractMsgSideView;
import com.sankuai.xm.imui.session.entity.b;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class PubSideTopView extends AbstractMsgSideView {

    public PubSideTopView(Context context) {
        this(context, null);
    }

    public PubSideTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PubSideTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, ImBzResources.layout.layout_pub_msg_side_top_content, this);
        nickNameView = (TextView) findViewById(ImBzResources.id.tv_pub_side_top_nick_name);

        // Turning off clipping lets the nickname draw past this view's bounds, which the negative
        // top margin set in updateNickName can require.
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    public void a(b msg) {
        super.a(msg);
        updateNickName(msg);
    }

    @Override
    public void d(b msg) {
        super.d(msg);
        updateNickName(msg);
    }

    //渲染的时候 用户名的显示逻辑
    private void updateNickName(b msg) {
        // When no adapter is found, the visibility falls to GONE, so the method returns early
        // without reading the message.
        ICommonAdapter commonAdapter = com.sankuai.xm.imui.session.b.b(this);
        int visibility = commonAdapter == null ? View.GONE : commonAdapter.getNickNameVisibility(msg);
        m.a(visibility, nickNameView);

        if (visibility != View.VISIBLE) {
            return;
        }

        // msg, the value from msg.a() and its extension must all be non-null; any null among them
        // hides the nickname.
        if (msg != null && msg.a() != null && msg.a().getExtension() != null) {
            try {
                JSONObject jsonObject = new JSONObject(msg.a().getExtension());
                if (jsonObject.has("msgSourceName")
                        && !TextUtils.isEmpty(jsonObject.getString("msgSourceName"))) {
                    m.a(View.VISIBLE, nickNameView);
                    nickNameView.setText(jsonObject.getString("msgSourceName"));
                    //这里检测是否需要调整上边距
                    if (!Boolean.TRUE.equals(nickNameView.getTag()) && nickNameView.getPaint() != null) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nickNameView.getLayoutParams();
                        Paint.FontMetrics fontMetrics = nickNameView.getPaint().getFontMetrics();
                        // Worked example: ascent -20 and descent 5 give a height of 25. With
                        // textSize 20 the margin is -(25 - 20) / 2 = -2.5, which the cast
                        // truncates to -2.
                        float textHeight = fontMetrics.descent - fontMetrics.ascent;
                        float topMargin = -(Math.abs(textHeight) - nickNameView.getPaint().getTextSize()) / 2;
                        params.topMargin = (int) topMargin;
                        //设置tag避免下次执行此步骤
                        nickNameView.setTag(true);
                    }
                } else {
                    m.a(View.GONE, nickNameView);
                }
            } catch (JSONException e) {
                NativeLogger.logError("PubSideTopView", e);
                m.a(View.GONE, nickNameView);
            }
        } else {
            m.a(View.GONE, nickNameView);
        }

    }

    public TextView nickNameView;
}
