/*
 * One whitelist entry for jarvis exceptions: an exception type plus the thread names excused for
 * it, matched by JarvisStrategy.isWhitelisted against each reported exception.
 */
package com.meituan.banma.thread.jarvis;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

// 单个jarvis异常
// 基于jarvis异常信息白名单方式, 可通过jtype进行不同白名单设置
public class JarvisExceptionBean extends BaseBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int jtype;  // jarvis异常类型, 不同异常类型采用独立管控
    
    public ArrayList<String> threadNames;  // 线程名
}
