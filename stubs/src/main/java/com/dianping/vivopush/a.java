/*
 * Stand-in for the vivopush vendor push module: the app registers it with the push service; no vendor channel
 * exists here.
 */
package com.dianping.vivopush;

public class a {}
