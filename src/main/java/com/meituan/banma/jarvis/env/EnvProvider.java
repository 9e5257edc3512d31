/*
 * Supplies the access id and config data that EnvManager reads.
 */
package com.meituan.banma.jarvis.env;

import java.util.Map;

public interface EnvProvider {

    int getAccessId();

    Map<String, Object> getConfigData();
    
}
