/*
 * Adds a fixed bottom gap under each RecyclerView item except the last, so items are spaced apart
 * with no gap after the final one. Each entry point first asks the hot-patch proxy whether a
 * replacement is registered. If one is, the arguments go to the patch instead of the method's own
 * body.
 */
package com.ellenia.aggregator.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BottomSpacingItemDecoration extends RecyclerView.ItemDecoration {
	public static ChangeQuickRedirect changeQuickRedirect;

	public int bottomSpacing;

	public BottomSpacingItemDecoration(int bottomSpacing) {
		Object[] objArr = {Integer.valueOf(bottomSpacing)};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8247567)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8247567);
			return;
		}
		this.bottomSpacing = bottomSpacing;
	}

	@Override
	public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
		Object[] objArr = {rect, view, recyclerView, state};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		// When a patch takes over, the rect is left to the patch. Otherwise the position is
		// compared with itemCount - 1. With 5 items, positions 0 to 3 get the spacing and position
		// 4 keeps a zero bottom offset.
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16008515)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16008515);
		} else if (recyclerView.getChildAdapterPosition(view) != recyclerView.getAdapter().getItemCount() - 1) {
			// every item except the last gets the bottom spacing
			rect.bottom = this.bottomSpacing;
		}
	}
}
