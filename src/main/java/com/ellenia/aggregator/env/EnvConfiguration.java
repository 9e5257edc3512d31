package com.ellenia.aggregator.env;

/**
 * One backend environment: its name, its plain URL and its https URL. Stored as JSON under
 * sp_app_cur_env, so the fields are public.
 */
public class EnvConfiguration {
    public String name;
    public String url;
    public String urlHttps;

    public EnvConfiguration(String name, String url, String urlHttps) {
        this.name = name;
        this.url = url;
        this.urlHttps = urlHttps;
    }
}
