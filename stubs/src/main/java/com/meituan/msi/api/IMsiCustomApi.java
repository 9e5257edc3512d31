// Stand-in for the MSI container's tag of an app's own (custom) API classes; they are registered under
// the IMsiApi tag, so it is an IMsiApi.
package com.meituan.msi.api;

public interface IMsiCustomApi extends IMsiApi {
}
