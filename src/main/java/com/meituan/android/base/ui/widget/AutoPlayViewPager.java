/*
 * Builds a self-advancing image carousel: a RelativeLayout holding a ViewPager plus a
 * bottom-centred LinearLayout of indicator dots. Each constructor runs setup, which creates both
 * child views, then a handler that holds weak references to the pager and this layout, and then
 * posts the first tick after the configured interval. Every tick reposts itself, moves the pager
 * one page forward or wraps to page 0 after the last, and sets the pressed state on the dot
 * children. Subclasses supply the dot view and its layout params.
 */
package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

/**
 * 实现一个能自动轮播的viewpager
 */
public abstract class AutoPlayViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * 用来初始化配置参数
     */
    public final class PlayConfig {

        /**
         * Delay in milliseconds, used for the first tick and for every repost in the handler.
         */
        int intervalMillis;

        /**
         * Read only once in startAutoPlay; later ticks repost without checking it.
         */
        boolean enabled;

        /**
         * 设置时间间隔
         */
        public final PlayConfig setInterval(int interval) {
            // Returns this so setter calls can be chained.
            this.intervalMillis = interval;
            return this;
        }
    }

    private PlayConfig config;

    private ViewPager viewPager;
    private LinearLayout pointLayout;//用来实现底下的那些小点点

    private Handler handler;
    private Context context;

    private int pointCount;//小点的数量

    public PlayConfig getmConfig() {
        return config;
    }

    public AutoPlayViewPager(Context context) {
        super(context);
        setup(context);
    }

    public AutoPlayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public AutoPlayViewPager(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }


    /**
     * 配置一些基本的属性
     */
    private void setup(Context context) {
        this.context = context;
        createViews();
        // Must follow createViews because the handler captures viewPager; startAutoPlay then posts
        // on this handler, so it must come last.
        this.handler = new AutoPlayHandler(viewPager, this);
        startAutoPlay();
    }


    private void createViews() {
        viewPager = createPager(context);
        pointLayout = createPointLayout(context);
        addView(viewPager);
        addView(pointLayout);
    }

    /**
     * 自动播放相关的配置
     */
    private void startAutoPlay() {
        // The config is set here, before the first tick, so the handler's null check normally
        // passes.
        config = createConfig();
        if (config.enabled) {
            handler.sendEmptyMessageDelayed(1, config.intervalMillis);
        }
    }

    /**
     * 生成一个viewpager
     */
    private static ViewPager createPager(Context context) {
        ViewPager viewPager = new ViewPager(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        viewPager.setLayoutParams(lp);
        return viewPager;
    }

    /**
     * 生成一个线性布局
     */
    private static LinearLayout createPointLayout(Context context) {
        LinearLayout pointLayout = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pins the dots to the bottom centre; being added after the pager, they draw on top of it.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        pointLayout.setLayoutParams(lp);
        return pointLayout;
    }

    public abstract View getPointView();

    public abstract LinearLayout.LayoutParams getPointViewLayoutParams();

    /**
     * 默认是间隔4000
     */
    private PlayConfig createConfig() {
        PlayConfig config = new PlayConfig();
        config.enabled = true;
        config.setInterval(4000);
        return config;
    }

    public void setPagerAdapter(PagerAdapter pagerAdapter) {
        // viewPager is built in every constructor, so this only guards calls made before setup
        // finishes.
        if (viewPager == null) {
            return;
        }
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Weak references let the view be collected while delayed messages are still queued; a tick
     * that finds either reference cleared does nothing and posts nothing.
     */
    static final class AutoPlayHandler extends Handler {
        private WeakReference<ViewPager> pagerRef;
        private WeakReference<AutoPlayViewPager> viewPagerRef;

        AutoPlayHandler(ViewPager viewPager, AutoPlayViewPager autoPlayViewPager) {
            pagerRef = new WeakReference<ViewPager>(viewPager);
            viewPagerRef = new WeakReference<AutoPlayViewPager>(autoPlayViewPager);
        }


        @Override
        public final void handleMessage(Message msg) {
            ViewPager pager = pagerRef.get();
            AutoPlayViewPager viewPager = viewPagerRef.get();
            if (pager == null || viewPager == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    if (pager.getAdapter() == null) {
                        // Returning here also skips the repost, so ticking stops for good if no
                        // adapter is set when a tick arrives.
                        return;
                    }
                    if (viewPager.getmConfig() != null) {
                        // Posts the next tick before moving the page, so the loop continues at a
                        // fixed interval.
                        sendEmptyMessageDelayed(1, viewPager.getmConfig().intervalMillis);
                    }
                    if (pager.getCurrentItem() == pager.getAdapter().getCount() - 1) {
                        if (viewPager.pointLayout != null && viewPager.pointCount != 0) {
                            for (int i = 0; i < viewPager.pointLayout.getChildCount(); i++) {
                                // Because % binds tighter than ==, this is i == 0, so only the
                                // first dot is pressed on wrap-around.
                                if (i == 0 % viewPager.pointCount) {
                                    viewPager.pointLayout.getChildAt(i).setPressed(true);
                                } else {
                                    viewPager.pointLayout.getChildAt(i).setPressed(false);
                                }
                            }
                        }
                        pager.setCurrentItem(0, true);
                    } else {
                        if (viewPager.pointLayout != null && viewPager.pointCount != 0) {
                            for (int i = 0; i < viewPager.pointLayout.getChildCount(); i++) {
                                // The dot index wraps by pointCount: with 3 dots and current page
                                // 3, (3 + 1) % 3 = 1 presses dot 1.
                                if (i == (pager.getCurrentItem() + 1) % viewPager.pointCount) {
                                    viewPager.pointLayout.getChildAt(i).setPressed(true);
                                } else {
                                    viewPager.pointLayout.getChildAt(i).setPressed(false);
                                }
                            }
                        }
                        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                    }
                    break;
            }
        }
    }
}
