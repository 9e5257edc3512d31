/*
 * Turns a login error into an SSO step. Only an ApiException2 with code 2034, raised while the
 * activity is still usable, opens an SSOFragment. When SSO succeeds, the ssoId is written into the
 * caller's request map, along with the ticket from the exception's data when one is present, and
 * the map is handed to resultAction so the caller can retry. handleLoginError always returns an
 * error Observable carrying the original throwable, so the current login stream still fails. Any
 * retry happens only through resultAction, and an SSO failure triggers nothing.
 */
package com.meituan.epassport.base.sso;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.meituan.epassport.base.network.errorhandling.ApiException2;
import com.meituan.epassport.base.network.model.DataBaseModel;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.epassport.base.utils.LogUtils2;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class SSOLoginHelper {
    /**
     * Returns Observable.error(e) on every path; the only side effect is possibly showing the SSO
     * dialog.
     */
    public static <T> Observable<EPassportApiResponse<T>> handleLoginError(FragmentActivity activity, Throwable e, final Map<String, String> map, final Action1<Map<String, String>> resultAction) {
        // A finishing or invalid activity cannot host a dialog fragment, so the error passes
        // through untouched.
        if(ActivityUtils.isInvalid(activity)){
            return Observable.error(e);
        }

        if (!(e instanceof ApiException2)) {
            return Observable.error(e);
        }

        final ApiException2 apiException = (ApiException2) e;
        // Only this one error code leads to SSO; every other ApiException2 is rethrown as is.
        if (apiException.getCode() != 2034) {
            return Observable.error(apiException);
        }

        showSsoDialog(activity.getSupportFragmentManager(), apiException, map, resultAction);

        return Observable.error(apiException);
    }

    private static void showSsoDialog(FragmentManager manager, final ApiException2 apiException, final Map<String, String> map, final Action1<Map<String, String>> resultAction) {
        SSOFragment fragment = new SSOFragment();
        fragment.setCallback(new SSOCallback() {
            @Override
            public void onSuccess(String ssoId) {
                // The caller's map is changed in place, so the retry sees its original entries
                // plus ssoId.
                map.put("ssoId", ssoId);

                DataBaseModel dataBaseModel = (DataBaseModel) apiException.getData();
                // The ticket is added only when the exception carries data and the ticket is
                // non-empty; otherwise the retry goes out with ssoId alone.
                if (dataBaseModel != null) {
                    String ticket = dataBaseModel.getTicket();
                    if (!TextUtils.isEmpty(ticket)) {
                        map.put("ticket", ticket);
                    }
                }

                if (resultAction != null) {
                    resultAction.call(map);
                }
            }

            @Override
            public void onFailure() {

            }
        });
        try {
            // Flushes pending commits so that an "sso" fragment added moments ago is visible to
            // findFragmentByTag.
            manager.executePendingTransactions();

            Fragment prev = manager.findFragmentByTag("sso");
            // Removing an earlier dialog keeps at most one SSO fragment under the "sso" tag.
            if (prev != null) {
                manager.beginTransaction().remove(prev).commitAllowingStateLoss();
            }

            fragment.show(manager, "sso");
        } catch (Exception e) {
            LogUtils2.logError("sso", e);
        }
    }
}
