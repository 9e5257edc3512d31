/*
 * Callback through which a banner reports the index of the page it has moved to.
 */
package com.meituan.banma.base.common.ui.view.banner.listener;

public interface BannerPageListener {
    void onPageChanged(int position);
}
