/*
 * Shows a dialog fragment listing the accounts bound to one phone number and logs in with the one
 * the user taps. The static show() replaces any instance under the same tag, passes the response,
 * phone info, login type and extra parameter to a fresh fragment through bindData, then adds it.
 * Those fields must be set before onCreateView, since initView reads mobileInfo and
 * initAccountList reads switchResponse. onCreate builds the presenter, which initAccountList and
 * the lifecycle hooks use. A row tap goes through AccountAdapter to loginWithAccount, which picks
 * a presenter login by loginType with that row's ticket; showToken and showError present the
 * outcome.
 */
package com.meituan.epassport.base.login.chooseaccount;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.base.AppResources;
import com.meituan.epassport.base.CommonDialogFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.AccountChooseCallback;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.network.model.AccountExData;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.NeedAcctSwitch;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.DensityUtils;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.base.widgets.AdditionalInformationText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EPassportChoseAccountFragment extends CommonDialogFragment implements ChooseAccountView {

    /**
     * Checked at the top of most methods: when PatchProxy.isSupport returns true for the method,
     * the call goes to PatchProxy.accessDispatch instead and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in initView; showAccountList sets the adapter on it and the toasts use it as their
     * anchor view.
     */
    public RecyclerView recyclerView;
    /**
     * Stays null until showAccountList runs, so nothing can be looked up by position before that.
     */
    public AccountAdapter adapter;
    /**
     * Created in onCreate; onCreateView, onHiddenChanged, onPause and onDestroy all call into it.
     */
    public ChooseAccountPresenterImpl presenter;

    /**
     * Holds the account list; initAccountList reads it once when the view is built.
     */
    public MobileSwitchResponse switchResponse;

    public MobileInfoNew mobileInfo;
    /**
     * Passed only to the WX and NATION presenter logins, not to the default third-party login.
     */
    public String bizParam;
    /**
     * Chooses the login path in loginWithAccount; the constructor default selects the plain
     * third-party branch.
     */
    public String loginType;

    /**
     * Starts as a default instance from the constructor, and setLoginCallback keeps it when given
     * null.
     */
    public AccountChooseCallback loginCallback;

    public EPassportChoseAccountFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 269849)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 269849);
            return;
        }
        // These defaults hold for any instance that never gets bindData or setLoginCallback, for
        // example one built straight from the constructor.
        loginType = "THIRDPARTY_DEFAULT";
        loginCallback = new AccountChooseCallback();
    }

    public static boolean show(FragmentManager fragmentManager,
                               Bundle agrs,
                               MobileInfoNew mobileInfo,
                               MobileSwitchResponse switchResponse,
                               String loginType,
                               String bizParam,
                               AccountChooseCallback loginCallback) {
        if (PatchProxy.isSupport(new Object[]{fragmentManager, agrs, mobileInfo, switchResponse, loginType, bizParam, loginCallback}, null, changeQuickRedirect, 2313501)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{fragmentManager, agrs, mobileInfo, switchResponse, loginType, bizParam, loginCallback}, null, changeQuickRedirect, 2313501);
        }
        // A missing or destroyed manager returns false without showing anything or raising a
        // toast.
        if (fragmentManager == null || fragmentManager.isDestroyed()) {
            return false;
        }
        try {
            // Running pending transactions first lets findFragmentByTag see an instance whose add
            // is still queued, so that one is removed too.
            fragmentManager.executePendingTransactions();
            EPassportChoseAccountFragment fragment1 = (EPassportChoseAccountFragment) fragmentManager
                    .findFragmentByTag(EPassportChoseAccountFragment.class.getSimpleName());
            if (fragment1 != null) {
                fragmentManager.beginTransaction().remove(fragment1).commitAllowingStateLoss();
            }
            EPassportChoseAccountFragment fragment =
                    (EPassportChoseAccountFragment) EPassportChoseAccountFragment.class.newInstance();
            fragment.setLoginCallback(loginCallback);
            fragment.setArguments(agrs);
            fragment.bindData(switchResponse, mobileInfo, loginType, bizParam);
            // commitAllowingStateLoss does not throw if the host state has already been saved; the
            // simple class name is the same tag the lookup above uses.
            fragmentManager.beginTransaction().add(fragment, EPassportChoseAccountFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        } catch (Throwable throwable) {
            ToastUtils.showToast(EPassportSdkManager.getContext(), I18nUtils.getString("ep_sdk_data_abnormal_voice_verification_code_sending_failed", StringUtils.getString(AppResources.StringResources.epassport_open_voice_code_fail)));
            return false;
        }

        return true;
    }

    /**
     * 设置登录回调
     */
    public void setLoginCallback(AccountChooseCallback loginCallback) {
        if (PatchProxy.isSupport(new Object[]{loginCallback}, this, changeQuickRedirect, 13108108)) {
            PatchProxy.accessDispatch(new Object[]{loginCallback}, this, changeQuickRedirect, 13108108);
            return;
        }
        // A null argument leaves the current callback in place instead of clearing it.
        if (loginCallback == null) {
            return;
        }

        this.loginCallback = loginCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15171631)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15171631);
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter must exist before onCreateView, because initAccountList calls it while the
        // view is being built.
        presenter = new ChooseAccountPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 1136136)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 1136136);
        }
        View view = inflater.inflate(AppResources.LayoutRes.epassport_fragment_choose_account, container, false);
        // initView has to run before initAccountList: it assigns recyclerView and its layout
        // manager, which showAccountList then gives an adapter.
        initView(view);
        initAccountList();
        return view;
    }

    private void bindData(MobileSwitchResponse switchResponse,
                          MobileInfoNew mobileInfo,
                          String loginType,
                          String bizParam
    ) {
        if (PatchProxy.isSupport(new Object[]{switchResponse, mobileInfo, loginType, bizParam}, this, changeQuickRedirect, 3334631)) {
            PatchProxy.accessDispatch(new Object[]{switchResponse, mobileInfo, loginType, bizParam}, this, changeQuickRedirect, 3334631);
            return;
        }
        this.switchResponse = switchResponse;
        this.mobileInfo = mobileInfo;
        this.bizParam = bizParam;
        this.loginType = loginType;
    }

    private void initView(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, 6571039)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, 6571039);
            return;
        }
        // The back action on the title bar goes through ChooseAccountClickListener to
        // onCancelClick, which closes the fragment.
        SimpleActionBar actionBar = rootView.findViewById(AppResources.IdRes2.title_bar);
        actionBar.setupNavigation();
        actionBar.setTitle(I18nUtils.getString("ep_sdk_select_account", StringUtils.getString(AppResources.StringResources.epassport_account_choose_title)));
        actionBar.setLeftClickListener(new ChooseAccountClickListener(this));
        recyclerView = rootView.findViewById(AppResources.IdRes2.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        TextView tipText = rootView.findViewById(AppResources.IdRes2.account_name_tips);
        // With no phone info the tip shows an empty number instead of failing.
        String mobile = "";
        if (mobileInfo != null) {
            mobile = maskPhone(mobileInfo.getMobile());
        }
        HashMap<String, Object> params = new HashMap<>();
        // The masked number fills the phoneNumber placeholder of the localized text; the Chinese
        // string below is the fallback and gets the same value via String.format.
        params.put("phoneNumber", mobile);
        tipText.setText(I18nUtils.getString("ep_sdk_multiple_accounts_bind_phone_number", params, String.format("您的手机号 %s 绑定了多个账号，请选择需要登录的账号", mobile)));
    }

    private void onCancelClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 11764562)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 11764562);
            return;
        }
        // Closing here only dismisses the fragment; no callback or presenter method is told about
        // the cancel.
        dismiss();
    }

    private void initAccountList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9852335)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9852335);
            return;
        }
        // A null response, a null list or an empty list shows nothing, and adapter stays null.
        if (switchResponse == null || switchResponse.getNeedAcctSwitch() == null || switchResponse.getNeedAcctSwitch().isEmpty()) {
            return;
        }
        presenter.showAccounts(switchResponse.getNeedAcctSwitch());
    }

    /**
     * Holds the adapter and the position captured when the row was bound, and forwards the click
     * through AccountAdapter.dispatchItemClick.
     */
    private static class AccountItemClickListener implements View.OnClickListener {
        private final AccountAdapter adapter;
        private final int position;
        AccountItemClickListener(AccountAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            AccountAdapter.dispatchItemClick(adapter, position, v);
        }
    }

    /**
     * Routes the title bar's back click to the fragment's private onCancelClick through the static
     * dispatch method.
     */
    private static class ChooseAccountClickListener implements View.OnClickListener {
        private final EPassportChoseAccountFragment fragment;
        ChooseAccountClickListener(EPassportChoseAccountFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            EPassportChoseAccountFragment.dispatchCancelClick(fragment, v);
        }
    }

    /**
     * Connects AccountAdapter's item callback to the fragment, so a row tap reaches
     * loginWithAccount.
     */
    private static class AccountSelectListener implements AccountAdapter.OnItemClickListener {
        private final EPassportChoseAccountFragment fragment;
        AccountSelectListener(EPassportChoseAccountFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onItemClick(int position) {
            EPassportChoseAccountFragment.dispatchItemClick(fragment, position);
        }
    }

    // 供列表点击监听调用
    public static void dispatchItemClick(EPassportChoseAccountFragment fragment, int i) {
        fragment.loginWithAccount(i);
    }

    // 供返回按钮点击监听调用
    public static void dispatchCancelClick(EPassportChoseAccountFragment fragment, View v) {
        fragment.onCancelClick(v);
    }

    private String maskPhone(String number) {
        if (PatchProxy.isSupport(new Object[]{number}, this, changeQuickRedirect, 4433525)) {
            return (String) PatchProxy.accessDispatch(new Object[]{number}, this, changeQuickRedirect, 4433525);
        }
        // Null or strings shorter than 11 characters come back unchanged, so no substring can go
        // out of range.
        if (number == null || number.length() < 11) {
            return number;
        }
        // Keeps the first three and everything from index 7 on, e.g. "12345678901" becomes
        // "123****8901"; with 12 characters the last five stay visible.
        return String.format("%s****%s", number.substring(0, 3), number.substring(7));
    }

    /**
     * These interface callbacks, through dismissPopup, have empty bodies, so any call to them has
     * no effect on this fragment.
     */
    @Override
    public void onWxLoginSuccess() {
    }

    @Override
    public void showWxLoginError(Throwable e) {
    }

    @Override
    public void onCtLoginSuccess() {
    }

    @Override
    public void showCtLoginError(Throwable e) {
    }

    @Override
    public void refreshState() {
    }

    @Override
    public void dismissPopup() {
    }

    @Override
    public void showAccountList(List<NeedAcctSwitch> accounts) {
        if (PatchProxy.isSupport(new Object[]{accounts}, this, changeQuickRedirect, 10088196)) {
            PatchProxy.accessDispatch(new Object[]{accounts}, this, changeQuickRedirect, 10088196);
            return;
        }
        // Each call builds a new adapter from the given list and replaces the one shown before.
        adapter = new AccountAdapter(accounts);
        adapter.setOnItemClickListener(new AccountSelectListener(this));
        recyclerView.setAdapter(adapter);
    }

    private void loginWithAccount(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, 10091566)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, 10091566);
            return;
        }
        // The login type must be one of these exact strings: "THIRDPARTY_WX" and
        // "THIRDPARTY_NATION" also pass bizParam, while the default "THIRDPARTY_DEFAULT" or any
        // other value falls through to loginThirdParty with only the phone info and ticket.
        if (loginType.equals("THIRDPARTY_WX")) {
            presenter.loginWithWx(mobileInfo, adapter.getItem(position).getTicket(), bizParam);
        } else if (loginType.equals("THIRDPARTY_NATION")) {
            presenter.loginWithNation(mobileInfo, adapter.getItem(position).getTicket(), bizParam);
        } else {
            presenter.loginThirdParty(mobileInfo, adapter.getItem(position).getTicket());
        }
    }

    @Override
    public void showToken(TokenBaseModel token) {
        if (PatchProxy.isSupport(new Object[]{token}, this, changeQuickRedirect, 9930914)) {
            PatchProxy.accessDispatch(new Object[]{token}, this, changeQuickRedirect, 9930914);
            return;
        }
        // When accept returns true nothing else happens here; when it returns false the fragment
        // shows a success toast and finishes the host activity itself.
        boolean b = loginCallback.accept(token);
        if (!b) {
            ToastUtils.showToastWithView(getActivity2(), I18nUtils.getString("ep_sdk_login_successful", StringUtils.getString(AppResources.StringResources.epassport_login_success)), recyclerView);
            getActivity2().finish();
        }
    }

    @Override
    public void showError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 10935491)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 10935491);
            return;
        }
        // An ApiException2 shows its own error message; any other throwable shows the generic
        // localized login failure text.
        if (throwable instanceof ApiException2) {
            ToastUtils.showToastWithView(getActivity2(), ((ApiException2) throwable).getErrorMessage(), recyclerView);
        } else {
            ToastUtils.showToastWithView(getActivity2(), I18nUtils.getString("epassport_login_fail", StringUtils.getString(AppResources.StringResources.epassport_login_fail)), recyclerView);
        }
    }

    @Override
    public FragmentActivity getActivity2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7530931)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7530931);
        }
        // Returns the Fragment's getActivity, which is null when the fragment is not attached.
        return getActivity();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13865410)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13865410);
            return;
        }
        super.onHiddenChanged(hidden);
        // The hidden flag is passed as it is, so hiding the fragment sets loading to true and
        // showing it sets it to false.
        presenter.setLoading(hidden);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10407413)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10407413);
            return;
        }
        super.onPause();
        presenter.showLoading();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11916817)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11916817);
            return;
        }
        super.onDestroy();
        presenter.hideLoading();
    }

    /**
     * Shows one row per account and reports taps by position through OnItemClickListener; the
     * fragment installs that listener right after creating the adapter.
     */
    public static class AccountAdapter extends RecyclerView.Adapter<AccountViewHolder> {

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        public List<NeedAcctSwitch> accounts;
        public OnItemClickListener itemClickListener;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so only the enclosing fragment creates it; a null list makes addAll throw,
         * which initAccountList prevents by checking first.
         */
        private AccountAdapter(List<NeedAcctSwitch> accounts) {
            if (PatchProxy.isSupport(new Object[]{accounts}, this, changeQuickRedirect, 16286264)) {
                PatchProxy.accessDispatch(new Object[]{accounts}, this, changeQuickRedirect, 16286264);
                return;
            }
            // The accounts are copied into the adapter's own list, so adding or removing items in
            // the caller's list later does not change what is shown.
            this.accounts = new ArrayList<>();
            this.accounts.addAll(accounts);
        }

        @NonNull
        @Override
        public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                    int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, 16094399)) {
                return ((AccountViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, 16094399));
            }
            return new AccountViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.LayoutRes.epassport_choose_account_item, parent, false));
        }

        public NeedAcctSwitch getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, 14765352)) {
                return (NeedAcctSwitch) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, 14765352);
            }
            // A position outside 0 to getItemCount() - 1 throws IndexOutOfBoundsException from the
            // list.
            return accounts.get(position);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            itemClickListener = onItemClickListener;
        }

        @Override
        public void onBindViewHolder(@NonNull AccountViewHolder holder,
                                     int position) {
            // Binding is done in bindHolder so it can also be called directly with the same
            // effect.
            bindHolder(holder, position);
        }

        public void bindHolder(AccountViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, 13263248)) {
                PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, 13263248);
                return;
            }
            // A new click listener is set on every bind, so a recycled holder always reports the
            // position it was last bound to.
            holder.bind(getItem(position));
            holder.setItemClickListener(new AccountItemClickListener(this, position));
        }

        private void notifyItemClick(int position, View target) {
            if (PatchProxy.isSupport(new Object[]{position, target}, this, changeQuickRedirect, 15515905)) {
                PatchProxy.accessDispatch(new Object[]{position, target}, this, changeQuickRedirect, 15515905);
                return;
            }
            // With no listener set a tap is ignored; the clicked view is accepted but not used.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        }

        // 供条目点击监听调用
        public static void dispatchItemClick(AccountAdapter adapter, int i, View v) {
            adapter.notifyItemClick(i, v);
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 381981)) {
                return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 381981);
            }
            // Counts the copied list, so it matches the list getItem reads from.
            return accounts.size();
        }
    }

    /**
     * Looks up a row's views once and fills them from a NeedAcctSwitch; since rows are recycled,
     * bind resets every part it fills.
     */
    public static class AccountViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public AdditionalInformationText infoText;

        public LinearLayout tagContainer;

        public View divider;
        public static ChangeQuickRedirect changeQuickRedirect;

        public AccountViewHolder(@NonNull View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, 10077950)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, 10077950);
                return;
            }
            // These ids must exist in the item layout inflated by onCreateViewHolder, or the
            // fields are null and bind fails.
            nameText = itemView.findViewById(AppResources.IdRes2.name);
            divider = itemView.findViewById(AppResources.IdRes2.line);
            tagContainer = itemView.findViewById(AppResources.IdRes2.tag_container);
            infoText = itemView.findViewById(AppResources.IdRes2.additional_information_text);
        }

        public void bind(NeedAcctSwitch data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 12655905)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 12655905);
                return;
            }
            nameText.setText(data.getLogin());
            // Clearing first is needed because a recycled row still holds tags from the account it
            // showed before.
            tagContainer.removeAllViews();
            if (data.getBizLines() != null) {
                for (int i = 0; i < data.getBizLines().size(); i++) {
                    TextView tagView = createTagView(data.getBizLines().get(i));
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Only tags after the first get a left margin, e.g. three biz lines give
                    // margins of 0, 5 and 5 dp.
                    if (i != 0) {
                        layoutParams.leftMargin = dpToPx(5);
                    }
                    tagContainer.addView(tagView, layoutParams);
                }
            }

            // Rows are added in a fixed order: merchant name, then last login time, then any
            // server-supplied extra data after them.
            List<AccountExData> exDataList = new ArrayList<>();

            // Empty or null names and login times are left out, so they never produce an empty
            // labelled row.
            if (!TextUtils.isEmpty(data.getName())) {
                exDataList.add(
                        new AccountExData(I18nUtils.getString("ep_sdk_merchant_name", "商户名称"),
                                data.getName()));
            }

            if (!TextUtils.isEmpty(data.getLasLoginTime())) {
                exDataList.add(
                        new AccountExData(I18nUtils.getString("ep_sdk_last_login", "上次登录"),
                                data.getLasLoginTime()));
            }

            if (data.getExData() != null) {
                exDataList.addAll(data.getExData());
            }

            // Both branches set visibility explicitly so a recycled row does not keep the info
            // block or divider of its previous account.
            if (exDataList.size() > 0) {
                infoText.bindData(exDataList);
                infoText.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            } else {
                infoText.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }

        public void setItemClickListener(View.OnClickListener listener) {
            if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 12873097)) {
                PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 12873097);
                return;
            }
            // Replaces any listener set by an earlier bind, since a view holds only one click
            // listener.
            itemView.setOnClickListener(listener);
        }

        private TextView createTagView(String text) {
            if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 10279643)) {
                return ((TextView) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 10279643));
            }
            // Tags are built in code with the tag background, padding of 4, 2, 4 and 1 dp, gray
            // text and 12sp size.
            TextView textView = new TextView(itemView.getContext());
            textView.setText(text);
            textView.setBackgroundResource(AppResources.DrawableRes2.epassport_choose_account_tag_bg);
            textView.setPadding(dpToPx(4), dpToPx(2), dpToPx(4), dpToPx(1));
            textView.setTextColor(Color.parseColor("#555555"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            return textView;
        }

        private int dpToPx(int dp) {
            if (PatchProxy.isSupport(new Object[]{dp}, this, changeQuickRedirect, 4894515)) {
                return (int) PatchProxy.accessDispatch(new Object[]{dp}, this, changeQuickRedirect, 4894515);
            }
            // Uses the row's context so the conversion follows that screen's density.
            return DensityUtils.dp2px(itemView.getContext(), dp);
        }
    }

}
