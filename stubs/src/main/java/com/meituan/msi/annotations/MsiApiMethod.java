// Stand-in for the MSI container's API annotation: marks a method of an IMsiApi class as the native
// side of the MSI API "name". The stand-in host (MsiApiHost) reads it at run time.
package com.meituan.msi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MsiApiMethod {
    String name();

    Class<?> request() default Void.class;

    Class<?> response() default Void.class;

    String scope() default "";

    boolean onUiThread() default false;
}
