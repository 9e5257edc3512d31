/*
 * Turns a plain Button into a countdown control. startCountdown hands off to a CountdownHandler
 * whose onStart and onTick callbacks disable the button, switch to the disabled text colour and
 * rewrite the label from disabledText and the remaining value. Its onFinish notifies the
 * CompletionListener, then restores originalText and the enabled colour. Colours change only when
 * needThemeColor is set: textEnableColors or the theme primary colour when enabled, disabledColor
 * while counting. onFinish does not re-enable the button, so the owner calls setButtonEnabled
 * afterwards. Constructors that take attributes run initAttrs before init, unless the PatchProxy
 * dispatch takes over and skips both.
 */
package com.meituan.epassport.base.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.meituan.epassport.base.AppConfigHolder;
import com.meituan.epassport.base.R;
import com.meituan.epassport.base.extra.CountdownHandler;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Locale;

/**
 * 按钮：可以显示倒计时
 */
@SuppressLint("AppCompatCustomView")
public class CountdownButton extends Button {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String disabledText;// 不可用时显示的文字
    /**
     * Created once in init and reused by every startCountdown; its callbacks update this button's
     * text, enabled state and colour.
     */
    public CountdownHandler countdownTimer;
    /**
     * Both colour helpers read this; when false this class never touches the text colour. Changing
     * it through setNeedThemeColor does not repaint, so it takes effect at the next countdown
     * callback or setTextEnableColor call.
     */
    public boolean needThemeColor;
    /**
     * Text colour used during the countdown. A value of 0, left by the attribute-less constructor
     * or given as an XML colour of 0, is replaced by the grey resource in init.
     */
    @ColorInt
    public int disabledColor;
    /**
     * Label restored on finish. onStart captures it only while it is still empty, so the first
     * countdown fixes it and later label changes are not picked up.
     */
    public String originalText;
    public CompletionListener completionListener;
    /**
     * 传入的颜色，只在need为true的生效
     */
    public ColorStateList textEnableColors;
    /**
     * Scratch map reused for every localized retry message, cleared before each put so only the
     * "time" entry is present. It stays null when a constructor is dispatched through PatchProxy,
     * since the assignment is skipped.
     */
    public HashMap extraParams;

    /**
     * Builds the button without XML attributes, so disabledText and needThemeColor keep their
     * defaults (null and false) and init supplies the grey disabled colour.
     */
    public CountdownButton(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8747903)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8747903);
            return;
        }
        extraParams = new HashMap();
        init();
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 13407470)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 13407470);
            return;
        }
        extraParams = new HashMap();
        initAttrs(context, attrs);
        init();
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 11032722)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 11032722);
            return;
        }
        extraParams = new HashMap();
        initAttrs(context, attrs);
        init();
    }

    @TargetApi(21)
    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, 5331770)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, 5331770);
            return;
        }
        extraParams = new HashMap();
        initAttrs(context, attrs);
        init();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 13318340)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 13318340);
            return;
        }
        // Without attributes nothing is read, and the fields keep their Java defaults for init to
        // fill.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountdownButton);
        disabledText = typedArray.getString(R.styleable.CountdownButton_ep_unabled_text);
        needThemeColor = typedArray.getBoolean(R.styleable.CountdownButton_ep_needThemeColor, false);
        // Falls back to the grey resource when the attribute is absent, so init's zero check
        // matters only for the no-attrs path or an explicit colour of 0.
        disabledColor = typedArray.getColor(R.styleable.CountdownButton_ep_unabled_color,
                getResources().getColor(R.color.epassport_color_grey));
        typedArray.recycle();
    }

    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12885909)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12885909);
            return;
        }
        if (disabledColor == 0) {
            disabledColor = getResources().getColor(R.color.epassport_color_grey);
        }
        // The listener reads this button's fields at each callback, so it sees disabledText,
        // originalText and completionListener as they are then, not as they were here.
        countdownTimer = new CountdownHandler(new CountdownHandler.Listener() {

            @Override
            public void onStart(long millisUntilFinished) {
                // Example: if the button shows "Send" when the first countdown starts,
                // originalText becomes "Send"; if the label is empty, the localized
                // verification-code string is used instead, with the epassport_retrieve_code
                // resource passed as its second argument.
                if (TextUtils.isEmpty(originalText)) {
                    originalText = TextUtils.isEmpty(getText()) ? I18nUtils.getString("ep_sdk_get_verification_code", StringUtils.getString(R.string.epassport_retrieve_code)) : getText().toString();
                }
                // Stays disabled for the whole countdown; nothing in the callbacks re-enables it
                // (see setButtonEnabled).
                setEnabled(false);
                // disabledText serves as a String.format pattern with the remaining value as its
                // only argument; when unset it becomes the epassport_timer_retry string. Example:
                // a pattern "Retry in %ds" with 30 yields "Retry in 30s".
                disabledText = TextUtils.isEmpty(disabledText) ? StringUtils.getString(R.string.epassport_timer_retry)
                        : disabledText;
                applyDisabledColor();
                // When the app config enables retry messages, the text comes from I18nUtils under
                // the retry key, with the value stored as "time" in extraParams and the locally
                // formatted string passed along; otherwise the locally formatted string is shown
                // directly.
                if (AppConfigHolder.INSTANCE.getConfig().isRetryMessageEnabled()) {
                    extraParams.clear();
                    extraParams.put("time", millisUntilFinished);
                    setText(I18nUtils.getString("ep_sdk_retry_after_seconds_s", extraParams, String.format(Locale.getDefault(), disabledText, millisUntilFinished)));

                } else {
                    setText(String.format(Locale.getDefault(), disabledText, millisUntilFinished));
                }

            }

            // Repeats onStart's text and colour update on every tick but leaves the enabled state
            // and originalText alone.
            @Override
            public void onTick(long millisUntilFinished) {
                disabledText = TextUtils.isEmpty(disabledText) ? StringUtils.getString(R.string.epassport_timer_retry)
                        : disabledText;
                applyDisabledColor();
                if (AppConfigHolder.INSTANCE.getConfig().isRetryMessageEnabled()) {
                    extraParams.clear();
                    extraParams.put("time", millisUntilFinished);
                    setText(I18nUtils.getString("ep_sdk_retry_after_seconds_s", extraParams, String.format(Locale.getDefault(), disabledText, millisUntilFinished)));

                } else {
                    setText(String.format(Locale.getDefault(), disabledText, millisUntilFinished));
                }
            }

            // The listener runs before the label and enabled colour are restored, so any text or
            // colour it sets on this button is overwritten by the two lines that follow.
            @Override
            public void onFinish() {
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
                setText(originalText);
                applyEnabledColor();
            }
        });
        applyEnabledColor();
    }

    /**
     * 倒计时结束后恢复可用
     */
    public void setButtonEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8052465)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8052465);
            return;
        }
        // Re-enables only when the handler reports finished and the button is still disabled;
        // calling it mid-countdown does nothing.
        if (countdownTimer.isFinished() && !isEnabled()) {
            setEnabled(true);
        }
    }

    //主题色控制
    private void applyEnabledColor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7878091)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7878091);
            return;
        }
        // Colours supplied through setTextEnableColor take precedence over the theme primary
        // colour.
        if (needThemeColor) {
            //使用自己的颜色
            if (textEnableColors != null) {
                setTextColor(textEnableColors);
            } else {
                setTextColor(ThemeColors.getPrimaryColor());
            }
        }
    }

    //不可用主题色控制
    private void applyDisabledColor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13441344)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13441344);
            return;
        }
        // Sets a single colour, replacing any selector from textEnableColors until
        // applyEnabledColor runs again at finish.
        if (needThemeColor) {
            setTextColor(disabledColor);
        }
    }

    /**
     * 启动倒计时
     */
    public void startCountdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11562131)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11562131);
            return;
        }
        // Relies on init having created countdownTimer.
        countdownTimer.start();
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public ColorStateList getTextEnableColors() {
        return textEnableColors;
    }

    public void setTextEnableColor(@ColorInt int textEnableColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(textEnableColor)}, this, changeQuickRedirect, 9746038)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(textEnableColor)}, this, changeQuickRedirect, 9746038);
            return;
        }
        // Wraps the single colour in a ColorStateList so both setters share one field and one
        // repaint path; the repaint does nothing while needThemeColor is false.
        this.textEnableColors = ColorStateList.valueOf(textEnableColor);
        applyEnabledColor();
    }

    /**
     * 用来设置可用时的文字颜色（selector）
     */
    public void setTextEnableColor(ColorStateList textEnableColor) {
        if (PatchProxy.isSupport(new Object[]{textEnableColor}, this, changeQuickRedirect, 7369466)) {
            PatchProxy.accessDispatch(new Object[]{textEnableColor}, this, changeQuickRedirect, 7369466);
            return;
        }
        this.textEnableColors = textEnableColor;
        applyEnabledColor();

    }

    public void setNeedThemeColor(boolean needThemeColor) {
        this.needThemeColor = needThemeColor;
    }

    public interface CompletionListener {
        void onCompletion();
    }
}
