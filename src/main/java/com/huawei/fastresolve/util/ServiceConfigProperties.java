/*
 * Holds one lazily created instance that loads the classpath file "service-configure.properties"
 * through PropertiesUtils. getInstance must be called first to reach either loader. getProperties
 * keeps its first successful load for later calls. getDynamicProperties reads the file again on
 * every call.
 */
package com.huawei.fastresolve.util;

import com.huawei.baize.resource.properties.PropertiesUtils;
import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Properties;

/**
 * ServiceConfigProperties.
 */
public final class ServiceConfigProperties {
    private static final Logger LOG = OssLogFactory.getLogger(ServiceConfigProperties.class);

    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile ServiceConfigProperties instance;

    private Properties properties;

    private ServiceConfigProperties() {
    }

    /**
     * getInstance.
     *
     * @return ServiceConfigProperties
     */
    public static ServiceConfigProperties getInstance() {
        // The first null check avoids taking the lock once the instance exists, and the second,
        // under the lock, stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (ServiceConfigProperties.class) {
                if (instance == null) {
                    instance = new ServiceConfigProperties();
                }
            }
        }
        return instance;
    }

    /**
     * Method: getProperties
     * Get the properties loaded from the classpath, cached after the first successful load.
     *
     * @return Properties
     */
    public Properties getProperties() {
        // If an earlier load failed, the field is still null, so this call tries the load again
        // and returns null if it fails again.
        if (this.properties != null) {
            return this.properties;
        }
        try {
            this.properties = PropertiesUtils.loadFromClasspath("service-configure.properties");
        } catch (IOException | URISyntaxException e) {
            LOG.error("Load system properties failed...");
        }

        return this.properties;
    }

    /**
     * getDynamicProperties.
     *
     * @return Properties
     */
    public Properties getDynamicProperties() {
        // Starts from an empty Properties, so a failed load gives callers an empty object rather
        // than null.
        Properties prop = new Properties();
        try {
            prop = PropertiesUtils.loadFromClasspath("service-configure.properties");
        } catch (IOException | URISyntaxException e) {
            LOG.error("Load system properties failed...");
        }

        return prop;
    }

}
