// Stand-in for the MSI container's event from native code to the page: its name, its data, and the
// inner data that tells the page which of its calls it belongs to (the call's taskId).
package com.meituan.msi.bean;

public class BroadcastEvent {
    public final String name;
    public final Object data;
    public Object innerData;

    public BroadcastEvent(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    public void setInnerData(Object innerData) {
        this.innerData = innerData;
    }
}
