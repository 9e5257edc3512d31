/*
 * Stacks one MtGridSelector per non-null SelectorData vertically and ends with a footer holding
 * reset and commit buttons. setData rebuilds the selectors on every call, but the footer is
 * inflated only on the first call and is added back after the selectors each time. Click handlers
 * are attached to the footer buttons only if a footer listener was set before that first setData,
 * so setOnFooterClickListener has to be called first.
 */
package com.meituan.android.common.ui.selector;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.android.common.ui.R;

import java.util.List;

public class MtLayeredSelectorContainer extends LinearLayout {
    private List<SelectorData> selectorList;
    private Context context;
    private RelativeLayout footer;
    OnFooterClickListener footerListener;

    public MtLayeredSelectorContainer(Context context) {
        this(context, null);
    }

    public MtLayeredSelectorContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MtLayeredSelectorContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        this.context = context;
    }

    public void setData(List<SelectorData> list) {
        // A null or empty list is ignored and the current views stay.
        if(list == null || list.size() <= 0) return;
        selectorList = list;
        removeAllViews();
        for (int i = 0; i < selectorList.size(); i++) {
            // Null entries are skipped and leave no gap in the stack.
            if (selectorList.get(i) == null ) continue;
            SelectorData data = selectorList.get(i);
            MtGridSelector gridSelector = new MtGridSelector(context);
            gridSelector.setData(data);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The margins are raw pixels, not density-scaled.
            params.setMargins(10, 10, 10, 10);
            addView(gridSelector, params);
        }
        if (footer == null ) {
            LayoutInflater inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root drops the footer's own layout params from the XML; the
            // addView below gives it the vertical LinearLayout defaults of full width and wrapped
            // height.
            footer = (RelativeLayout)inflater.inflate(R.layout.commonui_layeredselector_container_footer, null);
            if(footerListener != null) {
                footer.findViewById(R.id.reset).setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        OnFooterClickListener listener = footerListener;
                    }
                });
                footer.findViewById(R.id.commit).setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        OnFooterClickListener listener = footerListener;
                    }
                });
            }
        }
        // removeAllViews above detached the footer, so adding it here keeps it last even when it
        // is reused.
        addView(footer);

    }

    /**
     * Reaches the footer buttons only if it is called before the first setData.
     */
    public void setOnFooterClickListener(OnFooterClickListener listener) {
        footerListener = listener;

    }


    public interface OnFooterClickListener {
    }
}
