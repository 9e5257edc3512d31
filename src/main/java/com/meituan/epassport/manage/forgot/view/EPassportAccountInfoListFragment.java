/*
 * Shows the accounts that the host activity holds for the find-account-and-password flow as a
 * tappable list, and records the tapped one on that activity. onViewCreated reads the AccInfo from
 * EPassportFindPasswordActivity, falls back to an empty list, and hands the list to
 * AccountAdapter. Each bound row gets a click listener tied to its own account. A tap reaches
 * selectAccount, which writes the account's login and ticket to the activity and then asks the
 * host ProgressCallback to move on through onShow.
 */
package com.meituan.epassport.manage.forgot.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.ProgressCallback;
import com.meituan.epassport.manage.R;
import com.meituan.epassport.manage.forgot.model.AccInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Find account and password, second step: lists the accounts bound to the verified phone. The chosen
 * account's ticket is kept as the verify code of the reset step.
 */
public class EPassportAccountInfoListFragment extends BaseFragment {

    /**
     * Set in onAttach only when the attaching context implements ProgressCallback; otherwise it
     * stays null, and selectAccount then stores the choice without advancing.
     */
    public ProgressCallback host;
    public int launchType = 2;

    /**
     * Link from a row tap back to the fragment; AccountListHolder.onItemClick calls it with the
     * account bound to that row.
     */
    public interface AccountSelectListener {
        void onAccountSelected(AccInfo.Account account);
    }

    /**
     * The launch type travels in the arguments bundle under "launch_type", which the framework
     * keeps when it recreates the fragment.
     */
    public static EPassportAccountInfoListFragment newInstance(int launchType) {
        EPassportAccountInfoListFragment fragment = new EPassportAccountInfoListFragment();
        Bundle args = new Bundle();
        args.putInt("launch_type", launchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof check guards the cast, so a host that is not a ProgressCallback leaves
        // host null instead of throwing.
        if (context instanceof ProgressCallback) {
            host = (ProgressCallback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.epassport_fragment_account_info_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null AccInfo and a null list both become an empty list, so the adapter shows no rows
        // and getItemCount never sees null.
        AccInfo accInfo = EPassportFindPasswordActivity.getAccInfo(getActivity());
        List<AccInfo.Account> accounts = accInfo == null || accInfo.getList() == null
                ? new ArrayList<AccInfo.Account>() : accInfo.getList();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter passes this one listener to every holder it creates.
        recyclerView.setAdapter(new AccountAdapter(accounts, new AccountSelectCallback(this)));
    }

    /**
     * Both values are written to the activity before onShow, so the step shown next already finds
     * them set. With no host the values are still stored, but the screen does not change.
     */
    public static void selectAccount(EPassportAccountInfoListFragment fragment, AccInfo.Account account) {
        EPassportFindPasswordActivity.setAccount(fragment.getActivity(), account.getLogin());
        EPassportFindPasswordActivity.setVerifyCode(fragment.getActivity(), account.getTicket());
        if (fragment.host != null) {
            fragment.host.onShow();
        }
    }

    /**
     * Holds the two text views of one row and the shared select listener. The listener is fixed
     * when the holder is created, while the account changes on each bind.
     */
    public static class AccountListHolder extends RecyclerView.ViewHolder {
        public final AccountSelectListener listener;
        public final TextView nameText;
        public final TextView loginText;

        public AccountListHolder(View itemView, AccountSelectListener listener) {
            super(itemView);
            this.listener = listener;
            nameText = (TextView) itemView.findViewById(R.id.name);
            loginText = (TextView) itemView.findViewById(R.id.tv_account);
        }

        /**
         * Static, so the holder and the tapped row's account are passed in explicitly; it only
         * forwards the account to the holder's listener.
         */
        public static void onItemClick(AccountListHolder holder, AccInfo.Account account, View view) {
            holder.listener.onAccountSelected(account);
        }
    }

    /**
     * Uses the given list directly: its size is the row count, and each position indexes into it.
     */
    static class AccountAdapter extends RecyclerView.Adapter<AccountListHolder> {
        private final List<AccInfo.Account> accounts;
        private final AccountSelectListener listener;

        AccountAdapter(List<AccInfo.Account> accounts, AccountSelectListener listener) {
            this.accounts = accounts;
            this.listener = listener;
        }

        @Override
        public AccountListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.epassport_account_info_item, parent, false);
            return new AccountListHolder(itemView, listener);
        }

        @Override
        public void onBindViewHolder(AccountListHolder holder, int position) {
            AccInfo.Account account = accounts.get(position);
            holder.nameText.setText(account.getName());
            holder.loginText.setText(account.getLogin());
            // A new listener is set on every bind because recycled holders get reused for other
            // positions; capturing this position's account keeps each tap tied to the row the user
            // sees.
            holder.itemView.setOnClickListener(new AccountClickListener(holder, account));
        }

        @Override
        public int getItemCount() {
            return accounts.size();
        }
    }
}
