/*
 * Holds a filling message, text to send automatically and a list of images to send automatically.
 */
package com.meituan.banma.im_bz.common;

import com.meituan.banma.base.common.model.BaseBean;

import java.util.List;

public class StartChatAutoParams extends BaseBean {

    public String fillingMessage;
    public String autoSendText;
    public List<IMSendImageInfo> autoSendImages;
    
}
