/*
 * Turns API responses into Rx streams and handles the "need change" states that follow login. Each
 * response is flat-mapped through ResponseMapper into handleResponse: successes are re-emitted
 * through ValueOnSubscribe and emit, and failures become ApiException2 errors that carry
 * verification details taken from the data. The handle methods inspect a TokenBaseModel. When a
 * password or profile change is required, they dismiss the popup, save the token and show the
 * account manager's dialog, which sends its result to the callback. They return false when the
 * host is unusable or the dialog was shown, and true when the caller should carry on.
 */
package com.meituan.epassport.base.rx;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.epassport.base.AppResources;
import com.meituan.epassport.base.DialogFragmentHelper;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.error.EPassportException;
import com.meituan.epassport.base.manage.AccountManagerHolder;
import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.network.model.DataBaseModel;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.ActivityHost;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.LogUtils2;
import com.meituan.epassport.base.utils.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class RxTransformers {
    /**
     * Turns unsuccessful responses into {@link ApiException2} errors.
     */
    public static <T> Observable.Transformer<EPassportApiResponse<T>, EPassportApiResponse<T>> responseTransformer() {
        // The cast is unchecked: one raw singleton serves every T.
        return ResponseTransformer.instance;
    }

    private static Observable flatMapResponse(Observable upstream) {
        return upstream.flatMap(ResponseMapper.instance);
    }

    private static Observable handleResponse(EPassportApiResponse rsp) {
        LogUtils2.log("RxTransformer", "response code:" + rsp.getStatusCode()
                + " ,response message:" + rsp.getStatusMessage("null"));
        // A successful response passes through unchanged as a single item, followed by completion.
        if (rsp.isSuccess())
            return just(rsp);
        // The exception carries the status code and the message from getStatusMessage, which
        // receives the localized data-load error string as its argument.
        ApiException2 exception = new ApiException2(rsp.getStatusCode(), rsp.getStatusMessage(StringUtils.getString(AppResources.StringResources.epassport_error_data_load)));
        if (rsp.getData() != null) {
            // The two instanceof checks are independent, so data of both types gets both
            // treatments; here a non-empty masked mobile on the business account is copied into
            // the exception.
            if (rsp.getData() instanceof TokenBaseModel) {
                TokenBaseModel baseModel = (TokenBaseModel) rsp.getData();
                if (baseModel != null && baseModel.getBizAcct() != null && !TextUtils.isEmpty(baseModel.getBizAcct().getMaskMobile()))
                    exception.setMaskMobile(baseModel.getBizAcct().getMaskMobile());
            }
            if (rsp.getData() instanceof DataBaseModel) {//解释data中的数据
                DataBaseModel baseModel = (DataBaseModel) rsp.getData();
                if (baseModel != null) {
                    exception.setDataModel(baseModel);
                    // When a verification block is present, the exception receives its request
                    // code (only if non-empty), its verify type, the second-verify flag and the
                    // ticket.
                    if (baseModel.getNeedVerity() != null) {

                        if (!TextUtils.isEmpty(baseModel.getNeedVerity().getVerifyRequestCode())) {
                            exception.setVerifyRequestCode(baseModel.getNeedVerity().getVerifyRequestCode());
                            exception.setVerifyRequestId(baseModel.getNeedVerity().getVerifyRequestCode());
                        }
                        exception.setVerifyType(baseModel.getNeedVerity().getVerifyType());
                        exception.setSecondVerify(baseModel.getNeedVerity().isSecondVerify());//二次验证
                        exception.setTicket(baseModel.getTicket());

                    } else {
                        // If there is no verification block, or no data at all, the verify request
                        // code is set to the empty string; data of any other type leaves it
                        // untouched.
                        exception.setVerifyRequestCode("");
                    }
                }
            }
        } else {
            exception.setVerifyRequestCode("");
        }
        // The failure is returned as Observable.error, so flatMap delivers it to the subscriber's
        // onError instead of throwing.
        return Observable.error(exception);
    }

    private static <T> Observable<T> just(T value) {
        // Produces a cold Observable: each subscription receives the value and then completion.
        return Observable.create(new ValueOnSubscribe(value));
    }

    private static void emit(Object value, Subscriber subscriber) {
        // If onNext or onCompleted throws, the exception is passed to the same subscriber's
        // onError.
        try {
            subscriber.onNext(value);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    public static boolean handleMobileSwitch(ActivityHost activity, EPassportApiResponse<MobileSwitchResponse> rsp, Action1<TokenBaseModel> callback) {
        // A missing host or an invalid activity returns false before anything else is checked.
        if (activity == null || ActivityUtils.isInvalid(activity.getActivity2()))
            return false;
        // A null response or null data returns true. Assigning the data to a TokenBaseModel
        // variable compiles only because MobileSwitchResponse is a TokenBaseModel.
        if (rsp != null && rsp.getData() != null) {
            TokenBaseModel tokenBaseModel = rsp.getData();
            return handleTokenModel(activity, tokenBaseModel, callback);
        }

        return true;
    }

    public static boolean handleTokenResponse(ActivityHost activity, EPassportApiResponse<TokenBaseModel> rsp, Action1<TokenBaseModel> callback) {
        if (activity == null || ActivityUtils.isInvalid(activity.getActivity2()))
            return false;
        if (rsp != null && rsp.getData() != null) {
            TokenBaseModel tokenBaseModel = rsp.getData();
            return handleTokenModel(activity, tokenBaseModel, callback);
        }

        return true;
    }

    public static boolean handleTokenModel(ActivityHost activity, TokenBaseModel tokenBaseModel, Action1<TokenBaseModel> callback) {
        if (activity == null || ActivityUtils.isInvalid(activity.getActivity2()))
            return false;
        // The flag is true only when the model, its NeedChange and isNeedChangePassword are all
        // present and true; for example, a null NeedChange returns true and shows no dialog.
        boolean needChangePassword = (tokenBaseModel != null && tokenBaseModel.getNeedChange() != null &&
                tokenBaseModel.getNeedChange() != null &&
                tokenBaseModel.getNeedChange().isNeedChangePassword());
        if (needChangePassword) {
            activity.dismissPopup();
            // The token is saved before the dialog is shown, so it stays stored even if showing
            // the dialog fails.
            TokenStore.saveToken(tokenBaseModel);
            try {
                DialogFragmentHelper.showDialogFragment(activity.getActivity2().getSupportFragmentManager(),
                        AccountManagerHolder.getAccountManager().getChangePasswordClass(), new DialogActionListener(callback), null);
            } catch (EPassportException e) {
                // If the change-password class cannot be shown, true is returned and the caller
                // proceeds as if no change were needed.
                return true;
            }
            // Returning false means the dialog now drives the flow, and the callback receives its
            // result through DialogActionListener.
            return false;
        }
        return true;
    }


    /**
     * Works like handleTokenResponse, but checks the contact, name, login and repetition change
     * flags instead of the password flag.
     */
    public static boolean handleTokenResult(ActivityHost activity, EPassportApiResponse<TokenBaseModel> data, Action1<TokenBaseModel> callback) {
        if (activity == null || ActivityUtils.isInvalid(activity.getActivity2()))
            return false;
        if (data != null && data.getData() != null) {
            TokenBaseModel tokenBaseModel = data.getData();
            return handleNeedChangeInfo(activity, tokenBaseModel, callback);
        }
        return true;
    }


    /**
     * The MobileSwitchResponse variant of handleTokenResult, with the same guards and return
     * values.
     */
    public static boolean handleMobileSwitchContact(ActivityHost activity, EPassportApiResponse<MobileSwitchResponse> rsp, Action1<TokenBaseModel> callback) {
        if (activity == null || ActivityUtils.isInvalid(activity.getActivity2()))
            return false;
        if (rsp != null && rsp.getData() != null) {
            TokenBaseModel tokenBaseModel = rsp.getData();
            return handleNeedChangeInfo(activity, tokenBaseModel, callback);
        }
        return true;
    }

    /**
     * This method has no activity check of its own; both public callers perform it first.
     */
    private static boolean handleNeedChangeInfo(ActivityHost activity, TokenBaseModel tokenBaseModel, Action1<TokenBaseModel> callback) {
        boolean needChangeContact = (tokenBaseModel != null && tokenBaseModel.getNeedChange() != null &&
                (tokenBaseModel.getNeedChange().isNeedChangeContact()
                        || tokenBaseModel.getNeedChange().isNeedChangeName()
                        || tokenBaseModel.getNeedChange().isNeedChangeLogin()
                        || tokenBaseModel.getNeedChange().isNeedChangeRepetition()));
        if (needChangeContact) {
            activity.dismissPopup();
            TokenStore.saveToken(tokenBaseModel);
            Bundle bundle = new Bundle();
            // The model goes to the dialog under the key "user"; putSerializable compiles only
            // because TokenBaseModel is Serializable.
            bundle.putSerializable("user", tokenBaseModel);
            try {
                DialogFragmentHelper.showDialogFragment(activity.getActivity2().getSupportFragmentManager(),
                        AccountManagerHolder.getAccountManager().getChangeInfoClass(), new DialogActionListener(callback), bundle);
            } catch (EPassportException e) {
                e.printStackTrace();
                return true;
            }
            // As in handleTokenModel, if showing the dialog threw, true is returned and the caller
            // goes on.
            return false;
        }
        return true;
    }

    /**
     * Public bridges let ResponseMapper, ResponseTransformer and ValueOnSubscribe reach the
     * private helpers.
     */
    public static Observable toObservable(EPassportApiResponse rsp) {
        return RxTransformers.handleResponse(rsp);
    }

    public static Observable applyFlatMap(Observable upstream) {
        return RxTransformers.flatMapResponse(upstream);
    }

    public static void emitTo(Object value, Subscriber subscriber) {
        RxTransformers.emit(value, subscriber);
    }
}
