package com.meituan.banma.im_bz.request;

import com.meituan.banma.im_bz.business.ImBzPresenter;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the IM API, on the base URL of ImBzPresenter.getSecret() (the app's
 * environment URL). The client is rebuilt when that URL changes.
 */
public class ImApiClient {
    public Retrofit retrofit;
    public String baseUrl;

    public static ImApiClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized <T> T create(Class<T> service) {
        String url = ImBzPresenter.getInstance().getSecret();
        if (retrofit == null || !url.equals(baseUrl)) {
            baseUrl = url;
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .callFactory("oknv")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }

    public static class InstanceHolder {
        public static final ImApiClient INSTANCE = new ImApiClient();
    }
}
