/*
 * Bridges interface c to the fragment: a casts its two Object arguments and passes them, with the
 * callback, to ImBzPubSessionFragment.providePeerAvatar.
 */
package com.meituan.banma.im_bz.chat.pub.ui;

import com.sankuai.xm.im.desensitization.c;
import com.sankuai.xm.im.vcard.d;

public class AvatarCallback implements c {
    public final ImBzPubSessionFragment fragment;

    public AvatarCallback(ImBzPubSessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object vcard, Object desensitization, com.sankuai.xm.im.a callback) {
        ImBzPubSessionFragment.providePeerAvatar(fragment, (com.sankuai.xm.im.vcard.entity.a) vcard, (d) desensitization, callback);
    }
}
