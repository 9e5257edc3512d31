/*
 * Builds the login tabs for a ViewPager. The constructor picks which of the mobile-code and
 * password fragments to create, and in what order, from the configured login type, and keeps a
 * title list at the same indexes. Each tab reports back through a listener the adapter owns. The
 * mobile tab uses an anonymous forwarder to loginResultListener, and the account tab uses
 * PagerLoginCallback into notifyLogin and then loginCallback. Both fields are read when an event
 * arrives, so they can be set after construction. Most methods first let a PatchProxy patch, when
 * one is registered, run in place of the body.
 */
package com.meituan.epassport.base.login;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meituan.epassport.base.AppResources;
import com.meituan.epassport.base.theme.ThemeColors;
import com.meituan.epassport.base.utils.I18nUtils;
import com.meituan.epassport.base.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class TitlePagerAdapter extends FragmentPagerAdapter {

    /**
     * The patch redirect handed to every PatchProxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives account-tab logins through notifyLogin. While it is null, those logins are dropped
     * without notice.
     */
    public LoginCallback loginCallback;
    /**
     * Tabs in display order. getItem and getCount read this list, and titles holds the matching
     * entry at each index.
     */
    public List<Fragment> fragments;
    /**
     * Tab titles at the same indexes as fragments. getPageTitle returns an empty string for an
     * index past the end.
     */
    public List<String> titles;
    /**
     * Receives mobile-tab requests. While it is null, the anonymous forwarder drops them.
     */
    public LoginResultListener loginResultListener;
    /**
     * The next three fields are passed to each account fragment that createAccountFragment builds.
     * For that reason the constructor assigns them before the switch creates any fragment.
     */
    public boolean rememberPassword;
    public boolean showOtherLogin;
    public String accountType;

    /**
     * A static accessor to the mobile-tab listener field.
     */
    public static LoginResultListener getLoginResultListener(TitlePagerAdapter adapter) {
        return adapter.loginResultListener;
    }

    public TitlePagerAdapter(FragmentManager fm, boolean rememberPassword, boolean showOtherLogin, String accountType) {
        super(fm);
        // When a patch is registered, the patch runs instead and the constructor returns before
        // any list is created, leaving fragments and titles null.
        if (PatchProxy.isSupport(new Object[]{fm, new Byte(rememberPassword ? (byte) 1 : (byte) 0), new Byte(showOtherLogin ? (byte) 1 : (byte) 0), accountType}, this, changeQuickRedirect, 13486107)) {
            PatchProxy.accessDispatch(new Object[]{fm, new Byte(rememberPassword ? (byte) 1 : (byte) 0), new Byte(showOtherLogin ? (byte) 1 : (byte) 0), accountType}, this, changeQuickRedirect, 13486107);
            return;
        }
        // Both lists are filled in step, so each fragment's title sits at the same index.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        this.rememberPassword = rememberPassword;
        this.showOtherLogin = showOtherLogin;
        this.accountType = accountType;
        // Which tabs are shown, and in which order, depends on the configured login type
        switch (ThemeColors.getLoginType()) {
            // MOBILE_ACCOUNT yields two pages, with the code tab first and the password tab
            // second.
            case MOBILE_ACCOUNT:
                fragments.add(createMobileFragment());
                titles.add(I18nUtils.getString("ep_sdk_verification_code_login", StringUtils.getString(AppResources.StringResources.epassport_login_use_captcha)));

                fragments.add(createAccountFragment());
                titles.add(I18nUtils.getString("ep_sdk_password_login", StringUtils.getString(AppResources.StringResources.epassport_login_use_password)));
                break;
            // MOBILE yields a single page holding the code tab, so getCount returns 1.
            case MOBILE:
                fragments.add(createMobileFragment());
                titles.add(I18nUtils.getString("ep_sdk_verification_code_login", StringUtils.getString(AppResources.StringResources.epassport_login_use_captcha)));
                break;
            // ACCOUNT yields a single page holding the password tab.
            case ACCOUNT:
                fragments.add(createAccountFragment());
                titles.add(I18nUtils.getString("ep_sdk_password_login", StringUtils.getString(AppResources.StringResources.epassport_login_use_password)));
                break;
            // Any other login type gets the password tab first and then the code tab, the reverse
            // of MOBILE_ACCOUNT.
            default:
                fragments.add(createAccountFragment());
                titles.add(I18nUtils.getString("ep_sdk_password_login", StringUtils.getString(AppResources.StringResources.epassport_login_use_password)));

                fragments.add(createMobileFragment());
                titles.add(I18nUtils.getString("ep_sdk_verification_code_login", StringUtils.getString(AppResources.StringResources.epassport_login_use_captcha)));
                break;
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @NonNull
    public EPassportMobileLoginFragment createMobileFragment() {
        // When a patch is registered, its returned fragment is used and no listener is attached
        // here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16482563)) {
            return (EPassportMobileLoginFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16482563);
        }
        EPassportMobileLoginFragment mobileLoginFragment = EPassportMobileLoginFragment.newInstance();
        // The fragment gets an anonymous forwarder rather than loginResultListener itself. A
        // listener that is set or replaced later therefore still receives the calls.
        mobileLoginFragment.setLoginCallback(new LoginResultListener() {
            @Override
            public void sendLoginSms(int interCode, String mobile) {
                // The field is checked on each call, so a request made before
                // setLoginResultListener is silently ignored.
                if (loginResultListener != null) {
                    loginResultListener.sendLoginSms(interCode, mobile);
                }
            }

            @Override
            public void loginWithMobile(int interCode, String mobile, String validateCode, String enCode) {
                if (loginResultListener != null) {
                    loginResultListener.loginWithMobile(interCode, mobile, validateCode, enCode);
                }
            }

            @Override
            public void sendLoginVoice(int interCode, String phone) {
                if (loginResultListener != null) {
                    loginResultListener.sendLoginVoice(interCode, phone);
                }
            }
        });
        return mobileLoginFragment;
    }

    public EPassportAccountLoginFragment createAccountFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15941845)) {
            return (EPassportAccountLoginFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15941845);
        }
        // The fragment receives the flags as they are now. Changing the adapter's fields
        // afterwards does not reach fragments that are already built.
        EPassportAccountLoginFragment accountLoginFragment = EPassportAccountLoginFragment.newInstance(rememberPassword, showOtherLogin, accountType);
        // PagerLoginCallback routes this fragment's login back into the adapter through
        // dispatchLogin and notifyLogin.
        accountLoginFragment.setCallback(new PagerLoginCallback(this));
        return accountLoginFragment;
    }

    /**
     * This is reached only through the static dispatchLogin, which PagerLoginCallback calls.
     */
    private void notifyLogin(String account, String password, boolean rememberPassword, int type) {
        if (PatchProxy.isSupport(new Object[]{account, password, new Byte(rememberPassword ? (byte) 1 : (byte) 0), new Integer(type)}, this, changeQuickRedirect, 14332615)) {
            PatchProxy.accessDispatch(new Object[]{account, password, new Byte(rememberPassword ? (byte) 1 : (byte) 0), new Integer(type)}, this, changeQuickRedirect, 14332615);
            return;
        }
        if (loginCallback != null) {
            loginCallback.login(account, password, rememberPassword, type);
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, 914929)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, 914929);
        }
        // A position outside 0 to getCount()-1 throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5305154)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5305154);
        }
        // Unpatched, this returns 1 for MOBILE or ACCOUNT and 2 for any other login type.
        return fragments.size();
    }

    /**
     * Can be called before or after the tabs exist, because the forwarder reads the field at call
     * time.
     */
    public void setLoginResultListener(LoginResultListener loginResultListener) {
        this.loginResultListener = loginResultListener;
    }

    /**
     * Can be set at any time, because notifyLogin reads the field on each login.
     */
    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, 8883237)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, 8883237);
        }
        // This bounds check avoids an exception. For example, with one title, position 1 returns
        // an empty string, while a negative position still throws.
        if (titles.size() <= position) {
            return "";
        }
        return titles.get(position);
    }

    /**
     * A static bridge that lets PagerLoginCallback reach the private notifyLogin.
     */
    public static void dispatchLogin(TitlePagerAdapter adapter, String account, String password, boolean rememberPassword, int type) {
        adapter.notifyLogin(account, password, rememberPassword, type);
    }

}
