/*
 * Stand-in for the web container's user info bridge answer (the common status fields).
 */
package com.dianping.titansmodel;

import com.dianping.titans.js.JsBridgeResult;

public class f extends JsBridgeResult {
}
