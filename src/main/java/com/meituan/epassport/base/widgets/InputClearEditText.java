/*
 * Edit text that keeps a single clear icon active while it is enabled and holds text, and empties
 * the text when that icon is clicked unless a replacement listener was set. The icon list is
 * rebuilt in init, after every text change and on every focus change: getIcons picks the icons,
 * computeIconSizes and computeIconListeners build arrays parallel to it, and all three go to the
 * inherited setIcons. Text changes and focus changes pass an empty icon array while the view lacks
 * focus. The clear icon takes the configured width and height; any other icon would take its
 * intrinsic size and no listener.
 */
package com.meituan.epassport.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.epassport.base.AppResources;

import java.util.ArrayList;

public class InputClearEditText extends MultipleDrawableEditText {

  /**
   * Matched by reference, not equality, in computeIconSizes and computeIconListeners, so it must
   * stay the same instance that getIcons adds.
   */
  public Drawable clearIcon;
  public int iconWidth;
  public int iconHeight;
  /**
   * Optional replacement for the default clear action; when set, clicking the icon no longer
   * empties the text.
   */
  public OnClickListener clearIconClickListener;
  /**
   * Scratch list reused across calls and cleared at the start of every getIcons call.
   */
  public ArrayList<Drawable> activeIcons;
  public OnClickListener clearListener;

  public InputClearEditText(Context context) {
    super(context);
    // Defaults are set before init so the size holds when no attributes are given and init skips
    // the styled lookup.
    iconWidth = iconHeight = defaultIconSize;
    init(null);
  }

  public InputClearEditText(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    iconWidth = iconHeight = defaultIconSize;
    init(attrs);
  }

  public InputClearEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    iconWidth = iconHeight = defaultIconSize;
    init(attrs);
  }

  private void init(AttributeSet attrs) {
    if (attrs != null) {
      TypedArray typedArray = getContext()
              .obtainStyledAttributes(attrs, AppResources.StyleableAttrs.InputClearEditText);
      // Each dimension falls back to defaultIconSize when its attribute is absent from the layout.
      iconWidth = typedArray
              .getDimensionPixelSize(AppResources.StyleableAttrs.InputClearEditText_ep_iconWidth, defaultIconSize);
      iconHeight = typedArray
              .getDimensionPixelSize(AppResources.StyleableAttrs.InputClearEditText_ep_iconHeight, defaultIconSize);
      typedArray.recycle();
    }
    clearIcon = getContext().getResources()
            .getDrawable(AppResources.DrawableRes2.epassport_selector_clear_text);
    clearListener = new ClearIconClickListener();

    //first we should check for our icons on start.
    Drawable[] allIcons = getIcons();
    // Unlike the later refreshes, this startup pass does not check focus, so a view created
    // enabled with preset text starts with the clear icon.
    int[][] sizes = computeIconSizes(allIcons);
    OnClickListener[] clickListeners = computeIconListeners(allIcons);
    setIcons(allIcons, sizes, clickListeners);

    addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Without focus the icon array is empty, so text set programmatically on an unfocused
        // field brings no clear icon.
        Drawable[] allIcons = hasFocus() ? getIcons() : new Drawable[0];
        int[][] sizes = computeIconSizes(allIcons);
        OnClickListener[] clickListeners = computeIconListeners(allIcons);
        setIcons(allIcons, sizes, clickListeners);
      }
    });
  }

  public void setOnClearIconClickListener(OnClickListener clearIconClickListener) {
    this.clearIconClickListener = clearIconClickListener;
  }

  private Drawable[] getIcons() {
    if (activeIcons == null) {
      activeIcons = new ArrayList<>();
    }
    activeIcons.clear();
    // With text "ab" on an enabled view the list holds one icon; with empty text or a disabled
    // view it holds none.
    if (!TextUtils.isEmpty(getText().toString()) && isEnabled()) {
      activeIcons.add(clearIcon);
    }
    Drawable[] icons = new Drawable[activeIcons.size()];
    return activeIcons.toArray(icons);
  }

  private int[][] computeIconSizes(Drawable[] icons) {
    // An empty or null icon array yields null rather than an empty sizes array, so setIcons
    // receives null alongside zero icons.
    if (icons != null && icons.length > 0) {
      int[][] sizes = new int[icons.length][];
      for (int i = 0; i < icons.length; i++) {
        Drawable icon = icons[i];
        sizes[i] = new int[2];
        if (icon == clearIcon) {
          sizes[i][0] = iconWidth;
          sizes[i][1] = iconHeight;
        } else {
          sizes[i][0] = icon.getIntrinsicWidth();
          sizes[i][1] = icon.getIntrinsicHeight();
        }
      }
      return sizes;
    }
    return null;
  }

  private OnClickListener[] computeIconListeners(Drawable[] icons) {
    // Listener slots are parallel to the icon array; only the clear icon gets a listener, every
    // other slot stays null.
    if (icons != null && icons.length > 0) {
      OnClickListener[] clickListeners = new OnClickListener[icons.length];
      for (int i = 0; i < icons.length; i++) {
        if (icons[i] == clearIcon) {
          clickListeners[i] = clearListener;
        } else {
          clickListeners[i] = null;
        }
      }
      return clickListeners;
    }
    return null;
  }

  @Override
  public void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
    Drawable[] allIcons = null;
    if (hasFocus) {
      allIcons = getIcons();
    } else {
      allIcons = new Drawable[0];
    }
    setIcons(allIcons, computeIconSizes(allIcons), computeIconListeners(allIcons));
  }

  /**
   * Installed for the clear icon only; its private constructor means it is created just inside
   * this view.
   */
  public class ClearIconClickListener
          implements OnClickListener {

    private ClearIconClickListener() {
    }

    @Override
    public void onClick(View v) {
      // The custom listener replaces clearing entirely; it does not run in addition to it.
      if (clearIconClickListener != null) {
        clearIconClickListener.onClick(v);
      } else {
        setText("");
      }
    }
  }
}
