/*
 * Describes one CSI parameter: its name, reflected Java type and fallback default value.
 */
package com.meituan.banma.csi.base;

import com.meituan.banma.base.common.model.BaseBean;

import java.lang.reflect.Type;

public class CsiParamNode extends BaseBean {
    public String name;

    public Type type;

    /**
     * 参数默认值
     */
    public Object defaultValue;
}
