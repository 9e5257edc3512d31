package com.meituan.banma.jarvis.api;

/**
 * The Jarvis config server's API, as ApiServiceFactory builds it.
 */
public interface JarvisApiService {
}
