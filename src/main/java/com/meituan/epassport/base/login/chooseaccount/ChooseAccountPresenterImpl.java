/*
 * Runs a login after the user picks an account. Each public login entry builds a post map from a
 * ticket plus the mobile info and passes it to doLogin's Rx chain. The chain calls mobileLogin on
 * an io thread and delivers on the main thread. Two error handlers can retry by calling doLogin
 * again, and two switch checks filter the response; a response that passes both has its token
 * stored and shown. For the WX and NATION categories, a successful login also starts a follow-up
 * third-party request, using the codes kept in wxCode and nationCode. All requests share one
 * CompositeSubscription, which hideLoading clears.
 */
package com.meituan.epassport.base.login.chooseaccount;

import android.text.TextUtils;

import com.meituan.epassport.base.AppConfigHolder;
import com.meituan.epassport.base.YodaErrorHandler;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.ApiFactory;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.NeedAcctSwitch;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.base.rx.TokenExpiryMapper;
import com.meituan.epassport.base.sso.SSOLoginHelper;
import com.meituan.epassport.base.thirdparty.ThirdPartyAppId;
import com.meituan.epassport.base.thirdparty.ThirdPartyManager;
import com.meituan.epassport.base.utils.ActivityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class ChooseAccountPresenterImpl implements ChooseAccountPresenter {

    // Robust hot-patch redirect; when a patch is loaded, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the subscription of every request this presenter starts (doLogin, loginWxThirdParty,
     * loginCtDid), so hideLoading can cancel them all at once.
     */
    public CompositeSubscription subscriptions;

    /**
     * The screen being driven; the request entry points read its activity through getActivity2 and
     * do nothing when ActivityUtils reports it invalid.
     */
    public ChooseAccountView view;

    /**
     * Set by loginWithWx and read only after a THIRDPARTY_WX login succeeds; there is one value
     * per presenter, so the code from the latest call is the one sent.
     */
    public String wxCode;
    /**
     * Set by loginWithNation and read only after a THIRDPARTY_NATION login succeeds, where it is
     * sent to loginCtDid as the ticket.
     */
    public String nationCode;

    public ChooseAccountPresenterImpl(ChooseAccountView view) {
        // The same PatchProxy check opens each method: if a loaded patch supports this method id,
        // the patch runs and the original body is skipped.
        if (PatchProxy.isSupport(new Object[] {view},this, changeQuickRedirect,16269921)){PatchProxy.accessDispatch(new Object[]{view},this, changeQuickRedirect,16269921);
            return;
        }

        this.view = view;
        // Created here so doLogin and both follow-up requests can add to it from the first call.
        subscriptions = new CompositeSubscription();
    }

    public void showAccounts(List<NeedAcctSwitch> needAcctSwitch){if(PatchProxy.isSupport(new Object[]{needAcctSwitch},this,changeQuickRedirect,5514582))
    {PatchProxy.accessDispatch(new Object[]{needAcctSwitch},this,changeQuickRedirect,5514582);
        return;}
        // Passes the list straight to the view, with no filtering or sorting here.
        view.showAccountList(needAcctSwitch);
    }

    /**
     * Plain third-party login under category THIRDPARTY_DEFAULT; after success, handleLoginSuccess
     * starts no follow-up request for this category and only saves and shows the token.
     */
    public void loginThirdParty(MobileInfoNew currentMobileInfo, String token) {if(PatchProxy.isSupport(new Object[]{currentMobileInfo,token},this,changeQuickRedirect,12768256))
    {PatchProxy.accessDispatch(new Object[]{currentMobileInfo,token},this,changeQuickRedirect,12768256);
        return;}
        if (ActivityUtils.isInvalid(view.getActivity2())) {
            return;
        }
        Map<String,String> postMap = new HashMap<>();
        postMap.put("ticket",token);
        // putAll runs after the ticket is put, so a ticket key in createPostMap's result would
        // replace the token.
        postMap.putAll(currentMobileInfo.createPostMap());
        doLogin(postMap,"THIRDPARTY_DEFAULT");
    }

    /**
     * Same request as loginThirdParty but under THIRDPARTY_WX; the code is kept for the follow-up
     * request made after the login response arrives.
     */
    public void loginWithWx(MobileInfoNew currentMobileInfo, String token,String code) {
        if(PatchProxy.isSupport(new Object[]{currentMobileInfo,token,code},this,changeQuickRedirect,3013842))
        {PatchProxy.accessDispatch(new Object[]{currentMobileInfo,token,code},this,changeQuickRedirect,3013842);
            return;}
        if (ActivityUtils.isInvalid(view.getActivity2())) {
            return;
        }
        // Stored before the request so handleLoginSuccess can read it; an empty code later makes
        // loginWxThirdParty return without sending anything.
        wxCode=code;
        Map<String,String> postMap = new HashMap<>();
        postMap.put("ticket",token);
        postMap.putAll(currentMobileInfo.createPostMap());
        doLogin(postMap,"THIRDPARTY_WX");
    }

    /**
     * Same request as loginThirdParty but under THIRDPARTY_NATION, keeping nation for the CT
     * follow-up request.
     */
    public void loginWithNation(MobileInfoNew currentMobileInfo, String token,String nation){
        if(PatchProxy.isSupport(new Object[]{currentMobileInfo,token,nation},this,changeQuickRedirect,13429380))
        {PatchProxy.accessDispatch(new Object[]{currentMobileInfo,token,nation},this,changeQuickRedirect,13429380);
        return;}
        if (ActivityUtils.isInvalid(view.getActivity2())) {
            return;
        }
        nationCode=nation;
        Map<String,String> postMap = new HashMap<>();
        postMap.put("ticket",token);
        postMap.putAll(currentMobileInfo.createPostMap());
        doLogin(postMap,"THIRDPARTY_NATION");
    }

    /**
     * Runs one mobile login and routes its result; both retry paths re-enter here with a map and
     * the same category, each time adding a new subscription.
     */
    private void doLogin(Map<String, String> postMap, String category) {
        if(PatchProxy.isSupport(new Object[]{postMap,category},this,changeQuickRedirect,8869260))
        {PatchProxy.accessDispatch(new Object[]{postMap,category},this,changeQuickRedirect,8869260);
            return;}
        // subscribeOn(io) keeps the request off the main thread, and observeOn(mainThread) moves
        // every later step, including both error handlers, the filters and the view calls, onto
        // the main thread. An error first goes to YodaErrorHandler. Whatever that replacement
        // emits as an error then reaches the SSO handler. A value that passes both filters reaches
        // LoginSuccessAction, and a remaining error reaches SwitchErrorAction.
        subscriptions.add(ApiFactory.getInstance().mobileLogin(postMap)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .map(TokenExpiryMapper.expiryMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new MobileLoginErrorFunc(this, postMap, category))
                .onErrorResumeNext(new SsoErrorFunc(this, postMap, category))
                .filter(new ValidateResponseFunc(this))
                .filter(new ValidateTokenFunc(this))
                .subscribe(new LoginSuccessAction(this, category),new SwitchErrorAction(this))
        );
    }


    Observable fallbackMobileLogin(final Map postMap, final String category, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[] {postMap, category, throwable}, this, changeQuickRedirect, 4245860)) {
            return (Observable) PatchProxy.accessDispatch(new Object[] {postMap, category, throwable}, this, changeQuickRedirect, 4245860);
        }
        // YodaErrorHandler chooses, from the throwable, the Observable that replaces the failed
        // stream; RetryLoginAction lets it start the login again with a map it supplies.
        return YodaErrorHandler.handleError(view.getActivity2(), throwable,postMap, new RetryLoginAction(this, category));
    }

    void retryLogin(final String category,final Map postMap) {
        if (PatchProxy.isSupport(new Object[] {category, postMap}, this, changeQuickRedirect, 12457842)) {
            PatchProxy.accessDispatch(new Object[] {category, postMap}, this, changeQuickRedirect, 12457842);
            return;
        }
        // Re-runs the login with the failed attempt's category and whatever map the error handler
        // passed back.
        doLogin(postMap, category);
    }

    Observable ssoLoginFallback(final Map<String, String> postMap, final String category,
            final Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{postMap, category, throwable}, this, changeQuickRedirect, 137124)) {
            return (Observable) PatchProxy
                    .accessDispatch(new Object[]{postMap, category, throwable}, this, changeQuickRedirect, 137124);
        }
        // Second error stage: SSOLoginHelper returns the replacement Observable and can retry
        // through RetrySsoAction.
        return SSOLoginHelper.handleLoginError(view.getActivity2(), throwable, postMap, new RetrySsoAction(this, category));
    }

    void retrySsoLogin(String category, Map<String, String> postMap) {
        if (PatchProxy.isSupport(new Object[] {category, postMap}, this, changeQuickRedirect, 15467360)) {
            PatchProxy.accessDispatch(new Object[] {category, postMap}, this, changeQuickRedirect, 15467360);
            return;
        }
        doLogin(postMap, category);
    }

    Boolean validateResponse(EPassportApiResponse response) {
        if (PatchProxy.isSupport(new Object[] {response}, this, changeQuickRedirect, 5632136)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] {response}, this, changeQuickRedirect, 5632136);
        }
        // Filter step: true lets the response go on to the token check; false drops it, so neither
        // handleLoginSuccess nor onSwitchError runs for that response.
        return RxTransformers.handleMobileSwitch(view, response, new ShowTokenAction(view));
    }

    Boolean validateTokenResponse(EPassportApiResponse response) {
        if (PatchProxy.isSupport(new Object[] {response}, this, changeQuickRedirect, 14828669)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] {response}, this, changeQuickRedirect, 14828669);
        }
        // Runs only on responses the first check kept; a false result also drops the response
        // silently, since the subscriber handles no completion.
        return RxTransformers.handleMobileSwitchContact(view, response, new ShowTokenAction(view));
    }

    /**
     * Example: THIRDPARTY_WX with data whose getAccessToken() is non-null starts loginWxThirdParty
     * with that token's string and wxCode. THIRDPARTY_NATION does the same with loginCtDid and
     * nationCode. THIRDPARTY_DEFAULT starts neither.
     */
    void handleLoginSuccess(String category, EPassportApiResponse response) {
        if (PatchProxy.isSupport(new Object[] {category, response}, this, changeQuickRedirect, 6199599)) {
            PatchProxy.accessDispatch(new Object[] {category, response}, this, changeQuickRedirect, 6199599);
            return;
        }

        // The data is read here as MobileSwitchResponse and below as TokenBaseModel.
        if(category.equals("THIRDPARTY_WX")&& response.getData()!=null&&((MobileSwitchResponse) response.getData()).getAccessToken()!=null) {
            loginWxThirdParty(((MobileSwitchResponse) response.getData()).getAccessToken().getAccessToken(), wxCode);
        }else if(category.equals("THIRDPARTY_NATION")&& response.getData()!=null&&((MobileSwitchResponse) response.getData()).getAccessToken()!=null) {
            loginCtDid(((MobileSwitchResponse) response.getData()).getAccessToken().getAccessToken(),nationCode);
        }
        // The follow-up request is only started above, not awaited, so the token is saved and
        // shown without waiting for its result.
        TokenStore.saveToken((TokenBaseModel) response.getData());
        view.showToken((TokenBaseModel) response.getData());
    }

    void onSwitchError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[] {throwable}, this, changeQuickRedirect, 4088172)) {
            PatchProxy.accessDispatch(new Object[] {throwable}, this, changeQuickRedirect, 4088172);
            return;
        }

        // Final error sink for doLogin; it receives errors that neither fallback replaced with a
        // value.
        view.showError(throwable);
    }

    /**
     * Follow-up after a THIRDPARTY_WX login: sends the new access token, the saved code, the app
     * id from ThirdPartyAppId and a fixed thirdCategory to the provider's wxLogin. The result
     * arrives on the main thread.
     */
    private void loginWxThirdParty(String accessToken,String code) {
        if(PatchProxy.isSupport(new Object[] {accessToken,code},this,changeQuickRedirect,2740211))
        {PatchProxy.accessDispatch(new Object[] {accessToken,code},this,changeQuickRedirect,2740211);
            return;}
        if (ActivityUtils.isInvalid(view.getActivity2())) {
            return;
        }

        // With no code the request is skipped and neither WX callback fires, but the main login
        // has already saved and shown its token.
        if (TextUtils.isEmpty(code)) {
            return;
        }

        Map<String, String> postMap = new HashMap<>();
        postMap.put("accessToken",accessToken);
        postMap.put("code", code);
        postMap.put("appid", ThirdPartyAppId.getAppId(view.getActivity2()));

        postMap.put("thirdCategory", "WECHAT_MOBILE_APP");

        subscriptions.add(ThirdPartyManager.getProvider().wxLogin(postMap)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new WxSuccessAction(this),
                        new WxErrorAction(this
                        )));
    }

    void onWxLoginSuccess(EPassportApiResponse response) {
        if (PatchProxy.isSupport(new Object[] {response}, this, changeQuickRedirect, 83537)) {
            PatchProxy.accessDispatch(new Object[] {response}, this, changeQuickRedirect, 83537);
            return;
        }

        // The response body is not used; the view is only told the request succeeded.
        view.onWxLoginSuccess();
    }

    void onWxLoginError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[] {throwable}, this, changeQuickRedirect, 276802)) {
            PatchProxy.accessDispatch(new Object[] {throwable}, this, changeQuickRedirect, 276802);
            return;
        }

        // Leaves the main login's token as already saved; only the view is told of the WX failure.
        view.showWxLoginError(throwable);
    }

    /**
     * Follow-up after a THIRDPARTY_NATION login: sends the access token, nationCode as ticket, and
     * appid and orgId from the shared AppConfigHolder config to ctDidLogin.
     */
    private void loginCtDid(String accessToken,String ticket){
        if(PatchProxy.isSupport(new Object[] {accessToken,ticket},this,changeQuickRedirect,15546417))
        {PatchProxy.accessDispatch(new Object[] {accessToken,ticket},this,changeQuickRedirect,15546417);
            return;}
        if (ActivityUtils.isInvalid(view.getActivity2())) {
            return;
        }

        // An empty ticket skips the request, so neither CT callback fires.
        if (TextUtils.isEmpty(ticket)) {
            return;
        }

        Map<String, String> postMap = new HashMap<>();
        postMap.put("accessToken",accessToken);
        postMap.put("ticket", ticket);
        postMap.put("appid", AppConfigHolder.INSTANCE.getConfig().getAppId());
        postMap.put("orgId", AppConfigHolder.INSTANCE.getConfig().getOrgId());

        postMap.put("thirdCategory", "CT_DID_APP");

        subscriptions.add(ThirdPartyManager.getProvider().ctDidLogin(postMap)
                .compose(RxTransformers.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new CtSuccessAction(this),
                        new CtErrorAction(this
                        )));
    }

    void onCtLoginSuccess(EPassportApiResponse response) {
        if (PatchProxy.isSupport(new Object[] {response}, this, changeQuickRedirect, 8082814)) {
            PatchProxy.accessDispatch(new Object[] {response}, this, changeQuickRedirect, 8082814);
            return;
        }

        // As with WX, the response is ignored and the view is only notified.
        view.onCtLoginSuccess();
    }

    void onCtLoginError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[] {throwable}, this, changeQuickRedirect, 9449397)) {
            PatchProxy.accessDispatch(new Object[] {throwable}, this, changeQuickRedirect, 9449397);
            return;
        }

        view.showCtLoginError(throwable);
    }

    /**
     * setLoading and showLoading do nothing here; only hideLoading has an effect.
     */
    @Override
    public void setLoading(boolean b) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {if(PatchProxy.isSupport(new Object[] {},this,changeQuickRedirect,12325705))
    {PatchProxy.accessDispatch(new Object[] {},this,changeQuickRedirect,12325705);
        return;}
        // Cancels all pending requests, including retries and follow-ups; clear() leaves the
        // CompositeSubscription usable, so later logins can still add to it.
        subscriptions.clear();
    }
}
