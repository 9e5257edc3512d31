/*
 * Lays out one vertical list per non-null SelectorData side by side, each given an equal share of
 * the row's width. For each entry, setData attaches the entry's own adapter, creating a
 * ListAdapter when it has none, and binds the entry to it so that the list's rows come from
 * data.content.titles. ListAdapter.getView builds or recycles an ItemView for each title and fills
 * in defaults for text size, background, text color and row height. It writes the background,
 * color and height defaults back into the shared SelectorData. ItemView passes its selected state
 * down to its label and icon so that their selectors follow the row.
 */
package com.meituan.android.common.ui.selector;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.common.ui.ResourceIds.ColorRes;
import com.meituan.android.common.ui.ResourceIds.Dimen;
import com.meituan.android.common.ui.ResourceIds.DrawableRes;

import java.util.List;
import java.util.UUID;

/**
 * 列表选择器
 */

public class MtListSelector extends LinearLayout {

    /**
     * 显示的项
     */
    private List<SelectorData> items;
    /**
     * Kept from the constructor and used to create each ListView and ItemView.
     */
    private Context context;

    /**
     * 新建选择器
     *
     * @param context 上下文
     */
    public MtListSelector(Context context) {
        this(context, null);
    }

    /**
     * 新建选择器
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public MtListSelector(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 新建选择器
     *
     * @param context      上下文
     * @param attrs        属性
     * @param defStyleAttr 样式资源ID
     */
    public MtListSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Horizontal so that the lists added by setData sit next to each other rather than
        // stacked.
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置显示的数据
     *
     * @param items 显示的数据
     */
    public void setData(@Nullable final List<SelectorData> items) {
        // A null or empty list returns early, leaving the previous lists and items in place.
        if (items == null || items.size() <= 0) {
            return;
        }
        this.items = items;
        // Every call rebuilds all columns, and views from an earlier call are dropped.
        removeAllViews();
        for (int i = 0; i < this.items.size(); i++) {

            final int index = i;
            // Null entries get no column, so there can be fewer lists than items.size(), while
            // indexes into items still count the null entries.
            if (this.items.get(index) == null) {
                continue;
            }
            SelectorData item = this.items.get(index);
            final ListView listView = new ListView(context);
            // The adapter is stored back on the entry, so a later setData with the same entry
            // reuses that adapter instead of creating another.
            if (item.adapter == null) {
                item.adapter = new ListAdapter();
            }
            item.adapter.bindData(item);
            listView.setAdapter(item.adapter);
            // Width MATCH_PARENT with weight 1 on every list gives each an equal share of the row;
            // with three entries, each takes a third.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            addView(listView, params);
            // Single choice mode lets the list keep one checked row at a time.
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                    // Focus is taken from touch before setSelection moves the list's selection to
                    // the tapped row.
                    listView.requestFocusFromTouch();
                    listView.setSelection(position);
                }
            });
        }
    }

    /**
     * 获取显示的数据
     *
     * @return 显示的项
     */
    public List<SelectorData> getData() {
        return items;
    }

    /**
     * Serves the titles of one bound SelectorData as rows; every lookup checks data, data.content
     * and titles for null and treats a missing list as empty.
     */
    final class ListAdapter extends SelectorAdapter {

        private SelectorData data = null;

        /**
         * 创建一个适配器
         */
        private ListAdapter() {
        }

        /**
         * Replaces the bound entry; setData binds it before handing the adapter to the ListView.
         */
        @Override
        final void bindData(@Nullable SelectorData data) {
            this.data = data;
        }

        @Override
        public final int getCount() {
            // A null at any link of data.content.titles yields zero rows.
            if (data == null || data.content == null || data.content.titles == null) {
                return 0;
            } else {
                return data.content.titles.size();
            }
        }

        @Override
        public final Object getItem(int position) {
            return getTitle(position);
        }

        @Override
        public final long getItemId(int position) {
            // The id is the position itself when in range and 0 otherwise; for example, position 5
            // with three titles gives 0.
            if (data == null || data.content == null || data.content.titles == null) {
                return 0;
            } else if (position >= 0 && position < data.content.titles.size()) {
                return position;
            } else {
                return 0;
            }
        }

        /**
         * 获取部件名称
         *
         * @param index 索引
         * @return 部件名称
         */
        @Nullable
        private String getTitle(int index) {
            // Returns null for a missing list or for an index outside 0..size-1, and getView then
            // returns null for that position.
            if (data == null || data.content == null || data.content.titles == null) {
                return null;
            } else if (index >= 0 && index < data.content.titles.size()) {
                return data.content.titles.get(index);
            } else {
                return null;
            }
        }

        @Override
        public final View getView(int position, @Nullable View convertView, ViewGroup parent) {
            if (data == null || getTitle(position) == null) {
                return null;
            }
            View v = convertView;
            // A recycled row is reused, otherwise a new ItemView is made; the cast below relies on
            // every view this adapter hands out being an ItemView.
            if (v == null) {
                v = new ItemView(context);
            }
            ItemView itemView = (ItemView) v;
            SelectorData item = data;
            String title = getTitle(position);
            if (item != null && title != null) {
                itemView.item = item;
                // The icon is added only when showIcon is set; the indexOfChild check keeps a
                // recycled row from getting a second icon.
                if (itemView.item.showIcon) {
                    if (itemView.icon == null) {
                        itemView.icon = new ImageView(itemView.getContext());
                    }
                    itemView.icon.setScaleType(ImageView.ScaleType.CENTER);
                    itemView.icon.setBackgroundResource(DrawableRes.commonui_listselector_item_icon);
                    LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (itemView.indexOfChild(itemView.icon) < 0) {
                        iconLp.setMargins(0, 0, 0, 0);
                        itemView.addView(itemView.icon, iconLp);
                    }
                }
                // Label setup runs once per ItemView, so recycled rows keep their first
                // configuration and only get new text.
                if (itemView.label == null) {
                    itemView.label = new TextView(itemView.getContext());
                    itemView.label.setSingleLine(true);
                    itemView.label.setEllipsize(TextUtils.TruncateAt.END);
                    itemView.label.setId(UUID.randomUUID().hashCode());
                    itemView.label.setGravity(Gravity.CENTER);
                }
                itemView.label.setText(title);
                LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (itemView.indexOfChild(itemView.label) < 0) {
                    itemView.addView(itemView.label, textLp);
                }
                // A non-positive textSize falls back to the h5 dimension in pixels; a positive
                // value goes through setTextSize(float), which Android reads as scaled pixels.
                if (itemView.item.textSize <= 0) {
                    itemView.label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            itemView.getResources().getDimension(Dimen.commonui_text_size_h5));
                } else {
                    itemView.label.setTextSize(itemView.item.textSize);
                }
                // The default background is written into the shared entry, so every later row of
                // this list, and any other reader of the entry, sees that resource.
                if (itemView.item.backgroundRes <= 0) {
                    itemView.item.backgroundRes = DrawableRes.commonui_listselector_item_layered1_background;
                }
                // mutate gives this row a drawable whose state does not change with other rows
                // that use the same resource.
                itemView.setBackground(
                        ContextCompat.getDrawable(itemView.getContext(), itemView.item.backgroundRes).mutate());
                if (itemView.item.textColor == null) {
                    itemView.item.textColor = ContextCompat.getColorStateList(itemView.getContext(),
                            ColorRes.commonui_tab_text_selecter_color_default);
                }
                itemView.label.setTextColor(itemView.item.textColor);
                // Height defaults to the item-height dimension, which is also stored on the entry;
                // the int cast truncates the float, so for example 44.6 becomes 44.
                if (itemView.item.itemHeight <= 0) {
                    itemView.item.itemHeight = itemView.getResources()
                            .getDimension(Dimen.commonui_listselector_item_height);
                }
                AbsListView.LayoutParams itemLp = (AbsListView.LayoutParams) itemView.getLayoutParams();
                // A new row has no layout params yet, so AbsListView params are created; a
                // recycled row keeps its params and only its height changes.
                if (itemLp == null) {
                    itemLp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            (int) itemView.item.itemHeight);
                } else {
                    itemLp.height = (int) itemView.item.itemHeight;
                }
                itemView.setLayoutParams(itemLp);
            }
            return v;
        }
    }

    /**
     * 选择项
     */
    final class ItemView extends LinearLayout {

        /**
         * 绑定的选项
         */
        SelectorData item;
        /**
         * 显示文字的部件
         */
        TextView label;
        /**
         * 显示图标的部件
         */
        ImageView icon;

        /**
         * 创建一个部件
         */
        private ItemView(Context context) {
            super(context);
            /**设置水平布局*/
            setOrientation(HORIZONTAL);
            /**内部部件设置为居中*/
            setGravity(Gravity.CENTER);
        }

        /**
         * Pushes the selected state down to the label and icon so that their color-state or
         * drawable selectors follow the row.
         */
        @Override
        public final void setSelected(boolean selected) {
            super.setSelected(selected);
            if (label != null) {
                label.setSelected(selected);
            }
            if (icon != null) {
                icon.setSelected(selected);
            }
        }
    }
}
