/*
 * A mutable holder of public dialog settings. The constructor fills a few defaults: the dialog is
 * cancelable, it cancels on an outside touch, the divider shows, content is centred and scrolls,
 * and buttons use the normal and highlight selector styles. Callers then overwrite the fields
 * directly. Each button is described by a nested ButtonParams with its text, colour, style and
 * click listener. leftButton holds a single button and buttons holds a list.
 */
package com.meituan.epassport.base.ui.basedialog;

import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;

import com.meituan.epassport.base.AppResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class DialogParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 弹窗样式
     */
    public int theme;

    /**
     * 弹窗尺寸
     */
    public int width;
    public int height;

    /**
     * 是否可取消
     */
    public boolean cancelable;

    /**
     * 是否点击外部可取消
     */
    public boolean canceledOnTouchOutside;

    /**
     * 内容展示区域
     */
    public int gravity;
    public View customView;
    public String title;
    public CharSequence content;

    /**
     * 标题颜色
     */
    public int titleColor;

    /**
     * 默认按钮的文案
     */
    public String confirmText;

    /**
     * 默认按钮颜色
     */
    public int confirmColor;

    /**
     * 内容
     */
    public MovementMethod movementMethod;
    public int contentColor;

    /**
     * 内容文案大小
     */
    public int contentSize;

    /**
     * 内容区域的margin
     */
    public int marginTop;
    public int marginBottom;


    /**
     * 按钮式样
     */
    public int normalButtonStyle;
    public int highlightButtonStyle;

    /**
     * 左侧按钮
     */
    public DialogParams.ButtonParams leftButton;
    /**
     * 按钮列表
     */
    public List<DialogParams.ButtonParams> buttons;
    public int textColorHint;
    public int backgroundRes;
    public int windowType;

    public boolean showDivider;

    public int dividerColor;

    /**
     * Any field the constructor does not set keeps its Java default. Ints such as theme, width,
     * height, colours, sizes and margins start at 0, and references such as title, content,
     * customView, leftButton and buttons start at null.
     */
    public DialogParams() {
        // If PatchProxy reports a redirect for this constructor, the call is dispatched there and
        // none of the defaults below are applied.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 912075)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 912075);
            return;
        }
        cancelable = true;
        canceledOnTouchOutside = true;
        showDivider = true;
        gravity = Gravity.CENTER;
        windowType = 1002;
        // Each instance gets its own ScrollingMovementMethod, so two dialogs never share one
        // through these defaults.
        movementMethod = new ScrollingMovementMethod();
        normalButtonStyle = AppResources.ColorRes.basedialog_btn_style_normal_selector;
        highlightButtonStyle = AppResources.ColorRes.basedialog_btn_style_highlight_selector;
    }

    public @interface DialogGravity {
    }

    /**
     * Every field is public, so the setters are only a second way to assign a value. Neither path
     * validates anything, and null text or a null listener is stored as given.
     */
    public static class ButtonParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 按钮文案
         */
        public String text;

        public int textColor;
        /**
         * 按钮样式
         */
        public int style;

        /**
         * 按钮点击监听
         */
        public BaseDialog.OnButtonClickListener listener;

        public void setText(String text) {
            this.text = text;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setListener(BaseDialog.OnButtonClickListener listener) {
            this.listener = listener;
        }
    }
}
