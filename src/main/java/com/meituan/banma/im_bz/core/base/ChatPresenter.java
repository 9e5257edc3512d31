/*
 * Presenter contract that is started, bound to chat parameter holders and unbound from them.
 */
package com.meituan.banma.im_bz.core.base;

public interface ChatPresenter<T extends ChatContracts.ChatParams> {

    void start();
    void bind(T t);
    void unbind(T t);

}
