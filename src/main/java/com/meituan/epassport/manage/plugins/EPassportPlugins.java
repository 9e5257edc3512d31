/*
 * A single shared instance keeps the two host callbacks in volatile fields, written by the static
 * register overloads and read by the hooks the screens call on getInstance(). Each success hook
 * copies its field into a local before the null test, so a register(null) running at the same time
 * cannot slip in between the test and the call. With nothing registered, every hook returns false.
 * A second register of the same kind replaces the first, and passing null removes it.
 */
package com.meituan.epassport.manage.plugins;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.manage.plugins.callbacks.BindPhoneCallback;
import com.meituan.epassport.manage.plugins.callbacks.ChangePasswordCallback;

/**
 * The manage screens' hooks. Every hook answers true when the host has handled the event, false to let the
 * screen go on as usual. The host registers its callbacks with {@link #register}; the success of a phone
 * binding goes to the {@link BindPhoneCallback}, that of a password change or reset to the
 * {@link ChangePasswordCallback}; the other hooks leave the screen's own handling in place.
 */
public class EPassportPlugins {

    /**
     * Created eagerly, so a register call made before any getInstance() still lands on the
     * instance the screens use.
     */
    private static final EPassportPlugins INSTANCE = new EPassportPlugins();

    /**
     * volatile, so a callback registered on one thread is seen by hooks called on another, such as
     * the main thread.
     */
    private volatile BindPhoneCallback bindPhoneCallback;
    private volatile ChangePasswordCallback changePasswordCallback;

    public static EPassportPlugins getInstance() {
        return INSTANCE;
    }

    public static void register(BindPhoneCallback callback) {
        INSTANCE.bindPhoneCallback = callback;
    }

    public static void register(ChangePasswordCallback callback) {
        INSTANCE.changePasswordCallback = callback;
    }

    // ---- password changed or reset

    public boolean interceptChangePasswordSuccess(FragmentActivity activity) {
        // All three password entry points go through passwordChanged, so the callback cannot tell
        // which screen reported the success.
        return passwordChanged(activity);
    }

    public boolean onResetSuccess(FragmentActivity activity) {
        return passwordChanged(activity);
    }

    public boolean onPasswordReset(FragmentActivity activity) {
        return passwordChanged(activity);
    }

    private boolean passwordChanged(FragmentActivity activity) {
        // Read once into a local, so the value tested for null is the same one that gets called.
        ChangePasswordCallback callback = changePasswordCallback;
        // && short-circuits: with no callback the answer is false without any call. Otherwise the
        // answer is the callback's own, and the base class returns false unless overridden.
        return callback != null && callback.onChangePasswordSuccess(activity);
    }

    // ---- phone bound (old phone or account, new phone)

    public boolean onBindPhoneSuccess(FragmentActivity activity, String oldPhone, String newPhone) {
        // Both three-argument success forms go through phoneBound, with the same arguments in the
        // same order.
        return phoneBound(activity, oldPhone, newPhone);
    }

    public boolean handleBindSuccess(FragmentActivity activity, String oldPhone, String newPhone) {
        return phoneBound(activity, oldPhone, newPhone);
    }

    private boolean phoneBound(FragmentActivity activity, String oldPhone, String newPhone) {
        // Read once into a local for the same reason as in passwordChanged.
        BindPhoneCallback callback = bindPhoneCallback;
        return callback != null && callback.onBindPhoneSuccess(activity, oldPhone, newPhone);
    }

    // ---- the screens' own handling stays

    public boolean interceptChangePasswordFailure(FragmentActivity activity, Throwable e) {
        // A fixed false means the failure screens keep their own handling; neither callback type
        // has a failure method to forward to.
        return false;
    }

    public boolean onResetFailed(FragmentActivity activity, Throwable e) {
        return false;
    }

    public boolean onAccountModified(FragmentActivity activity) {
        return false;
    }

    public boolean onAccountModifyError(FragmentActivity activity, Throwable e) {
        return false;
    }

    public boolean handleCheckError(FragmentActivity activity, Throwable e) {
        return false;
    }

    public boolean handleSendCodeError(FragmentActivity activity, Throwable e) {
        return false;
    }

    public boolean handleCountdownError(FragmentActivity activity, Throwable e) {
        return false;
    }

    public boolean handleBindError(FragmentActivity activity, Throwable e) {
        return false;
    }

    public boolean onSendSmsCodeFailed(FragmentActivity activity, Throwable e) {
        return false;
    }

    public boolean onBindPhoneFailed(FragmentActivity activity, Throwable e) {
        return false;
    }

    public boolean onSendEmailCodeFailure(FragmentActivity activity, Throwable e) {
        return false;
    }

    /**
     * An email binding is not passed to either callback, even though it is a success.
     */
    public boolean onBindEmailSuccess(FragmentActivity activity, String authToken) {
        return false;
    }

    public boolean onBindEmailFailure(FragmentActivity activity, Throwable e) {
        return false;
    }

    public boolean handleCodeError(FragmentActivity activity, Throwable e) {
        return false;
    }

    public boolean handleRequestError(FragmentActivity activity, Throwable e) {
        return false;
    }

    /**
     * This two-argument overload takes only a message and always returns false, so it never
     * reaches the BindPhoneCallback the way the three-argument form does.
     */
    public boolean handleBindSuccess(FragmentActivity activity, String message) {
        return false;
    }

    public boolean handleVerifyError(FragmentActivity activity, Throwable e) {
        return false;
    }

    public boolean handleSendError(FragmentActivity activity, Throwable e) {
        return false;
    }

    public boolean onModifyNameSuccess(FragmentActivity activity) {
        return false;
    }

    public boolean onModifyNameFailure(FragmentActivity activity, Throwable e) {
        return false;
    }

    /**
     * An added account's TokenBaseModel is not handed to any host callback.
     */
    public boolean onAddAccountSuccess(FragmentActivity activity, TokenBaseModel model) {
        return false;
    }

    public boolean onAddAccountFailure(FragmentActivity activity, Throwable e) {
        return false;
    }
}
