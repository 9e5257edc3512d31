/*
 * Shows a dialog that asks the user to change the login name, merchant name or contact fields that
 * a token's NeedChangeModel flags, and sends the changes through AccountInfoPresenter. onCreate
 * reads the TokenBaseModel from the "user" argument and records hashes of the trimmed original
 * values. onViewCreated shows only the flagged rows, fills them in and wires the buttons, and each
 * later edit re-runs isModified to enable the confirm button and recolor the rows. Confirming
 * validates the input, then calls one presenter update per flagged field; onModifySuccess writes
 * the new values into the token, clears every flag, saves it with TokenStore and reports it to
 * dialogListener. The skip button saves the token as received, and the back arrow logs the user
 * out.
 */
package com.meituan.epassport.manage;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.SimpleDialogFragment;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.extra.FragmentUtils;
import com.meituan.epassport.base.network.LogoutCallback;
import com.meituan.epassport.base.network.model.BizAccount;
import com.meituan.epassport.base.network.model.NeedChangeModel;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.InputValidator;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.utils.ViewUtils;

/**
 * Serves as the TextWatcher for all three inputs and as the view that the presenter calls back
 * through showLoading, hideLoading, onModifySuccess and showError.
 */
public class SensitiveModifyFragment extends SimpleDialogFragment implements TextWatcher, AccountInfoContract.IView {

    public SimpleActionBar actionBar;
    public LinearLayout accountWrapper;
    public EditText accountInput;
    public LinearLayout contactWrapper;
    public EditText contactInput;
    public LinearLayout shopWrapper;
    public EditText shopNameInput;
    /**
     * Created in onCreate with this fragment as its view, and unsubscribed in onDestroy.
     */
    public AccountInfoPresenter presenter;
    public Button modifyButton;
    public TextView skipButton;
    /**
     * Read from the arguments in onCreate. onViewCreated dismisses the dialog when the token, its
     * NeedChangeModel or its BizAccount is null, so the later handlers assume all three exist.
     */
    public TokenBaseModel tokenModel;
    public TextView loginHint;
    public TextView shopNameHint;
    public TextView contactHint;
    /**
     * Baseline hashes of the trimmed original login, merchant name and contact. Each stays 0 when
     * the value is null or empty, which equals "".hashCode(), so an empty input still counts as
     * unchanged against an empty original.
     */
    public int loginHash = 0;
    public int shopNameHash = 0;
    public int contactHash = 0;

    public SensitiveModifyFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ADJUST_RESIZE makes the dialog window resize to make room for the soft keyboard. The
        // null checks cover the case where no dialog or window exists.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without the token, its flags or the account data there is nothing to show or compare, so
        // the dialog closes before any view is bound.
        if (tokenModel == null || tokenModel.getNeedChange() == null || tokenModel.getBizAcct() == null) {
            dismiss();
            return;
        }
        actionBar = (SimpleActionBar) view.findViewById(R.id.weak_action_bar);
        actionBar.setTitle(I18nUtils.translate("ep_sdk_modifying_sensitive_information",StringUtils.getString(R.string.epassport_title_sensetive_modify)));
        accountWrapper = (LinearLayout) view.findViewById(R.id.lv_account_wrapper);
        loginHint = (TextView) view.findViewById(R.id.tv_hint_login);
        loginHint.setText(I18nUtils.translate("ep_sdk_login_name_contains_sensitive_information",StringUtils.getString(R.string.epassport_sensetive_account)));
        shopWrapper = (LinearLayout) view.findViewById(R.id.lv_shop_wrapper);
        shopNameHint = (TextView) view.findViewById(R.id.tv_hint_shopname);

        shopNameHint.setText(I18nUtils.translate("ep_sdk_the_merchant_name_contains_sensitive_information_please_modify_it",
                StringUtils.getString(R.string.epassport_sensetive_shopname)));
        contactWrapper = (LinearLayout) view.findViewById(R.id.lv_contact_wrapper);
        contactHint = (TextView) view.findViewById(R.id.tv_hint_contact);
        contactHint.setText(I18nUtils.translate("ep_sdk_the_contact_person_has_sensitive_information_please_modify_it",
                StringUtils.getString(R.string.epassport_sensetive_contact)));

        ((TextView) view.findViewById(R.id.tv_account))
                .setText(I18nUtils.translate("ep_sdk_login_name", StringUtils.getString(R.string.epassport_str_loginname)));
        ((TextView) view.findViewById(R.id.tv_shopname))
                .setText(I18nUtils.translate("ep_sdk_merchant_namej23", StringUtils.getString(R.string.epassport_str_shopname)));
        ((TextView) view.findViewById(R.id.tv_contact))
                .setText(I18nUtils.translate("ep_sdk_contact_person", StringUtils.getString(R.string.epassport_str_contcat)));

        accountInput = (EditText) view.findViewById(R.id.et_account);
        contactInput = (EditText) view.findViewById(R.id.et_contact);
        shopNameInput = (EditText) view.findViewById(R.id.et_shopname);

        NeedChangeModel needModify = tokenModel.getNeedChange();
        // The login row shows when either the login flag or the repetition flag is set. The same
        // pair of flags gates login validation in validateInputs, the login update in
        // submitChanges and the login comparison in isModified.
        accountWrapper.setVisibility(!needModify.isNeedChangeLogin() && !needModify.isNeedChangeRepetition() ? View.GONE : View.VISIBLE);
        shopWrapper.setVisibility(needModify.isNeedChangeName() ? View.VISIBLE : View.GONE);
        contactWrapper.setVisibility(needModify.isNeedChangeContact() ? View.VISIBLE : View.GONE);

        BizAccount accountInfo = tokenModel.getBizAcct();
        // Null account values become empty text, and each cursor is placed at the end of its
        // filled-in value.
        shopNameInput.setText(accountInfo.getName() == null ? "" : accountInfo.getName());
        accountInput.setText(accountInfo.getLogin() == null ? "" : accountInfo.getLogin());
        contactInput.setText(accountInfo.getContact() == null ? "" : accountInfo.getContact());
        shopNameInput.setSelection(accountInfo.getName() == null ? 0 : accountInfo.getName().length());
        accountInput.setSelection(accountInfo.getLogin() == null ? 0 : accountInfo.getLogin().length());
        contactInput.setSelection(accountInfo.getContact() == null ? 0 : accountInfo.getContact().length());
        modifyButton = (Button) view.findViewById(R.id.btn_modify);
        modifyButton.setText(I18nUtils.translate("ep_sdk_confirm_modifications",
                StringUtils.getString(R.string.epassport_sensetive_btn_modify)));
        modifyButton.setOnClickListener(this::submitChanges);

        skipButton = (TextView) view.findViewById(R.id.skipBtn);
        skipButton.setText(I18nUtils.translate("ep_sdk_not_modify_temporarily", "暂不修改"));
        skipButton.setOnClickListener(this::persistAndDismiss);
        // Skip is shown only when the repetition flag is set and the login flag is not. For
        // example, repetition true and login false gives VISIBLE, while login true hides it
        // whatever the repetition flag is.
        skipButton.setVisibility(needModify.isNeedChangeLogin() || !needModify.isNeedChangeRepetition() ? View.GONE : View.VISIBLE);
        actionBar.setupNavigation();
        // The back arrow does not simply close the dialog; it goes through forceLogout.
        actionBar.setLeftClickListener(this::forceLogout);
        // The watchers are attached after the inputs are filled in, so setting the initial text
        // does not run isModified. The confirm button's enabled state then follows the user's
        // later edits.
        shopNameInput.addTextChangedListener(this);
        contactInput.addTextChangedListener(this);
        accountInput.addTextChangedListener(this);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is enabled only when the trimmed text of every flagged field differs from its
        // baseline hash. isModified also sets the hints and row backgrounds, so an edit to any one
        // input refreshes all flagged rows.
        if (isModified()) {
            modifyButton.setEnabled(true);
        } else {
            modifyButton.setEnabled(false);
        }
    }

    private void forceLogout(View view) {
        // Logout runs only while canDismiss reports the fragment active. The dialog closes on both
        // success and failure, with a toast only on success. dismissAllowingStateLoss lets it
        // close even after the host's state has been saved.
        if (canDismiss()) {
            EPassportSdkManager.logout(getActivity(), new LogoutCallback() {
                @Override
                public void onSuccess() {
                    ToastUtils.showToast(getContext(),
                            I18nUtils.translate("ep_sdk_this_account_has_been_forced_to_log_out",
                                    StringUtils.getString(R.string.epassport_error_force_logout)));
                    dismissAllowingStateLoss();
                }

                @Override
                public void onFailure(String error) {
                    dismissAllowingStateLoss();
                }
            });
        }
    }

    private void persistAndDismiss(View view) {
        // Saves and hands back the token unchanged, with its flags still set, then closes the
        // dialog only if the fragment is still active.
        TokenStore.saveToken(tokenModel);
        if (dialogListener != null) {
            dialogListener.onResult(tokenModel);
        }

        if (canDismiss()) {
            dismissAllowingStateLoss();
        }
    }

    // 提交对账号、联系人、店铺名等的修改
    private void submitChanges(View view) {
        // Nothing is sent unless every flagged field passes validation. Each flagged field then
        // triggers its own presenter call with the trimmed text, so one tap can issue up to three
        // updates.
        if (validateInputs()) {
            if (tokenModel.getNeedChange() != null && (tokenModel.getNeedChange().isNeedChangeLogin() || tokenModel.getNeedChange().isNeedChangeRepetition())) {
                presenter.updateLogin(accountInput.getText().toString().trim());
            }
            if (tokenModel.getNeedChange() != null && tokenModel.getNeedChange().isNeedChangeName()) {
                presenter.updateName(shopNameInput.getText().toString().trim());
            }
            if (tokenModel.getNeedChange() != null && tokenModel.getNeedChange().isNeedChangeContact()) {
                presenter.updateContact(contactInput.getText().toString().trim());
            }
        }
    }

    /**
     * Checks the flagged fields in the order login, merchant name, contact, and stops at the first
     * failure with one message through showError. Each field must be non-empty after trimming and
     * pass InputValidator.isValid. Unflagged fields are skipped, so a token with no flags returns
     * true.
     */
    private boolean validateInputs() {
        String login;
        if (tokenModel.getNeedChange() != null &&
                (tokenModel.getNeedChange().isNeedChangeLogin() || tokenModel.getNeedChange().isNeedChangeRepetition())) {
            login = accountInput.getText() == null ? "" : accountInput.getText().toString().trim();
            if (TextUtils.isEmpty(login)) {
                showError(I18nUtils.translate("ep_sdk_please_enter_login_name_v2",
                        StringUtils.getString(R.string.epassport_sub_account_login_hint2)));
                return false;
            }
            if (!InputValidator.isValid(login)) {
                showError(I18nUtils.translate("ep_sdk_login_name_contains_illegal_characters",
                        StringUtils.getString(R.string.epassport_login_failed_account_error)));
                return false;
            }
        }

        String name;
        if (tokenModel.getNeedChange() != null && tokenModel.getNeedChange().isNeedChangeName()) {
            name = shopNameInput.getText() == null ? "" : shopNameInput.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showError(I18nUtils.translate("ep_sdk_please_enter_merchant_name_v2",
                        StringUtils.getString(R.string.epassport_input_merchant_name)));
                return false;
            }
            if (!InputValidator.isValid(name)) {
                showError(I18nUtils.translate("ep_sdk_merchant_name_contains_illegal_characters",
                        StringUtils.getString(R.string.epassport_error_merchant_name)));
                return false;
            }
        }

        String contact;
        if (tokenModel.getNeedChange() != null && tokenModel.getNeedChange().isNeedChangeContact()) {
            contact = contactInput.getText() == null ? "" : contactInput.getText().toString().trim();
            if (TextUtils.isEmpty(contact)) {
                showError(I18nUtils.translate("ep_sdk_please_enter_contact_information_v2",
                        StringUtils.getString(R.string.epassport_input_contact)));
                return false;
            }
            if (!InputValidator.isValid(contact)) {
                showError(I18nUtils.translate("ep_sdk_contact_person_contains_illegal_characters",
                        StringUtils.getString(R.string.epassport_error_contact)));
                return false;
            }
        }

        return true;
    }

    /**
     * Compares the trimmed current text against the trimmed baseline by hash. The result is the
     * AND over flagged fields only. With no flag set it returns true.
     */
    private boolean isModified() {
        // Starts true so the flagged fields are ANDed together. &= does not short-circuit, so all
        // three blocks still update their hints and backgrounds after one has failed. Example:
        // login and name are flagged, login is edited and name is not. The result is true & true &
        // false, which gives false; the login row gets the success background with its hint
        // hidden, and the name row keeps the default background with its hint shown.
        boolean modified = true;
        // Null text hashes to 0, the same as empty text, matching the 0 baseline kept for empty
        // originals.
        int loginHashCode = accountInput.getText() == null ? 0 : accountInput.getText().toString().trim().hashCode();
        int shopNameHashCode = shopNameInput.getText() == null ? 0 : shopNameInput.getText().toString().trim().hashCode();
        int contactHashCode = contactInput.getText() == null ? 0 : contactInput.getText().toString().trim().hashCode();

        Drawable defaultBg = ContextCompat.getDrawable(getContext(), R.drawable.epassport_sensetive_modify_item_bg);
        Drawable validBg = ContextCompat.getDrawable(getContext(), R.drawable.epassport_sensetive_modify_item_bg_success);

        if (tokenModel.getNeedChange() != null && (tokenModel.getNeedChange().isNeedChangeLogin() || tokenModel.getNeedChange().isNeedChangeRepetition())) {
            modified &= loginHashCode != loginHash;
            loginHint.setVisibility(loginHashCode == loginHash ? View.VISIBLE : View.GONE);
            // The background is set on the input's parent view, the row container, not on the
            // EditText itself. An unchanged value gets defaultBg and a changed one gets validBg.
            ViewUtils.setBackground((View) accountInput.getParent(), loginHashCode == loginHash ? defaultBg : validBg);
        }

        if (tokenModel.getNeedChange() != null && tokenModel.getNeedChange().isNeedChangeName()) {
            modified &= shopNameHashCode != shopNameHash;
            shopNameHint.setVisibility(shopNameHashCode == shopNameHash ? View.VISIBLE : View.GONE);
            ViewUtils.setBackground((View) shopNameInput.getParent(), shopNameHashCode == shopNameHash ? defaultBg : validBg);
        }

        if (tokenModel.getNeedChange() != null && tokenModel.getNeedChange().isNeedChangeContact()) {
            modified &= contactHashCode != contactHash;
            contactHint.setVisibility(contactHashCode == contactHash ? View.VISIBLE : View.GONE);
            ViewUtils.setBackground((View) contactInput.getParent(), contactHashCode == contactHash ? defaultBg : validBg);
        }
        return modified;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AccountInfoPresenter(this);
        // getArguments must be non-null here, or the call throws. A missing or null "user" entry
        // leaves tokenModel null, and onViewCreated then dismisses the dialog.
        tokenModel = (TokenBaseModel) getArguments().get("user");
        // Baselines are computed once, before any view exists. Edits are therefore always compared
        // with the values the token arrived with, and the hashes stay 0 when the account is
        // missing.
        if (tokenModel != null && tokenModel.getBizAcct() != null) {
            BizAccount accountInfo = tokenModel.getBizAcct();
            // Hashes are taken from the trimmed values, matching how the inputs are compared.
            loginHash = TextUtils.isEmpty(accountInfo.getLogin()) ? 0 : accountInfo.getLogin().trim().hashCode();
            shopNameHash = TextUtils.isEmpty(accountInfo.getName()) ? 0 : accountInfo.getName().trim().hashCode();
            contactHash = TextUtils.isEmpty(accountInfo.getContact()) ? 0 : accountInfo.getContact().trim().hashCode();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Colour 0 is fully transparent, so only the inflated layout draws visibly. The layout is
        // inflated with no parent.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return inflater.inflate(R.layout.epassport_fragment_sensetive_modify, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Unsubscribe is called only when a presenter was created.
            presenter.unsubscribe();
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    /**
     * Clears all four flags and copies the trimmed text of all three inputs into the BizAccount.
     * Hidden rows still hold their filled-in originals, so those fields are saved back trimmed.
     * The method then saves the token, reports it and closes the dialog in the same way as
     * persistAndDismiss.
     */
    @Override
    public void onModifySuccess() {
        //此处不会停留在修改页面
        tokenModel.getNeedChange().setNeedChangeLogin(false);
        tokenModel.getNeedChange().setNeedChangeContact(false);
        tokenModel.getNeedChange().setNeedChangeName(false);
        tokenModel.getNeedChange().setNeedChangeRepetition(false);
        String login = accountInput.getText().toString().trim();
        String name = shopNameInput.getText().toString().trim();
        String contact = contactInput.getText().toString().trim();
        tokenModel.getBizAcct().setContact(contact);
        tokenModel.getBizAcct().setLogin(login);
        tokenModel.getBizAcct().setName(name);

        TokenStore.saveToken(tokenModel);
        if (dialogListener != null) {
            dialogListener.onResult(tokenModel);
        }

        if (canDismiss()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void showError(String hint) {
        // Shows the message as a toast tied to the action bar view.
        ToastUtils.showToastWithView(getContext(), hint, actionBar);
    }

    @Override
    public boolean canDismiss() {
        // The dismiss, skip, logout and success paths check this before closing the dialog.
        return FragmentUtils.isFragmentActive(this);
    }

    @Override
    public void onResult(Object object) {
    }
}
