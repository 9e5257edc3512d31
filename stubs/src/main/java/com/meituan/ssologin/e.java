/*
 * Stand-in for the employee SSO client's environments.
 */
package com.meituan.ssologin;

public enum e {
    TEST,
    PROD
}
