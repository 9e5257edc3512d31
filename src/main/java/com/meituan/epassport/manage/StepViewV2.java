/*
 * Draws a horizontal step indicator. An adapter supplies the count and titles, and each inflated
 * item is wrapped in a StepViewV2Tag that fetches its child views and installs colors and
 * backgrounds chosen by view state. Items are added in a row: the last one wraps its content,
 * while earlier ones share the remaining width. setAdapter and adapter change notifications
 * rebuild all items. setStepPosition only updates their selected and activated states, circle text
 * and titles.
 */
package com.meituan.epassport.manage;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.manage.utils.SelectorUtils;

import java.util.ArrayList;
import java.util.List;

public class StepViewV2 extends LinearLayout {
    public int stepPosition;
    /**
     * Kept so that each tag can load its colors and drawables when it is built.
     */
    public Context context;

    public StepViewV2Adapter adapter;
    public StepViewV2DataObserver dataObserver;
    public ArrayList<StepViewV2Tag> stepTags;
    public LayoutInflater inflater;

    public StepViewV2(Context context) {
        this(context, null);
    }

    public StepViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepViewV2(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Background comes from a fixed color resource rather than a theme value.
        this.setBackgroundColor(context.getResources().getColor(ManageResources.ColorResources.color_FFFFFF));
    }

    /**
     * Stores the index and restyles the existing items. Before setAdapter there are no tags, so
     * the index only takes effect at the next rebuild.
     */
    public void setStepPosition(int position) {
        this.stepPosition = position;
        updateSteps();
    }

    /*
    *
    *  设置步骤条信息
    *
    * */
    public void setAdapter(StepViewV2Adapter adapter) {
        // The one observer is moved from the old adapter to the new one, so changes from a
        // replaced adapter no longer rebuild this view.
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterObserver(dataObserver);
        }

        this.adapter = adapter;
        // Assigned before the rebuild because clearSteps clears this list and needs it non-null.
        this.stepTags = new ArrayList<>();
        if (adapter != null) {
            if (dataObserver == null) {
                dataObserver = new StepViewV2DataObserver();
            }
            adapter.registerObserver(dataObserver);
        }

        rebuildSteps();
    }

    /**
     * @return 构建出来的步骤标签的列表，可以根据需要自行调整样式。注意：不能修改items中最内层的布局内各个view
     */
    public List<StepViewV2Tag> getStepTags() {
        return stepTags;
    }

    /**
     * Any change reported through the adapter's observable throws away and rebuilds every item.
     */
    public class StepViewV2DataObserver extends DataSetObserver {

        private StepViewV2DataObserver() {
        }

        @Override
        public void onChanged() {
            rebuildSteps();
        }
    }

    /**
     * Inflates one item per step through the adapter's createView and passes the stored context to
     * each tag for its drawables. With a null adapter only the clearing happens.
     */
    private void rebuildSteps() {
        clearSteps();

        if (this.adapter != null) {
            int stepsCount = this.adapter.getCount();

            for (int i = 0; i < stepsCount; i++) {
                View view = this.adapter.createView(inflater, StepViewV2.this);
                StepViewV2Tag stepTag = new StepViewV2Tag(view, context);

                stepTags.add(stepTag);

                LinearLayout.LayoutParams params;
                // Only the last item wraps its content. Each earlier item has zero width and
                // weight 1, so they split what remains equally: with four steps, the first three
                // each get a third of the width left after the last item.
                if (i == stepsCount - 1) {
                    params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                } else {
                    params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                    params.gravity = Gravity.CENTER_VERTICAL;
                }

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
     * With stepPosition 2 in four steps, steps 0 and 1 are selected and activated with blank
     * circles, step 2 is selected only and shows 3, and step 3 is unselected and shows 4. Nothing
     * happens while there are no tags or no adapter.
     */
    private void updateSteps() {
        if (this.stepTags != null && this.stepTags.size() > 0 && this.adapter != null) {
            int totalStepCount = this.stepTags.size();
            for (int i = 0; i < totalStepCount; i++) {
                StepViewV2Tag tag = this.stepTags.get(i);
                if (i < stepPosition) {
                    tag.rootView.setSelected(true);
                    tag.rootView.setActivated(true);
                    // A completed step clears its number, so only the circle's background, chosen
                    // by its state, marks it as done.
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

                // Only the last item's connector is removed, using GONE so it takes no space. The
                // tag has no left connector to hide.
                if (i == totalStepCount - 1) {
                    tag.rightLine.setVisibility(GONE);
                }
            }
        }
    }
    /*
    *
    *  每一个子项的 实体view
    * */
    public static class StepViewV2Tag {
        public View rootView;

        public ConstraintLayout centerPart;

        public TextView titleText;

        public TextView circleText;

        public View rightLine;

        /**
         * Every item view must contain the four ids looked up here. The circle and right line are
         * used right away, so a view without them fails while the tag is being built.
         */
        public StepViewV2Tag(View rootView, Context context) {
            this.rootView = rootView;
            centerPart = rootView.findViewById(ManageResources.Id.center_part);
            titleText = rootView.findViewById(ManageResources.Id.title_text);
            circleText = rootView.findViewById(ManageResources.Id.circle_text);
            rightLine = rootView.findViewById(ManageResources.Id.right_line);

            // The circle's text color, its background and the connector's background are built by
            // SelectorUtils from several colors or drawables. This lets the selected and activated
            // states that updateSteps sets pick among them. The first two text colors are the same
            // resource.
            circleText.setTextColor(SelectorUtils.createColorStateList(
                    ContextCompat.getColor(this.rootView.getContext(), ManageResources.ColorResources.color_73000000),
                    ContextCompat.getColor(this.rootView.getContext(), ManageResources.ColorResources.color_73000000),
                    ContextCompat.getColor(this.rootView.getContext(), ManageResources.ColorResources.color_222222)));
            // Both drawables are loaded through the context passed in and fill the second and
            // third slots of the circle's state drawable.
            Drawable selectedIcon = context.getDrawable(ManageResources.ImageResources.epassport_step_select_icon);
            Drawable iconSelected = context.getDrawable(ManageResources.ImageResources.customer_circle_select);

            circleText.setBackground(SelectorUtils.createStateDrawable(
                    context.getDrawable(ManageResources.ImageResources.customer_circle_unselect),
                    selectedIcon,
                    iconSelected));


            // The connector gets two colors, and SelectorUtils picks one by the item's state.
            rightLine.setBackground(SelectorUtils.createColorStateDrawable(
                    context.getResources().getColor(ManageResources.ColorResources.color_EEEEEE),
                    context.getResources().getColor(ManageResources.ColorResources.color_FFD100)
            ));
        }
    }

    /**
     * 步骤条View的适配器
     * 注意: 数据变化时会重建全部步骤View。
     *      步骤跳转和样式修改应该使用setStepPosition方法。
     */
    public static abstract class StepViewV2Adapter {

        /**
         * Calling notifyChanged on this observable reaches the registered observer and rebuilds
         * all items.
         */
        public DataSetObservable observable;

        public StepViewV2Adapter() {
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
         * @return 构建每个步骤View，子view必须要与StepViewV2Tag类中一致。
         */
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            // The item is inflated without attaching, because StepViewV2 adds each item with its
            // own params. An overriding createView must return a view with the ids that
            // StepViewV2Tag looks up.
            return inflater.inflate(ManageResources.Layout2.epassport_indicator_tag_item, parent, false);
        }
    }
}
