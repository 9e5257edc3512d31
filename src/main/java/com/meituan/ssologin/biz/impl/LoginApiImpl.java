/*
 * Builds login-related requests and forwards them to NetService for the general base URL. Some
 * methods take a ready request object and pass it through; others assemble one from loose
 * arguments. Two of them read the login config held by the UserSession singleton to add the client
 * id and a child-device flag. Password login uses pwdLogin2, and getEncryptionKey2 requests a key
 * using the same request type with an empty password.
 */
package com.meituan.ssologin.biz.impl;

import com.meituan.ssologin.UserSession;
import com.meituan.ssologin.biz.api.BaseApi;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.AccountChannelLoginRequest;
import com.meituan.ssologin.entity.request.AccountChannelRequestDTO;
import com.meituan.ssologin.entity.request.AssociateAssistedRequestCodeRequestDTO;
import com.meituan.ssologin.entity.request.CheckTodoRequest;
import com.meituan.ssologin.entity.request.LoginUserVO;
import com.meituan.ssologin.entity.request.PwdLoginRequest;
import com.meituan.ssologin.entity.response.AccountChannelResponseVO;
import com.meituan.ssologin.entity.response.AssociateAssistedRequestCodeResponseVO;
import com.meituan.ssologin.entity.response.DegradedResponse;
import com.meituan.ssologin.entity.response.EncryptionKeyResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.YodaCodeResponse;

import io.reactivex.l;

public class LoginApiImpl extends BaseApi {
    //密码登录
    public l<LoginResponse> pwdLogin2(String mobile, String password, String sessionId, RiskRuleLoginContext riskRuleLoginContext) {
        // Wraps mobile, password, session id and risk context in a PwdLoginRequest; the password
        // is sent exactly as passed, with no transformation here.
        PwdLoginRequest pwdLoginRequest = new PwdLoginRequest(mobile, password, sessionId, riskRuleLoginContext);
        return getService2().pwdLogin(pwdLoginRequest);
    }

    public l<EncryptionKeyResponse> getEncryptionKey2(String mobile, RiskRuleLoginContext riskRuleLoginContext) {
        // Reuses PwdLoginRequest through its three-argument constructor with an empty password and
        // no session id, so the key request carries the mobile and risk context but no real
        // password.
        PwdLoginRequest pwdLoginRequest = new PwdLoginRequest(mobile, "", riskRuleLoginContext);
        return getService2().getEncryptionKey(pwdLoginRequest);
    }

    public l<DegradedResponse> getDegradedResponse() {
        // Takes no arguments; the whole DegradedResponse comes from the service.
        return getService2().getDegradedMethod();
    }

    public l<YodaCodeResponse> getYodaRequestCode2(String userName, RiskRuleLoginContext riskRuleLoginContext) {
        // LoginUserVO takes the risk context first and the user name second, the reverse of this
        // method's parameters.
        LoginUserVO loginUserVO = new LoginUserVO(riskRuleLoginContext, userName);
        return getService2().getYodaRequestCode(loginUserVO);
    }

    /**
     * 校验yoda状态是否通过
     */
    public l<LoginResponse> checkYodaResponse(LoginUserVO loginUserVO) {
        // Forwards to NetService.chechYodaResponse; checkDeviceYodaResponse below takes the same
        // LoginUserVO but calls the device variant.
        return getService2().chechYodaResponse(loginUserVO);
    }

    public l<LoginResponse> checkDeviceYodaResponse(LoginUserVO loginUserVO){
        return getService2().chechDeviceYodaResponse(loginUserVO);
    }

    public l<LoginResponse> loginAssistResponse2(LoginUserVO loginUserVO) {
        return getService2().loginAssistResponse(loginUserVO);
    }

    //待办登陆
    public l<LoginResponse> checkTodoLogin2(CheckTodoRequest request) {
        return getService2().checkTodoLogin(request);
    }

    //第三方登陆
    public l<LoginResponse> checkThirdLogin2(AccountChannelLoginRequest accountChannelLoginRequest) {
        return getService2().checkThirdLogin(accountChannelLoginRequest);
    }

    public l<AssociateAssistedRequestCodeResponseVO> checkAssisted2(String sessionId) {
        // Pairs the session id with the client id from the current login config.
        AssociateAssistedRequestCodeRequestDTO request = new AssociateAssistedRequestCodeRequestDTO(sessionId, UserSession.getInstance().getLoginConfig().getClientId());
        return getService2().checkAssisted(request);
    }

    public l<AccountChannelResponseVO> getAccountChannelInfo2(String sessionId, String username, String identityCode, RiskRuleLoginContext riskRuleLoginContext) {

        // Starts at "0" so the flag is sent even when there is no login config; with a config it
        // becomes "1" if isP1ForChildDevice is true, and "0" otherwise.
        String isP1ForChildDevice = "0";
        if (UserSession.getInstance().getLoginConfig() != null) {
            isP1ForChildDevice = UserSession.getInstance().getLoginConfig().isP1ForChildDevice() ? "1" : "0";
        }

        // With no login config the client id is null, so the request carries clientId null and
        // flag "0". getLoginConfig is read again here instead of being held in a local variable.
        AccountChannelRequestDTO request = new AccountChannelRequestDTO(sessionId, username, identityCode, UserSession.getInstance().getLoginConfig() != null ? UserSession.getInstance().getLoginConfig().getClientId() : null, isP1ForChildDevice, riskRuleLoginContext);
        return getService2().getAccountChannelInfo(request);
    }
}
