/*
 * Hosts the customer-management flow: it restores the passed-in view model into
 * CustomerViewModelUtil, then picks the first page by work type. In REBIND mode it submits account
 * info first, and the response decides between the review page, the operator authentication page
 * and the qualification page. Other modes open the account lookup page. Fragments are created once
 * and kept by tag. The host switches between them through the ResultCallback methods (onMessage,
 * onComplete, onError, onCancel). fragmentHistory, currentFragmentTag and the fragment manager's
 * back stack are kept in step so that goBack can step to the previous page or close the flow.
 */
package com.meituan.epassport.manage.customer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.R;
import com.meituan.epassport.manage.customer.find.byid.FindManagerAccountFragment;
import com.meituan.epassport.manage.customer.operator.OperatorAuthenticationFragment;
import com.meituan.epassport.manage.customer.qualification.SubmitQualificationFragment;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModel;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModelUtil;
import com.meituan.epassport.manage.network.CustomerApiClient;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.NoSuchElementException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 入口容器
 */
public class CustomerManagerActivity extends AppCompatActivity implements ResultCallback {

    /**
     * Keyed by tag strings that addFragment and onMessage use for lookup, so a tag missing from
     * this map yields a null fragment.
     */
    public ArrayMap<String, Fragment> fragments = new ArrayMap<>();
    // fragment 的切换历史
    public LinkedList<String> fragmentHistory = new LinkedList<>();
    // 正在操作的fragment
    public String currentFragmentTag;

    public SimpleActionBar actionBar;
    public ProgressDialog loadingDialog;

    /**
     * 打开android页面的接口, 静态接口
     *
     * @param context 页面的context
     * @return 页面跳转的Intent
     */
    public static Intent createIntent(Context context, CustomerViewModel customerViewModel) {
        // restoreCustomerInfo reads the view model back from the intent under the same
        // "customer_info" key.
        Intent intent = new Intent(context, CustomerManagerActivity.class);
        intent.putExtra("customer_info", customerViewModel);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finishing only marks the activity to close, so the setup below still runs and the views
        // and fields are still initialized.
        if (savedInstanceState != null) {
            finish();
        }
        // Window features must be requested before setContentView adds content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customer_activity);
        // Must run before startFlow, which reads the work type, account ID and codes from
        // CustomerViewModelUtil. initLoadingDialog must also come first, because startFlow may
        // call setLoading.
        restoreCustomerInfo();
        actionBar = (SimpleActionBar) findViewById(R.id.title_bar);
        initLoadingDialog();
        initActionBar();
        initFragments();

        startFlow();
    }

    /**
     * 复用CustomerViewModelUtil中存储customerInfo的方法
     */
    private void restoreCustomerInfo() {
        Intent intent = getIntent();
        CustomerViewModel customerViewModel = (CustomerViewModel) intent.getSerializableExtra("customer_info");
        // Without the extra, whatever CustomerViewModelUtil already holds is left unchanged.
        if (customerViewModel == null) {
            return;
        }
        CustomerViewModelUtil.copyViewModel(this, customerViewModel);
    }

    @Override
    public void setTitle(int resId) {
        // Both setTitle overloads route to the custom action bar, so fragments calling
        // getActivity().setTitle change its text. This works only after onCreate assigns
        // actionBar.
        actionBar.setTitle(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    /**
     * 将fragment添加到列表
     */
    private void initFragments() {
        fragments.put("FindManagerAccountFragment", new FindManagerAccountFragment());
        fragments.put("OperatorAuthenticationFragment", new OperatorAuthenticationFragment());
        fragments.put("SubmitQualificationFragment", new SubmitQualificationFragment());
        fragments.put("CheckingFragment", new CheckingFragment());

        if (fragments.size() == 0) {
            finish();
        }
    }

    /**
     * 根据不同的场景选择不同的第一个页面
     */
    private void startFlow() {
        // REBIND first submits the account info. Success leads to CheckingFragment via
        // onSubmitSuccess, and failures are routed by handleError.
        if (CustomerViewModelUtil.getWorkType(this) == CustomerScene.REBIND) {
            setLoading(true);
            Map<String, Object> map = new HashMap<>();
            map.put("accountId", CustomerViewModelUtil.getAccountId(this));
            map.put("requestCode", CustomerViewModelUtil.getRequestCode(this));
            map.put("responseCode", CustomerViewModelUtil.getResponseCode(this));
            map.put("customerType", String.valueOf(CustomerViewModelUtil.getCheckType(this)));
            map.put("resetPassword", false);
            // The request runs on the IO scheduler, and results are delivered on the main thread,
            // where the dialog and fragment transactions must run.
            CustomerApiClient.getInstance().infoSubmit(map)
                    .compose(RxTransformers.responseTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseHandler(this), new ErrorHandler(this));
        } else {
            addFragment("FindManagerAccountFragment");
        }
    }

    /**
     * Hides the loader and shows the review page as the first page.
     */
    private void onSubmitSuccess(EPassportApiResponse response) {
        setLoading(false);
        addFragment("CheckingFragment");
    }

    private void handleError(Throwable throwable) {
        setLoading(false);
        if (throwable instanceof ApiException2) {
            ApiException2 apiException2 = ((ApiException2) throwable);
            // Stores the phone and verify request code before routing, so that the next page can
            // read them from CustomerViewModelUtil.
            if (apiException2.getData() != null) {
                CustomerViewModelUtil.setPhone(this, apiException2.getData().getMobile());
                if (apiException2.getData().getNeedVerity() != null) {
                    CustomerViewModelUtil.setRequestCode(this, apiException2.getData().getNeedVerity().getVerifyRequestCode());
                }
            }
            // Code 1070 opens operator authentication and 1069 opens qualification submission. Any
            // other API code shows its message and closes the flow.
            if (apiException2.code == 1070) {
                addFragment("OperatorAuthenticationFragment");
            } else if (apiException2.code == 1069) {
                addFragment("SubmitQualificationFragment");
            } else {
                ToastUtils.showToastText(this, apiException2.getErrorMessage());
                finish();
            }
        } else {
            // Errors that are not ApiException2 are turned into a description by the base error
            // handler, shown, and the flow closes.
            ToastUtils.showToastText(this, com.meituan.epassport.base.error.ErrorHandler.getInstance().handleError(throwable).getDescription());
            finish();
        }
    }

    /**
     * 添加fragment
     */
    private void addFragment(String fragmentTag) {
        // The transaction commits synchronously and without a back stack entry. For example, after
        // a successful REBIND the history is ["CheckingFragment"] with a back stack count of 0, so
        // goBack finishes the activity unless the fragment handles back itself.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, fragments.get(fragmentTag))
                .commitNowAllowingStateLoss();
        currentFragmentTag = fragmentTag;
        fragmentHistory.add(currentFragmentTag);
    }

    /**
     * 初始化actionBar
     */
    private void initActionBar() {
        this.actionBar.setLeftIcon(ContextCompat.getDrawable(this, ThemeColors.getBackIconResource()));
        this.actionBar.setLeftClickListener(new ClickHandler(this));
    }

    private void onBackClick(View v) {
        goBack();
    }

    /**
     * 初始化加载弹框
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setIndeterminate(true);
        // The dialog can be dismissed with the back key but not by tapping outside it.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(getString(R.string.epassport_dialog_loading));
    }

    /**
     * 加载和取消加载
     */
    public synchronized void setLoading(boolean loading) {
        // Skipped while finishing. Otherwise the dialog is shown or dismissed only when its state
        // differs, so repeated calls with the same value do nothing.
        if (isFinishing()) {
            return;
        }
        if (loading && !loadingDialog.isShowing()) {
            loadingDialog.show();
        } else if (!loading && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * fragment返回上一层绑定事件
     */
    private void goBack() {
        // If the current fragment is a ValidityCheck and returns true, it has handled back;
        // CheckingFragment does this by closing the activity. With no back stack entries the flow
        // closes. Otherwise one transaction is popped and the history front is dropped. For
        // example, Find then onMessage("OperatorAuthenticationFragment") gives ["Operator…",
        // "Find…"]; back pops to ["Find…"] and current becomes Find.
        if (fragments.get(currentFragmentTag) instanceof ValidityCheck
                && ((ValidityCheck) fragments.get(currentFragmentTag)).isValid()) {
            // 返回true表示由fragment进行自行拦截处理
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        } else {
            try {
                getSupportFragmentManager().popBackStack();
                fragmentHistory.removeFirst();
                currentFragmentTag = fragmentHistory.getFirst();
            } catch (NoSuchElementException e) {
                finish();
            }
        }
    }

    @Override
    public void onComplete() {
        // A fragment reporting completion steps back exactly like a back press.
        goBack();
    }

    @Override
    public void onError(Throwable e) {
        // Throws ClassCastException for any Throwable that is not ApiException2.
        ApiException2 apiException2 = ((ApiException2) e);
        if (apiException2.getData() != null) {
            CustomerViewModelUtil.setPhone(this, apiException2.getData().getMobile());
            if (apiException2.getData().getNeedVerity() != null) {
                CustomerViewModelUtil.setRequestCode(this, apiException2.getData().getNeedVerity().getVerifyRequestCode());
            }
        }
        // Same routing codes as handleError, but here the page switches inside the running flow
        // through onMessage, and other codes only show a toast without closing.
        if (apiException2.code == 1070) {
            onMessage("OperatorAuthenticationFragment");
        } else if (apiException2.code == 1069) {
            onMessage("SubmitQualificationFragment");
        } else {
            ToastUtils.showToastText(this, apiException2.getErrorMessage());
        }
    }

    @Override
    public void onMessage(String message) {
        // message is a fragment tag from the fragments map.
        Fragment oldFragment = fragments.get(currentFragmentTag);
        Fragment newFragment = fragments.get(message);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each fragment is added only once, so returning to a tag reuses its existing instance and
        // state.
        if (!newFragment.isAdded()) {
            transaction.add(R.id.container, newFragment);
        }
        currentFragmentTag = message;
        fragmentHistory.addFirst(currentFragmentTag);
        // The old page is hidden rather than removed and the change goes on the back stack, so
        // popBackStack in goBack reverses the hide and show.
        transaction.hide(oldFragment).show(newFragment).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void onCancel() {
        // Clearing the map means any later tag lookup returns null.
        setLoading(false);
        finish();
        currentFragmentTag = null;
        fragments.clear();
        fragmentHistory.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same goBack logic and is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 供返回按钮的点击监听器调用
    public static void dispatchBackClick(CustomerManagerActivity activity, View view) {
        activity.onBackClick(view);
    }

    // 供提交成功的回调调用
    public static void dispatchSubmitSuccess(CustomerManagerActivity activity, EPassportApiResponse response) {
        activity.onSubmitSuccess(response);
    }

    // 供提交失败的回调调用
    public static void dispatchSubmitError(CustomerManagerActivity activity, Throwable throwable) {
        activity.handleError(throwable);
    }
}
