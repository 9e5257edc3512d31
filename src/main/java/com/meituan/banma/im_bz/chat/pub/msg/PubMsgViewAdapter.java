/*
 * Contract that each public-account renderer implements: createView builds a row and its view
 * holder, and bindView fills a row that createView built.
 */
package com.meituan.banma.im_bz.chat.pub.msg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.imui.session.entity.MessageWrapper;

public interface PubMsgViewAdapter {
    View createView(Context context, MessageWrapper<GeneralMessage> messageWrapper, ViewGroup viewGroup);

    void bindView(View view, MessageWrapper<GeneralMessage> messageWrapper);
}
