/*
 * Stand-in for the device-id SDK: the id is made on this device (a random UUID, kept in the SDK's own
 * preferences so it stays the same across starts) and handed to the listener.
 */
package com.meituan.uuid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GetUUID {
    private static final GetUUID INSTANCE = new GetUUID();

    public static GetUUID getInstance() {
        return INSTANCE;
    }

    public synchronized String getUUID(Context context, UUIDListener listener) {
        SharedPreferences sp = context.getSharedPreferences("uuid_sdk", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("uuid", uuid).apply();
        }
        if (listener != null) {
            listener.notify(context, uuid);
        }
        return uuid;
    }
}
