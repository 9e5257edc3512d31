/*
 * Source-only int constants naming the config kinds whose versions ConfigVersionStore keeps, each
 * mapped there to its own preference key.
 */
package com.meituan.banma.bizcommon.configdispatcher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 版本号对应类型
 * 侧边栏功能配置(SIDEBAR_CONFIG)
 * 路由配置(ROUTER_PARAM)
 * 应用配置(APPLICATION_CONFIG)
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ConfigType {

    int SIDEBAR_CONFIG = 1;

    int ROUTER_PARAM = 2;

    int APPLICATION_CONFIG = 3;
}
