/*
 * TagBean is a display tag made of its text, a highlight value and a colour type, with plain
 * accessors. Equality and hashing use only the text and highlight, so tags that differ only in
 * colorType count as the same.
 */
package com.meituan.banma.bizcommon.waybill;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TagBean extends BaseBean {
    /**
     * These are the values colorType is meant to take. No method here reads them, and the setter
     * accepts any int.
     */
    public static final int COLOR_TAG = 2;
    public static final int DEFAULT_TAG = 0;
    public static final int GRAY_TAG = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    public int colorType;
    public int highlight;
    public String tagContent;

    public String getTagContent() {
        return this.tagContent;
    }

    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }

    public int getHighlight() {
        return this.highlight;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public int getColorType() {
        return this.colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    @Override
    public boolean equals(Object obj) {
        // The result stays false unless the null-safe text comparison below sets it.
        boolean result = false;
        Object[] params = {obj};
        ChangeQuickRedirect changeQuickRedirect = TagBean.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 14375404)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 14375404)).booleanValue();
        }
        if (this == obj) {
            return true;
        }
        // Because getClass is compared exactly, an instance of a subclass never equals a plain
        // TagBean.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TagBean tagBean = (TagBean) obj;
        if (this.highlight != tagBean.highlight) {
            return false;
        }
        // Two null texts count as equal, and a null text never equals a non-null one.
        if (this.tagContent != null) {
            result = this.tagContent.equals(tagBean.tagContent);
        } else if (tagBean.tagContent == null) {
            result = true;
        }
        return result;
    }

    @Override
    public int hashCode() {
        int i;
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TagBean.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 7906419)) {
            return ((Integer) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 7906419)).intValue();
        }
        if (this.tagContent != null) {
            i = this.tagContent.hashCode();
        } else {
            i = 0;
        }
        // This matches equals by hashing the same two fields. For example, null text with
        // highlight 2 gives 0*31+2 = 2.
        return (i * 31) + this.highlight;
    }
}
