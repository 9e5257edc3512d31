package com.meituan.banma.im_bz.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.common.ImBzRemindParam;

/**
 * The banner of an incoming message: a title (chat or order) and the message text; a tap runs the
 * click listener the service binds.
 */
public class ImBzRemindView extends LinearLayout {
    public WindowManager windowManager;
    public ImBzRemindParam remindParam;

    public ImBzRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWindowManager(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    public void setImBzRemindParam(ImBzRemindParam param) {
        this.remindParam = param;
        TextView title = (TextView) findViewById(ImBzResources.id.imbz_remind_title);
        TextView content = (TextView) findViewById(ImBzResources.id.imbz_remind_content);
        String titleText = param.title;
        if (TextUtils.isEmpty(titleText)) {
            titleText = TextUtils.isEmpty(param.poiSeq) ? param.msgRoleName : "#" + param.poiSeq + " " + (param.msgRoleName == null ? "" : param.msgRoleName);
        }
        title.setText(TextUtils.isEmpty(titleText) ? getContext().getString(ImBzResources.string.imbz_remind_title_default) : titleText);
        content.setText(param.msgContent);
    }

    public void bindClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
