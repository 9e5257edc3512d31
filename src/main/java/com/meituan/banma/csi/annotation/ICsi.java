package com.meituan.banma.csi.annotation;

/**
 * Marks a CSI service; the service loader lists its implementations under this name, keyed by the
 * service's simple name (e.g. "IRouter").
 */
public interface ICsi {
}
