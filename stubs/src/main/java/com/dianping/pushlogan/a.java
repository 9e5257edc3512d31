/*
 * Stand-in for the push channel's log module; registered with the push service, writes nothing.
 */
package com.dianping.pushlogan;

public class a {
}
