/*
 * Shows a two-step consent prompt and, once consent is given, relaunches the screen that was
 * originally requested. onCreate shows the first dialog, whose agree button goes straight to
 * launchMainActivity; its not-agree button or a cancel swaps it for a second dialog, whose agree
 * button also launches and whose cancel paths finish the activity. The listener classes hold this
 * activity and call back through the static notify methods, which reach the private handlers.
 * AgreementManager.agreementAccepted is the shared state: onResume launches at once when it is
 * already set, and onStop ends the activity when it is not.
 */
package com.ellenia.aggregator.agreement;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ellenia.aggregator.R;
import com.ellenia.aggregator.launch.LaunchManager;
import com.ellenia.aggregator.monitor.LaunchMonitor;
import com.ellenia.aggregator.ui.dialog.SafeDialog;
import com.ellenia.aggregator.utils.DialogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AgreementActivity extends FragmentActivity {
    /**
     * Read at the start of each lifecycle and handler method: when PatchProxy.isSupport reports a
     * replacement for that method, the replacement runs through accessDispatch and the body below
     * it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set each time its dialog is built; secondDialog stays null until the first dialog is
     * refused, which is why dismissDialogs checks both for null.
     */
    public SafeDialog firstDialog;
    public SafeDialog secondDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect redirect = AgreementActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2277857)) {
            PatchProxy.accessDispatch(args, this, redirect, 2277857);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_page);
        showFirstDialog();
        LaunchMonitor.discardColdStart();
    }

    @Override
    public void onResume() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = AgreementActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10143930)) {
            PatchProxy.accessDispatch(args, this, redirect, 10143930);
            return;
        }
        super.onResume();
        // When consent is already recorded as the activity comes to the foreground, no prompt is
        // needed, so the requested screen is launched instead of waiting on a dialog.
        if (AgreementManager.agreementAccepted) {
            launchMainActivity();
        }
    }

    @Override
    public void onStop() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = AgreementActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9298085)) {
            PatchProxy.accessDispatch(args, this, redirect, 9298085);
            return;
        }
        super.onStop();
        // Stopping without consent ends the flow: the dialogs are dismissed before finish so their
        // windows are not left attached to a finishing activity.
        if (!AgreementManager.agreementAccepted) {
            dismissDialogs();
            finish();
        }
    }

    private void showFirstDialog() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = AgreementActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16458174)) {
            PatchProxy.accessDispatch(args, this, redirect, 16458174);
            return;
        }
        // A new dialog is built on every call, replacing whatever firstDialog held before.
        firstDialog = new SafeDialog(this, R.style.CommonDialogStyle);
        // The dialog is shown before its window content is set; when DialogUtils reports that it
        // could not be shown, the activity finishes rather than staying on the bare layout with no
        // way to answer.
        if (!DialogUtils.showDialog(firstDialog)) {
            finish();
            return;
        }
        // Taps outside are ignored, but the dialog can still be cancelled (for example by back),
        // which reaches onFirstDialogCancel and so behaves like the not-agree button.
        firstDialog.setCanceledOnTouchOutside(false);
        firstDialog.setCancelable(true);
        firstDialog.setOnCancelListener(new FirstDialogCancelListener(this));
        Window window = firstDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Both dialogs use this layout; only the texts and listeners differ.
        window.setContentView(R.layout.agreement_dailog);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Zero turns off window animations, so the dialog appears without a transition.
        window.setWindowAnimations(0);
        ((TextView) window.findViewById(R.id.dialog_title)).setText(R.string.agreement_title);
        TextView messageTextView = (TextView) window.findViewById(R.id.dialog_message);
        messageTextView.setText(R.string.agreement_content);
        // Lets link spans in the agreement text respond to taps.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) window.findViewById(R.id.dialog_cancel)).setText(R.string.not_agree);
        ((TextView) window.findViewById(R.id.dialog_confirm)).setText(R.string.agree);
        window.findViewById(R.id.dialog_cancel).setOnClickListener(new FirstDialogCancelClickListener(this));
        window.findViewById(R.id.dialog_confirm).setOnClickListener(new FirstDialogConfirmClickListener(this));
    }

    /**
     * Reached when the first dialog is cancelled; it does the same as onFirstDialogCancelClick,
     * dismissing the first dialog before building the second so only one is on screen.
     */
    private void onFirstDialogCancel(DialogInterface dialog) {
        Object[] args = {dialog};
        ChangeQuickRedirect redirect = AgreementActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2500071)) {
            PatchProxy.accessDispatch(args, this, redirect, 2500071);
            return;
        }
        DialogUtils.dismissDialog(firstDialog);
        showSecondDialog();
    }

    private void onFirstDialogCancelClick(View v) {
        Object[] args = {v};
        ChangeQuickRedirect redirect = AgreementActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15394403)) {
            PatchProxy.accessDispatch(args, this, redirect, 15394403);
            return;
        }
        DialogUtils.dismissDialog(firstDialog);
        showSecondDialog();
    }

    private void onFirstDialogConfirmClick(View v) {
        Object[] args = {v};
        ChangeQuickRedirect redirect = AgreementActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 723114)) {
            PatchProxy.accessDispatch(args, this, redirect, 723114);
            return;
        }
        // The dialog is dismissed before launching, because launchMainActivity finishes this
        // activity.
        DialogUtils.dismissDialog(firstDialog);
        launchMainActivity();
    }

    /**
     * Mirrors showFirstDialog with the second set of texts; refusing here finishes the activity
     * instead of prompting again.
     */
    private void showSecondDialog() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = AgreementActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3585581)) {
            PatchProxy.accessDispatch(args, this, redirect, 3585581);
            return;
        }
        secondDialog = new SafeDialog(this, R.style.CommonDialogStyle);
        // As with the first dialog, a dialog that cannot be shown ends the activity.
        if (!DialogUtils.showDialog(secondDialog)) {
            finish();
            return;
        }
        secondDialog.setCanceledOnTouchOutside(false);
        secondDialog.setCancelable(true);
        secondDialog.setOnCancelListener(new SecondDialogCancelListener(this));
        Window window = secondDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.agreement_dailog);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(0);
        ((TextView) window.findViewById(R.id.dialog_title)).setText(R.string.second_agreement_title);
        TextView messageTextView = (TextView) window.findViewById(R.id.dialog_message);
        messageTextView.setText(R.string.second_agreement_content);
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) window.findViewById(R.id.dialog_cancel)).setText(R.string.not_agree_and_exit);
        ((TextView) window.findViewById(R.id.dialog_confirm)).setText(R.string.agree);
        window.findViewById(R.id.dialog_cancel).setOnClickListener(new SecondDialogCancelClickListener(this));
        window.findViewById(R.id.dialog_confirm).setOnClickListener(new SecondDialogConfirmClickListener(this));
    }

    private void onSecondDialogCancel(DialogInterface dialog) {
        Object[] args = {dialog};
        ChangeQuickRedirect redirect = AgreementActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16624888)) {
            PatchProxy.accessDispatch(args, this, redirect, 16624888);
            return;
        }
        // Only finish is called here; the still-open dialog is closed by dismissDialogs when
        // onStop runs, because the flag is still false.
        finish();
    }

    private void onSecondDialogCancelClick(View v) {
        Object[] args = {v};
        ChangeQuickRedirect redirect = AgreementActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4341213)) {
            PatchProxy.accessDispatch(args, this, redirect, 4341213);
            return;
        }
        finish();
    }

    private void onSecondDialogConfirmClick(View v) {
        Object[] args = {v};
        ChangeQuickRedirect redirect = AgreementActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5954812)) {
            PatchProxy.accessDispatch(args, this, redirect, 5954812);
            return;
        }
        DialogUtils.dismissDialog(secondDialog);
        launchMainActivity();
    }

    /**
     * Consent is recorded first, so when the new intent is started AgreementInstrumentation sees
     * the flag set and no longer swaps the activity for this one.
     */
    private void launchMainActivity() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = AgreementActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14514587)) {
            PatchProxy.accessDispatch(args, this, redirect, 14514587);
            return;
        }
        AgreementManager.acceptAgreement();
        LaunchManager.getInstance().launchAfterAgreement();
        // The instrumentation only changed which class was created, so the intent this activity
        // received still carries the originally requested component, data and extras.
        Intent orgIntent = getIntent();
        // Only data, component, this app's package and extras are copied; the action, flags and
        // categories of the original intent are not carried over.
        Intent newIntent = new Intent();
        newIntent.setData(orgIntent.getData());
        newIntent.setComponent(orgIntent.getComponent());
        newIntent.setPackage(getApplication().getPackageName());
        // getExtras returns null when there are none, so the copy is skipped in that case.
        if (orgIntent.getExtras() != null) {
            newIntent.putExtras(orgIntent.getExtras());
        }
        startActivity(newIntent);
        // Zero for both animations makes the switch to the requested screen immediate.
        overridePendingTransition(0, 0);
        // Finishing removes the consent screen from the back stack, so back from the new screen
        // does not return here.
        finish();
    }

    private void dismissDialogs() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = AgreementActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5774059)) {
            PatchProxy.accessDispatch(args, this, redirect, 5774059);
            return;
        }
        // Either dialog may be null or already closed; any exception from dismiss while the
        // activity is stopping is caught and dropped, so the finish that follows in onStop still
        // runs.
        try {
            if (firstDialog != null && firstDialog.isShowing()) {
                firstDialog.dismiss();
            }
            if (secondDialog != null && secondDialog.isShowing()) {
                secondDialog.dismiss();
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Static entry points for the listener classes, which cannot reach the private handlers
     * directly; each forwards its arguments unchanged to the matching handler.
     */
    public static void notifyFirstDialogCancel(AgreementActivity activity, DialogInterface dialog) {
        activity.onFirstDialogCancel(dialog);
    }

    public static void notifyFirstDialogCancelClick(AgreementActivity activity, View v) {
        activity.onFirstDialogCancelClick(v);
    }

    public static void notifySecondDialogCancel(AgreementActivity activity, DialogInterface dialog) {
        activity.onSecondDialogCancel(dialog);
    }

    public static void notifyFirstDialogConfirmClick(AgreementActivity activity, View v) {
        activity.onFirstDialogConfirmClick(v);
    }

    public static void notifySecondDialogCancelClick(AgreementActivity activity, View v) {
        activity.onSecondDialogCancelClick(v);
    }

    public static void notifySecondDialogConfirmClick(AgreementActivity activity, View v) {
        activity.onSecondDialogConfirmClick(v);
    }
}
