package com.meituan.epassport.manage;

/**
 * The account-info dialog (login name, shop name, contact) and its presenter.
 */
public interface AccountInfoContract {

    interface IView {
        void showLoading();

        void hideLoading();

        void onModifySuccess();

        void showError(String hint);

        /**
         * @return true while the dialog is active and may still be updated and dismissed
         */
        boolean canDismiss();
    }
}
