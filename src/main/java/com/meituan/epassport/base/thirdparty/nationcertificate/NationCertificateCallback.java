package com.meituan.epassport.base.thirdparty.nationcertificate;

import android.support.v4.app.FragmentActivity;

/**
 * The screen a national eID login runs from.
 */
public interface NationCertificateCallback {
    FragmentActivity getActivity();
}
