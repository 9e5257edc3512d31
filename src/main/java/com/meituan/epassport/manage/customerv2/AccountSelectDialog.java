/*
 * Shows customer accounts as a list in a bottom-anchored dialog and reports the chosen account to
 * a registered listener. Callers can supply the list through setAccounts, updateAccounts or
 * selectAccount either before or after creation. onCreate inflates the layout, binds both buttons,
 * builds the adapter over the current list and sizes the window. Button clicks pass through two
 * small listener classes, which call the static dispatch methods to reach the private handlers.
 * Confirm reads the selection from the adapter, and cancel dismisses the dialog.
 */
package com.meituan.epassport.manage.customerv2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;

import java.util.List;

public class AccountSelectDialog extends Dialog {

    public TextView confirmButton;
    public Activity   activity;
    public View rootView;
    public RecyclerView mRecyclerView;
    public CustomerAccountAdapter mAdapter;
    public TextView cancelButton;

    /**
     * Replaces any earlier listener; with null, a confirmed selection goes nowhere.
     */
    public void setListener(OnAccountSelectListener onCLickListener) {
        this.listener = onCLickListener;
    }

    public OnAccountSelectListener listener;

    public interface OnAccountSelectListener {

        void onAccountSelected(CustomerAccountInfo.AccountInfo account);
    }

    public List<CustomerAccountInfo.AccountInfo> mDataList;

    /**
     * The activity is kept because the confirm handler's toast needs it.
     */
    public AccountSelectDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        activity = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(getContext()).inflate(ManageResources.Layout2.customer_find_account_list_dialog_layout, null);
        setContentView(rootView);
        bindViews(rootView);
        // The adapter receives mDataList as it stands here; later setAccounts calls rebind it.
        initRecyclerView(rootView);
        configureWindow();
    }

    /**
     * 绑定视图控件
     */
    private void bindViews(View rootView) {
        confirmButton = rootView.findViewById(ManageResources.Id.confirm_btn);
        cancelButton = rootView.findViewById(ManageResources.Id.cancel_btn);
        mRecyclerView = rootView.findViewById(ManageResources.Id.recycle_view);
        bindClickListeners();
    }

    /**
     * 绑定点击监听
     */
    private void bindClickListeners() {
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    private void onConfirmClicked(View v) {
        CustomerAccountInfo.AccountInfo selectedAccount = mAdapter.getSelectedAccount();
        // With no row selected, a toast asks the user to pick an account and the dialog stays
        // open. A selection goes to the listener, and this handler never dismisses the dialog.
        if (selectedAccount == null) {
            ToastUtils.displayToast(activity, "请选择要修改的账号", rootView);
            return;
        }
        if (listener != null) {
            listener.onAccountSelected(selectedAccount);
        }
    }

    private void onCancelClicked(View v) {
        hideDialog();
    }

    private void initRecyclerView(View rootView) {
        mRecyclerView = rootView.findViewById(ManageResources.Id.recycler_view);
        mAdapter = new CustomerAccountAdapter(getContext(), mDataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void configureWindow() {
        Window window = getWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dm.widthPixels;
        // The width fills the screen and the height is 60 percent of it, truncated: a
        // 1920-pixel-tall screen gives 1152 pixels.
        lp.height = (int) (dm.heightPixels * 0.6);
        window.setAttributes(lp);
        // Bottom gravity pins the sheet-like window to the lower screen edge.
        window.setGravity(Gravity.BOTTOM);
    }

    public void updateAccounts(List<CustomerAccountInfo.AccountInfo> items) {
        setAccounts(items);
    }

    public void selectAccount(List<CustomerAccountInfo.AccountInfo> accounts, int index) {
        // Only the entry at index is flagged, and other entries keep whatever flag they had. An
        // index outside the list throws IndexOutOfBoundsException before anything is stored.
        accounts.get(index).setSelect(true);
        setAccounts(accounts);
    }

    /**
     * Stores the list and, once the dialog is created, rebinds the adapter to it.
     */
    public void setAccounts(List<CustomerAccountInfo.AccountInfo> accounts) {
        mDataList = accounts;
        // Before onCreate, mAdapter is still null, so the list is only stored here and
        // initRecyclerView binds it later.
        if (mAdapter != null) {
            mAdapter = new CustomerAccountAdapter(getContext(), mDataList);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    public void showDialog() {
        // The isShowing guards make repeated show or hide calls no-ops.
        if (!isShowing()) {
            show();
        }
    }

    public void hideDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Static entry points let the separate listener classes reach the private click handlers.
     */
    public static void dispatchConfirmClick(AccountSelectDialog dialog, View v) {
        dialog.onConfirmClicked(v);
    }

    public static void dispatchCancelClick(AccountSelectDialog dialog, View v) {
        dialog.onCancelClicked(v);
    }
}
