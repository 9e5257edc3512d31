/*
 * Plain data holder with no logic: a list of AtMember entries, each a name and a string uid,
 * together with the channel number and chat id they belong to.
 */
package com.meituan.banma.im_bz.chat.base.bean;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class AtResultBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<AtMember> atList;
    public int channel;
    public long chatId;

    public static class AtMember extends BaseBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public String uid;
    }
}
