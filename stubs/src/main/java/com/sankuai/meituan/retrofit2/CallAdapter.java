// Stand-in for the Retrofit fork's call adapter: turns a Call into the interface method's return type.
package com.sankuai.meituan.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface CallAdapter<R, T> {

    /** the type the body converter produces */
    Type responseType();

    T adapt(Call<R> call);

    abstract class Factory {
        /** null when this factory does not handle the return type */
        public abstract CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit);
    }
}
