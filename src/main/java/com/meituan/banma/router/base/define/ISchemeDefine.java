package com.meituan.banma.router.base.define;

/**
 * A set of schemes: String fields marked with SchemeId and SchemeRouteType, each holding a router URL
 * (SchemeBuilder). The service loader lists the app's sets under this name.
 */
public interface ISchemeDefine {
}
