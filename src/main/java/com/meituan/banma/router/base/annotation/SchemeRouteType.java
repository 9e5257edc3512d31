package com.meituan.banma.router.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The route type (PopUiFactory.getHandlerByType) that opens a scheme field of an ISchemeDefine.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SchemeRouteType {
    int value();
}
