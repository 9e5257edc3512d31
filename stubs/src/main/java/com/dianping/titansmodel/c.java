/*
 * Stand-in for the web container's city info bridge answer (the common status fields).
 */
package com.dianping.titansmodel;

import com.dianping.titans.js.JsBridgeResult;

public class c extends JsBridgeResult {
}
