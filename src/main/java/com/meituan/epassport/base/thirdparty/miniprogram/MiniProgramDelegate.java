/*
 * Wraps a mini-program implementation picked once in the constructor and forwards every call to
 * it. The choice is gated on ThirdPartyManager's Wx flag: when set, the provider creates the
 * implementation, otherwise a no-op that ignores all calls is used.
 */
package com.meituan.epassport.base.thirdparty.miniprogram;

import com.meituan.epassport.base.thirdparty.ThirdPartyManager;

public class MiniProgramDelegate implements MiniProgramApi {

    public MiniProgramApi delegate;

    /**
     * If the Wx flag is set before a provider is assigned, getProvider throws
     * IllegalStateException here.
     */
    public MiniProgramDelegate(MiniProgramCallback miniProgramCallback) {
        if (ThirdPartyManager.isWxEnabled()) {
            delegate = ThirdPartyManager.getProvider().createMiniProgram(miniProgramCallback);
        } else {
            delegate = new NoOpMiniProgram();
        }
    }

    @Override
    public void openMiniProgram(String scheme, String s, int i) {
        delegate.openMiniProgram(scheme, s, i);
    }

    @Override
    public void setLoading(boolean loading) {
        delegate.setLoading(loading);
    }

    @Override
    public void showLoading() {
        delegate.showLoading();
    }

    @Override
    public void hideLoading() {
        delegate.hideLoading();
    }

    // 第三方能力未启用时使用的空实现
    public static class NoOpMiniProgram implements MiniProgramApi {

        private NoOpMiniProgram() {

        }

        @Override
        public void openMiniProgram(String scheme, String s, int i) {

        }

        @Override
        public void setLoading(boolean loading) {

        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

    }

}
