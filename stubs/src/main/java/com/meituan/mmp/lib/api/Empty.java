// Stand-in for the MMP container's parameter type of APIs that take no arguments.
package com.meituan.mmp.lib.api;

public class Empty {
}
