/*
 * Models the JSON envelope of every API reply: an int code, a msg string and a typed data payload.
 * BaseSubscriber treats code 0 as success.
 */
package com.ellenia.aggregator.net.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiResponse<T> implements Serializable {

    @SerializedName("data")
    public T data;

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;


    @Override
    public String toString() {
        return "BaseEntity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
