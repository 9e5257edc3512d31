/*
 * Plain data holder for one phrase in a category's messageListView: its text, an int id and type,
 * and a tag string.
 */
package com.meituan.banma.im_bz.chat.base.bean;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

public class QuickPhraseMessageBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String message;
    public int messageId;
    public int messageType;
    public String tagContent;
}
