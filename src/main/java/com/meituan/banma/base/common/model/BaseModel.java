package com.meituan.banma.base.common.model;

/**
 * Base of the singleton models that load and hold data for the screens.
 */
public abstract class BaseModel {
}
