/*
 * Calls mtRequestBizPayment with a trade number and pay token and expects the failure answer, with
 * errMsg "unpaid", and no success object.
 */
package com.ellenia.aggregator.mmp;

import static com.ellenia.aggregator.mmp.MmpPage.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** mtRequestBizPayment as a page calls it: the pay SDK stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MmpBizPaymentApiTest {

    @Test
    public void bizPaymentAnswersUnpaid() throws Exception {
        MmpPage.start(RuntimeEnvironment.getApplication());
        MmpPage.Answer answer = call("mtRequestBizPayment", new JSONObject().put("tradeNo", "T1").put("payToken", "P1"));
        assertNull(answer.success);
        // If no answer arrives within MmpPage.call's wait, fail stays null and this line throws.
        assertEquals("unpaid", answer.fail.getString("errMsg"));
    }
}
