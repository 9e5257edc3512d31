/*
 * Fallback renderer for public-account messages that no other adapter claims. createView inflates
 * the default layout and tags the row with a DefaultViewHolder. bindView reads that tag and sets
 * one fixed notice text, ignoring the message contents entirely. Both methods first give
 * PatchProxy the chance to take over the call.
 */
package com.meituan.banma.im_bz.chat.pub.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.imui.session.entity.MessageWrapper;

public class DefaultMsgAdapter implements PubMsgViewAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the single text view found in createView, so bindView can reuse it on recycled rows.
     */
    public class DefaultViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView messageText;

        public DefaultViewHolder(View view) {
            Object[] objArr = {DefaultMsgAdapter.this, view};
            ChangeQuickRedirect changeQuickRedirect = DefaultViewHolder.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15924666)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15924666);
                return;
            }
            this.messageText = (TextView) view.findViewById(ImBzResources.id.im_pub_default_msg);
        }
    }

    @Override
    public View createView(Context context, MessageWrapper<GeneralMessage> messageWrapper, ViewGroup viewGroup) {
        Object[] objArr = {context, messageWrapper, viewGroup};
        ChangeQuickRedirect changeQuickRedirect = DefaultMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2045138)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2045138);
        }
        // The row is not attached to the parent here; the parent only supplies layout parameters.
        View inflate = LayoutInflater.from(context).inflate(ImBzResources.layout.imbz_pub_default_msg, viewGroup, false);
        inflate.setTag(new DefaultViewHolder(inflate));
        return inflate;
    }

    @Override
    public void bindView(View view, MessageWrapper<GeneralMessage> messageWrapper) {
        Object[] objArr = {view, messageWrapper};
        ChangeQuickRedirect changeQuickRedirect = DefaultMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16508572)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16508572);
        } else {
            ((DefaultViewHolder) view.getTag()).messageText.setText("[未知信息]请在商家端查看");
        }
    }
}
