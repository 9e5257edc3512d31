/*
 * Plain RecyclerView view holder for one account row; it keeps only the item view passed to it.
 */
package com.meituan.epassport.manage.customer.phoneinactive.chooseaccount;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AccountViewHolder extends RecyclerView.ViewHolder {
    public AccountViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
