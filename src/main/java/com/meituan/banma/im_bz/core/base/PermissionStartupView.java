/*
 * Adds no members, so an implementer only has to accept the permission list and the startup
 * config.
 */
package com.meituan.banma.im_bz.core.base;

public interface PermissionStartupView extends ChatContracts.PermissionStartupListener {

}
