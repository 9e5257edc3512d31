/*
 * Shows the review-pending page of the customer flow, and both ways of leaving it close the host
 * activity. The next button is tinted with the theme color and wired through
 * CheckingClickListener, which reaches the private onNextClick via the static dispatchNextClick.
 * onNextClick then calls the host's onCancel. The host must implement ResultCallback, which
 * onAttach captures as navigator. onStart sends an analytics event each time the page becomes
 * visible.
 */
package com.meituan.epassport.manage.customer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.track.AnalyticsTracker;
import com.meituan.epassport.manage.R;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModelUtil;

import java.util.HashMap;

/**
 * 审核页面
 */
public class CheckingFragment extends BaseFragment implements ValidityCheck {
    public TextView nextButton;
    /**
     * Set in onAttach; onNextClick null-checks it before use.
     */
    public ResultCallback navigator;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.customer_checking_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("");
        initViews(view);
        bindListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> customMap = new HashMap<>();
        // The customer ID sits in a nested "custom" map, while the check type goes at the top
        // level of the event map.
        customMap.put("customer_ID", CustomerViewModelUtil.getCustomerId(getActivity()));
        map.put("type", CustomerViewModelUtil.getCheckType(getActivity()));
        map.put("custom", customMap);
        AnalyticsTracker.track("", "", map);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting activity does not implement ResultCallback.
        navigator = (ResultCallback) context;
    }

    private void initViews(View view) {
        nextButton = (TextView) view.findViewById(R.id.next_btn);
        // SRC_IN keeps the background drawable's shape but paints it entirely in the theme color.
        nextButton.getBackground().setColorFilter(ThemeColors.getThemeColor(), PorterDuff.Mode.SRC_IN);
    }

    private void bindListeners() {
        nextButton.setOnClickListener(new CheckingClickListener(this));
    }

    private void onNextClick(View view) {
        if (null != navigator) {
            navigator.onCancel();
        }
    }

    @Override
    public boolean isValid() {
        // A back press that reaches this page closes the activity here, and returning true tells
        // the host's goBack that the press was handled.
        getActivity().finish();
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the host shows this fragment again after hiding it, and clears the title as
        // onViewCreated does.
        if (!hidden) {
            getActivity().setTitle("");
        }
    }

    // 供点击监听器调用
    public static void dispatchNextClick(CheckingFragment fragment, View view) {
        fragment.onNextClick(view);
    }
}
