/*
 * Stand-in for the web container's login or logout bridge answer (the common status fields).
 */
package com.dianping.titansmodel;

import com.dianping.titans.js.JsBridgeResult;

public class e extends JsBridgeResult {
}
