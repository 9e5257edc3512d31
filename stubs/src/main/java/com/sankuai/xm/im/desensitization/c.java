package com.sankuai.xm.im.desensitization;

/**
 * Stand-in for the XM IM SDK: provider that may change a peer's vcard before it is shown.
 */
public interface c {
    void a(Object vcard, Object desensitization, com.sankuai.xm.im.a callback);
}
