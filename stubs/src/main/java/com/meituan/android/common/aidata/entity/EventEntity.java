// Stand-in for the AIData engine's result entity: the JSON data of one produced result.
package com.meituan.android.common.aidata.entity;

public class EventEntity {
    private final String data;

    public EventEntity(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
