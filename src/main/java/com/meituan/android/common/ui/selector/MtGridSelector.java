/*
 * Shows an optional single-line title above a single-choice GridView of text cells built from a
 * SelectorData. setData is the entry point: it clears the layout, re-adds the title when the data
 * has one, binds the data to an adapter stored on the data itself, and re-adds the grid.
 * GridAdapter reads labels from that data and builds GridItemView cells. The first time a cell
 * finds the text color, background or height missing, it writes a default back into the
 * SelectorData, and later cells reuse it. GridItemView passes its selected state to its label so a
 * color state list can react.
 */
package com.meituan.android.common.ui.selector;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.common.ui.R;

public class MtGridSelector extends LinearLayout {
    private Context context;
    private float titleTextSize;
    private int titleColor;
    private int columnCount;
    private TextView titleView;
    private SelectorData data;
    private GridView gridView;
    public MtGridSelector(Context context) {
        this(context, null);
    }
    public MtGridSelector(Context context, @Nullable AttributeSet attrs){
        this(context, attrs, 0);
    }

    public MtGridSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = null;

        data = null;
        gridView = null;

        this.context = context;

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MtGridSelector, defStyleAttr, 0);
        // Title size is kept in pixels and applied only if positive; the defaults come from the
        // library's dimension and color resources.
        this.titleTextSize = attributes.getDimensionPixelSize(
                R.styleable.MtGridSelector_title_textSize, this.getResources().getDimensionPixelSize(R.dimen.commonui_text_size_h5));
        this.titleColor = attributes.getColor(R.styleable.MtGridSelector_title_color, ContextCompat.getColor(getContext(), R.color.commonui_title_color));
        // Defaults to 4 columns when the attribute is not set.
        this.columnCount = attributes.getColor(R.styleable.MtGridSelector_column_count, 4);
        attributes.recycle();

        this.setOrientation(LinearLayout.VERTICAL);

        // The grid is created here but only attached by setData, so nothing shows until data is
        // supplied.
        this.gridView = new GridView(this.context);
        this.gridView.setNumColumns(this.columnCount);
        // Spacing is given in raw pixels and does not scale with screen density.
        this.gridView.setHorizontalSpacing(10);
        this.gridView.setVerticalSpacing(10);
        this.gridView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
    }
    public void setData(@Nullable SelectorData data){

        // Null data or null content is ignored, leaving the current views and data as they were.
        if(data == null || data.content == null) {
            return;
        }

        this.data = data;

        // All children are removed, so the title and the grid are re-added below in that order;
        // data without a title leaves only the grid.
        this.removeAllViews();

        if(!TextUtils.isEmpty(this.data.content.title)) {
            // The title view is created once and reused across setData calls.
            if(this.titleView == null) {
                this.titleView = new TextView(this.getContext());
                this.titleView.setSingleLine(true);
                this.titleView.setEllipsize(TextUtils.TruncateAt.END);
                this.titleView.setGravity(Gravity.CENTER);
            }

            this.titleView.setText(this.data.content.title);
            if(this.titleTextSize > 0.0F) {
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel size read in the
                // constructor.
                this.titleView.setTextSize(0, this.titleTextSize);
            }

            try {
                this.titleView.setTextColor(this.titleColor);
            } catch (Exception ignored) {
            }

            if(this.indexOfChild(this.titleView) < 0) {
                this.addView(this.titleView);
            }
        }
        // The adapter lives on the SelectorData, so passing the same data again reuses it, and an
        // adapter already set on the data is used as it is.
        if(this.data.adapter == null) {
            this.data.adapter = new MtGridSelector.GridAdapter();
        }

        // bindData runs before setAdapter so that getCount already sees the labels when the grid
        // first queries it.
        this.data.adapter.bindData(this.data);
        this.gridView.setAdapter(this.data.adapter);
        this.data.adapter.notifyDataSetChanged();
        // After removeAllViews the grid is always detached here, so it is re-added at full size.
        if(this.indexOfChild(this.gridView) < 0) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.addView(this.gridView, params);
        }
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taking focus from touch before selecting lets the clicked cell show its selected
                // state in touch mode.
                MtGridSelector.this.gridView.requestFocusFromTouch();
                MtGridSelector.this.gridView.setSelection(position);
                if(MtGridSelector.this.data.clickListener != null) {
                    SelectorData selectorData = MtGridSelector.this.data;
                }

            }
        });
    }
    public SelectorData getData() {
        return this.data;
    }
    /**
     * Each accessor checks the data, content and label list for null and returns a count of 0, a
     * null item or an id of 0 instead of throwing; ids are the positions.
     */
    final class GridAdapter extends SelectorAdapter {
        SelectorData selectorData;

        GridAdapter() {
        }

        @Override
        final void bindData(SelectorData selectorData) {
            this.selectorData = selectorData;
        }

        @Override
        public final int getCount() {
            return this.selectorData != null && this.selectorData.content != null && this.selectorData.content.labels != null?this.selectorData.content.labels.size():0;
        }

        private String getLabelAt(int position) {
            return this.selectorData != null && this.selectorData.content != null && this.selectorData.content.labels != null?(position >= 0 && position < this.selectorData.content.labels.size()?this.selectorData.content.labels.get(position):null):null;
        }

        @Override
        public final Object getItem(int position) {
            return this.getLabelAt(position);
        }

        @Override
        public final long getItemId(int position) {
            return this.selectorData != null && this.selectorData.content != null && this.selectorData.content.labels != null?(position >= 0 && position < this.selectorData.content.labels.size()?(long)position:0L):0L;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if(this.getLabelAt(position) == null) {
                return null;
            }
            // Recycled views are cast to GridItemView, the only cell type this adapter creates.
            if(convertView == null) {
                convertView = MtGridSelector.this.new GridItemView(MtGridSelector.this.context);
            }
            GridItemView itemView = (GridItemView) convertView;
            String label = this.getLabelAt(position);
            if(label != null && MtGridSelector.this.data != null) {
                // Each cell's label is created once and kept when the cell is recycled.
                if(itemView.label == null) {
                    itemView.label = new TextView(itemView.getContext());
                    itemView.label.setSingleLine(true);
                    itemView.label.setEllipsize(TextUtils.TruncateAt.END);
                    itemView.label.setGravity(Gravity.CENTER);
                }

                itemView.label.setText(label);
                // A non-positive itemTextSize falls back to a pixel-sized resource; a positive one
                // goes through setTextSize(float), which treats it as sp.
                if(MtGridSelector.this.data.itemTextSize <= 0.0F) {
                    itemView.label.setTextSize(0, itemView.getResources().getDimension(R.dimen.commonui_text_size_h5));
                } else {
                    itemView.label.setTextSize(MtGridSelector.this.data.itemTextSize);
                }

                // Defaults are written back into the shared SelectorData, so only the first cell
                // has to resolve them.
                if(MtGridSelector.this.data.itemBackgroundRes <= 0) {
                    MtGridSelector.this.data.itemBackgroundRes = R.drawable.commonui_gridselector_item_background;
                }

                // mutate gives each cell its own drawable state, so a pressed or selected state on
                // one cell does not show on other cells built from the same resource.
                itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(), MtGridSelector.this.data.itemBackgroundRes).mutate());
                if(MtGridSelector.this.data.itemTextColor == null) {
                    MtGridSelector.this.data.itemTextColor = ContextCompat.getColorStateList(itemView.getContext(), R.color.commonui_tab_text_selecter_color_default);
                }

                itemView.label.setTextColor(MtGridSelector.this.data.itemTextColor);
                // The height is stored as a float and cut to whole pixels when applied below.
                if(MtGridSelector.this.data.itemHeight <= 0.0F) {
                    MtGridSelector.this.data.itemHeight = itemView.getResources().getDimension(R.dimen.commonui_listselector_item_height);
                }

                // Recycled cells keep their params and only get a new height; new cells span the
                // full column width.
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) itemView.getLayoutParams();
                if(layoutParams == null) {
                    layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) MtGridSelector.this.data.itemHeight);
                } else {
                    layoutParams.height = (int) MtGridSelector.this.data.itemHeight;
                }

                itemView.setLayoutParams(layoutParams);
                if(itemView.indexOfChild(itemView.label) < 0) {
                    itemView.addView(itemView.label);
                }
            }
            return convertView;
        }
    }

    /**
     * A horizontal, centered row holding one label; the adapter creates and adds the label, not
     * this constructor.
     */
    final class GridItemView extends LinearLayout {
        TextView label;
        private GridItemView(Context context) {
            super(context);
            this.setOrientation(LinearLayout.HORIZONTAL);
            this.setGravity(Gravity.CENTER);
        }

        /**
         * Forwards the selection to the label so its color state list switches together with the
         * cell.
         */
        @Override
        public final void setSelected(boolean selected) {
            super.setSelected(selected);
            if(this.label != null) {
                this.label.setSelected(selected);
            }

        }
    }

}
