/*
 * Finds a CoverViewWrapper by view id inside cover-view containers by walking the view tree depth
 * first. findWrapperById and findWrapperInScroll call each other, so a search goes into nested
 * wrappers and into the root frame of any CoverScrollView it meets. The first match is returned
 * and null means none was found. The root-container lookup is left to the container's own method.
 */
package com.meituan.mmp.lib;

import android.view.View;

import com.meituan.mmp.lib.api.coverview.CoverScrollView;
import com.meituan.mmp.lib.page.coverview.CoverViewRootContainer;
import com.meituan.mmp.lib.page.coverview.ViewBaseContainer;
import com.meituan.mmp.lib.page.view.CoverViewWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用于 CoverView 对象的辅助工具类.
 */
public class CoverViewUtils {
    /**
     * Each method passes this field to PatchProxy.isSupport first; when that returns true, the
     * result comes from PatchProxy.accessDispatch and the search below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static CoverViewWrapper findWrapperById(CoverViewWrapper wrapper, int id) {
        Object[] objArr = {wrapper, new Integer(id)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11873504)) {
            return (CoverViewWrapper) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11873504);
        } else if (wrapper != null && wrapper.getId() == id) {
            return wrapper;
        } else {
            int i = 0;
            // Children are searched in index order and the first subtree that yields a match ends
            // the loop.
            while (i < wrapper.getChildCount()) {
                View childAt = wrapper.getChildAt(i);
                if (childAt instanceof CoverViewWrapper) {
                    CoverViewWrapper findWrapperById = findWrapperById((CoverViewWrapper) childAt, id);
                    if (findWrapperById != null) {
                        return findWrapperById;
                    }
                } else if (childAt instanceof CoverScrollView) {
                    CoverViewWrapper findWrapperInScroll = findWrapperInScroll((CoverScrollView) childAt, id);
                    if (findWrapperInScroll != null) {
                        return findWrapperInScroll;
                    }
                }
                i++;
            }
            // Children that are neither wrappers nor scroll views are skipped, so a wrapper nested
            // inside some other view type is not found.
            return null;
        }
    }

    private static CoverViewWrapper findWrapperInScroll(CoverScrollView coverScrollView, int id) {
        Object[] objArr = {coverScrollView, new Integer(id)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2214793)) {
            return (CoverViewWrapper) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2214793);
        }
        int i = 0;
        // Only direct CoverViewWrapper children of the root frame start a search; each is then
        // searched fully through findWrapperById.
        while (i < coverScrollView.getRootFrame().getChildCount()) {
            View childAt = coverScrollView.getRootFrame().getChildAt(i);
            if (childAt instanceof CoverViewWrapper) {
                CoverViewWrapper findWrapperById = findWrapperById((CoverViewWrapper) childAt, id);
                if (findWrapperById != null) {
                    return findWrapperById;
                }
            }
            i++;
        }
        return null;
    }

    public static CoverViewWrapper findWrapperInRoot(CoverViewRootContainer coverViewRootContainer, int id) {
        Object[] objArr = {coverViewRootContainer, new Integer(id)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10417799)) {
            return (CoverViewWrapper) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10417799);
        }
        // The lookup is left entirely to the root container, with no tree walk here.
        return coverViewRootContainer.findCoverViewWrapper(id);
    }

    public static CoverViewWrapper findWrapperInContainer(ViewBaseContainer viewBaseContainer, int id) {
        Object[] objArr = {viewBaseContainer, new Integer(id)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15129068)) {
            return (CoverViewWrapper) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15129068);
        }
        int i = 0;
        // Only CoverViewWrapper children are searched here, so a CoverScrollView that is a direct
        // child of the container is not looked into, unlike in findWrapperById.
        while (i < viewBaseContainer.getChildCount()) {
            View childAt = viewBaseContainer.getChildAt(i);
            if (childAt instanceof CoverViewWrapper) {
                CoverViewWrapper findWrapperById = findWrapperById((CoverViewWrapper) childAt, id);
                if (findWrapperById != null) {
                    return findWrapperById;
                }
            }
            i++;
        }
        return null;
    }
}
