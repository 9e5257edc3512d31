/*
 * Connects the legal-person face verification screen to a FaceVerificationPresenter2 verifier,
 * which it creates with itself as the verifier's callback. Requests take the account id and find
 * category from the host activity through FindAccountViewModelHelper. The name and id card of the
 * last startVerifyWith call are stored so that the Yoda confirmation started in showError can
 * submit them again with Yoda's request and response codes. handleError ends the flow on code 2002
 * and otherwise shows the server message, while the state and activity calls pass straight through
 * to the view.
 */
package com.meituan.epassport.manage.customerv2.verification.face;

import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.utils.ToastUtils;
import com.meituan.epassport.manage.customerv2.CustomerFindTracker;
import com.meituan.epassport.manage.customerv2.viewModel.FindAccountViewModelHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FaceVerificationPresenter implements FaceVerificationView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FaceVerifyingView view;

    /**
     * Set only by startVerifyWith; after a plain startVerify they remain null or hold the previous
     * values, and that is what a later confirmation submits.
     */
    public String legalPersonName;
    public String idCard;

    public FaceVerificationPresenter2 faceVerifier;
    public FaceVerificationPresenter(FaceVerifyingView view) {
        Object[] p = new Object[]{view};
        // When PatchProxy reports a patch for this method id, the patch runs instead and the body
        // is skipped; most methods below repeat this guard.
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 12001945)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,12001945);
            return;
        }
        this.view = view;
        initVerifier();
    }

    private void initVerifier() {
        Object[] p = new Object[]{};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 3539913)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,3539913);
            return;
        }
        // Passing this makes the verifier's error and state calls land on this presenter's
        // methods.
        faceVerifier = new FaceVerificationPresenterImpl(this);
    }


    public void startVerify() {
        Object[] p = new Object[]{};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 7110835)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,7110835);
            return;
        }
        // Sends only the account id and find category, without a name or id card.
        faceVerifier.requestFindVerify(FindAccountViewModelHelper.getAccountId(getActivity2()),
                FindAccountViewModelHelper.getFindCategory(getActivity2()));
    }


    //法人人脸验证
    public void startVerifyWith(String legalPersonName, String idCard) {
        Object[] p = new Object[]{legalPersonName, idCard};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 7121362)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,7121362);
            return;
        }
        // The values are stored before the request, because the Yoda response callback in
        // showError reads these fields rather than its arguments.
        this.legalPersonName = legalPersonName;
        this.idCard = idCard;
        faceVerifier.requestLegalPersonVerify(FindAccountViewModelHelper.getAccountId(getActivity2()),
                FindAccountViewModelHelper.getFindCategory(getActivity2()), this.legalPersonName, this.idCard);
    }


    @Override
    public void showError(Throwable throwable){
        Object[] p = new Object[]{throwable};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 14518642)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,14518642);
            return;
        }
        // Errors that are not ApiException2 are dropped silently, with no toast and no tracking
        // event.
        if(!(throwable instanceof ApiException2)) {
            return;
        }
        ApiException2 e = (ApiException2) throwable;
        // Code 2031 opens the Yoda confirmation for the request code carried by the exception; any
        // other code just shows the server message.
        if(e.getCode() == 2031) {
            try {
                YodaConfirm yodaConfirm = YodaConfirm.getInstance(getActivity2(), new YodaResponseListener() {
                    @Override
                    public void onYodaResponse(String requestCode, String responseCode) {
                        // On a Yoda response, the verification is submitted with the stored name
                        // and id card plus Yoda's request and response codes.
                        faceVerifier.submitVerification(FindAccountViewModelHelper.getAccountId(getActivity2()),
                                FindAccountViewModelHelper.getFindCategory(getActivity2()),
                                legalPersonName, idCard, requestCode, responseCode);
                    }

                    @Override
                    public void onCancel(String s) {
                        ToastUtils.showToastText(getActivity2(), "取消人脸验证");
                    }

                    @Override
                    public void onError(String err, com.meituan.android.yoda.retrofit.Error error) {
                        ToastUtils.showToastText(getActivity2(), "人脸验证异常");
                    }
                });
                yodaConfirm.startConfirm(((ApiException2)throwable).getRequestCode());
            }catch (Exception ex){
                ToastUtils.showToastText(getActivity2(), "人脸验证异常");
            }
        } else {
            ToastUtils.showToastText(getActivity2(), ((ApiException2)throwable).getErrorMessage());
        }
        // Runs for every ApiException2, on both branches, and records the error code as the
        // result.
        CustomerFindTracker.trackEventWithResult(getActivity2(), "42252051", "c_merchant_040rjogi",
                "b_merchant_o25s5p8l_mc", e.code);
    }

    @Override
    public void refreshState() {
        Object[] p = new Object[]{};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 8960429)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,8960429);
            return;
        }
        // The state calls and getActivity2 forward unchanged to the screen.
        view.refreshState();
    }

    @Override
    public void dismissPopup() {
        Object[] p = new Object[]{};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 10113504)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,10113504);
            return;
        }
        view.dismissPopup();
    }

    @Override
    public FragmentActivity getActivity2() {
        Object[] p = new Object[]{};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 9560709)){
            return (FragmentActivity) PatchProxy.accessDispatch(p, this ,changeQuickRedirect,9560709);
        }
        return view.getActivity2();
    }

    @Override
    public void handleError(Throwable throwable) {
        Object[] p = new Object[]{throwable};
        if(PatchProxy.isSupport(p,this, changeQuickRedirect, 7547312)){
            PatchProxy.accessDispatch(p, this ,changeQuickRedirect,7547312);
            return;
        }
        // As in showError, anything other than an ApiException2 is ignored.
        if(!(throwable instanceof ApiException2)) {
            return;
        }
        ApiException2 error = (ApiException2) throwable;
        // Code 2002 hands control back to the screen through onFaceVerifyFinished; every other
        // code only shows the message.
        if(error.getCode() == 2002) {
            view.onFaceVerifyFinished();
        } else {
            ToastUtils.showToastText(getActivity2(), ((ApiException2)throwable).getErrorMessage());
        }
    }

    /**
     * Called from the fragment's onDestroy so the verifier can stop its work.
     */
    public void hideLoading() {
        faceVerifier.hideLoading();
    }
}
