/*
 * Gives static code a way to look up Spring beans by name, using the ApplicationContext that
 * Spring injects into this component at startup.
 */
package com.huawei.fastresolve.util;

import java.util.Optional;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class SpringContextUtils implements ApplicationContextAware {
    private volatile static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext inputContext) throws BeansException {
        setContext(inputContext);
    }

    private static ApplicationContext getContext() {
        return context;
    }

    private static void setContext(ApplicationContext context) {
        SpringContextUtils.context = context;
    }

    /**
     * Works only after Spring has called setApplicationContext; before that, getContext() is null
     * and the lookup throws.
     */
    public static Optional<Object> getBean(String name) {
        return Optional.of(getContext().getBean(name));
    }
}
