/*
 * Adds pull-up loading to a RecyclerView found among this layout's descendants. onLayout searches
 * the child tree until a RecyclerView is stored. The found list gets the base layout's footer
 * view, if its adapter is a LoadMoreAdapter, and a scroll listener that calls tryLoadMore while
 * autoLoad is set. isAtBottom reads the list's LinearLayoutManager. setFooterLoading and
 * showNoMore turn the base class's loading state into updateFooter calls on the adapter, and they
 * do nothing when there is no list or no LoadMoreAdapter.
 */
package com.meituan.epassport.base.widgets.loadrefreshlayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EpassportRecyclerRefreshLayout extends EpassportRefreshLayout {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Set by the tree search in onLayout and null until a layout pass finds a list; the methods
   * below treat null as nothing to do.
   */
  public RecyclerView recyclerView;

  /**
   * Delegates to the two-argument constructor, so the base class sets autoLoad, the touch slop and
   * the footer view before the patch check here runs.
   */
  public EpassportRecyclerRefreshLayout(Context context) {
    this(context, null);
    // When changeQuickRedirect routes this call, the dispatched handler runs instead and the rest
    // of the body is skipped; each method in these files opens with the same check.
    if (PatchProxy.isSupport(new Object[] {context}, this, changeQuickRedirect, 16170503)) {
      PatchProxy.accessDispatch(new Object[] {context}, this, changeQuickRedirect, 16170503);
      return;
    }
  }

  public EpassportRecyclerRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (PatchProxy.isSupport(new Object[] {context, attrs}, this, changeQuickRedirect, 241963)) {
      PatchProxy.accessDispatch(new Object[] {context, attrs}, this, changeQuickRedirect, 241963);
      return;
    }
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    if (PatchProxy.isSupport(new Object[] {new Byte(changed ? (byte) 1 : (byte) 0), left, top, right, bottom}, this,
        changeQuickRedirect, 1307384)) {
      PatchProxy.accessDispatch(new Object[] {new Byte(changed ? (byte) 1 : (byte) 0), left, top, right, bottom}, this,
          changeQuickRedirect, 1307384);
      return;
    }

    // Children are laid out first so the list is in the tree before the search; the search repeats
    // on every layout pass until a RecyclerView is stored, so a list added later is still picked
    // up.
    super.onLayout(changed, left, top, right, bottom);
    if (recyclerView == null) {
      findRecyclerView(this);
    }
  }

  /**
   * 找到recyclerView，并且给adapter的footerView赋值刷新的footer
   */
  @SuppressWarnings("unchecked")
  private void findRecyclerView(View v) {
    if (PatchProxy.isSupport(new Object[] {v}, this, changeQuickRedirect, 15658384)) {
      PatchProxy.accessDispatch(new Object[] {v}, this, changeQuickRedirect, 15658384);
      return;
    }
    // Depth-first walk: each child is tested before its own children are searched, and a view that
    // is not a ViewGroup or has no children ends that branch; the return leaves only the current
    // level, so sibling branches at outer levels are still visited.
    if (v instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) v;
      if (viewGroup.getChildCount() > 0) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
          View childView = viewGroup.getChildAt(i);
          if (childView instanceof RecyclerView) {
            recyclerView = (RecyclerView) childView;
            // Only an adapter already set on the list gets the footer here; once recyclerView is
            // stored the search stops, so an adapter attached later must get its footer some other
            // way.
            if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof LoadMoreAdapter) {
              ((LoadMoreAdapter) recyclerView.getAdapter()).setFooterView(footerView);
            }
            // Scrolling, not only a drag, can start a load: each onScrolled checks autoLoad and
            // then the conditions in tryLoadMore.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
              @Override
              public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (autoLoad) {
                  tryLoadMore();
                }
              }

              @Override
              public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
              }
            });
            return;
          }
          findRecyclerView(childView);
        }
      }
    }
  }

  @Override
  public boolean isAtBottom() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2513360)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2513360);
    }
    if (recyclerView == null) {
      return false;
    }
    LinearLayoutManager layoutManager =
        ((LinearLayoutManager) recyclerView.getLayoutManager());
    // Only the last position counts as the bottom: with 10 items (footer included), 9 > 8 passes
    // and 8 > 8 fails; an empty list reports -1, and -1 > -2 passes; the layout manager must be a
    // LinearLayoutManager or a subclass such as GridLayoutManager.
    return layoutManager.findLastVisibleItemPosition() > layoutManager.getItemCount() - 2;
  }

  @Override
  public void setFooterLoading(boolean loading) {
    if (PatchProxy.isSupport(new Object[] {new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15194403)) {
      PatchProxy.accessDispatch(new Object[] {new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 15194403);
      return;
    }
    if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter()
            instanceof LoadMoreAdapter) {
      LoadMoreAdapter adapter = (LoadMoreAdapter) recyclerView.getAdapter();
      // Loading adds the footer row with the spinner; not loading removes it; both keep hasMore
      // true.
      if (loading) {
        adapter.updateFooter(true, true);
      } else {
        adapter.updateFooter(false, true);
      }
    }
  }

  @Override
  public void showNoMore() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10520550)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10520550);
      return;
    }
    if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter()
            instanceof LoadMoreAdapter) {
      LoadMoreAdapter adapter = (LoadMoreAdapter) recyclerView.getAdapter();
      // Keeps the footer row but sets hasMore false, so it shows the end label instead of the
      // spinner; a later setFooterLoading call sets hasMore back to true.
      adapter.updateFooter(true, false);
    }
  }
}
