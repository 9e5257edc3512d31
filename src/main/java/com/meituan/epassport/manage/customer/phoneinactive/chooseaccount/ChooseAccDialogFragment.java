/*
 * Dialog that lets the user pick one customer account from a list passed in as a serialized
 * argument. newInstance stores the data; onViewCreated sorts the accounts by business line into
 * one of three adapter layouts and wires the two buttons; confirmSelection then reads the
 * adapter's selection and hands it to the listener before dismissing. The list's height is capped
 * at 60% of the screen in adjustHeight. A choice is reported only when the owner has called
 * setListener, but the dialog closes on confirm either way.
 */
package com.meituan.epassport.manage.customer.phoneinactive.chooseaccount;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.manage.ManageResources;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.phoneinactive.chooseaccount.adapter.BaseChooseAccountAdapter;
import com.meituan.epassport.manage.customer.phoneinactive.chooseaccount.adapter.GroupedChooseAccountAdapter;
import com.meituan.epassport.manage.customer.phoneinactive.chooseaccount.adapter.HeaderChooseAccountAdapter;
import com.meituan.epassport.manage.customer.phoneinactive.chooseaccount.adapter.SingleChooseAccountAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户选择的DialogFragment
 */

public class ChooseAccDialogFragment extends DialogFragment {

    /**
     * Stays null when the arguments hold no accounts, since setupAccountList then returns before
     * creating one; confirmSelection checks for this.
     */
    private BaseChooseAccountAdapter<AccountViewHolder> adapter;
    /**
     * Set by the caller. It is not restored when the dialog is recreated, so it may be null.
     */
    private ChooseAccListener listener;
    /**
     * Created once per instance in the constructor and added to the RecyclerView in
     * setupAccountList; it holds a reference back to this fragment.
     */
    private View.OnLayoutChangeListener layoutChangeListener;

    public ChooseAccDialogFragment() {
        this.layoutChangeListener = new LayoutChangeListener(this);
    }

    /**
     * 创建选择账户的Dialog
     */
    public static ChooseAccDialogFragment newInstance(CustomerAccountInfo customerAccountInfo) {
        ChooseAccDialogFragment chooseAccDialogFragment = new ChooseAccDialogFragment();

        Bundle mBundle = new Bundle();
        // The account data goes into the arguments bundle, which Android restores when the
        // fragment is recreated, unlike the listener.
        mBundle.putSerializable("data", customerAccountInfo);
        chooseAccDialogFragment.setArguments(mBundle);

        return chooseAccDialogFragment;
    }

    /**
     * 调整高度，最多为屏幕高度的60%
     */
    void adjustHeight(View recycleView, int left, int top, int right, int bottom,
                              int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Resources resources = getResources();

        DisplayMetrics outMetrics = resources.getDisplayMetrics();
        // Example: a 2000 px tall screen gives a cap of 1200 px, so a 1500 px list is set to 1200
        // and a 900 px list is left alone. The cast truncates, so a 1333 px screen gives 799.
        int maxHeight = (int) (outMetrics.heightPixels * 0.6);

        int height = recycleView.getHeight();
        // Only ever shrinks the list. Setting new layout params triggers another layout, where the
        // height now equals the cap, so the check stops changing anything.
        if (height > maxHeight) {
            ViewGroup.LayoutParams layoutParams = recycleView.getLayoutParams();
            layoutParams.height = maxHeight;
            recycleView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置账户选中的回调
     *
     * @param listener 回调
     */
    public void setListener(ChooseAccListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(
                ManageResources.Layout2.customer_account_list_dialog_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化列表
        setupAccountList(view);

        // Each button gets its own listener object that calls back into this fragment.
        view.findViewById(ManageResources.Id.btn_confirm).setOnClickListener(new ConfirmClickListener(this));
        view.findViewById(ManageResources.Id.btn_cancel).setOnClickListener(new CancelClickListener(this));

        //对于主色调的适配
        view.findViewById(ManageResources.Id.btn_confirm).setBackgroundColor(ThemeColors.getPrimaryColor());
    }

    void confirmSelection(View v) {
        // No selection, or no adapter because the list was empty, keeps the dialog open and shows
        // a toast instead.
        CustomerAccountInfo.AccountInfo accountInfo = adapter != null ? adapter.getSelectedAccount() : null;
        if (accountInfo != null) {
            if (listener != null) {
                listener.onAccountChosen(accountInfo);
            }
            // dismissAllowingStateLoss lets the dialog close even after the host's state has been
            // saved, where plain dismiss would throw.
            dismissAllowingStateLoss();
        } else {
            Toast.makeText(
                    getContext(),
                    getString(ManageResources.StringRes2.customer_select_one_customer_alert),
                    Toast.LENGTH_SHORT).show();
        }
    }

    void cancelSelection(View v) {
        // Closes without reporting anything to the listener.
        dismissAllowingStateLoss();
    }

    private void setupAccountList(View view) {
        // Missing arguments, missing data, or a null or empty account list all leave the
        // RecyclerView with no adapter and no layout listener.
        if (getArguments() == null) {
            return;
        }

        CustomerAccountInfo customerAccountInfo = (CustomerAccountInfo) getArguments().getSerializable("data");
        if (customerAccountInfo == null) {
            return;
        }

        List<CustomerAccountInfo.AccountInfo> customerAcctInfos = customerAccountInfo.getCustomerAcctInfos();
        if (customerAcctInfos != null && customerAcctInfos.size() != 0) {
            ArrayList<CustomerAccountInfo.AccountInfo> accountInfosCan = new ArrayList<>();
            ArrayList<CustomerAccountInfo.AccountInfo> accountInfosZong = new ArrayList<>();
            ArrayList<CustomerAccountInfo.AccountInfo> accountInfosOther = new ArrayList<>();

            // TextUtils.equals accepts null, so an account with no business line falls into the
            // other group.
            for (CustomerAccountInfo.AccountInfo accountInfo : customerAcctInfos) {
                String bizLine = accountInfo.getBizLine();
                if (TextUtils.equals(bizLine, "1")) {
                    accountInfosCan.add(accountInfo);
                } else if (TextUtils.equals(bizLine, "2")) {
                    accountInfosZong.add(accountInfo);
                } else {
                    //有账号但是查询不到所属的业务线
                    accountInfosOther.add(accountInfo);
                }
            }

            // Any account of an unrecognised business line makes the dialog show only those
            // accounts, in a list without a header, and the "1" and "2" accounts are then not
            // listed. Example: lines "1", "1", "3" give a single list holding the one "3" account.
            if (accountInfosOther.size() != 0) {
                //没有标题
                adapter = new SingleChooseAccountAdapter(accountInfosOther);
            } else {

                // Here the list is non-empty and has no other accounts, so at least one group is
                // non-empty; the final branch is therefore reached only when both are, and shows
                // them in two headed sections.
                if (accountInfosCan.size() > 0 && accountInfosZong.size() == 0) {
                    //只有餐
                    adapter = new HeaderChooseAccountAdapter(accountInfosCan, getString(ManageResources.StringRes2.customer_account_can));
                } else if (accountInfosCan.size() == 0 && accountInfosZong.size() > 0) {
                    //只有总
                    adapter = new HeaderChooseAccountAdapter(accountInfosZong, getString(ManageResources.StringRes2.customer_account_zong));
                } else {
                    //既有餐，又有总
                    adapter = new GroupedChooseAccountAdapter(
                            accountInfosCan, accountInfosZong,
                            getString(ManageResources.StringRes2.customer_account_can),
                            getString(ManageResources.StringRes2.customer_account_zong)
                    );
                }
            }


            RecyclerView recycler = view.findViewById(ManageResources.Id.recycle_view);
            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            recycler.setAdapter(adapter);
            recycler.addOnLayoutChangeListener(layoutChangeListener);

        }
    }
}
