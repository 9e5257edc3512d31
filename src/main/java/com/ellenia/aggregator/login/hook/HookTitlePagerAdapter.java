/*
 * Builds the login tab pages once, in the constructor, and picks their order from
 * ThemeColors.getLoginType(). MOBILE gives only the verification-code page, ACCOUNT only the
 * password page, MOBILE_ACCOUNT mobile then account, and any other type account then mobile.
 * fragments and titles are filled in step, so index i of each describes the same page; getItem,
 * getCount and getPageTitle read from these lists. Results from the mobile page go to the listener
 * set by setListener. Logins from the account page go through PagerAdapterResultListener to the
 * LoginCallback set by setResultListener. Both targets are read when an event occurs, so they may
 * be set after construction.
 */
package com.ellenia.aggregator.login.hook;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ellenia.aggregator.R;
import com.meituan.epassport.base.login.EPassportAccountLoginFragment;
import com.meituan.epassport.base.login.EPassportMobileLoginFragment;
import com.meituan.epassport.base.login.LoginCallback;
import com.meituan.epassport.base.login.LoginResultListener;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class HookTitlePagerAdapter extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These three values go into every account fragment the adapter creates, so they must be
     * assigned before createAccountLoginFragment runs.
     */
    public boolean showForgetEntry;
    public boolean showRegisterEntry;
    public String accountHint;
    /**
     * Target for mobile-page events; while it is null, those events are dropped.
     */
    public LoginResultListener listener;
    /**
     * Parallel to titles: the same index always names the same page.
     */
    public List<Fragment> fragments;
    public List<String> titles;

    /**
     * Target for account-page logins; while it is null, notifyLoginResult drops them.
     */
    public LoginCallback resultListener;

    public HookTitlePagerAdapter(FragmentManager fm, boolean showForgetEntry, boolean showRegisterEntry, String accountHint) {
        super(fm);
        if (PatchProxy.isSupport(new Object[]{fm, new Byte(showForgetEntry ? (byte) 1 : (byte) 0), new Byte(showRegisterEntry ? (byte) 1 : (byte) 0), accountHint}, this, changeQuickRedirect, 7690418)) {
            PatchProxy.accessDispatch(new Object[]{fm, new Byte(showForgetEntry ? (byte) 1 : (byte) 0), new Byte(showRegisterEntry ? (byte) 1 : (byte) 0), accountHint}, this, changeQuickRedirect, 7690418);
            return;
        }
        this.fragments = new ArrayList<>();
        this.titles = new ArrayList<>();
        // Assigned before the switch because createAccountLoginFragment reads these fields.
        this.showForgetEntry = showForgetEntry;
        this.showRegisterEntry = showRegisterEntry;
        this.accountHint = accountHint;
        // Example: with MOBILE_ACCOUNT, fragments becomes [mobile, account] and titles becomes
        // [code title, password title], so getCount returns 2 and position 1 is the password page.
        switch (ThemeColors.getLoginType()) {
            case MOBILE:
                this.fragments.add(createMobileLoginFragment());
                // Each title is looked up by key, with the matching string resource passed as the
                // second argument.
                this.titles.add(I18nUtils.getString("ep_sdk_verification_code_login", StringUtils.getString(R.string.epassport_login_use_captcha)));
                break;
            case ACCOUNT:
                this.fragments.add(createAccountLoginFragment());
                this.titles.add(I18nUtils.getString("ep_sdk_password_login", StringUtils.getString(R.string.epassport_login_use_password)));
                break;
            case MOBILE_ACCOUNT:
                this.fragments.add(createMobileLoginFragment());
                this.titles.add(I18nUtils.getString("ep_sdk_verification_code_login", StringUtils.getString(R.string.epassport_login_use_captcha)));
                this.fragments.add(createAccountLoginFragment());
                this.titles.add(I18nUtils.getString("ep_sdk_password_login", StringUtils.getString(R.string.epassport_login_use_password)));
                break;
            // Catches every login type not listed above, including any added later to the enum,
            // and puts the account page first.
            default:
                this.fragments.add(createAccountLoginFragment());
                this.titles.add(I18nUtils.getString("ep_sdk_password_login", StringUtils.getString(R.string.epassport_login_use_password)));
                this.fragments.add(createMobileLoginFragment());
                this.titles.add(I18nUtils.getString("ep_sdk_verification_code_login", StringUtils.getString(R.string.epassport_login_use_captcha)));
                break;
        }
    }

    /**
     * Returns the list itself rather than a copy, so a caller that edits it changes what the pager
     * reports.
     */
    public List<Fragment> getFragments() {
        return this.fragments;
    }

    @NonNull
    public EPassportMobileLoginFragment createMobileLoginFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16579052)) {
            return (EPassportMobileLoginFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16579052);
        }
        EPassportMobileLoginFragment fragment = EPassportMobileLoginFragment.newInstance();
        // The anonymous callback reads the listener field at each event, so a listener set after
        // the page exists still receives the results; it also keeps a reference to this adapter.
        fragment.setLoginCallback(new LoginResultListener() {
            @Override
            public void sendLoginSms(int code, String msg) {
                if (listener != null) {
                    listener.sendLoginSms(code, msg);
                }
            }

            @Override
            public void loginWithMobile(int code, String msg, String identityUrl, String jumpMobileVerifyPwdPageData) {
                if (listener != null) {
                    listener.loginWithMobile(code, msg, identityUrl, jumpMobileVerifyPwdPageData);
                }
            }

            @Override
            public void sendLoginVoice(int code, String msg) {
                if (listener != null) {
                    listener.sendLoginVoice(code, msg);
                }
            }
        });
        return fragment;
    }

    public EPassportAccountLoginFragment createAccountLoginFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13541942)) {
            return (EPassportAccountLoginFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13541942);
        }
        EPassportAccountLoginFragment accountFragment = EPassportAccountLoginFragment.newInstance(this.showForgetEntry, this.showRegisterEntry, this.accountHint);
        // Account logins travel through PagerAdapterResultListener, forwardLoginResult and
        // notifyLoginResult to resultListener.login.
        accountFragment.setCallback(new PagerAdapterResultListener(this));
        return accountFragment;
    }

    private void notifyLoginResult(String username, String password, boolean isNotNeedCaptcha, int loginType) {
        if (PatchProxy.isSupport(new Object[]{username, password, new Byte(isNotNeedCaptcha ? (byte) 1 : (byte) 0), new Integer(loginType)}, this, changeQuickRedirect, 14042697)) {
            PatchProxy.accessDispatch(new Object[]{username, password, new Byte(isNotNeedCaptcha ? (byte) 1 : (byte) 0), new Integer(loginType)}, this, changeQuickRedirect, 14042697);
            return;
        }
        if (resultListener != null) {
            resultListener.login(username, password, isNotNeedCaptcha, loginType);
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, 16223313)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, 16223313);
        }
        // Relies on the pager asking only for positions 0 to getCount()-1; any other index throws
        // from List.get.
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14780919)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14780919)).intValue();
        }
        return this.fragments.size();
    }

    public void setListener(LoginResultListener listener) {
        this.listener = listener;
    }

    public void setResultListener(LoginCallback resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, 4049553)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, 4049553);
        } else if (this.titles.size() <= position) {
            return "";
        } else {
            return this.titles.get(position);
        }
    }

    /**
     * Static bridge that lets PagerAdapterResultListener reach the private notifyLoginResult.
     */
    public static void forwardLoginResult(HookTitlePagerAdapter adapter, String username, String password, boolean isNotNeedCaptcha, int loginType) {
        adapter.notifyLoginResult(username, password, isNotNeedCaptcha, loginType);
    }
}
