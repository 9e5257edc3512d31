package com.meituan.banma.im_bz.chat.base.event;

/**
 * Bus event: quick phrases were loaded.
 */
public class QuickPhrasesSuccessEvent {
}
