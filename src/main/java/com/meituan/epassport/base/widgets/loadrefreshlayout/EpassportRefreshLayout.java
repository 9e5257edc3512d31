/*
 * Extends SwipeRefreshLayout's pull-down refresh with a pull-up load-more trigger.
 * dispatchTouchEvent records the raw Y of each down and move, and every move calls tryLoadMore.
 * tryLoadMore fires the OnLoadListener only when the subclass reports the bottom, the finger has
 * moved up, no load is running and loading is enabled. loading then stays true until
 * setLoading(false) is called, which also clears both Y values. onInterceptTouchEvent leaves
 * gestures that move sideways past the touch slop to the children.
 */
package com.meituan.epassport.base.widgets.loadrefreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meituan.epassport.base.AppResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class EpassportRefreshLayout extends SwipeRefreshLayout {
  public static ChangeQuickRedirect changeQuickRedirect;

  public View footerView;

  /**
   * True from a triggered load until setLoading(false); while true, tryLoadMore does nothing.
   */
  public boolean loading;

  public boolean autoLoad;

  public boolean loadEnable;

  /**
   * downY and lastY hold raw screen Y values, so they do not change when the layout itself
   * scrolls.
   */
  public int downY;

  public int lastY;

  public int touchSlop;

  public OnLoadListener loadListener;

  public float downX;

  public EpassportRefreshLayout(Context context) {
    this(context, null);
    if (PatchProxy.isSupport(new Object[] {context}, this, changeQuickRedirect, 11349216)) {
      PatchProxy.accessDispatch(new Object[] {context}, this, changeQuickRedirect, 11349216);
      return;
    }
  }

  public EpassportRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (PatchProxy.isSupport(new Object[] {context, attrs}, this, changeQuickRedirect, 2168378)) {
      PatchProxy.accessDispatch(new Object[] {context, attrs}, this, changeQuickRedirect, 2168378);
      return;
    }
    // Auto-loading starts on, but loadEnable stays false until an OnLoadListener is set.
    autoLoad = true;
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    footerView =
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.epassport_refresh_layout_food, null);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (PatchProxy.isSupport(new Object[] {ev}, this, changeQuickRedirect, 129281)) {
      return (boolean) PatchProxy.accessDispatch(new Object[] {ev}, this, changeQuickRedirect, 129281);
    }
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = MotionEvent.obtain(ev).getX();
        break;
      case MotionEvent.ACTION_MOVE:
        // Once the finger has moved sideways past the slop, returning false keeps this layout from
        // taking the gesture, so the child keeps its horizontal scroll; with a slop of 24 px, a 30
        // px sideways move is not intercepted.
        if (Math.abs(ev.getX() - downX) > touchSlop) {
          return false;
        }
        break;
      default:
        break;
    }

    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (PatchProxy.isSupport(new Object[] {ev}, this, changeQuickRedirect, 3931515)) {
      return (boolean) PatchProxy.accessDispatch(new Object[] {ev}, this, changeQuickRedirect, 3931515);
    }
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Recorded in dispatch, before interception, so the direction is tracked even when a child
        // consumes the gesture.
        downY = (int) ev.getRawY();
        break;
      case MotionEvent.ACTION_MOVE:
        lastY = (int) ev.getRawY();
        // Every move re-checks the trigger, and the loading flag stops repeated moves from firing
        // the listener twice.
        tryLoadMore();
        break;
      default:
        break;
    }

    return super.dispatchTouchEvent(ev);
  }

  public abstract boolean isAtBottom();

  public boolean isPullingUp() {
    // Raw Y shrinks as the finger moves up, so a last point above the down point means a pull-up.
    return downY > lastY;
  }

  public void tryLoadMore() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15264194)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15264194);
      return;
    }
    if (isAtBottom() && !loading && isPullingUp() && loadEnable) {
      // The flag is set before the listener runs, so a listener that finishes at once and calls
      // setLoading(false) leaves the flag false.
      setLoading(true);
      if (loadListener != null) {
        loadListener.onLoadMore();
      }
    }
  }

  public abstract void setFooterLoading(boolean loading);

  public void setLoading(boolean loading) {
    if (PatchProxy.isSupport(new Object[] {new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8839887)) {
      PatchProxy.accessDispatch(new Object[] {new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8839887);
      return;
    }
    this.loading = loading;
    if (this.loading) {
      setFooterLoading(true);
    } else {
      setFooterLoading(false);
      // Zeroing both values makes isPullingUp false until a new down and move arrive, so the old
      // gesture cannot start another load.
      downY = 0;
      lastY = 0;
    }
  }

  public abstract void showNoMore();

  public void setNoMore() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10705840)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10705840);
      return;
    }
    showNoMore();
  }

  public void setAutoLoad(boolean autoLoad) {
    this.autoLoad = autoLoad;
  }

  public void setLoadEnable(boolean loadEnable) {
    this.loadEnable = loadEnable;
  }

  public void setOnLoadListener(OnLoadListener loadListener) {
    if (PatchProxy.isSupport(new Object[] {loadListener}, this, changeQuickRedirect, 8540866)) {
      PatchProxy.accessDispatch(new Object[] {loadListener}, this, changeQuickRedirect, 8540866);
      return;
    }
    this.loadListener = loadListener;
    // Setting a listener also enables loading, even if setLoadEnable(false) was called before.
    setLoadEnable(true);
  }
}
