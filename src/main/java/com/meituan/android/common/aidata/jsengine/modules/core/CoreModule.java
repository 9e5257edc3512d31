/*
 * Exposes a JavaScript module whose reported name is the fixed string "module".
 */
package com.meituan.android.common.aidata.jsengine.modules.core;

import com.meituan.android.common.aidata.jsengine.modules.JsModule;

public class CoreModule extends JsModule {

  private static final String NAME = "module";

  @Override
  public String getModuleName() {
    return NAME;
  }
}
