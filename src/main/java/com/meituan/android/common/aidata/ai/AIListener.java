package com.meituan.android.common.aidata.ai;

import android.support.annotation.Nullable;

import com.meituan.android.common.aidata.entity.EventEntity;
import com.meituan.android.common.aidata.raptoruploader.RaptorUploadResult;

/**
 * 事件实体和上传结果的监听
 */
public interface AIListener {
    /**
     * 事件实体回调
     */
    void onEntity(@Nullable EventEntity value);

    /**
     * 上传结果回调
     */
    void onUploadResult(@Nullable RaptorUploadResult result);
}
