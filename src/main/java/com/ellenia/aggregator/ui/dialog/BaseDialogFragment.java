/*
 * Wraps a support DialogFragment so callers can configure it and then show or dismiss it from any
 * thread. Callers configure it through setCallback, which stores a DialogFragmentListener and the
 * FragmentActivity resolved from a Context, or by assigning a DialogProvider to factory. showAsync
 * and dismiss hand ShowFragmentTask and DismissFragmentTask to NCThreadManager.runOnMainThread.
 * Those tasks come back through the static addFragment and dismissFragment to reach the private
 * addToManager and dismissInternal. addPending ties the two paths together: an add is committed
 * only when the flag flips from false to true, and dismissing clears it. The lifecycle callbacks
 * use factory first for building the dialog and its window, and fall back to listener for theme,
 * layout, view binding and close events.
 */
package com.ellenia.aggregator.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ellenia.aggregator.utils.ActivityUtils;
import com.ellenia.aggregator.utils.AppLogger;
import com.meituan.banma.nativecore.NCThreadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 对话框的管理类，避免重复Add。
 */
public class BaseDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by setCallback. It is the Context passed to factory.createDialog, the host whose
     * FragmentManager receives the add, and the activity whose liveness gates both show and
     * dismiss. It is null when the Context did not resolve to a FragmentActivity.
     */
    public FragmentActivity activity;
    /**
     * Set when an add transaction is committed and cleared when the dialog is dismissed. While it
     * is set, further show calls on this instance do nothing, so one instance
     * is added at most once.
     */
    public AtomicBoolean addPending;

    /**
     * When non-null, it takes dialog creation and window setup away from the listener. Nothing in
     * this class assigns it, so callers set the field directly.
     */
    public DialogProvider factory;
    /**
     * Supplies theme, layout, view binding, window setup and cancel or dismiss callbacks. When it
     * is null, each of these falls back to the DialogFragment default.
     */
    public DialogFragmentListener listener;

    public BaseDialogFragment() {
        // When PatchProxy.isSupport is true, the call goes to PatchProxy.accessDispatch and the
        // rest of the body is skipped. Every method in these files opens with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1614690)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1614690);
            return;
        }
        addPending = new AtomicBoolean(false);
    }

    /**
     * Returns this so it can be chained. The subclasses call it from their own builder methods,
     * and it must run before showing so that activity is set.
     */
    public BaseDialogFragment setCallback(Context context, DialogFragmentListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, listener}, this, changeQuickRedirect, 7804033))
            return (BaseDialogFragment) PatchProxy.accessDispatch(new Object[]{context, listener}, this, changeQuickRedirect, 7804033);
        activity = resolveActivity(context);
        this.listener = listener;
        return this;
    }

    /**
     * Returns null in two cases: when ActivityUtils finds no Activity, and when the Activity is
     * not a FragmentActivity. Only the second case is logged. A plain Activity has no support
     * FragmentManager to add this fragment to.
     */
    private FragmentActivity resolveActivity(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 13717885))
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 13717885);
        final Activity activity = ActivityUtils.getActivity(context);
        if (activity == null) {
            return null;
        } else if (activity instanceof FragmentActivity) {
            return (FragmentActivity) activity;
        } else {
            AppLogger.log(context + "not instanceof FragmentActivity");
            return null;
        }
    }

    /**
     * A getThemeRes of -1 means the listener has no theme of its own, so the DialogFragment theme
     * is used. Every subclass in these files returns a real style, so their style wins.
     */
    public int getTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5212862)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5212862);
        }
        if (listener != null) {
            int themeRes = listener.getThemeRes();
            if (themeRes != -1) {
                return themeRes;
            }
        }
        return super.getTheme();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11930349))
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11930349);

        final Dialog dialog;
        // The factory builds the dialog from activity, not from the fragment's own context. Window
        // setup follows the same order, so a listener's configureWindow is never called while
        // factory is set.
        if (factory != null) {
            dialog = factory.createDialog(activity);
        } else {
            dialog = super.onCreateDialog(savedInstanceState);
        }

        final Window window = dialog.getWindow();
        if (factory != null) {
            factory.configureWindow(window);
        } else if (listener != null) {
            listener.configureWindow(window);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 2604602))
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState},
                    this, changeQuickRedirect, 2604602);
        // The layout is inflated with attach set to false because DialogFragment puts the returned
        // view into the dialog itself.
        if (listener != null) {
            return inflater.inflate(listener.getLayoutRes(), container, false);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 9783804)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 9783804);
            return;
        }
        // The listener gets this fragment as well as the view, so it can bind widgets and change
        // cancelability. When a listener exists, the super call is skipped.
        if (listener != null) {
            listener.onViewCreated(this, view);
        } else {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 10302725)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 10302725);
            return;
        }
        // A cancel also dismisses the dialog, so onDismiss follows and clears addPending after the
        // listener hears about the cancel.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onDialogCancelled(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 11292387)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 11292387);
            return;
        }
        super.onDismiss(dialog);
        // Clearing the flag lets this same instance be shown again with showAsync after it has
        // closed.
        addPending.set(false);
        if (listener != null) {
            listener.onDialogDismissed(this);
        }
    }

    public void showByClassName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5926382)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5926382);
            return;
        }
        // The simple class name becomes the tag. For example, a CommonLoadingDialog is added under
        // "CommonLoadingDialog".
        showAsync(getClass().getSimpleName());
    }

    public void showAsync(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, 1435183)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, 1435183);
            return;
        }
        // Handing the add to runOnMainThread lets showAsync be called from any thread, while the
        // FragmentManager work runs in ShowFragmentTask.run on the main thread.
        NCThreadManager.runOnMainThread(new ShowFragmentTask(this, tag));
    }

    private void addToManager(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, 15055214)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, 15055214);
            return;
        }
        try {
            // getAndSet tests and sets the flag in one step, so of two show tasks for the same
            // instance only the first commits an add. The liveness check comes first, so a dead
            // activity leaves the flag false. commitAllowingStateLoss lets the add go through
            // after onSaveInstanceState, where commit would throw.
            if (ActivityUtils.isActivityAlive(activity) && !addPending.getAndSet(true)) {
                activity.getSupportFragmentManager().beginTransaction().add(this, tag).commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            // Errors from the transaction are logged under the class tag instead of being thrown
            // out of the main-thread task.
            AppLogger.logError("BaseDialogFragment", e);
        }
    }

    /**
     * Overrides DialogFragment.dismiss, so every caller, including the subclasses' button
     * handlers, goes through the main thread and the liveness check.
     */
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14302655)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14302655);
            return;
        }
        NCThreadManager.runOnMainThread(new DismissFragmentTask(this));
    }

    private void dismissInternal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3045334)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3045334);
            return;
        }
        try {
            // The flag is reset here when the dismiss ran on a live activity and did not throw;
            // onDismiss resets it too once the dialog has closed.
            if (ActivityUtils.isActivityAlive(activity)) {
                // dismissAllowingStateLoss avoids the state-loss exception that a plain dismiss
                // can raise after the activity has saved its state.
                super.dismissAllowingStateLoss();
                addPending.set(false);
            }
        } catch (Throwable e) {
            AppLogger.logError("BaseDialogFragment", e);
        }
    }


    /**
     * Static entry points for ShowFragmentTask and DismissFragmentTask. Those separate classes
     * cannot call the private addToManager and dismissInternal directly.
     */
    public static void addFragment(BaseDialogFragment fragment, String tag) {
        fragment.addToManager(tag);
    }

    public static void dismissFragment(BaseDialogFragment fragment) {
        fragment.dismissInternal();
    }
}
