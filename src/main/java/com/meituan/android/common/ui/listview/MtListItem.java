/*
 * A list row whose content comes from an ItemHolder chosen by the itemStyle XML attribute. The
 * constructor reads the style, builds the holder, adds its view and lets it apply the remaining
 * attributes. Getters and setters forward to the holder, returning null or doing nothing without
 * one. setOnClickListener only stores a listener. The no-argument setOnClickListener() installs an
 * internal listener that consults a ClickInterceptor, if one is set, before calling the stored
 * listener.
 */
package com.meituan.android.common.ui.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.common.ui.ResourceIds;
import com.meituan.android.common.ui.listview.extension.ClickInterceptor;
import com.meituan.android.common.ui.listview.holder.AddressHolder;
import com.meituan.android.common.ui.listview.holder.ItemHolder;
import com.meituan.android.common.ui.listview.holder.OneLineHolder;
import com.meituan.android.common.ui.listview.holder.QuestionHolder;
import com.meituan.android.common.ui.listview.holder.ShowMoreHolder;
import com.meituan.android.common.ui.listview.holder.ThreeLineHolder;
import com.meituan.android.common.ui.listview.holder.TwoLineHolder;
import com.meituan.android.common.ui.utils.DimenUtils;

public class MtListItem extends LinearLayout {

  public enum Style {
    ONELINE, TWOLINE, THREELINE, ADDRESS, QUESTION, SHOWMORE;
  }

  private int itemStyle;
  private ItemHolder itemHolder;
  private OnClickListener clickListener;
  private ClickInterceptor clickInterceptor;

  public MtListItem(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MtListItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, ResourceIds.Styleable.MtListItem);
    itemStyle = typedArray.getInteger(ResourceIds.Styleable.MtListItem_itemStyle, 0);
    typedArray.recycle();

    // 12dp horizontal padding on both sides of the row.
    int paddingLR = DimenUtils.dp2px(context, 12.0F);

    // Styles 0 to 4 and 7 have holders; any other value leaves itemHolder null, and construction
    // fails at createView below.
    itemHolder =
        itemStyle == 0 ? new OneLineHolder() :
            itemStyle == 7 ? new ShowMoreHolder() :
                itemStyle == 1 ? new TwoLineHolder() :
                    itemStyle == 2 ? new ThreeLineHolder() :
                        itemStyle == 3 ? new AddressHolder() :
                            itemStyle == 4 ? new QuestionHolder() :
                                null;

    setGravity(Gravity.CENTER_VERTICAL);
    setOrientation(HORIZONTAL);
    setPadding(paddingLR, 0, paddingLR, 0);

    View contentView = itemHolder.createView(context, this);
    itemHolder.initView(contentView);
    addView(contentView);

    itemHolder.applyAttributes(context, attrs);
  }

  /**
   * Maps the same integers as the constructor; unmapped values report ONELINE.
   */
  public Style getStyle() {
    switch (itemStyle) {
      case 0:
        return Style.ONELINE;
      case 1:
        return Style.TWOLINE;
      case 2:
        return Style.THREELINE;
      case 3:
        return Style.ADDRESS;
      case 4:
        return Style.QUESTION;
      case 7:
        return Style.SHOWMORE;
      default:
        return Style.ONELINE;
    }
  }

  /**
   * Covariant override of View.getTag: returns the holder's tag text, not the object stored by
   * View.setTag.
   */
  @Override
  public String getTag() {
    if (itemHolder != null) {
      return itemHolder.getTag();
    }
    return null;
  }

  /**
   * An overload, not an override: a String-typed argument reaches the holder, while an
   * Object-typed one still goes to View.setTag.
   */
  public void setTag(String tag) {
    if (itemHolder != null) {
      itemHolder.setTag(tag);
    }
  }

  public void setTagColor(int color) {
    if (itemHolder != null) {
      itemHolder.setTagColor(color);
    }
  }

  public String getText() {
    if (itemHolder != null) {
      return itemHolder.getText();
    }
    return null;
  }

  public void setText(String text) {
    if (itemHolder != null) {
      itemHolder.setText(text);
    }
  }

  public String getHint() {
    if (itemHolder != null) {
      return itemHolder.getHint();
    }
    return null;
  }

  public void setHint(String hint) {
    if (itemHolder != null) {
      itemHolder.setHint(hint);
    }
  }

  public void setHintColorStyle(int style) {
    if (itemHolder != null) {
      itemHolder.setHintColorStyle(style);
    }
  }

  public void setTextColor(int color) {
    if (itemHolder != null) {
      itemHolder.setTextColor(color);
    }
  }

  public Drawable getImage() {
    if (itemHolder != null) {
      return itemHolder.getImage();
    }
    return null;
  }

  public void setImage(Drawable imageDrawable) {
    if (itemHolder != null) {
      itemHolder.setImage(imageDrawable);
    }
  }

  public void setImageSize(int size) {
    // Clamps to 14–22 dp before converting to pixels, so 30 becomes 22 dp and 10 becomes 14 dp.
    int dpSize = Math.min(Math.max(size, 14), 22);
    if (itemHolder != null) {
      itemHolder.setImageSize(DimenUtils.dp2px(getContext(), dpSize));
    }
  }

  public void setShowMoreStyle(int styleIndex) {
    if (itemHolder != null) {
      itemHolder.setShowMoreStyle(styleIndex);
    }
  }

  /**
   * Does not register with View; the listener runs only after setOnClickListener() installs the
   * internal one.
   */
  @Override
  public void setOnClickListener(@Nullable OnClickListener l) {
    clickListener = l;
  }

  private OnClickListener internalClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      // A true result from the interceptor lets the click through; with no interceptor every click
      // passes.
      boolean interceptClick;
      if (clickInterceptor != null) {
        interceptClick = clickInterceptor.onClick(v);
      } else {
        interceptClick = true;
      }

      if (interceptClick && clickListener != null) {
        clickListener.onClick(v);
      }
    }
  };

  /**
   * Must be called for stored listeners to receive clicks at all.
   */
  public void setOnClickListener() {
    super.setOnClickListener(internalClickListener);
  }
}
