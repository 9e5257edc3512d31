/*
 * A horizontal LinearLayout for a popup menu with a left and a right arrow image. setArrowLocation
 * places one of the arrows by setting its left margin, and a PullDownDismissListener can be stored
 * on it.
 */
package com.meituan.android.common.ui.commonmenu.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.android.common.ui.R;
import com.meituan.android.common.ui.commonmenu.listener.PullDownDismissListener;

public class MtPopupMenuView extends LinearLayout {

    private ImageView leftArrow;
    private ImageView rightArrow;

    private PullDownDismissListener pullDownDismissListener;

    private Context context;

    /**
     * Margin counts back from the right screen edge, e.g. screenWidth 1080, locationX 200, arrow
     * width 30 gives a left margin of 850; isLeft chooses which arrow gets the new parameters.
     */
    public void setArrowLocation(int screenWidth, int locationX, boolean isLeft) {
        int width = context.getResources().getDimensionPixelOffset(R.dimen.commonui_popup_menu_view_arrow_width);
        int leftMargin = screenWidth - locationX - width;
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(leftMargin,0,0,0);

        if(isLeft){
            leftArrow.setLayoutParams(layoutParams);
        }else{
            rightArrow.setLayoutParams(layoutParams);
        }
    }

    public void setPullDownDismissListener(PullDownDismissListener pullDownDismissListener) {
        this.pullDownDismissListener = pullDownDismissListener;
    }

    protected MtPopupMenuView() {
        super(null);
    }

}
