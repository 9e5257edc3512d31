// Stand-in for the MSI container's tag of native API classes (the ServiceLoaderCore registry key).
package com.meituan.msi.api;

public interface IMsiApi {
}
