/*
 * Text view that runs a resend countdown from 59: each second it shows the timer text while
 * disabled, then posts a CountdownTask that steps the count down by one. Once the count reaches
 * zero, or the view has been detached, it re-enables and shows the retrieve-code text. The attach
 * and detach callbacks toggle the detached flag.
 */
package com.meituan.epassport.base.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.epassport.base.AppResources;

import java.util.Locale;

public class TimerTextView extends AppCompatTextView {

  public boolean detached = false;

  public TimerTextView(Context context) {
    super(context);
    init();
  }

  public TimerTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {

  }

  public void startCountdown() {
    countdown(59);
  }

  private void countdown(int second) {
    // Example: countdown(1) shows 1 and posts a task; that task calls advance(1), which calls
    // countdown(0) and resets, so values 59 down to 1 are shown.
    if (second <= 0 || detached) {
      resetText();
      return;
    }

    showCountdownText(second);
    // The task holds this view and is posted on it, ticking every 1000 milliseconds.
    postDelayed(new CountdownTask(this, second), 1000);
  }

  private void advance(int second) {
    countdown(second - 1);
  }

  private void showCountdownText(int second) {
    setEnabled(false);
    setText(String.format(Locale.getDefault(),
            getContext().getString(AppResources.StringResources.epassport_register_resend_sms_timer),
            String.valueOf(second)));
  }

  private void resetText() {
    setEnabled(true);
    setText(getContext().getString(AppResources.StringResources.epassport_retrieve_code));
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // A tick still pending after detachment sees this flag and resets, ending the chain.
    detached = true;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    detached = false;
  }

  /**
   * Static class holding the view explicitly, carrying the second shown when it was posted.
   */
  private static class CountdownTask implements Runnable {

    private int second;
    private TimerTextView textView;

    public CountdownTask(TimerTextView textView, int second) {
      this.textView = textView;
      this.second = second;
    }

    @Override
    public void run() {
      textView.advance(second);
    }
  }
}
