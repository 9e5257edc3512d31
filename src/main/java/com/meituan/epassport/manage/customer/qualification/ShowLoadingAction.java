/*
 * Action run through doOnSubscribe in the presenter's requests; it calls showLoading on the stored
 * QualificationView.
 */
package com.meituan.epassport.manage.customer.qualification;

import rx.functions.Action0;

public class ShowLoadingAction implements Action0 {
    public final QualificationView view;

    public ShowLoadingAction(QualificationView view) {
        this.view = view;
    }

    @Override
    public void call() {
        view.showLoading();
    }
}
