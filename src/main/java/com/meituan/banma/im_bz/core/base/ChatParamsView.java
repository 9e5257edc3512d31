/*
 * Marker type that adds no members to ChatContracts.ChatParams.
 */
package com.meituan.banma.im_bz.core.base;

public interface ChatParamsView extends ChatContracts.ChatParams {
}
