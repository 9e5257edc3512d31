/*
 * Body of the quick-phrase response; QuickPhraseModel treats a null or empty categoryList as a
 * failed fetch.
 */
package com.meituan.banma.im_bz.chat.base.bean;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class QuickPhraseCategoryList extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<QuickPhraseCategoryBean> categoryList;
}
