/*
 * Shows the current contact name and lets the user submit a new one. A tap on the complete button
 * arrives either through ModifyNameClickListener or through the throttled RxView click stream with
 * ModifyNameSubscriber. Both paths reach submitName, which rejects empty input and otherwise hands
 * the text to ModifyNamePresenterImpl. The presenter calls back into this fragment as its
 * ModifyNameView: refreshState and dismissPopup switch the loading state, onNameModified ends the
 * screen, and showError reports failures. The presenter is created in onCreate, before any view
 * exists, and lifecycle callbacks pass on to it, with onDestroy cancelling any pending request.
 */
package com.meituan.epassport.manage.modifyname;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.error.EPassportException;
import com.meituan.epassport.base.error.ErrorHandler;
import com.meituan.epassport.base.staterx.StateRxBinder;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.plugins.EPassportPlugins;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class EPassportModifyNameFragment extends BaseFragment implements ModifyNameView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in onCreate, so it exists before onViewCreated wires any click path that calls
     * modifyName.
     */
    public ModifyNamePresenterImpl presenter;
    /**
     * Assigned in onViewCreated, so submitName depends on the view having been created.
     */
    public EPassportFormEditText nameEdit;

    public static EPassportModifyNameFragment newInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 5097495)) {
            return (EPassportModifyNameFragment) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 5097495);
        } else {
            EPassportModifyNameFragment fragment = new EPassportModifyNameFragment();
            return fragment;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15244313)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15244313);
            return;
        }
        super.onCreate(savedInstanceState);
        presenter = new ModifyNamePresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 4443148)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 4443148);
        } else {
            return inflater.inflate(ManageResources.Layout2.epassport_fragment_change_name, container, false);
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 13235705)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 13235705);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        SimpleActionBar actionBar = (SimpleActionBar) view.findViewById(ManageResources.Id.action_bar);
        // I18nUtils.getText receives a key together with the text of a string resource.
        actionBar.setTitle(I18nUtils.getText("ep_sdk_modify_merchant_name", StringUtils.getString(ManageResources.StringRes2.epassport_manager_modify_name)));
        actionBar.setupNavigation();

        TextView originNameText = (TextView) view.findViewById(ManageResources.Id.origin_account_name);
        nameEdit = (EPassportFormEditText) view.findViewById(ManageResources.Id.ep_name_edit);
        // getDimension already returns pixels scaled for the device, so COMPLEX_UNIT_PX applies
        // the sp_14 size once, without scaling it a second time.
        nameEdit.getLabelTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(ManageResources.Dimen.sp_14));
        nameEdit.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(ManageResources.Dimen.sp_14));
        nameEdit.setContentViewHint(I18nUtils.getText("ep_sdk_040_chinese_and_english_characters", "0-40位中文、英文字符"));
        View nameIcon = new View(getContext());
        // These LayoutParams sizes are raw pixels rather than dp, so this blank 30 by 1 view
        // occupies a different physical width on each screen density.
        nameIcon.setLayoutParams(new ViewGroup.LayoutParams(30, 1));
        nameEdit.addLeftView(nameIcon);
        String originName = TokenStore.getName();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", TokenStore.getName());
        // The params map binds the key "name" to the name currently stored in TokenStore, for use
        // by formatText.
        originNameText.setText(
                I18nUtils.formatText("ep_sdk_original_contact_person_name", params, "原联系人姓名：" + originName));
        Button complete = (Button) view.findViewById(ManageResources.Id.new_name_complete_button);
        complete.setText(I18nUtils.getText("ep_sdk_complete", StringUtils.getString(ManageResources.StringRes2.epassport_complete)));
        complete.setBackgroundResource(ThemeColors.getButtonBackgroundRes());
        complete.setOnClickListener(new ModifyNameClickListener(this));

        // throttleFirst lets through only the first click in each one-second window. For taps at
        // 0.0 s, 0.4 s and 1.2 s, the ones at 0.0 s and 1.2 s reach ModifyNameSubscriber and the
        // one at 0.4 s is dropped.
        RxView.clicks(complete)
            .throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(new ModifyNameSubscriber(this));
        // StateRxBinder observes the name EditText and is bound to the complete button.
        StateRxBinder.create()
            .observe((Object) nameEdit.getEditText())
            .bind((View) complete);
    }
    /**
     * Target of ModifyNameClickListener through forwardClick; the view argument is not used.
     */
    private void onCompleteClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 9922416)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 9922416);
            return;
        }
        submitName();
    }

    /**
     * Target of ModifyNameSubscriber through forwardResult. The Void value from the click stream
     * is ignored.
     */
    private void onSubmitResult(Void ignored) {
        if (PatchProxy.isSupport(new Object[]{ignored}, this, changeQuickRedirect, 10937310)) {
            PatchProxy.accessDispatch(new Object[]{ignored}, this, changeQuickRedirect, 10937310);
            return;
        }
        submitName();
    }

    private void submitName() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6356936)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6356936);
            return;
        }
        // TextUtils.isEmpty is true for null or zero length only. A whitespace-only name such as "
        // " is therefore sent to the presenter.
        if (!TextUtils.isEmpty(nameEdit.getText())) {
            presenter.modifyName(nameEdit.getText());
        } else {
            showToast(I18nUtils.getText("ep_sdk_new_contact_name_cannot_be_empty", "新联系人姓名不可为空"));
        }
    }

    @Override
    public void onNameModified() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7046004)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7046004);
            return;
        }
        // Returns early when ActivityUtils reports the host activity invalid, so the plugin, the
        // toast and finish all run only on an activity it considers valid.
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // A true result from the plugin means it has handled the success, and the default toast
        // and finish are skipped.
        if (EPassportPlugins.getInstance().onModifyNameSuccess(getActivity())) {
            return;
        }
        showToast(I18nUtils.getText("ep_sdk_modify_username_successfully", StringUtils.getString(ManageResources.StringRes2.epassport_name_changed)));
        getActivity().finish();
    }

    @Override
    public void showError(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 4995971)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 4995971);
            return;
        }
        if (ActivityUtils.isInvalid(getActivity())) {
            return;
        }
        // The result can be null; the check below guards against that.
        final EPassportException exception = ErrorHandler.getInstance().handleError(error);
        if (EPassportPlugins.getInstance().onModifyNameFailure(getActivity(), exception)) {
            return;
        }
        // Only exceptions flagged as carrying a custom message produce a toast. Any other error,
        // or a null result, ends here with nothing shown.
        if (exception != null && exception.isCustomMessage()) {
            showToast(exception.getDescription());
        }
    }

    @Override
    public FragmentActivity getActivity2() {
        // Returns the host FragmentActivity to the ActivityHost side of ModifyNameView.
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4394748)) ? (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4394748) : getActivity();
    }

    @Override
    public void refreshState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7220507)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7220507);
        } else {
            // The presenter calls this just before it sends the request. dismissPopup clears the
            // loading state again on both success and error.
            setLoading(true);
        }
    }

    @Override
    public void dismissPopup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5374089)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5374089);
        } else {
            setLoading(false);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6530411)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6530411);
            return;
        }
        super.onPause();
        presenter.showLoading();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2444199)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2444199);
            return;
        }
        super.onDestroy();
        // hideLoading clears the presenter's subscriptions, so a request still in flight never
        // calls back into this destroyed fragment.
        presenter.hideLoading();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{hidden ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 3131738)) {
            PatchProxy.accessDispatch(new Object[]{hidden ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, 3131738);
            return;
        }
        super.onHiddenChanged(hidden);
        presenter.setLoading(hidden);
    }

    /**
     * These static bridges let the listener classes reach the private handlers without exposing
     * them.
     */
    public static void forwardClick(EPassportModifyNameFragment fragment, View view) {
        fragment.onCompleteClick(view);
    }

    public static void forwardResult(EPassportModifyNameFragment fragment, Void aVoid) {
        fragment.onSubmitResult(aVoid);
    }
}
