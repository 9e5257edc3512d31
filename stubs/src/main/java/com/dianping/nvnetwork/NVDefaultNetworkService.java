/*
 * Stand-in for the NV (Shark) network SDK's default service and its builder: keeps the context and the mock
 * flag it is built with.
 */
package com.dianping.nvnetwork;

import android.content.Context;

public class NVDefaultNetworkService implements NVNetworkService {
    public final Context context;
    public final boolean mockEnabled;

    NVDefaultNetworkService(Context context, boolean mockEnabled) {
        this.context = context;
        this.mockEnabled = mockEnabled;
    }

    public static class Builder {
        private final Context context;
        private boolean mock;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder enableMock(boolean mock) {
            this.mock = mock;
            return this;
        }

        public NVDefaultNetworkService build() {
            return new NVDefaultNetworkService(context, mock);
        }
    }
}
