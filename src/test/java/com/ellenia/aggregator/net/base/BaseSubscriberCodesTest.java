/*
 * Feeds BaseSubscriber four responses through onNext and records which callback each one reaches,
 * in order. The expected list shows the routing. Code 0 goes to onSuccess with its data. Any other
 * code goes to onFailure with redirected false, except 901 and 902, which have redirected true.
 */
package com.ellenia.aggregator.net.base;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseSubscriberCodesTest {

    /**
     * Builds a response whose message is "m" followed by the code, so each failure line shows
     * which response caused it; code 5 gives msg m5.
     */
    private static ApiResponse<String> response(int code, String data) {
        ApiResponse<String> response = new ApiResponse<>();
        response.code = code;
        response.msg = "m" + code;
        response.data = data;
        return response;
    }

    @Test
    public void codeZeroSucceedsOthersFailAndLoginCodesRedirect() {
        final List<String> calls = new ArrayList<>();
        BaseSubscriber<String> subscriber = new BaseSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {
                calls.add("success " + data);
            }

            @Override
            public void onFailure(boolean redirected, int code, String msg) {
                calls.add("failure " + redirected + " " + code + " " + msg);
            }
        };
        // onNext is called directly on the test thread, so the callbacks have run by the time the
        // list is compared.
        subscriber.onNext(response(0, "d"));
        subscriber.onNext(response(5, null));
        // Traced through: response(901, null) is recorded as "failure true 901 m901".
        subscriber.onNext(response(901, null));
        subscriber.onNext(response(902, null));
        assertEquals("[success d, failure false 5 m5, failure true 901 m901, failure true 902 m902]", calls.toString());
    }
}
