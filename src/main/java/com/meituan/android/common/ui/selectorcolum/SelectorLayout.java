/*
 * Builds a three-column selector view: it inflates a fixed layout, finds three list views and an
 * overlay text view, gives each list its own new adapter, and hands the adapters, lists and
 * overlay to a single SelectorManager. Clicks on all three columns, and scrolling of the second
 * column, go to listener fields of that manager, so selection behaviour lives in the manager
 * rather than in this layout. Callers drive the columns through getSelectorManager. Every
 * constructor runs the same setup, so the view behaves the same whether it is built in code or
 * inflated from XML.
 */
package com.meituan.android.common.ui.selectorcolum;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.base.ui.widget.PinnedSectionListView;
import com.meituan.android.common.ui.R;
import com.meituan.android.common.ui.selectorcolum.adapter.FirstColumnAdapter;
import com.meituan.android.common.ui.selectorcolum.adapter.SecondColumnAdapter;
import com.meituan.android.common.ui.selectorcolum.adapter.ThirdColumnAdapter;
import com.meituan.android.common.ui.selectorcolum.model.SelectorItem;
import com.meituan.android.common.ui.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 三栏选择器控件, 三个列表由 {@link SelectorManager} 管理.
 */
public class SelectorLayout extends RelativeLayout {
    private FirstColumnAdapter firstColumnAdapter;
    private SecondColumnAdapter secondColumnAdapter;
    private ThirdColumnAdapter thirdColumnAdapter;
    private List<SelectorItem> items;

    /**
     * Created once per layout in initViews; the column listeners are read from this instance's
     * fields, so swapping in another manager later would leave the lists wired to the old one.
     */
    private SelectorManager selectorManager;
    private ListView firstColumn;
    private PinnedSectionListView secondColumn;
    private ListView thirdColumn;
    private TextView alphaOverlay;

    public SelectorLayout(Context context) {
        super(context);
        items = new ArrayList<>();
        initViews();
    }

    public SelectorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        items = new ArrayList<>();
        initViews();
    }

    public SelectorLayout(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        items = new ArrayList<>();
        initViews();
    }

    /**
     * Inflation must come first, because the findViewById calls below look up the children that
     * the layout resource attaches to this view.
     */
    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.commonui_selector_layout, this);

        setBackgroundColor(getResources().getColor(R.color.commonui_white));
        // Top and bottom padding are given in dp (15 and 18) and converted to pixels, so the
        // spacing scales with screen density.
        setPadding(0, DimenUtils.dp2px(getContext(), 15f), 0,
                DimenUtils.dp2px(getContext(), 18f));

        // The manager must exist before its listener fields are passed to the lists below.
        selectorManager = new SelectorManager();

        firstColumn = findViewById(R.id.first_column);
        secondColumn = findViewById(R.id.second_column);
        thirdColumn = findViewById(R.id.third_column);
        alphaOverlay = findViewById(R.id.alpha_overlay);

        firstColumnAdapter = new FirstColumnAdapter();
        // Each column's adapter and list view are given to the manager as well as wired here, so
        // the manager can update any column in response to clicks in another.
        firstColumn.setOnItemClickListener(
                selectorManager.firstItemClickListener);
        selectorManager.firstAdapter = firstColumnAdapter;
        selectorManager.firstListView = firstColumn;
        firstColumn.setAdapter(firstColumnAdapter);

        secondColumnAdapter = new SecondColumnAdapter();
        // The second column is a pinned-section list; its pinned-header shadow is turned off.
        secondColumn.setShadowVisible(false);
        secondColumn.setOnItemClickListener(selectorManager.secondItemClickListener);
        // The second column is the only list that reports scrolling to the manager.
        secondColumn.setOnScrollListener(selectorManager.secondScrollListener);
        selectorManager.secondAdapter = secondColumnAdapter;
        selectorManager.secondListView = secondColumn;
        secondColumn.setAdapter(secondColumnAdapter);

        thirdColumnAdapter = new ThirdColumnAdapter();
        thirdColumn.setOnItemClickListener(selectorManager.thirdItemClickListener);
        selectorManager.thirdAdapter = thirdColumnAdapter;
        selectorManager.thirdListView = thirdColumn;
        thirdColumn.setAdapter(thirdColumnAdapter);

        // The overlay is only looked up here and then handed to the manager, which does all
        // further work with it.
        selectorManager.alphaOverlay = alphaOverlay;
    }

    /**
     * One switch covers all three columns, so they always share the same scroll-bar setting.
     */
    public void setAllColumnVerticalScrollBarEnabled(boolean enable) {
        firstColumn.setVerticalScrollBarEnabled(enable);
        secondColumn.setVerticalScrollBarEnabled(enable);
        thirdColumn.setVerticalScrollBarEnabled(enable);
    }

    public SelectorManager getSelectorManager() {
        return selectorManager;
    }

}
