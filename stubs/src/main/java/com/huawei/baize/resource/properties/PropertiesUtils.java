/*
 * Stand-in for the platform's class-path properties loader (outside code): reads a .properties
 * resource (UTF-8) from the class path.
 */
package com.huawei.baize.resource.properties;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class PropertiesUtils {
    private PropertiesUtils() {
    }

    /**
     * Loads a class-path resource such as "service-configure.properties".
     *
     * @param resourceName resource name relative to the class-path root
     * @return the properties
     * @throws IOException when the resource is missing or unreadable
     * @throws URISyntaxException declared by the platform API for malformed resource locations
     */
    public static Properties loadFromClasspath(String resourceName) throws IOException, URISyntaxException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = PropertiesUtils.class.getClassLoader();
        }
        String name = resourceName.startsWith("/") ? resourceName.substring(1) : resourceName;
        InputStream stream = loader.getResourceAsStream(name);
        if (stream == null) {
            throw new FileNotFoundException("class-path resource not found: " + resourceName);
        }
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }
}
