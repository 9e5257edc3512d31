/*
 * Dispatches public-account general messages to a renderer chosen by message type. init fills the
 * adapters map with order (type 1), product (type 2) and the fallback (-1), then copies its keys
 * into the static supportedTypes set. getViewType maps any type outside that set to -1, and
 * createView and bindView use it to look up the renderer, falling back to the -1 entry. init must
 * run before createView or bindView, because both read renderers from the map it fills; release
 * empties that map again.
 */
package com.meituan.banma.im_bz.chat.pub.msg;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.GeneralMessage;
import com.sankuai.xm.imui.session.entity.MessageWrapper;
import com.sankuai.xm.imui.session.view.adapter.IGeneralMsgAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PubCustomMsgAdapter implements IGeneralMsgAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by every instance and replaced by each init call. getViewType reads
     * this set rather than the instance map.
     */
    public static Set<Integer> supportedTypes = new HashSet<>();
    public Map<Integer, PubMsgViewAdapter> adapters;

    public PubCustomMsgAdapter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PubCustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8365136)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8365136);
        } else {
            this.adapters = new HashMap<>();
        }
    }

    @Override
    public Set<Integer> getViewTypes() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PubCustomMsgAdapter.changeQuickRedirect;
        // Returns the live key set of adapters, so it is empty before init and after release.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14641024) ? (Set) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14641024) : this.adapters.keySet();
    }

    @Override
    public int getViewType(GeneralMessage generalMessage) {
        Object[] objArr = {generalMessage};
        ChangeQuickRedirect changeQuickRedirect = PubCustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8908721)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8908721)).intValue();
        }
        int type = generalMessage.getType();
        // For example, after init type 2 gives 2 and type 9 gives -1.
        return !supportedTypes.contains(Integer.valueOf(type)) ? -1 : type;
    }

    @Override
    public void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = PubCustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14560945)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14560945);
            return;
        }
        // Empties the old set in place before the reference is replaced, so any code still holding
        // the previous set sees it empty.
        supportedTypes.clear();
        this.adapters.put(Integer.valueOf(1), new OrderMsgAdapter());
        this.adapters.put(Integer.valueOf(2), new CustomPubProductMsgAdapter());
        // -1 is the fallback for unsupported message types
        this.adapters.put(Integer.valueOf(-1), new DefaultMsgAdapter());
        // A copy of the keys, here {1, 2, -1}; later changes to adapters do not alter it.
        supportedTypes = new HashSet<>(this.adapters.keySet());
    }

    @Override
    @NonNull
    public View createView(Context context, MessageWrapper<GeneralMessage> messageWrapper, ViewGroup viewGroup) {
        Object[] objArr = {context, messageWrapper, viewGroup};
        ChangeQuickRedirect changeQuickRedirect = PubCustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3767277)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3767277);
        }
        int viewType = getViewType(messageWrapper.getMessage());
        Map<Integer, PubMsgViewAdapter> map = this.adapters;
        // The map check covers a type that is listed in the shared supportedTypes but absent from
        // this instance's map. Such a message gets the fallback renderer.
        if (map.get(Integer.valueOf(viewType)) == null) {
            viewType = -1;
        }
        return map.get(Integer.valueOf(viewType)).createView(context, messageWrapper, viewGroup);
    }

    @Override
    public void bindView(View view, MessageWrapper<GeneralMessage> messageWrapper) {
        Object[] objArr = {view, messageWrapper};
        ChangeQuickRedirect changeQuickRedirect = PubCustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3447395)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3447395);
            return;
        }
        // Same lookup as createView, so a row is bound by the renderer that created it as long as
        // the message type and the map are unchanged.
        int viewType = getViewType(messageWrapper.getMessage());
        Map<Integer, PubMsgViewAdapter> map = this.adapters;
        if (map.get(Integer.valueOf(viewType)) == null) {
            viewType = -1;
        }
        map.get(Integer.valueOf(viewType)).bindView(view, messageWrapper);
    }

    @Override
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PubCustomMsgAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5464354)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5464354);
        } else {
            // Only the instance map is cleared; supportedTypes keeps its contents until the next
            // init.
            this.adapters.clear();
        }
    }
}
