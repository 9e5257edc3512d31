/*
 * One quick-phrase category: a name, an int type and its phrases. QuickPhraseModel drops any
 * category whose name is empty.
 */
package com.meituan.banma.im_bz.chat.base.bean;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class QuickPhraseCategoryBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String messageCategoryName;
    public int messageCategoryType;
    public List<QuickPhraseMessageBean> messageListView;
}
