package com.meituan.epassport.manage.customer.view;

/**
 * The state of one step of a StepStatusView.
 */
public enum StepState {
    UNSELECTED,
    SELECTED,
    COMPLETED
}
