/*
 * Draws a horizontal step bar. An adapter supplies the step count and titles. For each step the
 * view inflates one item, wraps it in a StepTag that looks up its child views, and adds it at
 * equal width. setAdapter moves the shared observer to the new adapter and rebuilds, and any
 * change the adapter notifies also rebuilds all items. setStepPosition only restyles the existing
 * items, marking earlier steps done, the current one selected and later ones pending.
 */
package com.meituan.epassport.manage;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.manage.utils.SelectorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 步骤条的实现View
 */
public class StepView extends LinearLayout {

    /**
     * Index of the current step. It is stored even when no items exist yet, so a position set
     * before setAdapter is applied once the items are built.
     */
    public int stepPosition;

    public StepViewAdapter adapter;
    public StepViewDataObserver dataObserver;
    /**
     * One tag per built item, in step order. It is null until the first setAdapter, and the
     * rebuild and clear steps rely on that call having run.
     */
    public ArrayList<StepTag> stepTags;
    public LayoutInflater inflater;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        setBackgroundColor(ThemeColors.getThemeColor());
    }

    /**
     * @param position 当前步骤的下标，之前的步骤显示为已完成
     */
    public void setStepPosition(int position) {
        this.stepPosition = position;
        updateSteps();
    }

    /**
     * The single observer is detached from the old adapter and reused for the new one, so only one
     * adapter at a time can trigger rebuilds. A null adapter leaves the bar empty after the
     * rebuild.
     */
    public void setAdapter(StepViewAdapter adapter) {
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterObserver(dataObserver);
        }

        this.adapter = adapter;
        // A fresh list is assigned before rebuilding because clearSteps calls clear on it and
        // would fail while it is still null.
        this.stepTags = new ArrayList<>();
        if (adapter != null) {
            if (dataObserver == null) {
                dataObserver = new StepViewDataObserver();
            }
            adapter.registerObserver(dataObserver);
        }

        rebuildSteps();
    }

    /**
     * @return 构建出来的步骤标签的列表，可以根据需要自行调整样式。注意：不能修改items中最内层的布局内各个view
     */
    public List<StepTag> getStepTags() {
        return stepTags;
    }

    /**
     * Rebuilds every item whenever the adapter's observable reports a change. Its private
     * constructor keeps creation inside StepView.
     */
    public class StepViewDataObserver extends DataSetObserver {

        private StepViewDataObserver() {
        }

        @Override
        public void onChanged() {
            rebuildSteps();
        }
    }

    /**
     * Discards all items, inflates getCount() new ones through the adapter, then styles them. With
     * a count of zero the bar stays empty.
     */
    private void rebuildSteps() {
        clearSteps();

        if (this.adapter != null) {
            int stepsCount = this.adapter.getCount();

            for (int i = 0; i < stepsCount; i++) {
                View view = this.adapter.createView(inflater, StepView.this);
                StepTag stepTag = new StepTag(view);

                stepTags.add(stepTag);

                // Zero width with weight 1 gives every item an equal share of the bar's width, so
                // four steps each take a quarter.
                LinearLayout.LayoutParams params= new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                params.gravity = Gravity.CENTER_VERTICAL;
                addView(view, params);
            }

            updateSteps();
        }
    }

    private void clearSteps() {
        stepTags.clear();
        removeAllViews();
    }

    /**
     * With three steps and stepPosition 1, step 0 is selected and activated with an empty circle,
     * step 1 is selected only and shows 2, and step 2 is neither and shows 3. Nothing happens
     * while there are no tags or no adapter.
     */
    private void updateSteps() {
        if (this.stepTags != null && this.stepTags.size() > 0 && this.adapter != null) {
            int totalStepCount = this.stepTags.size();
            for (int i = 0; i < totalStepCount; i++) {
                StepTag tag = this.stepTags.get(i);
                if (i < stepPosition) {
                    tag.rootView.setSelected(true);
                    tag.rootView.setActivated(true);
                    // Completed steps show no number, so their look comes only from the selected
                    // and activated states.
                    tag.circleText.setText("");
                } else if (i > stepPosition) {
                    tag.rootView.setSelected(false);
                    tag.rootView.setActivated(false);
                    tag.circleText.setText(String.valueOf(i + 1));
                } else {
                    tag.rootView.setSelected(true);
                    tag.rootView.setActivated(false);
                    tag.circleText.setText(String.valueOf(i + 1));
                }
                tag.titleText.setText(this.adapter.getTitle(i));
                // The first item hides its left connector and the last item hides its right one,
                // with INVISIBLE keeping their space. A single step hides both.
                if (i == 0) {
                    tag.leftLine.setVisibility(View.INVISIBLE);
                }

                if (i == totalStepCount - 1) {
                    tag.rightLine.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 步骤条中，每个步骤的View的标签、数据。用于记录每个步骤中子view的信息，使得可以直接修改其显示内容。
     */
    public static class StepTag {
        public View rootView;

        public LinearLayout centerPart;

        public TextView titleText;

        public View leftLine;

        public TextView circleText;

        public View rightLine;

        /**
         * Looks up the child views by id, so a view returned by createView must contain all five
         * ids. A missing circle_text leaves circleText null, and the color setup below then fails.
         */
        public StepTag(View rootView) {
            this.rootView = rootView;
            centerPart = rootView.findViewById(ManageResources.Id.center_part);
            titleText = rootView.findViewById(ManageResources.Id.title_text);
            leftLine = rootView.findViewById(ManageResources.Id.left_line);
            circleText = rootView.findViewById(ManageResources.Id.circle_text);
            rightLine = rootView.findViewById(ManageResources.Id.right_line);

            // 按状态设置圆圈内数字的颜色
            circleText.setTextColor(SelectorUtils.createColorStateList(
                    ContextCompat.getColor(this.rootView.getContext(), ManageResources.ColorResources.epassport_normal_step_bg),
                    ContextCompat.getColor(this.rootView.getContext(), ManageResources.ColorResources.epassport_normal_step_bg),
                    ThemeColors.getThemeColor()));
        }
    }

    /**
     * 步骤条View的适配器
     * 注意: 数据变化时会重建全部步骤View。
     *      步骤跳转和样式修改应该使用setStepPosition方法。
     */
    public static abstract class StepViewAdapter {

        /**
         * Calling notifyChanged on this observable reaches each registered observer and makes the
         * bar rebuild all its items.
         */
        public DataSetObservable observable;

        public StepViewAdapter() {
            observable = new DataSetObservable();
        }

        public void registerObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        public void unregisterObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }

        /**
         * @return 所有步骤的总数量
         */
        public abstract int getCount();

        /**
         * @param position 步骤的下标，从0到getCount()-1
         * @return 步骤的标题文字
         */
        public abstract String getTitle(int position);

        /**
         * @return 构建每个步骤View，子view必须要与StepTag类中一致。
         */
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because StepView adds the item itself with its own layout
            // params.
            return inflater.inflate(ManageResources.Layout2.epassport_step_tag_item, parent, false);
        }
    }
}
