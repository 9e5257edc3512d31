/*
 * Base class for the matchers. It maps a view's bounds onto the cells of a shared MatchState and
 * records which views first filled each cell. Subclasses override matches. In the base class
 * matches and isComplete always return false, and onReset does nothing.
 */
package com.meituan.android.common.weaver.impl.natives.matchers;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.android.common.weaver.impl.natives.MatchState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;

public abstract class ViewMatcher {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Views that first matched at least one masked cell; a view that matched only the fallback
     * cell is not added.
     */
    public HashSet<View> views;

    public ViewMatcher() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 15543381)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 15543381);
            return;
        }
        this.views = new HashSet<>();
    }

    public boolean matches(View view) {
        return false;
    }

    public void onReset() {
    }

    public boolean isComplete() {
        return false;
    }

    /**
     * Always returns false. It converts the view's hit rect into the coordinate space of rect and
     * marks cells through markRegions.
     */
    public boolean matchView(@NonNull MatchState matchState, @NonNull View view, @NonNull Rect rect, int i) {
        Object[] objArr = {matchState, view, rect, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 10149240)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 10149240)).booleanValue();
        }
        Rect obtainRect = MatchState.obtainRect();
        view.getHitRect(obtainRect);
        // hit rect is relative to the parent; shift it by the parent's offset
        obtainRect.set(rect.left + obtainRect.left, rect.top + obtainRect.top, rect.left + obtainRect.right, rect.top + obtainRect.bottom);
        markRegions(matchState, obtainRect, i, view.toString(), view);
        // The pooled rect goes back to MatchState here, so it must not be used after this call.
        MatchState.recycleRect(obtainRect);
        return false;
    }

    /**
     * A cell is claimed only once. The first view that covers it sets its description, increments
     * matchedCount and joins views, and later views leave it unchanged.
     */
    public void markRegions(@NonNull MatchState matchState, @NonNull Rect rect, int i, String str, View view) {
        Object[] objArr = {matchState, rect, new Integer(i), str, view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 12117395)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 12117395);
            return;
        }
        for (int index = 0; index < matchState.cells.length; index++) {
            // bit `index` of the mask selects which cells are tested
            if (((1 << index) & i) != 0) {
                MatchState.MatchCell cell = matchState.cells[index];
                if (!cell.matched && cell.covers(rect)) {
                    cell.matched = true;
                    cell.description = str;
                    matchState.matchedCount++;
                    this.views.add(view);
                }
            }
        }
        // The fallback cell ignores the mask and is checked on every call, but it never changes
        // matchedCount or views.
        if (matchState.fallbackCell.matched) {
            return;
        }
        if (matchState.fallbackCell.covers(rect)) {
            matchState.fallbackCell.matched = true;
            matchState.fallbackCell.description = str;
        }
    }

    public HashSet<View> getViews() {
        return this.views;
    }
}
