/*
 * Stand-in for WMRouter's completion listener: told when a request has started its page or failed with a code.
 */
package com.sankuai.waimai.router.core;

public interface e {
    void a(j request);

    void a(j request, int code);
}
