/*
 * Stand-in for the platform's run-log Logger interface (outside code, not in the first commit).
 * SLF4J-style: "{}" placeholders are filled from the arguments, a Throwable as the last
 * argument is logged with its stack trace.
 */
package com.huawei.bsp.log;

public interface Logger {
    void debug(String msg, Object... args);

    void info(String msg, Object... args);

    void warn(String msg, Object... args);

    void error(String msg, Object... args);

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();
}
