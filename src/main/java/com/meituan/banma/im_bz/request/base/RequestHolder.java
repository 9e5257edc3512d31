package com.meituan.banma.im_bz.request.base;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.banma.base.common.utils.JsonUtils;
import com.meituan.banma.databoard.DataBoard;
import com.meituan.banma.im_bz.utils.ImBzUtils;
import com.meituan.banma.nativecore.NativeLogger;

/**
 * A request whose last answer is kept in DataBoard under getCacheName(), so that it can be read
 * before the next answer arrives (getCachedResult), and is handed to the mini-program container
 * under getItemLocalKey().
 */
public abstract class RequestHolder extends BaseRequest<ImApiParam, BaseBean> {
    public abstract BaseBean getCachedResult();

    public abstract String getCacheName();

    public abstract String getItemLocalKey();

    @Override
    public void cache(BaseBean data) {
        if (data == null) {
            return;
        }
        try {
            DataBoard.getInstance().putLocal(getCacheName(), JsonUtils.toJson(data));
        } catch (Exception e) {
            NativeLogger.error("RequestHolder", e);
        }
        ImBzUtils.sendMsiEvent(getItemLocalKey(), data);
    }
}
