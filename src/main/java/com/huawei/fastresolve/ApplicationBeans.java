package com.huawei.fastresolve;

import org.springframework.context.annotation.Configuration;

/**
 * The beans that the code expects but does not annotate.
 */
@Configuration
public class ApplicationBeans {
}
