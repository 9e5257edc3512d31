/*
 * Adds a drop-down suggestion list to an InputClearText. Tapping the right-side drawable shows a
 * PopItemWindow over the items, and picking an item writes its text into the field and then
 * notifies each registered OnTextSelectedListener. The constructor creates the listener list, and
 * initEditorAction then builds the window, attaches it via initPaints and binds the click through
 * updateTouchRegion; all of this needs a FragmentActivity found from the view. The window's show
 * and dismiss callbacks swap the arrow drawable between up and down. Subclasses adjust behaviour
 * by overriding initPaints, refreshPopWindow, reshowPopWindow and the empty onPopWindowDismiss
 * hook.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.epassport.base.R;
import com.meituan.epassport.base.utils.ViewUtils;
import com.meituan.epassport.base.widgets.PopItemUtils;
import com.meituan.epassport.base.widgets.PopItemWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PopWindowInputText extends InputClearText {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until initEditorAction or setItems assigns it; isItemsEmpty treats null the same as an
     * empty list.
     */
    public List<PopItemUtils.PopItem> items;
    /**
     * Stays null when initEditorAction finds no FragmentActivity.
     */
    public PopItemWindow popWindow;
    /**
     * Listeners run in the order they were added; a listener added twice is called twice.
     */
    public List<OnTextSelectedListener> listeners;

    public PopWindowInputText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7328344)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 7328344);
            return;
        }
        // Created before initEditorAction, whose selection callback iterates this list.
        listeners = new LinkedList<>();
        initEditorAction();
    }

    public PopWindowInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 6504794)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 6504794);
            return;
        }
        listeners = new LinkedList<>();
        initEditorAction();
    }

    public PopWindowInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 12346985)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 12346985);
            return;
        }
        listeners = new LinkedList<>();
        initEditorAction();
    }

    public void initEditorAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15301900)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15301900);
            return;
        }
        FragmentActivity activity = ViewUtils.getActivity((View) this);
        // Without a FragmentActivity the method stops here, leaving no window, no items list and
        // no click binding on the right drawable.
        if (activity == null) {
            return;
        }

        popWindow = new PopItemWindow<>(activity);
        popWindow.setPopItemWindowListener(new PopItemWindow.PopItemWindowListener() {
            @Override
            public void onItemSelected(PopItemUtils.PopItem popItem) {
                // A null selection leaves the text unchanged and notifies no listener.
                if (popItem == null) {
                    return;
                }
                // The text is set before any listener runs, so listeners see the new value in the
                // view as well.
                PopWindowInputText.this.setText(popItem.getText());
                if (listeners.isEmpty()) {
                    return;
                }
                for (OnTextSelectedListener listener : listeners) {
                    listener.onTextSelected(popItem.getText());
                }
            }

            @Override
            public void onShow() {
                PopWindowInputText.this.setToggleDrawable(getResources().getDrawable(R.drawable.epassport_ic_arrow_up));
            }

            @Override
            public void onDismiss() {
                PopWindowInputText.this.setToggleDrawable(getResources().getDrawable(R.drawable.epassport_ic_arrow_down));
            }
        });

        // Keeps a list that was already assigned; otherwise it gives attach a non-null empty list.
        if (items == null) {
            items = new ArrayList<>();
        }
        // initPaints uses popWindow, so it must come after the window is created above.
        initPaints();
        updateTouchRegion();
    }

    public void initPaints() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15280539)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15280539);
            return;
        }
        // Hands the current list object to the window; setItems later replaces both references.
        popWindow.attach(this, items);
    }

    public void setItems(List<String> itemStrings) {
        if (PatchProxy.isSupport(new Object[]{itemStrings}, this, changeQuickRedirect, 7678903)) {
            PatchProxy.accessDispatch(new Object[]{itemStrings}, this, changeQuickRedirect, 7678903);
            return;
        }
        // Null or empty input is ignored, so this call cannot clear the list and the previous
        // items stay.
        if (itemStrings == null || itemStrings.isEmpty()) {
            return;
        }

        // Replaces the list and hands it to the window, if there is one, so the next show uses the
        // new items.
        items = PopItemUtils.toPopItems(itemStrings, false);
        if (popWindow != null) {
            popWindow.setItems(items);
        }
    }

    public void updateTouchRegion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12130482)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12130482);
            return;
        }
        setOnRightCompoundDrawableListen(this::onRightClick);
    }

    void onRightClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 11799532)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 11799532);
            return;
        }
        // The dismiss hook runs before the show attempt, so subclasses can react first.
        onPopWindowDismiss();
        refreshPopWindow();
    }

    public void onPopWindowDismiss() {
    }

    public void refreshPopWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6407561)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6407561);
            return;
        }
        // The list opens only when the toggle is enabled, the field has focus and there is at
        // least one item; for example, tapping an unfocused field does nothing.
        if (!isToggleEnabled() || !hasFocus() || isItemsEmpty()) {
            return;
        }
        popWindow.show();
    }

    public void reshowPopWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15385446)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15385446);
            return;
        }
        // Same as refreshPopWindow but without the focus check, so it can reopen the list while
        // another view holds focus.
        if (!isToggleEnabled() || isItemsEmpty()) {
            return;
        }
        popWindow.show();
    }

    public boolean isItemsEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12295028)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12295028);
        }
        // Null counts as empty, so show is not reached before any items exist.
        return items == null || items.isEmpty();
    }


    public void addTextSelectedListener(OnTextSelectedListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 1554070)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 1554070);
            return;
        }
        listeners.add(listener);
    }

    public void removeTextSelectedListener(OnTextSelectedListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 15121550)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 15121550);
            return;
        }
        // Removes only the first matching entry, so a listener that was added twice needs two
        // calls.
        listeners.remove(listener);
    }


    public interface OnTextSelectedListener {
        void onTextSelected(String text);
    }
}
