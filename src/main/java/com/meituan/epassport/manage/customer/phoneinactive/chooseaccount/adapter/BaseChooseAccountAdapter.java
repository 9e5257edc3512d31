/*
 * Gives the account-choosing list adapters one shared type, so a dialog can ask for the picked
 * account without knowing which row layout is shown.
 */
package com.meituan.epassport.manage.customer.phoneinactive.chooseaccount.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;

public abstract class BaseChooseAccountAdapter<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    /**
     * @return 被选中的账号，如果没有则返回 null
     */
    @Nullable
    public abstract CustomerAccountInfo.AccountInfo getSelectedAccount();
}
