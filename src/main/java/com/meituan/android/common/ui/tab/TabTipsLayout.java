/*
 * Shows a horizontally scrolling row of tab chips built from a list of TabTipsModel entries. The
 * constructor reads text colours, arrow drawables and a text size from XML attributes and falls
 * back to built-in defaults for any that are missing. It then adds a single horizontal
 * LinearLayout as the scroll view's child. setTabTipsModelList rebuilds that container: each model
 * either supplies its own view or gets a styled single-line TextView, each tab is also recorded in
 * viewList for outside use, and a spacer closes the row. All dp sizes are turned into pixels by
 * multiplying by the screen density captured in the constructor.
 */
package com.meituan.android.common.ui.tab;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.meituan.android.common.ui.R;
import com.meituan.android.common.ui.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class TabTipsLayout extends HorizontalScrollView {
    /**
     * Static, so it is shared by all instances; each constructor overwrites it with its own
     * resources' density. For example, a 15dp margin at density 2.0 becomes 30px.
     */
    private static float density; // 机器像素密度
    /**
     * Holds the last non-empty list passed to setTabTipsModelList; it stays null until that
     * happens.
     */
    private List<TabTipsModel> tabTipsModelList;
    /**
     * Filled in the same order as the models, one entry per model, so index i here matches model
     * i; the trailing spacer is not included.
     */
    private List<View> viewList; //tabContainer中的子节点,外界需要使用到
    private LinearLayout tabContainer; // tab的容器
    private float textSize;

    /**
     * Colour strings such as "#666666", parsed with ColorUtils.parseColor when a tab is built.
     */
    private String textColorDefault;
    private String textColorSelected;

    /**
     * Each drawable comes from its XML attribute, or from a bundled drawable when the attribute is
     * absent.
     */
    private Drawable extendDrawable;
    private Drawable extendBackDrawable;
    private Drawable extendSelectBackDrawable;
    private Drawable extendSelectDrawable;
    /**
     * Field initializers run after the superclass constructor returns, so this is already set when
     * the constructor body reads the density from it.
     */
    private Resources resources = getResources();

    TabClickListener tabClickListener;
    private ExposeListener exposeListener;

    public TabTipsLayout(Context context) {
        this(context, null);
    }

    public TabTipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        //得到density
        density = resources.getDisplayMetrics().density;
        // Every attribute must be read before the recycle call below; once recycled, the
        // TypedArray must not be used again.
        TypedArray ta =
                context.obtainStyledAttributes(attrs, R.styleable.TabTipsLayout);

        // 对外暴露的颜色属性,默认采用稍后的两个默认属性
        textColorDefault =
                ta.getString(R.styleable.TabTipsLayout_colorTextDefault);
        textColorSelected =
                ta.getString(R.styleable.TabTipsLayout_colorTextSelected);

        //展开按钮
        extendDrawable =
                ta.getDrawable(R.styleable.TabTipsLayout_drawableExtend);
        extendSelectBackDrawable =
                ta.getDrawable(R.styleable.TabTipsLayout_drawableExtendSelectBack);
        extendSelectDrawable =
                ta.getDrawable(R.styleable.TabTipsLayout_drawableExtendSelect);
        extendBackDrawable =
                ta.getDrawable(R.styleable.TabTipsLayout_drawableExtendBack);

        // 获取textSize
        textSize = ta.getDimension(R.styleable.TabTipsLayout_android_textSize,
                resources.getDimension(R.dimen.commonui_tab_tips_text_size));

        ta.recycle();

        //设置默认值
        textColorDefault = textColorDefault == null ? "#666666" : textColorDefault;
        textColorSelected =
                textColorSelected == null ? "#06C1AE" : textColorSelected;
        extendDrawable = extendDrawable == null ?
                ContextCompat.getDrawable(getContext(), R.drawable.commonui_tab_tips_extend)
                : extendDrawable;
        extendBackDrawable = extendBackDrawable == null ?
                ContextCompat.getDrawable(getContext(), R.drawable.commonui_tab_tips_extend_back)
                : extendBackDrawable;
        extendSelectBackDrawable = extendSelectBackDrawable == null ?
                ContextCompat.getDrawable(getContext(), R.drawable.commonui_tab_tips_select_extend_back)
                : extendSelectBackDrawable;
        extendSelectDrawable = extendSelectDrawable == null ?
                ContextCompat.getDrawable(getContext(), R.drawable.commonui_tab_tips_select_extend)
                : extendSelectDrawable;

        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.commonui_white));
        setHorizontalScrollBarEnabled(false); // 隐藏滚动条

        // The container's width wraps its content, so a long row can grow wider than the screen
        // and be scrolled. It gets 15dp margins on both sides.
        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins((int) (15 * density), 0, (int) (15 * density),0);

        tabContainer.setLayoutParams(params);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL); // 居中

        // A HorizontalScrollView accepts a single direct child, so tabs are added to tabContainer,
        // never to this view.
        addView(tabContainer);
        viewList = new ArrayList<>();
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public void setExposeListener(ExposeListener exposeListener) {
        this.exposeListener = exposeListener;
    }

    /**
     * 获取用来设置TabTipsLayout的Model List
     */
    public List<TabTipsModel> getTabTipsModelList() {
        return tabTipsModelList;
    }

    public List<View> getViewList() {
        return viewList;
    }

    /**
     * A null or empty list is ignored, which keeps the previous tabs, model list and viewList
     * unchanged.
     */
    public void setTabTipsModelList(List<TabTipsModel> modelList) {
        // 空值判断
        if (modelList == null || modelList.size() == 0) {
            return;
        }

        tabTipsModelList = modelList;
        // Old tab views and their references are cleared first, so calling this again replaces the
        // row instead of appending to it.
        tabContainer.removeAllViews();
        viewList.clear();

        for (int index = 0; index < tabTipsModelList.size(); index++) {
            final TabTipsModel tabTipsModel = tabTipsModelList.get(index);
            final View view;
            // A view supplied by the model takes precedence; its layout params are replaced with
            // wrap_content, a 10dp right margin and vertical centring, and text and showArrow are
            // not used.
            if (tabTipsModel.view != null) {
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lineParams.setMargins(0, 0, (int) (10 * density), 0);
                lineParams.gravity = Gravity.CENTER_VERTICAL;

                tabTipsModel.view.setLayoutParams(lineParams);

                // 添加到viewList
                view = tabTipsModel.view;
                tabContainer.addView(view);
            } else { // 如果view为空,采用textView
                // A default tab is a fixed 83x32dp chip with a 10dp right margin, single-line text
                // cut with an ellipsis at the end, centred text and 10dp side padding.
                TextView textView = new TextView(getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // 中间控件所需要用到的参数设置
                LinearLayout.LayoutParams lineParams =
                        new LinearLayout.LayoutParams((int) (83 * density),
                                (int) (32 * density));
                lineParams.setMargins(0, 0, (int) (10 * density), 0);
                textView.setLayoutParams(lineParams);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextColor(ColorUtils.parseColor(textColorDefault, 0));
                textView.setText(tabTipsModel.text);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.commonui_tab_tips_textview_bg);
                textView.setCompoundDrawablePadding((int) (4 * density));
                int pading = (int) (10 * density);
                textView.setPadding(pading, 0, pading, 0);

                // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set
                // to 6x4dp first. The same drawable instance goes on every tab that shows an
                // arrow.
                final Drawable extend = extendDrawable;
                if (tabTipsModel.showArrow) {
                    extend.setBounds(0, 0, (int) (6 * density), (int) (4 * density));
                    textView.setCompoundDrawables(null, null, extend, null);
                } else {
                    textView.setCompoundDrawables(null, null, null, null);
                }

                // 添加到viewList
                view = textView;
                tabContainer.addView(view);
            }

            viewList.add(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tabClickListener != null) {
                        TabClickListener listener = tabClickListener;
                    }
                }
            });
        }

        // 最后加一个间隔
        if (tabContainer.getChildCount() > 0) {
            Space space = new Space(tabContainer.getContext());
            space.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) (16 * density), ViewGroup.LayoutParams.MATCH_PARENT));

            tabContainer.addView(space);
        }

    }

    // 点击回调接口
    public interface TabClickListener {
    }

    public interface ExposeListener {
    }

    /**
     * Describes one tab: when view is non-null it is used as given; otherwise text and showArrow
     * configure the default TextView.
     */
    public static final class TabTipsModel {
        public View view;
        public String text;
        public boolean showArrow;
    }
}
