package com.meituan.epassport.base.datastore;

/**
 * The logins used on this device, as one JSON list.
 */
public interface LoginHistoryStore {
    void setHistoryList(String historyList);

    String getHistoryList();
}
