/*
 * Maps a report type string to a new SkyeyeModule that callers then use to send monitoring events.
 * getInstance lazily creates one shared factory and keeps it in a static field. getModule is a
 * stateless lookup on that factory: every call builds a fresh module, so two calls with the same
 * type return distinct objects. In both methods, when PatchProxy reports support, the call goes to
 * accessDispatch and the method's own body is skipped.
 */
package com.meituan.passport.exception.skyeyemonitor;

import com.meituan.passport.exception.skyeyemonitor.module.AccountLoginModule;
import com.meituan.passport.exception.skyeyemonitor.module.ChangeLoginGetTicketModule;
import com.meituan.passport.exception.skyeyemonitor.module.ChangeLoginModule;
import com.meituan.passport.exception.skyeyemonitor.module.ChangeLoginRequestTicketModule;
import com.meituan.passport.exception.skyeyemonitor.module.ChangePortraitModule;
import com.meituan.passport.exception.skyeyemonitor.module.ChinaMobileGetMobileModule;
import com.meituan.passport.exception.skyeyemonitor.module.ChinaMobileLoginModule;
import com.meituan.passport.exception.skyeyemonitor.module.ChinaTelecomGetMobileModule;
import com.meituan.passport.exception.skyeyemonitor.module.ChinaTelecomLoginModule;
import com.meituan.passport.exception.skyeyemonitor.module.DynamicLoginModule;
import com.meituan.passport.exception.skyeyemonitor.module.FaceLoginApplyModule;
import com.meituan.passport.exception.skyeyemonitor.module.FaceLoginModule;
import com.meituan.passport.exception.skyeyemonitor.module.FaceVerificationModule;
import com.meituan.passport.exception.skyeyemonitor.module.FirstYodaVerifyModule;
import com.meituan.passport.exception.skyeyemonitor.module.GetOtherLoginTypeModule;
import com.meituan.passport.exception.skyeyemonitor.module.IdentifyVerificationHitModule;
import com.meituan.passport.exception.skyeyemonitor.module.IdentifyVerificationModule;
import com.meituan.passport.exception.skyeyemonitor.module.LoginErrorModule;
import com.meituan.passport.exception.skyeyemonitor.module.NewChinaUnicomGetMobileModule;
import com.meituan.passport.exception.skyeyemonitor.module.NewChinaUnicomLoginModule;
import com.meituan.passport.exception.skyeyemonitor.module.OauthBindThirdModule;
import com.meituan.passport.exception.skyeyemonitor.module.OauthLoginBindedModule;
import com.meituan.passport.exception.skyeyemonitor.module.OauthLoginUnbindedModule;
import com.meituan.passport.exception.skyeyemonitor.module.OneKeyLoginModule;
import com.meituan.passport.exception.skyeyemonitor.module.OperatorLoginSwitchModule;
import com.meituan.passport.exception.skyeyemonitor.module.OuterMopOperatorModule;
import com.meituan.passport.exception.skyeyemonitor.module.OuterOperatorShowModule;
import com.meituan.passport.exception.skyeyemonitor.module.OuterRequestModule;
import com.meituan.passport.exception.skyeyemonitor.module.PassportLogoutModule;
import com.meituan.passport.exception.skyeyemonitor.module.PopOperatorLoginDialogModule;
import com.meituan.passport.exception.skyeyemonitor.module.QqLoginOauthModule;
import com.meituan.passport.exception.skyeyemonitor.module.RecommendLoginModule;
import com.meituan.passport.exception.skyeyemonitor.module.RefreshTokenModule;
import com.meituan.passport.exception.skyeyemonitor.module.SecondVerificationModule;
import com.meituan.passport.exception.skyeyemonitor.module.SecondYodaVerifyModule;
import com.meituan.passport.exception.skyeyemonitor.module.SkyeyeModule;
import com.meituan.passport.exception.skyeyemonitor.module.WxLoginOauthModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Declares no constructor, so the implicit public one also lets code build factories outside
 * getInstance. The shared factory exists only once getInstance has run.
 */
public class SkyeyeModuleFactory {

    /**
     * Stays null until the first getInstance call, and is reused after that. It is public and
     * non-final, so outside code can replace it; if it is set back to null, the next getInstance
     * builds a new factory.
     */
    public static SkyeyeModuleFactory instance;
    /**
     * Static hook passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static SkyeyeModuleFactory getInstance() {
        // When a patch is present, it supplies the returned factory, and the lazy creation below
        // does not run.
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 9685375)) {
            return (SkyeyeModuleFactory) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 9685375);
        }
        // Creation is lazy: nothing is built until the first caller asks for the factory.
        if (instance == null) {
            instance = new SkyeyeModuleFactory();
        }
        return instance;
    }

    /**
     * 如果类型没有配置,默认会给DynamicLoginModule
     *
     * @param type 类型
     * @return 类型对应的上报模块
     */
    public SkyeyeModule getModule(String type) {
        // Patch dispatch runs before the switch, so a patched method can map types differently
        // from the table below.
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, 3837833)) {
            return (SkyeyeModule) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, 3837833);
        }
        SkyeyeModule module;
        // A switch on a String compares with equals, so matching is exact and case-sensitive. A
        // null type throws NullPointerException here and never reaches the default branch.
        switch (type) {
            // For the modules whose code is shown, the key equals the module's own event name. For
            // example, "get_other_login_type" gives GetOtherLoginTypeModule, and that module's
            // getEventName returns the same text. Keys mix snake_case and camelCase, such as
            // "changeLogin" and "couldOneKeyModule", so callers must pass the exact spelling.
            case "dynamic_login":
                module = new DynamicLoginModule();
                break;
            case "account_login":
                module = new AccountLoginModule();
                break;
            case "face_login":
                module = new FaceLoginModule();
                break;
            case "second_verification":
                module = new SecondVerificationModule();
                break;
            case "oauth_login_binded":
                module = new OauthLoginBindedModule();
                break;
            case "oauth_login_unbinded":
                module = new OauthLoginUnbindedModule();
                break;
            case "chinatelecom_login":
                module = new ChinaTelecomLoginModule();
                break;
            case "chinatelecom_login_get_mobile":
                module = new ChinaTelecomGetMobileModule();
                break;
            case "chinamobile_login":
                module = new ChinaMobileLoginModule();
                break;
            case "chinamobile_login_get_mobile":
                module = new ChinaMobileGetMobileModule();
                break;
            case "newchinaunicom_login":
                module = new NewChinaUnicomLoginModule();
                break;
            case "newchinaunicom_login_get_mobile":
                module = new NewChinaUnicomGetMobileModule();
                break;
            case "identify_verification":
                module = new IdentifyVerificationModule();
                break;
            case "login_error":
                module = new LoginErrorModule();
                break;
            case "changeLogin":
                module = new ChangeLoginModule();
                break;
            case "changeLogin_getTicket":
                module = new ChangeLoginGetTicketModule();
                break;
            case "changeLogin_requestTicket":
                module = new ChangeLoginRequestTicketModule();
                break;
            case "pop_operator_login_dialog":
                module = new PopOperatorLoginDialogModule();
                break;
            case "oauth_bind_third":
                module = new OauthBindThirdModule();
                break;
            case "identify_verification_hit":
                module = new IdentifyVerificationHitModule();
                break;
            case "first_yoda_verify":
                module = new FirstYodaVerifyModule();
                break;
            case "second_yoda_verify":
                module = new SecondYodaVerifyModule();
                break;
            case "change_portrait":
                module = new ChangePortraitModule();
                break;
            case "get_other_login_type":
                module = new GetOtherLoginTypeModule();
                break;
            case "face_login_apply":
                module = new FaceLoginApplyModule();
                break;
            case "face_verification":
                module = new FaceVerificationModule();
                break;
            case "wx_login_oauth":
                module = new WxLoginOauthModule();
                break;
            case "qq_login_oauth":
                module = new QqLoginOauthModule();
                break;
            // The camelCase key does not follow the class name's pattern, but it matches the event
            // name OneKeyLoginModule reports under.
            case "couldOneKeyModule":
                module = new OneKeyLoginModule();
                break;
            case "outer_request":
                module = new OuterRequestModule();
                break;
            case "passport_logout":
                module = new PassportLogoutModule();
                break;
            case "passport_operator_login_switch":
                module = new OperatorLoginSwitchModule();
                break;
            case "refresh_token":
                module = new RefreshTokenModule();
                break;
            case "outer_operator_show":
                module = new OuterOperatorShowModule();
                break;
            case "recommend_login":
                module = new RecommendLoginModule();
                break;
            case "outer_mop_operator":
                module = new OuterMopOperatorModule();
                break;
            // Every unlisted string lands here, including near misses such as "Account_Login" or
            // "account-login". A typo therefore yields a DynamicLoginModule, with no error raised.
            default:
                module = new DynamicLoginModule();
                break;
        }

        // The result is never null, because every branch, the default included, assigns a newly
        // created module.
        return module;
    }
}
