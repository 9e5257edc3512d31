package com.meituan.banma.routerconfig.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares a parameter of a route: its name, value type and whether the route needs it.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Param {
    String name();

    ParamType type() default ParamType.STRING;

    boolean isMust() default false;

    enum ParamType {
        STRING, INT, LONG, BOOLEAN, DOUBLE
    }
}
