/*
 * Stand-in for the web container's share bridge answer (the common status fields).
 */
package com.dianping.titansmodel;

import com.dianping.titans.js.JsBridgeResult;

public class TTShare extends JsBridgeResult {
}
