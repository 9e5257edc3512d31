/*
 * Declares one call that checks a phone number together with a Mis value, using dedicated request
 * and response objects.
 */
package com.meituan.ssologin.biz.api;

import com.meituan.ssologin.entity.request.CheckedPhoneAndMisRequest;
import com.meituan.ssologin.entity.response.CheckedPhoneAndMisResponse;

import io.reactivex.l;

public interface CheckedPhoneApi {

    l<CheckedPhoneAndMisResponse> checkPhoneAndMis(CheckedPhoneAndMisRequest checkedPhoneAndMisRequest);

}
