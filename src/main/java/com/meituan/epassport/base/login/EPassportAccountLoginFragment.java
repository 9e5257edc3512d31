/*
 * Shows an account-and-password login form and passes the entered credentials to a LoginCallback.
 * newInstance puts three options into the arguments Bundle, onCreate copies them into fields, and
 * onViewCreated calls initViews. initViews finds the views and adds the password visibility toggle
 * and the history-account dropdown; when the options are on, it also adds the country-code
 * dropdown and the remember-password row. Clicks on the login button, throttled to one per second,
 * run login, which validates the fields and calls callback.login with the remember flag and the
 * current interCode. The forget link opens a bottom dialog whose two choices go to the plugin
 * callback registered under hook. Most methods first offer their call to PatchProxy, which can
 * take it over and skip the body.
 */
package com.meituan.epassport.base.login;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.R;
import com.meituan.epassport.base.constants.CountryCodes;
import com.meituan.epassport.base.datastore.HistoryAccountInfo;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.plugins.PluginRegistry;
import com.meituan.epassport.base.staterx.StateRxBinder;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.ui.DropDownHelper;
import com.meituan.epassport.base.ui.PrivacyView;
import com.meituan.epassport.base.utils.DensityUtils;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.base.widgets.PrettyBottomDialog;
import com.meituan.epassport.base.widgets.dropdown.DropDownItem;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.base.widgets.dropdown.DropDownItem2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class EPassportAccountLoginFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These view references are assigned in initViews and stay null until onViewCreated has run;
     * login and the click handlers rely on them being set.
     */
    public EPassportFormEditText accountInput;
    public EPassportFormEditText passwordInput;
    public Button loginButton;
    public TextView forgetText;
    public CheckBox rememberCheckBox;
    public LinearLayout rememberLayout;
    public EPassportDropDown accountDropDown;
    // 国际码
    public int interCode;

    /**
     * 是否展示国际码
     */
    public boolean showInterCode;

    /**
     * 是否记住密码
     */
    public boolean rememberPassword;

    /**
     * epassport 协议区域.
     */
    public PrivacyView privacyView;

    /**
     * 插件钩子
     */
    public String hook;

    /**
     * Must be set through setCallback before the user taps login, because login calls it without
     * checking for null.
     */
    public LoginCallback callback;

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * The options travel in the arguments Bundle, which Android keeps when it recreates the
     * fragment; onCreate reads them back under the same three keys.
     */
    public static EPassportAccountLoginFragment newInstance(boolean showInterCode, boolean rememberPassword, String hook) {
        Object[] args = {new Byte(showInterCode ? (byte) 1 : (byte) 0),
                new Byte(rememberPassword ? (byte) 1 : (byte) 0), hook};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8233994)) {
            return (EPassportAccountLoginFragment) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8233994);
        }
        EPassportAccountLoginFragment fragment = new EPassportAccountLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("remember_pw", rememberPassword);
        bundle.putBoolean("show_intercode", showInterCode);
        bundle.putString("epassport_hook", hook);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11555423)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11555423);
            return;
        }
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments the options keep their field defaults: no country code, no remember
        // row and a null hook.
        if (bundle == null) {
            return;
        }

        // A missing boolean key reads as false, so only options set to true in newInstance switch
        // features on.
        rememberPassword = bundle.getBoolean("remember_pw");
        showInterCode = bundle.getBoolean("show_intercode");
        hook = bundle.getString("epassport_hook");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] args = {inflater, container, savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13636093)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13636093);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.epassport_fragment_account_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] args = {view, savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11851504)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11851504);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The views exist only from this point, so initViews cannot run any earlier in the
        // lifecycle.
        initViews(view);
    }

    public void initViews(View container) {
        Object[] args = {container};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1350374)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1350374);
            return;
        }
        accountInput = (EPassportFormEditText) container.findViewById(R.id.pfet_input_account);
        passwordInput = (EPassportFormEditText) container.findViewById(R.id.pfet_input_password);
        rememberCheckBox = (CheckBox) container.findViewById(R.id.remember_pw);
        rememberLayout = (LinearLayout) container.findViewById(R.id.remember_pw_layout);
        loginButton = (Button) container.findViewById(R.id.account_login_btn);
        forgetText = (TextView) container.findViewById(R.id.forget_act_and_pwd);
        loginButton.setBackgroundResource(ThemeColors.getButtonBackground());
        privacyView = (PrivacyView) container.findViewById(R.id.privacy_view);
        passwordInput.addRightView(createPasswordToggle());
        // The password starts masked, which matches the toggle created just above, since that
        // toggle starts unchecked.
        passwordInput.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Runs after accountInput has been found, because it attaches its dropdown to that field.
        showHistoryAccounts();
        // throttleFirst passes the first click and drops any others within the next second, so a
        // double tap sends only one login request.
        RxView.clicks(loginButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(this::onLoginClick);
        RxView.clicks(forgetText)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(this::onForgetClick);
        // Without this dropdown, interCode keeps its default of 0, and that 0 is still passed to
        // callback.login.
        if (showInterCode) {
            initInterCodeDropDown();
        }

        if (rememberPassword) {
            rememberLayout.setVisibility(View.VISIBLE);
            rememberCheckBox.setBackgroundResource(ThemeColors.getCheckBoxBackground());
            // The whole row forwards its clicks to the checkbox, so tapping the label toggles the
            // box as well.
            rememberLayout.setOnClickListener(this::onRememberClick);
            TextView hint = (TextView) container.findViewById(R.id.keep_password_tv);
            hint.setTextColor(ThemeColors.getTextColor());
            hint.setText(I18nUtils.getString("ep_sdk_remember_password", "记住密码"));
        } else {
            // The checkbox is hidden but still read by login, and fillHistoryPassword can still
            // tick it.
            rememberLayout.setVisibility(View.GONE);
        }

        // Watches the privacy view and both text fields and binds them to loginButton; every
        // watched view must have been found above before this runs.
        StateRxBinder.create()
                .watch(privacyView)
                .watch(accountInput.getEditText())
                .watch(passwordInput.getEditText())
                .bind(loginButton);

        // Each text comes from I18nUtils with a key and a Chinese fallback, except the password
        // hint, whose fallback is a string resource.
        accountInput.setContentViewHint(I18nUtils.getString("ep_sdk_input_rule_characters", "可由数字、字母、下划线组成"));
        accountInput.setLabelViewText(I18nUtils.getString("ep_sdk_account_number", "账号"));
        passwordInput.setContentViewHint(
                I18nUtils.getString("ep_sdk_password_requirements_login", getString(R.string.epassport_password_requirements_login))
        );
        passwordInput.setLabelViewText(I18nUtils.getString("ep_sdk_password", "密码"));
        loginButton.setText(I18nUtils.getString("ep_sdk_sign_in", "登录"));
        forgetText.setText(I18nUtils.getString("ep_sdk_forget_account_and_password", "忘记账号和密码"));
    }

    /**
     * RxView.clicks emits Void, so the argument only matches the subscriber signature and carries
     * nothing.
     */
    private void onLoginClick(Void v) {
        Object[] args = {v};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16192179)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16192179);
            return;
        }
        login();
    }

    private void onForgetClick(Void v) {
        Object[] args = {v};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13635145)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13635145);
            return;
        }
        showLoginOptions();
    }

    private void onRememberClick(View v) {
        Object[] args = {v};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6367819)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6367819);
            return;
        }
        // performClick toggles the checkbox as a real tap would, including running its own
        // listeners.
        rememberCheckBox.performClick();
    }

    /**
     * 展示历史记录的账号，用户可以选择某一条，自动填充到输入框里面
     */
    private void showHistoryAccounts() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2220648)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2220648);
            return;
        }
        List<String> accounts = TokenStore.getHistoryAccountNames();
        // With no stored account names no dropdown is added, so the account field gets no
        // right-side control.
        if (accounts == null || accounts.size() == 0) {
            return;
        }

        // 转化为dropdown item 并且添加到dropdown view里面
        List items = DropDownHelper.wrapItems(accounts);
        // Selecting an entry calls onAccountSelected with the chosen item.
        accountInput.addRightView(DropDownHelper.createDropDown(getActivity(), items, null, this::onAccountSelected));
    }

    private void onAccountSelected(Object item) {
        Object[] args = {item};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5518371)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5518371);
            return;
        }
        // Items of any other type are ignored, leaving both fields unchanged.
        if (item instanceof DropDownItem) {
            // 自动填充对应账号的密码
            String account = ((DropDownItem) item).getText();
            accountInput.setText(account);
            // Also fills the password and sets the remember box according to whether a saved
            // password exists.
            fillHistoryPassword(account);
        }
    }

    /**
     * 如果展示国际码则需要初始化dropdown
     */
    private void initInterCodeDropDown() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14404449)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14404449);
            return;
        }
        // Stops the setup if the account field has not been found yet, so no dropdown is created.
        if (accountInput == null) {
            return;
        }

        // Starts from the SDK-wide code, so the code sent on login matches the label shown until
        // the user picks another.
        this.interCode = EPassportSdkManager.getInterCode();
        accountDropDown = DropDownHelper.createDropDown(getActivity(),
                CountryCodes.COUNTRY_CODE_LIST,
                EPassportSdkManager.getInterCodeShowName(),
                this::onInterCodeSelected);

        // If createDropDown gives null, nothing is shown and onInterCodeSelected never runs, so
        // interCode keeps the SDK value.
        if (accountDropDown != null) {
            accountInput.addLeftView(accountDropDown);
        }
    }

    private void onInterCodeSelected(Object item) {
        Object[] args = {item};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5072743)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5072743);
            return;
        }
        if (item instanceof DropDownItem2) {
            DropDownItem2 interCode = (DropDownItem2) item;
            // The label shown and the code sent on login are updated together, so they cannot
            // drift apart.
            accountDropDown.setText(interCode.getLabel());
            this.interCode = interCode.getCode();
        }
    }

    /**
     * 创建密码可见开关
     */
    private View createPasswordToggle() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 831955)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 831955);
        }
        CheckBox checkBox = new CheckBox(getContext());
        // A square icon of 24 dp converted to pixels; at a screen density of 3 that is about 72 px
        // per side.
        int iconSize = DensityUtils.dp2px(getContext(), 24.0F);
        checkBox.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
        // A transparent button drawable hides the default check mark, leaving only the background
        // drawable visible.
        checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        checkBox.setBackgroundResource(R.drawable.epassport_login_password_img_bg);
        checkBox.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);
        // The box is already unchecked, so this call does not fire the listener; initViews masks
        // the password field directly instead.
        checkBox.setChecked(false);
        return checkBox;
    }

    private void onPasswordVisibilityChanged(CompoundButton button, boolean checked) {
        Object[] args = {button, new Byte(checked ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4055407)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4055407);
            return;
        }
        // These checks make the toggle do nothing if the field or its EditText is missing, instead
        // of failing.
        if (passwordInput == null) {
            return;
        }
        EditText inputView = passwordInput.getEditText();
        if (inputView == null) {
            return;
        }

        if (checked) {
            // HideReturnsTransformationMethod shows the plain text, and
            // PasswordTransformationMethod masks it again.
            inputView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            inputView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor at the end after each switch; for an 8-character password the cursor
        // goes to index 8.
        inputView.setSelection(inputView.length());
    }

    /**
     * 执行登录请求
     */
    public void login() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14745936)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14745936);
            return;
        }
        // The values are read at click time; interCode is the last dropdown choice, the SDK code,
        // or 0 when the dropdown is off.
        String username = accountInput.getText();
        String password = passwordInput.getText();
        boolean rememberPassword = rememberCheckBox.isChecked();
        // Nothing is sent when validation fails, and validateInput has already shown a toast
        // explaining why.
        if (validateInput(username, password)) {
            callback.login(username, password, rememberPassword, interCode);
        }
    }

    private void fillHistoryPassword(String account) {
        Object[] args = {account};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13904486)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13904486);
            return;
        }
        // A missing entry or an entry without a password clears the password field and unticks
        // remember; a saved password fills the field and ticks remember.
        HistoryAccountInfo info = TokenStore.getHistoryAccount(account);
        String password = "";
        if (info != null) {
            password = TextUtils.isEmpty(info.getPassword()) ? "" : info.getPassword();
        }
        passwordInput.setText(password);
        rememberCheckBox.setChecked(!TextUtils.isEmpty(password));
    }

    private boolean validateInput(String username, String password) {
        Object[] args = {username, password};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1482845)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1482845);
        }
        // The account is checked first, so when both fields are empty only the account prompt is
        // shown.
        if (TextUtils.isEmpty(username)) {
            showToast(I18nUtils.getString("ep_sdk_please_enter_account", getString(R.string.epassport_login_username_hint)));
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(I18nUtils.getString("ep_sdk_please_enter_password", getString(R.string.epassport_login_password_hint)));
            return false;
        }
        return true;
    }

    private void showLoginOptions() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4976372)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4976372);
            return;
        }
        // Each dialog choice looks up the plugin by hook at the moment of the tap and returns the
        // plugin's boolean answer to PrettyBottomDialog unchanged.
        PrettyBottomDialog dialog = new PrettyBottomDialog(getContext(), R.style.BottomDialogs);
        dialog.setCallback(new PrettyBottomDialog.DialogCallback() {
            @Override
            public boolean interceptForgetPassword() {
                return PluginRegistry.getCallback(hook).handleForgetPassword(getActivity());
            }

            @Override
            public boolean interceptForgetAccount() {
                return PluginRegistry.getCallback(hook).handleForgetAccount(getActivity());
            }
        });
        dialog.showDialog();
    }
}
