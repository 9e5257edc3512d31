/*
 * Stand-in for the NV (Shark) network SDK's service type: the channel that NV requests would take. No Shark
 * channel exists here; the callers send their requests over HTTP.
 */
package com.dianping.nvnetwork;

public interface NVNetworkService {
}
