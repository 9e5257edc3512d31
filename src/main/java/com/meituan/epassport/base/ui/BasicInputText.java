/*
 * Draws an input field based on an auto-complete text view with an optional left icon bitmap, a
 * right icon bitmap shown only while the field has text and focus, an optional bottom line, and a
 * right compound drawable that can be hidden or swapped. The attribute-reading constructors load
 * sizes, icons and colours, then set up padding, paints, the compound drawable and the editor
 * action in that order. Drawing and touch handling share the icon sizes and paddings. Each touch
 * recomputes a hit region at the right edge, and a tap that starts there calls the subclass's
 * onRightIconClick or the registered listener. Most methods first offer the call to PatchProxy and
 * skip their own body when it is dispatched.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.meituan.epassport.base.AppResources;
import com.meituan.epassport.base.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses decide what a tap on the right icon does by implementing onRightIconClick; all layout
 * and hit-testing for it lives here.
 */
public abstract class BasicInputText extends AppCompatAutoCompleteTextView {

    /**
     * Shared by all instances and passed to every PatchProxy check; when PatchProxy.isSupport
     * reports true for a method, that method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    public int leftIconMaxSize;

    public int rightIconMaxSize;

    public int rightIconResId;

    public Bitmap leftIconBitmap;

    public Bitmap rightIconBitmap;

    public int leftIconPadding;

    public int rightIconPadding;

    /**
     * Holds rightIconPadding while the right drawable is hidden, so showing it again restores the
     * earlier value instead of zero.
     */
    private int hiddenRightIconPadding;

    public int contentPaddingLeft;

    public int contentPaddingTop;

    public int contentPaddingRight;

    public int contentPaddingBottom;

    public boolean clearContentFirstTime;

    /**
     * Left padding the text gets once a left icon is present: the content padding, then the icon
     * gap, then the icon width.
     */
    public int leftPaddingWithIcon;

    /**
     * Left, top, right and bottom of the right-edge hit area; rebuilt on every touch event and
     * null before the first one.
     */
    public float[] touchRegion;

    /**
     * 是否是点击效果
     */
    public boolean pressed;

    /**
     * 在第一次点击的时候落在touch区域中
     */
    public boolean touchDownInRegion;

    public Paint fillPaint;

    public Paint bottomLinePaint;

    public int bottomLineWidth;

    public int bottomLineLeftPadding;

    public boolean hasBottomLine;

    @ColorInt
    public int bottomLineColor;

    public OnRightCompoundDrawableListener rightCompoundDrawableListener;

    public Drawable originalRightDrawable;

    public Drawable currentRightDrawable;

    public boolean rightDrawableVisible;

    /**
     * Lets onDraw apply leftPaddingWithIcon only once, on the first draw that has a left icon.
     */
    public AtomicBoolean paddingApplied;

    public boolean isRightDrawableVisible() {
        return rightDrawableVisible;
    }

    /**
     * Reads no attributes, so no icon, paint, padding or bottom-line field is initialised by this
     * constructor.
     */
    public BasicInputText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 10813309)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 10813309);
            return;
        }
        rightDrawableVisible = true;
        paddingApplied = new AtomicBoolean(false);
    }

    public BasicInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 8222564)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 8222564);
            return;
        }
        rightDrawableVisible = true;
        paddingApplied = new AtomicBoolean(false);
        initAttributes(context, attrs);
    }

    public BasicInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 435714)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 435714);
            return;
        }
        rightDrawableVisible = true;
        paddingApplied = new AtomicBoolean(false);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 3076131)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 3076131);
            return;
        }

        // Every size below falls back to a dimension resource when the attribute is absent; both
        // icon sizes default to the dp_24 resource.
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.StyleableAttrs.BasicInputText);

        leftIconMaxSize = array.getDimensionPixelSize(AppResources.StyleableAttrs.BasicInputText_ep_input_left_max_icon_size, getResources().getDimensionPixelSize(AppResources.DimenIds.dp_24));
        rightIconMaxSize = array.getDimensionPixelSize(AppResources.StyleableAttrs.BasicInputText_ep_input_right_max_icon_size, getResources().getDimensionPixelSize(AppResources.DimenIds.dp_24));
        leftIconPadding = array.getDimensionPixelSize(AppResources.StyleableAttrs.BasicInputText_ep_left_icon_padding, getResources().getDimensionPixelSize(AppResources.DimenIds.dp_24));
        rightIconPadding = array.getDimensionPixelSize(AppResources.StyleableAttrs.BasicInputText_ep_right_icon_padding, getResources().getDimensionPixelSize(AppResources.DimenIds.dp_12));
        bottomLineLeftPadding = array.getDimensionPixelSize(AppResources.StyleableAttrs.BasicInputText_ep_bottom_line_left_padding, getResources().getDimensionPixelSize(AppResources.DimenIds.dp_12));
        // The bottom line defaults to 0.5dp converted to pixels.
        bottomLineWidth = array.getDimensionPixelSize(AppResources.StyleableAttrs.BasicInputText_ep_bottom_line_width, ViewUtils.dp2px(getContext(), 0.5F));
        hasBottomLine = array.getBoolean(AppResources.StyleableAttrs.BasicInputText_ep_has_bottom_line, true);
        bottomLineColor = array.getColor(AppResources.StyleableAttrs.BasicInputText_ep_bottom_line_color, getResources().getColor(AppResources.ColorRes.epassport_divider_color));
        // A value of -1 means no left icon was given; the right icon falls back to the clear icon
        // resource.
        int leftIconId = array.getResourceId(AppResources.StyleableAttrs.BasicInputText_ep_left_icon_resource_id, -1);
        rightIconResId = array.getResourceId(AppResources.StyleableAttrs.BasicInputText_ep_right_icon_resource_id, AppResources.DrawableRes2.epassport_account_ic_clear_enabled);


        leftIconBitmap = ViewUtils.decodeSampledBitmap(getContext(), leftIconMaxSize, leftIconId); // 左侧由icon
        rightIconBitmap = ViewUtils.decodeSampledBitmap(getContext(), rightIconMaxSize, rightIconResId); // 右侧由icon

        clearContentFirstTime = array.getBoolean(AppResources.StyleableAttrs.BasicInputText_ep_clear_content_first_time, false);

        array.recycle();

        //默认情况下才显示 右侧的 icon
        originalRightDrawable = getCompoundDrawables()[2];
        // Order matters: initPadding reads leftIconBitmap and leftIconPadding, initPaints reads
        // bottomLineColor and bottomLineWidth, and updateCompoundDrawables re-sets only the right
        // drawable captured from XML, clearing the left, top and bottom ones.
        initPadding(context, attrs);
        initPaints();
        updateCompoundDrawables();
        initEditorAction();

        // On API 29 and above the field is excluded from autofill.
        if (Build.VERSION.SDK_INT >= 29) {
            this.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
    }

    private void initEditorAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15176962)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15176962);
            return;
        }

        setOnEditorActionListener(new EditorActionListener(this));
    }

    /**
     * When the keyboard's Go action fires and a next-focus-forward id is set, clicks the view with
     * that id found from the root view and consumes the action; any other action returns false so
     * default handling runs.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, actionId, event}, this, changeQuickRedirect, 12244105)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{v, actionId, event}, this, changeQuickRedirect, 12244105);
        }

        if (actionId == EditorInfo.IME_ACTION_GO && getNextFocusForwardId() != NO_ID) {
            getRootView().findViewById(getNextFocusForwardId()).performClick();
            return true;
        }
        return false;
    }

    public void updateCompoundDrawables() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8662726)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8662726);
            return;
        }

        // Example: with rightIconPadding 24, hiding stores 24 in hiddenRightIconPadding and sets
        // the padding to 0. Showing again finds 0 and restores 24. A nonzero padding is kept as
        // is.
        currentRightDrawable = rightDrawableVisible ? originalRightDrawable : null;
        if (!rightDrawableVisible && rightIconPadding != 0) {
            hiddenRightIconPadding = rightIconPadding;
        }
        rightIconPadding = rightDrawableVisible ? (rightIconPadding != 0 ? rightIconPadding : hiddenRightIconPadding) : 0;
        setCompoundDrawablesWithIntrinsicBounds(null, null, currentRightDrawable, null);
    }

    private void initPaints() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15921442)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15921442);
            return;
        }

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        bottomLinePaint = new Paint();
        bottomLinePaint.setStyle(Paint.Style.FILL);
        bottomLinePaint.setColor(bottomLineColor);
        int width;
        // Whichever is larger, the attribute width or 0.5dp in pixels, becomes the stroke width,
        // so the line is never thinner than 0.5dp.
        if (bottomLineWidth > ViewUtils.dp2px(getContext(), 0.5F)) {
            width = bottomLineWidth;
        } else {
            width = ViewUtils.dp2px(getContext(), 0.5F);
        }
        bottomLinePaint.setStrokeWidth(width);
    }

    private void initPadding(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 18294)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 18294);
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.padding, android.R.attr.paddingLeft,
                android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom});

        // Index 0 is android:padding; each side attribute falls back to it, then to 0.
        int defaultPadding = a.getDimensionPixelSize(0, 0);

        this.contentPaddingLeft = a.getDimensionPixelSize(1, defaultPadding);
        this.contentPaddingTop = a.getDimensionPixelSize(2, defaultPadding);
        this.contentPaddingRight = a.getDimensionPixelSize(3, defaultPadding);
        this.contentPaddingBottom = a.getDimensionPixelSize(4, defaultPadding);

        // Example: content padding 16, icon padding 24 and a 48px wide left icon give 88.
        leftPaddingWithIcon = contentPaddingLeft + leftIconPadding + (leftIconBitmap != null ? leftIconBitmap.getWidth() : 0);

        a.recycle();
    }

    private int getIconTopOffset(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, 2113915)) {
            return (int) PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, 2113915);
        }

        // Centres the bitmap vertically; a 100px high view with a 48px icon gives a top of 26.
        return (getHeight() - bitmap.getHeight()) / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 6009761)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 6009761);
            return;
        }

        // The canvas arrives already shifted by the horizontal scroll, so adding scrollX keeps the
        // icons and line fixed while long text scrolls.
        int scrollX = getScrollX();

        if (leftIconBitmap != null) {
            int left = contentPaddingLeft;
            int top = getIconTopOffset(leftIconBitmap);
            canvas.drawBitmap(leftIconBitmap, left + scrollX, top, fillPaint);
        }

        // The right icon bitmap only appears while there is text and the view has focus; the touch
        // handling below does not check the text.
        if (rightIconBitmap != null && !TextUtils.isEmpty(getText()) && hasFocus()) {
            // Example: width 600, padding 24, icon 48, compound right padding 0 gives a left edge
            // of 528.
            int left = getWidth() - rightIconPadding - rightIconBitmap.getWidth() - getCompoundPaddingRight();
            int top = getIconTopOffset(rightIconBitmap);
            canvas.drawBitmap(rightIconBitmap, left + scrollX, top, fillPaint);
        }

        if (hasBottomLine) {
            // Drawn bottomLineWidth above the bottom edge, from bottomLineLeftPadding to the
            // view's right coordinate.
            canvas.drawLine(bottomLineLeftPadding + scrollX, getHeight() - bottomLineWidth, getRight() + scrollX, getHeight() - bottomLineWidth, bottomLinePaint);
        }
        super.onDraw(canvas);

        // compareAndSet makes the padding change happen on the first draw only, so the text then
        // starts after the left icon without a setPadding call on every frame.
        if (leftIconBitmap != null && paddingApplied.compareAndSet(false, true)) {
            setPadding(leftPaddingWithIcon, contentPaddingTop, contentPaddingRight, contentPaddingBottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 709776)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 709776);
        }

        // The region is rebuilt before hit-testing so it matches the current size and paddings.
        updateTouchRegion();
        // Touches outside the view's bounds, or while disabled, skip the custom handling and go
        // straight to the offset check below.
        boolean inRegion = isEnabled() && event.getY() > 0 && event.getY() < getHeight() && event.getX() < getWidth();

        if (inRegion) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A down inside the right region is consumed, so the text view gets no down
                    // event there and does not move the cursor.
                    if (isInTouchRegion(event)) {
                        touchDownInRegion = true;
                        pressed = true;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    pressed = false;
                    touchDownInRegion = false;
                    break;
                case MotionEvent.ACTION_UP:
                    // Only a gesture that started in the region and has not left it can trigger a
                    // click; the two checks can both fire on one tap if the areas overlap.
                    if (touchDownInRegion) {
                        if (hasFocus() && isInRightIconArea(event)) {
                            onRightIconClick();
                        }

                        if (isInClearIconArea(event)) {
                            if (rightCompoundDrawableListener != null) {
                                rightCompoundDrawableListener.onClick(this);
                            }
                        }
                        touchDownInRegion = false;
                    }

                    // Consumes the up that ends a press started in the region, clearing the press
                    // state either way.
                    if (pressed) {
                        pressed = false;
                        return true;
                    }

                    pressed = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Sliding out of the region cancels the pending click but the press still
                    // swallows later moves.
                    if (touchDownInRegion && !isInTouchRegion(event)) {
                        touchDownInRegion = false;
                    }

                    if (pressed) {
                        return true;
                    }
                    break;
            }
        }

        // no text position under the touch: skip the default handling
        if (getOffsetForPosition(event.getX(), event.getY()) < 0) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 判断点击的是否是小叉叉区域
     */
    public boolean isInRightIconArea(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 10275471)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 10275471);
        }

        float x = event.getX();
        float y = event.getY();
        float left = touchRegion[0];
        float right;
        // The paddings differ when a right compound drawable is set; then the area ends just after
        // the icon. Example: left 524, icon 48, padding 24 gives 584. Otherwise it runs to the
        // full width.
        if ((getCompoundPaddingRight() != getPaddingRight())) {
            right = left + getRightIconWidth() + rightIconPadding / 2.0F;
        } else {
            right = getWidth();
        }

        return new RectF(left, 0, right, touchRegion[3]).contains(x, y);
    }

    /**
     * 点击关闭区域
     */
    private boolean isInClearIconArea(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 12051607)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 12051607);
        }

        if (this.currentRightDrawable == null) {
            return false;
        } else {
            float right = touchRegion[2];
            // Integer division halves the padding; width 600, compound right padding 60 and
            // padding 24 give a left edge of 526.
            float left = getWidth() - getCompoundPaddingRight() - rightIconPadding / 2 - 2;
            return new RectF(left, 0, right, touchRegion[3]).contains(event.getX(), event.getY());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, 4741234)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, 4741234);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Called on a tap released over the right icon area while the view has focus.
     */
    public abstract void onRightIconClick();

    private void updateTouchRegion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16311256)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16311256);
            return;
        }

        touchRegion = new float[4];
        // Example: width 600, padding 24, compound right padding 0 and a 48px icon give a left
        // edge of 524, so the region spans 524 to 600 over the full height.
        float left = getWidth() - rightIconPadding - getCompoundPaddingRight() - getRightIconWidth() - 4;
        float right = getWidth();
        float bottom = getHeight();
        touchRegion[0] = left;
        touchRegion[1] = 0;
        touchRegion[2] = right;
        touchRegion[3] = bottom;
    }

    private boolean isInTouchRegion(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 10723407)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 10723407);
        }

        // Before the first touch there is no region, so nothing counts as inside it.
        if (touchRegion == null) {
            return false;
        } else {
            return new RectF(touchRegion[0], touchRegion[1], touchRegion[2], touchRegion[3]).contains(event.getX(), event.getY());
        }
    }

    private int getRightIconWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5113926)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5113926);
        }

        // Without a right icon bitmap the hit areas shrink to just the paddings.
        if (rightIconBitmap == null) {
            return 0;
        } else {
            return rightIconBitmap.getWidth();
        }
    }

    public void setRightCompoundDrawableVisibility(boolean visible) {
        // The flag is boxed as a Byte of 1 or 0 for the patch parameters.
        Object[] params = {Byte.valueOf(visible ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 13008655)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 13008655);
            return;
        }

        rightDrawableVisible = visible;
        updateCompoundDrawables();
    }

    public void setToggleDrawable(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, 8356757)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, 8356757);
            return;
        }

        // The new drawable shows at once, or stays hidden if the right drawable is currently set
        // to invisible.
        originalRightDrawable = drawable;
        updateCompoundDrawables();
    }

    public interface OnRightCompoundDrawableListener {
        void onClick(View v);
    }

    /**
     * The listener runs on a release inside the clear area, only while a right compound drawable
     * is showing.
     */
    public void setOnRightCompoundDrawableListen(OnRightCompoundDrawableListener listener) {
        rightCompoundDrawableListener = listener;
    }

    /**
     * Gives outside code access to the private editor-action handling for a given view.
     */
    public static boolean dispatchEditorAction(BasicInputText view, TextView v, int actionId, KeyEvent event) {
        return view.handleEditorAction(v, actionId, event);
    }

}
