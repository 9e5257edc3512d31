/*
 * Kept from code shrinking; holds intervalTime, which the constructor defaults to 500.
 */
package com.ellenia.aggregator.horn.bean;

import android.support.annotation.Keep;

@Keep
public class VoiceConfigBean {
    public int intervalTime;

    public VoiceConfigBean() {
        intervalTime = 500;
    }
}
