package com.meituan.banma.im_bz.sceneconfig;

import com.meituan.banma.base.common.model.BaseBean;

/**
 * The IM part of the client scene config (scene "scene_client_config"); it holds what the scene
 * config delivers.
 */
public class ImBzClientConfig extends BaseBean {
}
