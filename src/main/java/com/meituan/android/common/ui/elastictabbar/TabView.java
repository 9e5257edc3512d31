/*
 * A tab cell that animates from an expanded look (title plus other views) to a collapsed one where
 * only the title sits centred. setResource must run first. It adds the content and an invisible
 * CloneView bound to the title, and gathers the remaining views into hiddenViews. onLayout
 * measures the title's text width and the offset from its spot to the centre. setCollapseProgress
 * in [0,1] then swaps the title for the clone, shifts the clone by offset times progress, and
 * fades or hides the other views.
 */
package com.meituan.android.common.ui.elastictabbar;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabView extends FrameLayout {

    private Context context;
    private int titleResId;
    private List<View> hiddenViews = new ArrayList<>();
    private View titleView;
    private CloneView cloneView;
    private View titleContent;
    private float collapseProgress;

    private int offsetX;
    private int offsetY;

    private int titleWidth;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        collapseProgress = 0;
        titleWidth = 0;
    }

    /**
     * Id check applies to the view passed in, not its children; for a ViewGroup its direct
     * children are added, a plain view is added itself.
     */
    private void collectViews(View view) {
        if (view == null) {
            return;
        }
        if (view.getId() == titleResId) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (((ViewGroup) view).getChildAt(i) instanceof View) {
                    hiddenViews.add(((ViewGroup) view).getChildAt(i));
                } else {
                    collectViews(((ViewGroup) view).getChildAt(i));
                }
            }
        } else {
            hiddenViews.add(view);
        }
    }

    public void setResource(final View content, @IdRes int titleResId) {
        // The assignment inside the condition sets titleView; throws if content is null, lacks
        // that id, or the match is not a TextView.
        if ((content == null) || ((this.titleView = content.findViewById(titleResId)) == null) || !(titleView instanceof TextView)) {
            throw new IllegalArgumentException("(content == null) || (content.findViewById(titleResId) == null) || !(mainView instanceof TextView)");
        }
        this.titleContent = content;
        this.titleResId = titleResId;

        // Starts invisible so the real title shows until a collapse begins.
        cloneView = new CloneView(context);
        cloneView.setVisibility(INVISIBLE);
        if (titleView != null) {
            cloneView.source = titleView;
        }
        addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(cloneView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        collectViews(content);

        // Posted so screen positions are read after layout; title at (140, 60) and content at
        // (100, 40) give margins 40 and 20, placing the clone over the title.
        post(new Runnable() {

            @Override
            public void run() {
                int[] location = new int[]{0, 0};
                int[] parentContentLocation = new int[]{0, 0};

                titleView.getLocationOnScreen(location);
                content.getLocationOnScreen(parentContentLocation);
                if (cloneView.getLayoutParams() instanceof MarginLayoutParams) {
                    ((MarginLayoutParams) cloneView.getLayoutParams()).setMargins(location[0] - parentContentLocation[0],
                            location[1] - parentContentLocation[1], 0, 0);
                    cloneView.requestLayout();
                }
            }
        });

    }

    /**
     * Ignores calls before setResource, values outside [0,1] and a repeat of the current value.
     */
    public void setCollapseProgress(float collapseProgress) {
        if ((titleContent == null) || (titleContent.findViewById(titleResId) == null)) return;
        if ((collapseProgress < 0) || (collapseProgress > 1)) {
            return;
        }

        if (collapseProgress == this.collapseProgress) {
            return;
        }
        // Values below 0.0001 count as fully expanded: every hidden view returns at full alpha and
        // the real title replaces the clone.
        if (Math.abs(collapseProgress) < 0.0001f) {
            // 重置外观
            for (View v : hiddenViews) {
                if (v != null) {
                    v.setVisibility(VISIBLE);
                    v.setAlpha(1f);
                }
            }

            titleView.setVisibility(VISIBLE);
            cloneView.setVisibility(INVISIBLE);
        } else if (collapseProgress == 1) {
            for (View v : hiddenViews) {
                if (v != null) {
                    v.setVisibility(INVISIBLE);
                }
            }
            titleView.setVisibility(INVISIBLE);

            cloneView.setVisibility(VISIBLE);
            cloneView.setTranslationX(offsetX * collapseProgress);
            cloneView.setTranslationY(offsetY * collapseProgress);
        } else {
            // Up to 0.3 the views fade with alpha 1 - p / 0.5 (0.2 gives 0.6, 0.3 gives 0.4), then
            // vanish above 0.3.
            if (collapseProgress > 0.3f) {
                for (View v : hiddenViews) {
                    if (v != null) {
                        v.setVisibility(INVISIBLE);
                    }
                }
            } else {
                for (View v : hiddenViews) {
                    if (v != null) {
                        v.setVisibility(VISIBLE);
                        v.setAlpha(1 - collapseProgress / 0.5f);
                    }
                }
            }

            titleView.setVisibility(INVISIBLE);

            cloneView.setVisibility(VISIBLE);
            cloneView.setTranslationX(offsetX * collapseProgress);
            cloneView.setTranslationY(offsetY * collapseProgress);
        }

        // Saved so onLayout can reapply the same translation after a relayout.
        this.collapseProgress = collapseProgress;
    }

    /**
     * Fraction 0 gives the full width and 1 gives titleWidth plus 20dp each side; width 300,
     * titleWidth 100 and 40px of padding give 180, so 0.5 yields 240.
     */
    public final int interpolateWidth(float fraction) {
        int parentWidth = getWidth();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final int pillCurve = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, displayMetrics);
        int pillWidth = titleWidth + pillCurve * 2;

        if (pillWidth > parentWidth) {
            // 超过了最大宽度则不再变化
            return parentWidth;
        }

        return (int) (parentWidth + (pillWidth - parentWidth) * fraction);
    }

    /**
     * titleContent must already be set by setResource before the first layout pass.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        TextView titleView = (TextView) titleContent.findViewById(titleResId);
        if ((titleView != null)
                && (titleView.getLayout() != null)
                && (titleView.getHeight() > 0)
                && (getWidth() > 0)) {
            // Uses the pixel width of the first text line rather than the view width.
            titleWidth = (titleView.getLayout() == null) ? titleView.getWidth() : (int) titleView.getLayout().getLineWidth(0);
            // 标题view要移动到最终位置
            offsetX = (getWidth() - titleWidth) / 2 - titleView.getLeft();
            offsetY = (getHeight() - titleView.getHeight()) / 2 - titleView.getTop();

            // Reapplies the current progress so a relayout keeps the clone where it was.
            cloneView.setTranslationX(collapseProgress * offsetX);
            cloneView.setTranslationY(collapseProgress * offsetY);
        }
    }
}
