/*
 * Shows the add-account form, with account and password fields, a show-password toggle and a login
 * button, and acts as the AddAccountView for an AddAccountPresenterImpl created in onCreate. Views
 * are bound in onViewCreated. Clicks and toggle changes arrive through LoginClickListener and
 * PasswordVisibilityListener, which call the static dispatch methods to reach the private
 * handlers. A click sends the current field text to the presenter, and results come back through
 * onLoginSuccess or onLoginError, where an EPassportPlugins hook gets the first say before the
 * default toast. onDestroy makes the presenter drop pending requests.
 */
package com.meituan.epassport.manage.addaccount;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.error.ErrorHandler;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.staterx.StateRxBinder;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.DensityUtils;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.manage.R;
import com.meituan.epassport.manage.plugins.EPassportPlugins;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EPassportAddAccountFragment extends BaseFragment implements AddAccountView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SimpleActionBar actionBar;

    public EPassportFormEditText accountInput;

    /**
     * Created in onCreate, before any view exists, so it is ready for the first click.
     */
    public AddAccountPresenter presenter;

    public EPassportFormEditText passwordInput;

    public static EPassportAddAccountFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6322262)) {
            return (EPassportAddAccountFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6322262);
        }
        return new EPassportAddAccountFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4261019)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 4261019);
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter keeps this fragment as its view and calls back into it from network
        // results.
        presenter = new AddAccountPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 6271436)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 6271436);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.epassport_fragment_add_account, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 9445539)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 9445539);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 5925480)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 5925480);
            return;
        }
        actionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        accountInput = (EPassportFormEditText) view.findViewById(R.id.pfet_input_account);
        passwordInput = (EPassportFormEditText) view.findViewById(R.id.pfet_input_password);

        // The toggle starts unchecked, and the password transformation is set explicitly so the
        // text is masked from the start.
        passwordInput.addRightView(createPasswordToggle());
        passwordInput.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());

        actionBar.setupNavigation();

        Button btnLogin = (Button) view.findViewById(R.id.account_login_btn);
        // The listener holds this fragment and reaches submitLogin through dispatchLoginClick.
        btnLogin.setOnClickListener(new LoginClickListener(this));
        // The login button is enabled only while both inputs have content
        StateRxBinder.create().observe((Object) accountInput.getEditText())
                .observe((Object) passwordInput.getEditText())
                .bindTo((View) btnLogin);
    }

    private void submitLogin(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 3268865)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 3268865);
            return;
        }
        // The clicked view is not used. The account and password are read from the fields at click
        // time and sent as they are, with no trimming or checks here.
        presenter.login(accountInput.getText(), passwordInput.getText());
    }

    private View createPasswordToggle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6215021)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6215021);
        }
        CheckBox checkBox = new CheckBox(getContext());
        // The 24 dp size is converted to pixels for the current screen and used for both width and
        // height.
        int size = DensityUtils.dp2px(getContext(), 24.0F);
        checkBox.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // A transparent button drawable hides the default checkbox mark, so only the background
        // resource draws the toggle.
        checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        checkBox.setBackgroundResource(R.drawable.epassport_login_password_img_bg);
        // The listener is set before setChecked(false), but a new CheckBox is already unchecked,
        // so this call changes nothing and fires no callback.
        checkBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        checkBox.setChecked(false);
        return checkBox;
    }

    private void togglePasswordVisibility(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1025529)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1025529);
        } else if (passwordInput != null) {
            EditText editText = passwordInput.getEditText();
            if (editText != null) {
                // Checked shows the plain text; unchecked masks it again.
                if (isChecked) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end after the switch; with eight typed characters, it
                // lands at position 8.
                editText.setSelection(editText.length());
            }
        }
    }

    @Override
    public void onLoginSuccess(TokenBaseModel baseModel) {
        if (PatchProxy.isSupport(new Object[]{baseModel}, this, changeQuickRedirect, 8489392)) {
            PatchProxy.accessDispatch(new Object[]{baseModel}, this, changeQuickRedirect, 8489392);
            return;
        }
        // When the plugin hook returns true, the fragment does nothing more; otherwise it shows a
        // fixed success toast and finishes the host activity.
        if (!EPassportPlugins.getInstance().onAddAccountSuccess(getActivity(), baseModel)) {
            showToast("账号添加成功");
            getActivity().finish();
        }
    }

    @Override
    public void onLoginError(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 1677769)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 1677769);
            return;
        }
        // Every error reaches the hook. If the hook does not handle it, a toast shows the
        // ApiException2 message or the error handler's description of any other error.
        if (!EPassportPlugins.getInstance().onAddAccountFailure(getActivity(), error)) {
            if (error instanceof ApiException2) {
                showToast(((ApiException2) error).getErrorMessage());
            } else {
                showToast(ErrorHandler.getInstance().handleError(error).getDescription());
            }
        }
    }

    @Override
    public FragmentActivity getActivity2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10097726)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10097726);
        }
        // Supplies the activity that the presenter passes to YodaErrorHandler during error
        // recovery.
        return getActivity();
    }

    @Override
    public void refreshState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9255434)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9255434);
            return;
        }
        // Turns on the loading state that dismissPopup turns off.
        setLoading(true);
    }

    @Override
    public void dismissPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15808845)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15808845);
        } else {
            // The presenter calls this before each result callback and before recovery starts, so
            // the loading state is off whenever the view gets a result.
            setLoading(false);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5043965)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5043965);
            return;
        }
        super.onDestroy();
        // Clears the presenter's subscriptions once the fragment is destroyed, so no pending login
        // or retry calls back into it.
        presenter.hideLoading();
    }

    // Entry points for the listener classes
    public static void dispatchLoginClick(EPassportAddAccountFragment fragment, View view) {
        fragment.submitLogin(view);
    }

    public static void dispatchPasswordToggle(EPassportAddAccountFragment fragment, CompoundButton buttonView, boolean isChecked) {
        fragment.togglePasswordVisibility(buttonView, isChecked);
    }
}
