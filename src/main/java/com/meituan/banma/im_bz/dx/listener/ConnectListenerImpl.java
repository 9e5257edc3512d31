/*
 * Handles the IM client's connection callbacks. Each callback either logs, tells the login and
 * presenter code about a connection, or sends an MSI event. The status callback compares each
 * status with the one it saved last. When the status newly becomes AUTH_FAILURE, it asks
 * ImDxManager to reconnect, limited by comparing reconnectTimes with maxReconnectTimes. The
 * connect callback informs ImDxManager and ImBzPresenter, publishes a login MSI event, and passes
 * on the presenter's channel. The logoff callback sends an empty MSI event, and the auth-error and
 * kick-out callbacks only log.
 */
package com.meituan.banma.im_bz.dx.listener;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.banma.base.common.log.Logger;
import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.meituan.banma.im_bz.kit.ImDxManager;
import com.meituan.banma.im_bz.utils.ImBzUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.connection.b;

public class ConnectListenerImpl implements IMClient.d {
    /**
     * Static hook that every method checks first; when PatchProxy.isSupport accepts it for the
     * method's id, the call goes to PatchProxy.accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 上一次获取的链接状态
    public b connectStatus;

    // 最大重连次数
    public int maxReconnectTimes;

    // 已经重连了多少次了
    public int reconnectTimes;

    public ConnectListenerImpl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If this redirect is taken, the field setup below never runs and both ints keep their
        // Java default of 0.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9771247)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9771247);
            return;
        }
        // With a cap of 3, AUTH_FAILURE triggers reconnects while the count is 0, 1 and 2; a
        // fourth failure sees 3 >= 3 and returns.
        this.maxReconnectTimes = 3;
        this.reconnectTimes = 0;
    }

    @Override
    public void a(com.sankuai.xm.im.connection.b status) {
        Object[] objArr = {status};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16104496)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16104496);
            return;
        }
        Logger.i("DXConnectListenerImpl", "onStatusChanged. connectStatus: " + status);

        // 只在状态变化时保存并处理
        if (connectStatus == null || connectStatus != status) {
            // The new status is saved before the failure check, so it is still recorded when the
            // cap blocks the reconnect.
            connectStatus = status;

            // 如果鉴权失败，那么就尝试重连
            if (connectStatus == b.AUTH_FAILURE) {
                // The count is checked before the reconnect and raised after it. At most
                // maxReconnectTimes attempts run, and this class never resets the count.
                if (reconnectTimes >= maxReconnectTimes) {
                    return;
                } else {
                    Logger.w("DXConnectListenerImpl", "dx auth failure, execute reconnect, current reconnect times is: " + reconnectTimes);
                    ImDxManager.getInstance().reconnect();
                    reconnectTimes++;
                }
            }
        }
    }

    @Override
    public void a(long uid, String xmToken, String alToken, String businessInfo) {
        Object[] objArr = {Long.valueOf(uid), xmToken, alToken, businessInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12025649)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12025649);
            return;
        }
        Logger.i("DXConnectListenerImpl", "onConnected. uid:" + uid + ", businessInfo: " + businessInfo);

        // The manager is told of the login first, then the presenter requests its data, and only
        // then does the MSI event go out with a null payload.
        ImDxManager.getInstance().onLoginSuccess();
        ImBzPresenter.getInstance().requestApiDataOnConnected();

        com.meituan.msi.MsiEventBridge.publish("im_dxAccountLoginSuccNotification", "banma", (JsonObject) null);

        // 设置渠道
        final String channel = ImBzPresenter.getInstance().getChannel();
        // A null or empty channel from the presenter skips the channel call entirely.
        if (!TextUtils.isEmpty(channel)) {
            com.sankuai.xm.ui.a.a().a(channel);
        }
    }

    @Override
    public void a(int rescode) {
        Object[] objArr = {Integer.valueOf(rescode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14474460)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14474460);
            return;
        }
        // Only logs the code; no reconnect or counter change happens here, because the reconnect
        // path is driven by the status callback alone.
        Logger.i("DXConnectListenerImpl", "onAuthError, rescode: " + rescode);
    }

    @Override
    public void a(boolean logoffFlag) {
        Object[] objArr = {Byte.valueOf(logoffFlag ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2071169)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2071169);
            return;
        }
        Logger.i("DXConnectListenerImpl", "onLogoff");
        // Sends an empty MSI event under BMPIMLoginInfoKey; the logoffFlag argument is not read.
        ImBzUtils.sendMsiEventEmpty("BMPIMLoginInfoKey");
    }

    @Override
    public void a(long uid, int reason) {
        Object[] objArr = {Long.valueOf(uid), Integer.valueOf(reason)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6227087)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6227087);
            return;
        }
        // Only logs uid and reason; no field of this class changes.
        Logger.i("DXConnectListenerImpl", "onKickedOut, uid: " + uid + ", reason: " + reason);
    }
}
