package com.meituan.banma.im_bz.chat.base.sendpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.banma.im_bz.ImBzResources;
import com.meituan.banma.im_bz.chat.base.bean.QuickPhraseCategoryBean;

import java.util.List;

/**
 * The category tabs of the quick phrase panel; the selected tab is marked and reported to the
 * listener.
 */
public class ImBzQuickPhraseTabLayout extends HorizontalScrollView {
    public LinearLayout tabContainer;
    public OnTabClickListener tabClickListener;
    public int selectedTabIndex = -1;

    /** Told which tab was tapped. */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public ImBzQuickPhraseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabContainer = new LinearLayout(context);
        addView(tabContainer);
    }

    public void setTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setTabs(List<QuickPhraseCategoryBean> categories) {
        tabContainer.removeAllViews();
        selectedTabIndex = -1;
        for (int i = 0; i < categories.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(categories.get(i).messageCategoryName);
            tab.setPadding(24, 12, 24, 12);
            tab.setOnClickListener(new PhraseTabClickListener(this, i));
            tabContainer.addView(tab);
        }
    }

    public void setCurrentItem(int index) {
        selectedTabIndex = index;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(getResources().getColor(i == index ? ImBzResources.color.imbz_FF6600 : ImBzResources.color.black));
        }
    }

    public int getSelectedTabIndex() {
        return selectedTabIndex;
    }

    public static void handleTabClick(ImBzQuickPhraseTabLayout layout, int index, View view) {
        layout.setCurrentItem(index);
        if (layout.tabClickListener != null) {
            layout.tabClickListener.onTabClick(index);
        }
    }
}
