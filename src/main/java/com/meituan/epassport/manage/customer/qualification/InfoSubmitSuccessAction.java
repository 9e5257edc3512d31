/*
 * RxJava success callback for the request sent by QualificationPresenterImpl.submitInfo. It passes
 * the response to the static infoSubmitted bridge, which then calls the view's hideLoading and
 * onNavigateToChecking.
 */
package com.meituan.epassport.manage.customer.qualification;

import com.meituan.epassport.base.network.model.EPassportApiResponse;

import rx.functions.Action1;

public class InfoSubmitSuccessAction implements Action1<EPassportApiResponse> {
    public final QualificationPresenterImpl presenter;

    public InfoSubmitSuccessAction(QualificationPresenterImpl presenter) {this.presenter = presenter;}

    @Override
    public void call(EPassportApiResponse response) {
        QualificationPresenterImpl.infoSubmitted(presenter, response);
    }
}
