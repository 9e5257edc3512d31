/*
 * Shows a SimpleDialogFragment of a given class, tagged with its simple class name, and removes
 * any instance already under that tag before adding the new one. Returns false when the manager is
 * destroyed or show throws, and true once show returns.
 */
package com.meituan.epassport.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.meituan.epassport.base.error.EPassportException;

public class DialogFragmentHelper {

    /**
     * 显示弹窗
     * @param manager 弹窗管理器
     * @param dialogFragmentClass 弹窗类
     * @param listener 弹窗交互监听器
     * @param bundle 弹窗参数
     * @param <U> 确定弹窗结果
     * @return 是否成功显示弹窗
     * @throws EPassportException 显示失败错误
     */
    public static <U> boolean showDialogFragment(FragmentManager manager, Class<? extends SimpleDialogFragment> dialogFragmentClass, @NonNull SimpleDialogFragment.DialogListener<U> listener, Bundle bundle) throws EPassportException {
        if (manager.isDestroyed())
            return false;
        try {
            // Flushes pending transactions so that a fragment added just before this call is found
            // by the tag lookup.
            manager.executePendingTransactions();
            SimpleDialogFragment dialogFragment = (SimpleDialogFragment) manager.findFragmentByTag(dialogFragmentClass.getSimpleName());
            if (dialogFragment != null) {
                manager.beginTransaction().remove(dialogFragment).commitAllowingStateLoss();
            }
            // Needs an accessible no-argument constructor; any failure outside the inner show call
            // is rethrown as EPassportException.
            SimpleDialogFragment finalFragment = dialogFragmentClass.newInstance();
            finalFragment.setArguments(bundle);
            finalFragment.setDialogListener(listener);
            try {
                finalFragment.show(manager, dialogFragmentClass.getSimpleName());
            } catch (Exception e) {
                return false;
            }
            return true;
        } catch (Throwable throwable) {
            throw new EPassportException("cannot show SMS verification fragment");
        }
    }
}
