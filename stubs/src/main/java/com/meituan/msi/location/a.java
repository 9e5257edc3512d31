// Stand-in for the MSI container's location callback: code 0 with a location, or an error code with
// a null location, and a message.
package com.meituan.msi.location;

import com.meituan.msi.api.location.MsiLocation;

public interface a {
    void a(int code, MsiLocation location, String message);
}
