/*
 * Shows the accounts tied to a phone number and country code and lets the user pick one to log in
 * with. start packs the phone, country code and first-verification ticket into an intent, and
 * onCreate reads them back. onCreate then builds the views, asks SelectAccountPresenter for the
 * account list and shows a loading dialog. The presenter answers through the SelectAccountView
 * callbacks. showAccountList or showEmpty fill the screen, and after a tap the login callbacks
 * lead to success, failure, a locked-account dialog, a password dialog, a web page or secondary
 * authentication. selectedAccount is set on an item tap and read by the later auth and password
 * steps.
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.R;
import com.meituan.ssologin.UserSession;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.SelectAccountInfo;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.SelectAccountListResponse;
import com.meituan.ssologin.presenter.SelectAccountPresenter;
import com.meituan.ssologin.utils.LoginUtils;
import com.meituan.ssologin.utils.PageEventSender;
import com.meituan.ssologin.utils.SsoPreferences;
import com.meituan.ssologin.utils.StrategyLevels;
import com.meituan.ssologin.view.adapter.OrderChatTask;
import com.meituan.ssologin.view.api.SelectAccountView;
import com.meituan.ssologin.view.widget.OnAccountClickListener;

import java.util.ArrayList;
import java.util.List;

public class SelectAccountActivity extends BaseActivity implements SelectAccountView {

    /**
     * Passed to each patch-proxy check below, which decides whether a method's body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Intent 参数键
     */
    private static final String KEY_PHONE = "phone";
    /**
     * start writes these keys and onCreate reads them back, so renaming only one side leaves the
     * matching field null.
     */
    private static final String KEY_COUNTRY_CODE = "countryCode";
    private static final String KEY_MORE_ACCOUNT_TICKET = "moreAccountTicket";

    /**
     * 控件
     */
    public OrderChatTask accountAdapter;
    public TextView desView;
    public TextView titleView;
    public TextView backButton;
    public TextView reloadButton;
    public ConstraintLayout emptyLayout;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * 其他
     */
    public SelectAccountPresenter loginPresenter;
    /**
     * Used only for the factor-based secondary authentication in onSecondaryAuthRequired.
     */
    public BaseOrderTask authPresenter;
    public String phoneNumber;
    public String countryCode;
    // 一次验证的ticket
    public String moreAccountTicket;
    /**
     * Shows the loading indicator and the change-password dialog. showAccountList and showEmpty
     * dismiss it.
     */
    public PageEventSender loadingDialog;
    // 用户选择的账号
    public String selectedAccount;

    /**
     * Launches this screen from the given activity. A null argument is stored as a null extra and
     * comes back as null in onCreate.
     */
    public static void start(Activity activity, String phoneNumber, String countryCode, String moreAccountTicket) {
        //Robust
        if (PatchProxy.isSupport(new Object[] { activity, phoneNumber, countryCode, moreAccountTicket }, null, changeQuickRedirect, 4622562)) {
            PatchProxy.accessDispatch(new Object[] { activity, phoneNumber, countryCode, moreAccountTicket }, null, changeQuickRedirect, 4622562);
            return;
        }
        Intent intent = new Intent(activity, SelectAccountActivity.class);
        intent.putExtra(KEY_PHONE, phoneNumber);
        intent.putExtra(KEY_COUNTRY_CODE, countryCode);
        intent.putExtra(KEY_MORE_ACCOUNT_TICKET, moreAccountTicket);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //Robust
        if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this, changeQuickRedirect, 16276837)) {
            PatchProxy.accessDispatch(new Object[] { savedInstanceState }, this, changeQuickRedirect, 16276837);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_account);
        // The extras must be read before initViews, because initViews formats countryCode and
        // phoneNumber into the description text.
        phoneNumber = getIntent().getStringExtra(KEY_PHONE);
        countryCode = getIntent().getStringExtra(KEY_COUNTRY_CODE);
        moreAccountTicket = getIntent().getStringExtra(KEY_MORE_ACCOUNT_TICKET);
        initViews();
        // The presenters and the loading dialog are created after initViews. The reload listener
        // reaches them only when the user clicks, and by then they exist.
        authPresenter = new BaseOrderTask(this);
        loadingDialog = new PageEventSender(this);
        loginPresenter = new SelectAccountPresenter(this);
        // The result comes back through showAccountList or showEmpty, and both of them dismiss the
        // loading dialog that is shown next.
        loginPresenter.loadAccountList(this, moreAccountTicket, countryCode, phoneNumber);
        loadingDialog.showLoading(getResources().getString(R.string.loading));
    }

    private void initViews() {
        //Robust
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2683663)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2683663);
            return;
        }
        emptyLayout = findViewById(R.id.mEmptyLayout);
        reloadButton = findViewById(R.id.mReloadBtn);
        // Retries after a failed load. It shows loading, hides the empty layout and reloads with
        // the same ticket, country code and phone number.
        reloadButton.setOnClickListener(new StrategyLevels() {
            @Override
            public void onSingleClick(View v) {
                loadingDialog.showLoading(getResources().getString(R.string.loading));
                emptyLayout.setVisibility(View.GONE);
                if (loginPresenter != null) {
                    loginPresenter.loadAccountList(SelectAccountActivity.this, moreAccountTicket, countryCode, phoneNumber);
                }
            }
        });

        // This layout is looked up only to be disabled, so pull-to-refresh is off and the reload
        // button is the only way to retry.
        refreshLayout = findViewById(R.id.mRefreshLayout);
        //将刷新的功能关闭
        refreshLayout.setEnabled(false);
        desView = findViewById(R.id.mDes);
        // The resource gets countryCode as its first format argument and phoneNumber as its
        // second.
        String desWord = String.format(getResources().getString(R.string.select_account_des), countryCode, phoneNumber);
        desView.setText(desWord);

        titleView = findViewById(R.id.mTitleText);
        titleView.setText("选择账号");
        backButton = findViewById(R.id.mBackBtn);
        //返回按钮的点击事件
        backButton.setOnClickListener(new StrategyLevels() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        refreshLayout = findViewById(R.id.mRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        accountAdapter = new OrderChatTask();
        recyclerView.setAdapter(accountAdapter);

        // Decides how a tapped account logs in. A null item is ignored.
        accountAdapter.setOnItemClickListener(new OnAccountClickListener() {

            @Override
            public void onItemClick(View view, SelectAccountInfo item, int position) {
                if (item == null) {
                    return;
                }
                LoginUtils.log(SelectAccountActivity.this, "onItemClick loginChannel : " + item.getLoginChannel() + ", url : " + item.getUrl());
                // Channel "sso" logs in through the presenter even when a url is present. Any
                // other channel with an empty url also logs in this way. Only another channel with
                // a non-empty url opens that url in the web view instead.
                if ("sso".equals(item.getLoginChannel()) || TextUtils.isEmpty(item.getUrl())) {
                    // Remembered here because the secondary-auth and change-password callbacks
                    // later act on this account.
                    selectedAccount = item.getAccount();
                    LoginUtils.log(SelectAccountActivity.this, "onItemClick mSelectMis : " + selectedAccount + ", mCountryCode : " + countryCode + ", mPhoneNumber : " + phoneNumber);
                    loginPresenter.login(item.getAccount(), countryCode, phoneNumber, moreAccountTicket, LoginUtils.getDeviceId(SelectAccountActivity.this));
                } else {
                    CommonWebViewActivity.open(SelectAccountActivity.this, item.getUrl());
                }
            }
        });

    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showToast(@NonNull String text) {
    }

    /**
     * 关闭加载框
     */
    @Override
    public void dismissLoading() {
    }

    /**
     * 降级
     */
    @Override
    public void needDegraded() {
        //Robust
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7678200)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7678200);
            return;
        }
        // Shows the notice and starts JTLoginActivity. This activity stays open behind it.
        Toast.makeText(this, R.string.degraded_info, Toast.LENGTH_SHORT).show();
        JTLoginActivity.start(SelectAccountActivity.this);
    }

    /**
     * 账号被锁
     */
    @Override
    public void showAccountLocked(@NonNull String message) {
        //Robust
        if (PatchProxy.isSupport(new Object[] { message }, this, changeQuickRedirect, 11143981)) {
            PatchProxy.accessDispatch(new Object[] { message }, this, changeQuickRedirect, 11143981);
            return;
        }
        LoginUtils.log(SelectAccountActivity.this, "图形验证码页面  账号已被锁定 " + message);
        // The span colors the whole message from index 0 to its length. An empty message gives a
        // zero-length span.
        SpannableString spannableString = new SpannableString(message);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), 0, message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        AlertDialog.Builder dialog = new AlertDialog.Builder(SelectAccountActivity.this);
        dialog.setMessage(spannableString);
        // The positive button closes the dialog and calls the hotline. The negative button only
        // closes it, and the dismiss listener does nothing.
        dialog.setPositiveButton(getString(R.string.call_6000), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                LoginUtils.callHotline(SelectAccountActivity.this);
            }
        });
        dialog.setNegativeButton(getString(R.string.sso_ignore), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        // 显示
        dialog.show();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        //Robust
        if (PatchProxy.isSupport(new Object[] { requestCode, resultCode, data }, this, changeQuickRedirect, 3779123)) {
            PatchProxy.accessDispatch(new Object[] { requestCode, resultCode, data }, this, changeQuickRedirect, 3779123);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 102, RESULT_OK and non-null data is handled. A non-empty
        // "token" extra is then passed to loginWithToken together with the device id.
        if (requestCode == 102 && data != null && resultCode == Activity.RESULT_OK) {
            String ticket = data.getStringExtra("token");
            if (!TextUtils.isEmpty(ticket)) {
                loginPresenter.loginWithToken(ticket, LoginUtils.getDeviceId(this));
            }
        }
    }

    /**
     * 登录成功
     */
    @Override
    public void onLoginSuccess(LoginResponse result) {
        //Robust
        if (PatchProxy.isSupport(new Object[] { result }, this, changeQuickRedirect, 10687553)) {
            PatchProxy.accessDispatch(new Object[] { result }, this, changeQuickRedirect, 10687553);
            return;
        }
        LoginUtils.log(this, "短信验证码登录成功");
        // Resets the stored send time under SmsCaptchaCodeActivity.SEND_TIME_KEY to 0.
        // onSecondaryAuthRequired does the same.
        SsoPreferences.getInstance().putLong(SmsCaptchaCodeActivity.SEND_TIME_KEY, 0L);
        LoginUtils.onLoginComplete(this);
        // If parsing or saving throws, the error is logged and finish is skipped, so the screen
        // stays open.
        try {
            com.meituan.ssologin.utils.business.LoginResultHelper.save(this, com.meituan.ssologin.utils.business.LoginResultHelper.parse(result.getData()));
            finish();
        } catch (Exception e) {
            LoginUtils.logError(e);
        }
    }

    /**
     * 打开网页
     */
    @Override
    public void openWebPage(String url) {
        //Robust
        if (PatchProxy.isSupport(new Object[] { url }, this, changeQuickRedirect, 3677226)) {
            PatchProxy.accessDispatch(new Object[] { url }, this, changeQuickRedirect, 3677226);
            return;
        }
        CommonWebViewActivity.openForResult(this, url);
    }

    /**
     * 登录失败
     */
    @Override
    public void onLoginFailed(String errorMessage) {
        //Robust
        if (PatchProxy.isSupport(new Object[] { errorMessage }, this, changeQuickRedirect, 9686472)) {
            PatchProxy.accessDispatch(new Object[] { errorMessage }, this, changeQuickRedirect, 9686472);
            return;
        }
        LoginUtils.log(SelectAccountActivity.this, "短信验证码登录失败" + errorMessage);
        // A null or empty message is only logged, and no toast is shown.
        if (!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(SelectAccountActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 需要二次认证
     */
    @Override
    public void onSecondaryAuthRequired(List<String> types, List<AuthFactor> authFactors) {
        //Robust
        if (PatchProxy.isSupport(new Object[] { types, authFactors }, this, changeQuickRedirect, 8825807)) {
            PatchProxy.accessDispatch(new Object[] { types, authFactors }, this, changeQuickRedirect, 8825807);
            return;
        }
        LoginUtils.log(SelectAccountActivity.this, "登录流程走完，但是需要二次认证");
        SsoPreferences.getInstance().putLong(SmsCaptchaCodeActivity.SEND_TIME_KEY, 0L);
        //配置开关打开并且因子数量大于0的时候调用新的二次认证逻辑
        if (UserSession.getInstance().getConfig() != null && UserSession.getInstance().getConfig().isAuthFactorEnabled() && authFactors != null && authFactors.size() > 0) {
            showProgress();
            authPresenter.startAuth(countryCode, phoneNumber, selectedAccount, authFactors);
        } else {
            //需要二次认证的逻辑
            AuthActivity.start(SelectAccountActivity.this, selectedAccount, (ArrayList<String>)types, phoneNumber, countryCode, (ArrayList<AuthFactor>)authFactors);
        }
    }

    /**
     * 展示修改密码对话框
     */
    @Override
    public void showChangePasswordDialog(String msg) {
        //Robust
        if (PatchProxy.isSupport(new Object[] { msg }, this, changeQuickRedirect, 13459131)) {
            PatchProxy.accessDispatch(new Object[] { msg }, this, changeQuickRedirect, 13459131);
            return;
        }
        // Confirming calls PasswordHelper.modifyPassword for selectedAccount, and cancelling does
        // nothing. The two trailing strings are the cancel and change-password button labels.
        loadingDialog.showDialog(msg, new PageEventSender.Callback() {
            @Override
            public void onConfirm() {
                com.meituan.ssologin.utils.business.PasswordHelper.modifyPassword(SelectAccountActivity.this, selectedAccount, 2, null);
            }

            @Override
            public void onCancel() {
            }
        }, "取消", "修改密码");
    }

    /**
     * 展示手机号对应的账号列表
     * 
     * @param result 手机号对应的账号列表
     */
    @Override
    public void showAccountList(SelectAccountListResponse result) {
        //Robust
        if (PatchProxy.isSupport(new Object[] { result }, this, changeQuickRedirect, 12000471)) {
            PatchProxy.accessDispatch(new Object[] { result }, this, changeQuickRedirect, 12000471);
            return;
        }
        // A result that arrives after the activity has started finishing is dropped, so its views
        // are not touched.
        if (isFinishing()) {
            return;
        }
        loadingDialog.dismiss();
        emptyLayout.setVisibility(View.GONE);

        if (accountAdapter != null) {
            // Replaces the adapter's data with the response list and redraws the whole list. The
            // adapter null check guards against a response arriving before initViews has run.
            accountAdapter.setData(result.getData());
            accountAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 加载失败时展示空页面
     */
    @Override
    public void showEmpty(String errorMessage) {
        //Robust
        if (PatchProxy.isSupport(new Object[] { errorMessage }, this, changeQuickRedirect, 9600078)) {
            PatchProxy.accessDispatch(new Object[] { errorMessage }, this, changeQuickRedirect, 9600078);
            return;
        }
        if (isFinishing()) {
            return;
        }
        // These null checks let a failure arriving before the views or dialog exist end quietly.
        // The user can retry with the reload button on the empty layout.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
