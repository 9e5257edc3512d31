/*
 * Account-name input built on PopWindowInputText that offers history names from TokenStore as
 * popup items and initially fills in the first stored name unless clearContentFirstTime is set. It
 * can also copy a stored password into a linked TextView. That view is found by id on the first
 * global layout, by searching upward through the ancestors. The same pass auto-fills the password
 * for the current text when autoFillPwd is on. Later selections fill it through
 * textSelectedListener, which is re-registered on attach and removed on detach.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.meituan.epassport.base.AppResources.StyleableAttrs;
import com.meituan.epassport.base.datastore.HistoryAccountInfo;
import com.meituan.epassport.base.datastore.TokenStore;

import java.util.List;

/**
 * 输入账号名称 , 自动
 */
public class UserNameInputText extends PopWindowInputText {

    public TextView passwordView;

    /**
     * -1 means no linked password view; the value is read from the ep_passwordTextView attribute.
     */
    public int passwordViewId;
    public boolean autoFillPwd;

    public UserNameInputText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public UserNameInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public UserNameInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        autoFillPwd = false;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.UserNameInputText);
            passwordViewId = typedArray.getResourceId(StyleableAttrs.UserNameInputText_ep_passwordTextView, -1);
            autoFillPwd = typedArray.getBoolean(StyleableAttrs.UserNameInputText_ep_autoFillPwd, false);
            typedArray.recycle();
        }
        // Deferred to the first global layout because the parent chain, and so the password view,
        // is reachable only once the view is in a hierarchy. The listener removes itself, so this
        // block runs once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (passwordViewId != -1) {
                    passwordView = findTextView(getParent(), passwordViewId);
                }
                if (autoFillPwd) {
                    // Looks up history by the current text, which initEditorAction may already
                    // have set to the first stored name.
                    HistoryAccountInfo historyAccountInfo = TokenStore.getHistoryAccount(getText().toString());
                    if (historyAccountInfo != null && passwordView != null) {
                        passwordView.setText(historyAccountInfo.getPassword());
                    }
                }
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // onAttachedToWindow removes this listener before adding it again.
        addTextSelectedListener(textSelectedListener);
    }

    @Override
    public void initEditorAction() {
        super.initEditorAction();

        List<String> list = TokenStore.getHistoryAccountNames();

        boolean hasTextList = list != null && !list.isEmpty();
        setRightCompoundDrawableVisibility(hasTextList);

        super.initEditorAction();

        if (hasTextList) {
            setItems(list);
        }

        // Fills in the first stored name unless clearContentFirstTime is set; with no history, the
        // text is left as it is.
        if (!clearContentFirstTime && list != null && list.size() > 0) {
            setText(list.get(0));
        }
    }

    @Override
    public void onPopWindowDismiss() {
        setItems(TokenStore.getHistoryAccountNames());
    }

    public void setAutoFillPwd(boolean autoFillPwd) {
        this.autoFillPwd = autoFillPwd;
    }

    /**
     * Fills the password only when autoFillPwd is on, a stored account matches the chosen text,
     * and the password view was found.
     */
    public PopWindowInputText.OnTextSelectedListener textSelectedListener = new PopWindowInputText.OnTextSelectedListener() {
        @Override
        public void onTextSelected(String text) {
            HistoryAccountInfo historyAccountInfo = TokenStore.getHistoryAccount(text);
            if (autoFillPwd && historyAccountInfo != null && passwordView != null) {
                passwordView.setText(historyAccountInfo.getPassword());
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeTextSelectedListener(textSelectedListener);
        addTextSelectedListener(textSelectedListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is added again in onAttachedToWindow, so selections fill the password after
        // detach and reattach.
        removeTextSelectedListener(textSelectedListener);
    }

    /**
     * Searches upward from the given parent. The first ancestor whose subtree contains the id
     * decides the result, which is null if that view is not a TextView. A parent that is null or
     * not a ViewGroup ends the search with null.
     */
    private TextView findTextView(ViewParent root, @IdRes int id) {

        if (root instanceof ViewGroup) {
            View view = ((ViewGroup) root).findViewById(id);
            if (view != null) {
                if (view instanceof TextView) {
                    return (TextView) view;
                }
                return null;
            } else {
                return findTextView(root.getParent(), id);
            }
        }

        return null;

    }


}
