/*
 * Stand-in for the platform's OssLog (outside code): the Logger that OssLogFactory hands out,
 * writing through SLF4J.
 */
package com.huawei.bsp.log;

import org.slf4j.LoggerFactory;

public class OssLog implements Logger {
    private final org.slf4j.Logger delegate;

    OssLog(Class<?> clazz) {
        this.delegate = LoggerFactory.getLogger(clazz);
    }

    @Override
    public void debug(String msg, Object... args) {
        delegate.debug(msg, args);
    }

    @Override
    public void info(String msg, Object... args) {
        delegate.info(msg, args);
    }

    @Override
    public void warn(String msg, Object... args) {
        delegate.warn(msg, args);
    }

    @Override
    public void error(String msg, Object... args) {
        delegate.error(msg, args);
    }

    @Override
    public boolean isDebugEnabled() {
        return delegate.isDebugEnabled();
    }

    @Override
    public boolean isInfoEnabled() {
        return delegate.isInfoEnabled();
    }

    @Override
    public boolean isWarnEnabled() {
        return delegate.isWarnEnabled();
    }

    @Override
    public boolean isErrorEnabled() {
        return delegate.isErrorEnabled();
    }
}
