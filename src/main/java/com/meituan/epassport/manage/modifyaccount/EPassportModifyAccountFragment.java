/*
 * Shows the rename screen: it fills in localized labels, asks AccountPresenter for the current
 * account, and sends the typed name to the presenter after local validation. Clicks on the
 * complete button go through FragmentClickListener and, throttled, through SubmitAction, and both
 * paths end in submit. Each text change is mapped through NonEmptyFunc to ButtonEnabledAction, so
 * the button is enabled only while the input has text. As the ModifyAccountView, it shows and
 * hides progress, displays the masked original account and reports errors as toasts. After a
 * successful rename it closes the activity unless a plugin handles the event.
 */
package com.meituan.epassport.manage.modifyaccount;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.error.EPassportException;
import com.meituan.epassport.base.error.ErrorHandler;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.InputValidator;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.base.utils.ViewUtils;
import com.meituan.epassport.manage.R;
import com.meituan.epassport.manage.forgot.model.BizInfoResult;
import com.meituan.epassport.manage.plugins.EPassportPlugins;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 用户名修改界面.
 */
public class EPassportModifyAccountFragment extends BaseFragment implements ModifyAccountView {

    /**
     * Consulted by the PatchProxy guard at the start of most methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public EditText accountInput;
    /**
     * Created in onCreate, before onViewCreated uses it, with this fragment as its view.
     */
    public AccountPresenter presenter;
    public TextView originAccountView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{savedInstanceState},this,changeQuickRedirect,1472517)){PatchProxy.accessDispatch(new Object[]{savedInstanceState},this,changeQuickRedirect,1472517);return;}
        super.onCreate(savedInstanceState);
        presenter = new AccountPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{inflater,container,savedInstanceState},this,changeQuickRedirect,11928007)){return (View)PatchProxy.accessDispatch(new Object[]{inflater,container,savedInstanceState},this,changeQuickRedirect,11928007);}
        return inflater.inflate(R.layout.epassport_fragment_change_account, container, false);
    }

    /**
     * Factory that takes no arguments; no bundle is attached.
     */
    public static EPassportModifyAccountFragment newInstance(){
        if(PatchProxy.isSupport(new Object[0],null,changeQuickRedirect,3102338)){return (EPassportModifyAccountFragment)PatchProxy.accessDispatch(new Object[0],null,changeQuickRedirect,3102338);}
        return new EPassportModifyAccountFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{view,savedInstanceState},this,changeQuickRedirect,1298853)){PatchProxy.accessDispatch(new Object[]{view,savedInstanceState},this,changeQuickRedirect,1298853);return;}
        super.onViewCreated(view, savedInstanceState);
        SimpleActionBar actionBar = (SimpleActionBar)(view.findViewById(R.id.action_bar));
        // Each label comes from I18nUtils by key, with the bundled string resource passed as the
        // default.
        String changeAccountTitle = I18nUtils.getText("ep_sdk_modify_account", StringUtils.getString(R.string.epassport_change_account));
        actionBar.setTitle(changeAccountTitle);
        actionBar.setupNavigation();

        originAccountView = (TextView) view.findViewById(R.id.origin_account);
        accountInput = (EditText) view.findViewById(R.id.user_account);
        accountInput.setHint(I18nUtils.getText("ep_sdk_number_digits_letters_or_underscores", StringUtils.getString(R.string.epassport_change_account_hint)));
        TextView tips = (TextView)view.findViewById(R.id.tips);
        tips.setText(I18nUtils.getText("ep_sdk_do_not_modify_username_to_phone_number", "请勿将用户名修改为手机号"));
        Button completeButton = (Button) view.findViewById(R.id.complete_button);
        completeButton.setText(I18nUtils.getText("ep_sdk_complete", StringUtils.getString(R.string.epassport_complete)));
        TextView notifyAllAccount = (TextView) view.findViewById(R.id.tv_bottom_text);
        notifyAllAccount.setText(I18nUtils.getText("ep_sdk_inform_all_users_of_the_modified_account", StringUtils.getString(R.string.epassport_please_notify_all_users_after_account_changed)));
        // Requests the current account as soon as the views exist; the response fills
        // originAccountView.
        presenter.loadCurrentAccount();
        completeButton.setOnClickListener(new FragmentClickListener(this));
        // throttleFirst passes the first click and drops any others within the next second, so a
        // double tap sends one request. For example, taps at 0 ms and 400 ms submit once, and a
        // tap at 1200 ms submits again.
        RxView.clicks(completeButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SubmitAction(this));
        // textChanges emits the current text on subscribe and after each edit; an empty field maps
        // to false and disables the button, so it starts disabled.
        RxTextView.textChanges(accountInput).map(NonEmptyFunc.instance).subscribe(new ButtonEnabledAction(completeButton));
    }

    /**
     * Plain click entry point; it funnels into submit just as the throttled path does.
     */
    private void onCompleteClicked(View view) {
        if(PatchProxy.isSupport(new Object[]{view},this,changeQuickRedirect,16439164)){PatchProxy.accessDispatch(new Object[]{view},this,changeQuickRedirect,16439164);return;}
        submit();
    }

    /**
     * Throttled-click entry point; the Void argument carries nothing.
     */
    private void onSubmitted(Void v){
        if(PatchProxy.isSupport(new Object[]{v},this,changeQuickRedirect,14077601)){PatchProxy.accessDispatch(new Object[]{v},this,changeQuickRedirect,14077601);return;}
        submit();
    }

    /**
     * Returns false for null or zero-length text, per TextUtils.isEmpty.
     */
    private static Boolean isNotEmpty(CharSequence ch){
        if(PatchProxy.isSupport(new Object[]{ch},null,changeQuickRedirect,4274028)){return (Boolean)PatchProxy.accessDispatch(new Object[]{ch},null,changeQuickRedirect,4274028);}
        return !TextUtils.isEmpty(ch);
    }

    private void submit() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,16388177)){PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,16388177);return;}
        // Only a name that passes validateAccount reaches the presenter; a rejected name has
        // already been reported by toast.
        if (validateAccount()) {
            presenter.changeLoginName(ViewUtils.getText(accountInput));
        }
    }

    /**
     * Checks emptiness first, then InputValidator.isUsername, showing one toast for the first
     * check that fails and returning false. For example, "" gets the empty-name toast, while a
     * name that isUsername rejects gets the username-rule toast.
     */
    private boolean validateAccount() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,714971)){return (Boolean)PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,714971);}
        if (TextUtils.isEmpty(ViewUtils.getText(accountInput))) {
            showToast(I18nUtils.getText("ep_sdk_login_name_cannot_be_empty", StringUtils.getString(
                                                       R.string.epassport_login_can_not_be_null)));
            return false;
        } else if (!InputValidator.isUsername(ViewUtils.getText(accountInput))) {
            showToast(I18nUtils.getText("ep_sdk_the_account_should_consist_of_520_letters_numbers_or_underscores_form", StringUtils.getString(
                                                       R.string.epassport_username_rule)));
            return false;
        }
        return true;
    }


    public FragmentActivity getHostActivity() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,13537820)){return (FragmentActivity)PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,13537820);}
        return getActivity();
    }

    @Override
    public void refreshState() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,8728801)){PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,8728801);return;}
        // The presenter calls this before each request to show progress; dismissPopup hides it
        // again.
        showProgress(true);
    }

    @Override
    public void dismissPopup() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,2044262)){PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,2044262);return;}
        showProgress(false);
    }

    @Override
    public void showOriginalAccount(BizInfoResult resultBean) {
        if(PatchProxy.isSupport(new Object[]{resultBean},this,changeQuickRedirect,11939057)){PatchProxy.accessDispatch(new Object[]{resultBean},this,changeQuickRedirect,11939057);return;}
        // Skips the update while the activity is finishing, since the response can arrive as the
        // screen closes.
        if (!ActivityUtils.isFinishing(getActivity())) {
            Map<String, Object> originAccountBind = new HashMap<String, Object>();
            // Only the masked login is shown. The map binds it to the account placeholder of the
            // localized template, and String.format fills the resource template passed as the
            // default.
            originAccountBind.put("account", resultBean.getMaskLogin());
            originAccountView.setText(I18nUtils.formatText("ep_sdk_original_account_input", originAccountBind, String.format(
                    StringUtils.getString(R.string.epassport_sub_edit_account_account), resultBean.getMaskLogin())));
        }
    }

    @Override
    public void showLoadError(Throwable err) {
        if(PatchProxy.isSupport(new Object[]{err},this,changeQuickRedirect,5697559)){PatchProxy.accessDispatch(new Object[]{err},this,changeQuickRedirect,5697559);return;}
        if (!ActivityUtils.isFinishing(getActivity())) {
            // ErrorHandler converts the error; only an exception with a custom message produces a
            // toast, and other failures show nothing here.
            EPassportException passportException = ErrorHandler.getInstance().handleError(err);
            if ((passportException != null) && passportException.isCustomMessage()) {
                showToast(passportException.getDescription());
            }
        }
    }


    @Override
    public void onAccountChanged() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,6649420)){PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,6649420);return;}
        // If the plugin's onAccountModified returns true, the fragment neither toasts nor
        // finishes; otherwise it tells the user and closes the activity.
        if (!ActivityUtils.isFinishing(getActivity()) && !EPassportPlugins.getInstance().onAccountModified(getActivity())) {
            String tipsText = I18nUtils.getText("ep_sdk_account_has_been_modified", StringUtils.getString(
                            R.string.epassport_account_changed));
            showToast(tipsText);
            getActivity().finish();
        }
    }

    @Override
    public void showModifyError(Throwable err) {
        if(PatchProxy.isSupport(new Object[]{err},this,changeQuickRedirect,5577081)){PatchProxy.accessDispatch(new Object[]{err},this,changeQuickRedirect,5577081);return;}
        if (!ActivityUtils.isFinishing(getActivity())) {
            EPassportException passportException = ErrorHandler.getInstance().handleError(err);
            // The plugin sees the converted error first, even when handleError returns null. The
            // toast appears only if the plugin returns false and the error carries a custom
            // message.
            if (!EPassportPlugins.getInstance().onAccountModifyError(getActivity(), passportException) && (passportException != null) && passportException.isCustomMessage()) {
                showToast(passportException.getDescription());
            }
        }
    }

    @Override
    public void onPause() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,3307263)){PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,3307263);return;}
        super.onPause();
        // Calls the presenter's empty showLoading, so pausing leaves requests running.
        presenter.showLoading();
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,13363201)){PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,13363201);return;}
        super.onDestroy();
        // Cancels outstanding requests through the presenter so no callback touches the destroyed
        // fragment.
        presenter.hideLoading();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if(PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,15251596)){PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,15251596);return;}
        super.onHiddenChanged(hidden);
        // Forwards the hidden flag to setLoading, which the presenter leaves empty.
        presenter.setLoading(hidden);
    }

    // dispatch methods

    public static void dispatchCompleteClick(EPassportModifyAccountFragment self, View view) {
        // Static bridge that lets FragmentClickListener reach the private onCompleteClicked.
        self.onCompleteClicked(view);
    }

    public static void dispatchSubmit(EPassportModifyAccountFragment self, Void empty) {
        // Static bridge that lets SubmitAction reach the private onSubmitted.
        self.onSubmitted(empty);
    }

    /**
     * Static bridge that lets NonEmptyFunc reach the private isNotEmpty.
     */
    public static Boolean checkNotEmpty(CharSequence ch) {return isNotEmpty(ch);}
}
