/*
 * Builds a labelled form input: a FrameLayout that inflates a layout holding a label, an EditText,
 * a clear button, a divider, an error message, left and right slots, and a guideline that sets the
 * label's share of the width. The constructors set the default width fraction and call init, which
 * reads XML attributes, binds the child views and ends with addListeners, wiring the text watcher,
 * focus, clear-click and touch handling. Focus changes drive most of the state: the clear button,
 * divider selection, error visibility, soft keyboard and a transparent overlay on the root view,
 * which onWindowFocusChanged must have built first. Each method guarded by PatchProxy skips its
 * body and dispatches its arguments when PatchProxy.isSupport reports support.
 */
package com.meituan.epassport.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.epassport.base.AppResources;
import com.meituan.epassport.base.utils.KeyboardUtils;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportFormEditText extends FrameLayout{
  public static ChangeQuickRedirect changeQuickRedirect;
  public EditText editText;
  public TextView labelView;
  public View clearView;
  public TextView dividerLine;
  public TextView errorTextView;
  public FrameLayout rightAddViewLayout;
  public FrameLayout leftAddViewLayout;
  public Guideline guideline;
  public String labelText;
  /**
   * -1 when the attribute is absent; 0 turns on phone-number formatting in the text watcher.
   */
  public int inputStyle;
  /**
   * When false, init makes the container focusable at once; when true, that happens only once the
   * input gains focus.
   */
  public boolean editFocusable;
  /**
   * Full-size overlay built in onWindowFocusChanged and kept on rootView only while the input has
   * focus.
   */
  public View transparentView;
  public ViewGroup rootView;
  /**
   * When set, non-empty input is drawn bold and empty input regular.
   */
  public boolean isBold;
  public float labelWidthPercent;

  public FocusChangeListener focusChangeListener;
  public TextChangeListener textChangeListener;
  public StatisticsListener statisticsListener;
  /**
   * True from the moment formatted text is written back until the text change caused by that write
   * clears it.
   */
  public boolean formatting;

  public EPassportFormEditText(Context context) {
    this(context, null);
    Object[] args = {context};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1925996)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1925996);
      return;
    }
  }

  public EPassportFormEditText(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    Object[] args = {context, attrs};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5158630)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5158630);
      return;
    }
  }

  public EPassportFormEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    Object[] args = {context, attrs, defStyle};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 23104)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 23104);
      return;
    }
    // Default label width fraction; init uses the same value as the attribute default, so an unset
    // attribute leaves the inflated guideline alone.
    labelWidthPercent = 0.2388F;
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    Object[] args = {context, attrs};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16449946)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16449946);
      return;
    }
    // Every attribute is read and the TypedArray recycled before inflating, so nothing below uses
    // it.
    TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleableAttrs.EPassportFormEditText);
    labelText = a.getString(AppResources.StyleableAttrs.EPassportFormEditText_ep_edit_label);
    String errorString = a.getString(AppResources.StyleableAttrs.EPassportFormEditText_ep_error);
    int inputType = a.getInt(AppResources.StyleableAttrs.EPassportFormEditText_android_inputType, InputType.TYPE_NULL);
    String hintString = a.getString(AppResources.StyleableAttrs.EPassportFormEditText_android_hint);
    // -1 when unset; only a positive value installs a length filter below.
    int maxLength = a.getInt(AppResources.StyleableAttrs.EPassportFormEditText_android_maxLength, -1);
    inputStyle = a.getInt(AppResources.StyleableAttrs.EPassportFormEditText_ep_inputStyle, -1);
    editFocusable = a.getBoolean(AppResources.StyleableAttrs.EPassportFormEditText_ep_editFocus, false);
    boolean lineVisible = a.getBoolean(AppResources.StyleableAttrs.EPassportFormEditText_ep_lineVisible, true);
    isBold = a.getBoolean(AppResources.StyleableAttrs.EPassportFormEditText_ep_isBold, false);
    boolean isSingle = a.getBoolean(AppResources.StyleableAttrs.EPassportFormEditText_android_singleLine, false);
    labelWidthPercent = a.getFloat(AppResources.StyleableAttrs.EPassportFormEditText_ep_labelWidthPercent, 0.2388F);
    a.recycle();
    // Attached to this, so the findViewById calls below can find the children.
    LayoutInflater.from(context).inflate(AppResources.LayoutRes.epassport_form_edit_text_layout, this, true);
    // Unless editFocusable is set, the container itself can take focus from the start;
    // handleFocusChange does the same later for the editFocusable case.
    if(!editFocusable) {
      setFocusable(true);
      setFocusableInTouchMode(true);
    }
    labelView = findViewById(AppResources.IdRes2.label);
    editText = findViewById(AppResources.IdRes2.input);
    clearView = findViewById(AppResources.IdRes2.clear);
    errorTextView = findViewById(AppResources.IdRes2.error_message);
    dividerLine = findViewById(AppResources.IdRes2.edit_divider_line);
    rightAddViewLayout = findViewById(AppResources.IdRes2.right_add_view_layout);
    leftAddViewLayout = findViewById(AppResources.IdRes2.left_add_view_layout);
    guideline = findViewById(AppResources.IdRes2.edit_vertical_guide_line);
    if (lineVisible) {
      dividerLine.setVisibility(View.VISIBLE);
    } else {
      dividerLine.setVisibility(View.GONE);
    }
    dividerLine.setSelected(false);
    labelView.setText(labelText);
    editText.setInputType(inputType);
    editText.setHint(hintString);
    errorTextView.setText(errorString);
    // Single-line input scrolls sideways; otherwise the field wraps up to three lines with a
    // vertical scroll bar.
    if (isSingle) {
      editText.setSingleLine();
      editText.setMaxLines(1);
      editText.setHorizontallyScrolling(true);
      editText.setVerticalScrollBarEnabled(false);
    } else {
      editText.setSingleLine(false);
      editText.setMaxLines(3);
      editText.setHorizontallyScrolling(false);
      editText.setVerticalScrollBarEnabled(true);
    }
    // The empty array replaces any existing filters, so without a positive maxLength the length is
    // not limited here.
    if (maxLength > 0) {
      editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    } else {
      editText.setFilters(new InputFilter[]{});
    }
    editText.setTypeface(Typeface.DEFAULT);
    addListeners();

    // Exact float comparison works because both values come from the same literal. A value outside
    // (0, 1] is kept in labelWidthPercent but not applied, because setLabelWidthPercent ignores
    // it.
    if (labelWidthPercent != 0.2388F) {
      setLabelWidthPercent(labelWidthPercent);
    }
  }

  public void setLabelWidthPercent(float percent) {
    Object[] args = {percent};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8335409)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8335409);
      return;
    }
    // Accepts only (0, 1]. For example, 0.3 places the guideline at 30% of the width, while 0 or
    // 1.5 change nothing.
    if (percent > 0 && percent <= 1) {
      labelWidthPercent = percent;
      updateGuideline();
    }
  }

  private void updateGuideline() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14264061)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14264061);
      return;
    }
    // The guideline may be absent from the layout. Its params are cast to ConstraintLayout params,
    // so it has to sit inside a ConstraintLayout.
    if (guideline != null) {
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
      layoutParams.guidePercent = labelWidthPercent;
      guideline.setLayoutParams(layoutParams);
    }
  }

  public void setLineVisible(boolean visible) {
    // The boolean is boxed as a Byte, 1 or 0, for the PatchProxy argument array.
    Object[] args = {Byte.valueOf(visible ? (byte) 1 : (byte) 0)};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10731296)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10731296);
      return;
    }
    if (visible) {
      dividerLine.setVisibility(View.VISIBLE);
    } else {
      dividerLine.setVisibility(View.GONE);
    }
  }

  private void addListeners() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15239273)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15239273);
      return;
    }
    TextWatcher watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For empty text the typeface is regular and the clear button is hidden, whatever the
        // focus.
        if(TextUtils.isEmpty(s)){
          if (isBold) {
            editText.setTypeface(Typeface.DEFAULT);
          }
          clearView.setVisibility(GONE);
        } else {
          if (isBold) {
            editText.setTypeface(Typeface.DEFAULT_BOLD);
          }
          // The clear button and error hiding apply only while the input is focused, so text set
          // from code while unfocused changes neither.
          if(editText.isFocused()){
            clearView.setVisibility(VISIBLE);
          }
          if (editText.isFocused() && errorTextView.getVisibility() == VISIBLE) {
            errorTextView.setVisibility(GONE);
          }
          String newText = null;
          String currentText = getText();
          // Only inputStyle 0 gets a formatted copy; for other styles newText stays null and the
          // formatting branch below is skipped.
          if (inputStyle == 0) {
            newText = StringUtils.formatPhoneNumber(currentText);
          }
          // The formatted text is written back once; the change it causes only resets the flag
          if (inputStyle == 0 && !formatting) {
            formatting = true;
            // With no formatted text the flag stays set, so the next change only clears it instead
            // of formatting.
            if (newText == null) {
              return;
            }
            // The nested change from this setText runs before the cursor code below, which still
            // works from s and newText of this outer call.
            editText.setText(newText);
            // start + count is where the edit ended in s. While that index lies inside both texts,
            // the cursor stays there unless newText has a space just before it. After a deletion
            // (before > 0) the cursor moves in front of that space; after an insertion it moves
            // past it. Example: typing one character at start 3 gives index 4. If newText has a
            // space at index 3 and before is 0, the cursor goes to 5.
            if (start + count < newText.length() && start + count < s.length()) {
              if (before > 0 && (start + count - 1) >= 0 && newText.charAt(start + count - 1) == ' ') {
                editText.setSelection(start + count - 1);
              } else if ((start + count - 1) >= 0 && newText.charAt(start + count - 1) == ' ') {
                editText.setSelection(start + count + 1);
              } else {
                editText.setSelection(start + count);
              }
            } else if (newText.length() > s.length()) {
              editText.setSelection(s.length());
            } else {
              editText.setSelection(newText.length());
            }
          } else if (formatting) {
            //重置 formatting 状态
            formatting = false;
          }
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        // This runs after onTextChanged has placed the cursor, so for inputStyle 0 the cursor
        // is moved to the end only when it lies outside the text. The listener is also called for
        // the change caused by writing back formatted text.
        if (inputStyle == 0 && editText.getText() != null
            && (editText.getSelectionEnd() < 0 || editText.getSelectionEnd() > editText.getText().length())) {
          editText.setSelection(editText.getText().length());
        }
        // Callers are notified only when a listener is set; setTextChangeListener(null) turns this
        // off.
        if (textChangeListener == null) {
          return;
        }
        textChangeListener.onTextEdited(s);
      }
    };
    editText.addTextChangedListener(watcher);
    editText.setOnFocusChangeListener(new FormEditTextFocusListener(this));
    clearView.setOnClickListener(new FormEditTextClickListener(this));
    this.setOnTouchListener(new FormEditTextTouchListener(this));
  }

  private void handleFocusChange(View v, boolean hasFocus) {
    Object[] args = {v, Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14916668)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14916668);
      return;
    }
    // The external focus listener runs before any state changes here, and the statistics report
    // fires only when focus is gained.
    if (focusChangeListener != null) {
      focusChangeListener.onFocusChanged(hasFocus);
    }
    if(hasFocus && statisticsListener != null) {
      statisticsListener.onReport();
    }
    // The clear button shows only for non-empty, focused input, the same rule onTextChanged
    // applies.
    boolean showClearView = !TextUtils.isEmpty(editText.getText()) && hasFocus;
    clearView.setVisibility(showClearView ? VISIBLE : GONE);
    if (hasFocus) {
      dividerLine.setSelected(true);
      if (errorTextView.getVisibility() == VISIBLE) {
        errorTextView.setVisibility(GONE);
      }
      // Deferred focusability for editFocusable fields, the counterpart of the step in init.
      if(editFocusable) {
        setFocusable(true);
        setFocusableInTouchMode(true);
      }
      editText.requestFocus();
      KeyboardUtils.showKeyboard(editText);
      // The overlay is added only after onWindowFocusChanged has captured rootView and built
      // transparentView; it is removed again when focus is lost.
      if(transparentView != null && rootView != null) {
        rootView.addView(transparentView);
      }
    } else {
      dividerLine.setSelected(false);
      editText.clearFocus();
      KeyboardUtils.hideKeyboard(editText);
      if (transparentView != null && rootView != null) {
        rootView.removeView(transparentView);
      }
    }
  }

  private void clearInput(View v) {
    Object[] args = {v};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7860539)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7860539);
      return;
    }
    // Setting empty text runs the watcher's empty branch, which hides the clear button and
    // restores the regular typeface.
    editText.setText("");
  }

  private boolean handleClearTouch(View v, MotionEvent event) {
    Object[] args = {v, event};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13287183)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13287183);
    }
    // The event's coordinates are relative to v. A copy is therefore shifted by v's window
    // position to give window coordinates for isOutsideLabel, then recycled, leaving the original
    // event unchanged.
    int[] loc = {0, 0};
    v.getLocationInWindow(loc);
    MotionEvent windowEvent = MotionEvent.obtain(event);
    windowEvent.offsetLocation(loc[0], loc[1]);
    boolean outside = isOutsideLabel(v, windowEvent, getContext());
    windowEvent.recycle();
    if (outside) {
      editText.clearFocus();
    }
    // Returning false leaves the touch unconsumed, so normal touch handling still runs.
    return false;
  }

  public String getText(){
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11963385)) {
      return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11963385);
    }
    // Never returns null; callers such as the watcher and isValid get an empty string instead.
    if (editText.getText() == null) {
      return "";
    }
    return editText.getText().toString();
  }

  public EditText getEditText(){ return editText; }

  public String getTextLabel() {
    return this.labelText;
  }

  public TextView getLabelTextView() {
    return labelView;
  }

  public void setText(CharSequence text){
    Object[] args = {text};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16337422)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16337422);
      return;
    }
    editText.setText(text);
  }

  @Override
  public void setOnKeyListener(View.OnKeyListener listener) {
    Object[] args = {listener};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15232623)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15232623);
      return;
    }
    editText.setOnKeyListener(listener);
  }

  public void setLabelViewText(String labelText) {
    Object[] args = {labelText};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8231906)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8231906);
      return;
    }
    labelView.setText(labelText);
  }

  public void setErrorMsg(String errorMsg) {
    Object[] args = {errorMsg};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9286400)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9286400);
      return;
    }
    errorTextView.setText(errorMsg);
  }

  public void setContentViewHint(String hint) {
    Object[] args = {hint};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10740769)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10740769);
      return;
    }
    editText.setHint(hint);
  }

  public void addRightView(View rightView) {
    Object[] args = {rightView};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16642536)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16642536);
      return;
    }
    if (rightAddViewLayout == null) {
      return;
    }
    rightAddViewLayout.setVisibility(VISIBLE);
    rightAddViewLayout.addView(rightView);
  }

  public void addLeftView(View leftView) {
    Object[] args = {leftView};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14741799)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14741799);
      return;
    }
    if (leftAddViewLayout == null) {
      return;
    }
    leftAddViewLayout.setVisibility(VISIBLE);
    leftAddViewLayout.addView(leftView);
  }

  public void setErrorViewState() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12510388)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12510388);
      return;
    }
    errorTextView.setVisibility(VISIBLE);
  }

  public boolean isValid() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12599644)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12599644);
    }
    // Hands the emptiness check on the current text to StringUtils.isNotEmpty.
    return StringUtils.isNotEmpty(new CharSequence[]{getText()});
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    Object[] args = {Byte.valueOf(hasWindowFocus ? (byte) 1 : (byte) 0)};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7158127)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7158127);
      return;
    }
    super.onWindowFocusChanged(hasWindowFocus);
    // rootView is refreshed on every window focus gain, while the overlay is built only once and
    // reused.
    if(hasWindowFocus) {
      rootView = (ViewGroup) this.getRootView();
      if(transparentView == null) {
        transparentView = new View(getContext());
        // MATCH_PARENT params make the overlay cover the whole root view once added; its touches
        // go to the alternate touch listener.
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        transparentView.setBackgroundColor(getResources().getColor(AppResources.ColorRes.epassport_color_transparent));
        transparentView.setLayoutParams(params);
        transparentView.setOnTouchListener(new FormEditTextAltTouchListener(this));
      }
    }
  }

  private boolean handleOutsideTouch(View v, MotionEvent event) {
    Object[] args = {v, event};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7837382)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7837382);
    }
    // Event coordinates are used as they come, without the offset handleClearTouch applies, and
    // are checked against the bounds of this whole field. Returning false leaves the touch
    // unconsumed.
    if(isOutsideLabel(this, event, getContext())) {
      KeyboardUtils.hideKeyboard(editText);
      editText.clearFocus();
    }
    return false;
  }

  public boolean isOutsideLabel(View view, MotionEvent event, Context context) {
    Object[] args = {view, event, context};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14112616)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14112616);
    }
    // Returns false only for a point strictly inside the view's window rectangle and to the right
    // of the label's width; the label area counts as outside. Example: with the view at left 0,
    // width 1000, label width 240 and y inside, x 500 gives false and x 200 gives true.
    int[] l = {0, 0};
    view.getLocationInWindow(l);
    int left = l[0], top = l[1], bottom = top + view.getHeight(), right = left
        + view.getWidth();
    return !((event.getX() > left + labelView.getWidth()) && (event.getX() < right)
        && (event.getY() > top) && (event.getY() < bottom));
  }

  /**
   * Each setter keeps one listener and replaces any earlier one. Null is allowed, since every use
   * checks for it.
   */
  public void setOnEditTextFocusChangeListener(FocusChangeListener listener) {
    this.focusChangeListener = listener;
  }
  public void setStatisticsListener(StatisticsListener listener) {
    this.statisticsListener = listener;
  }

  public void setTextChangeListener(TextChangeListener listener) {
    this.textChangeListener = listener;
  }
  public interface FocusChangeListener {
    void onFocusChanged(boolean hasFocused);
  }
  public interface TextChangeListener {
    void onTextEdited(Editable editable);
  }

  public interface StatisticsListener {
    void onReport();
  }
  /**
   * Static entry points that forward to the private handlers of the given instance, so code
   * outside the instance can call them.
   */
  public static void proxyClearInput(EPassportFormEditText editText, View v) {
      editText.clearInput(v);
  }
  public static void proxyFocusChange(EPassportFormEditText editText, View v, boolean hasFocus) {
      editText.handleFocusChange(v, hasFocus);
  }
  public static boolean proxyTouch(EPassportFormEditText editText, View v, MotionEvent event) {
      return editText.handleClearTouch(v, event);
  }

    public static boolean proxyOutsideTouch(EPassportFormEditText editText, View v, MotionEvent event) {
        return editText.handleOutsideTouch(v, event);
    }
}
