/*
 * Stand-in for the platform SDK's properties loader (outside code): reads a .properties file
 * from the file system (UTF-8) into a map of strings.
 */
package com.utraffic.cbb.sdk.proterties;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class PropertiesUtil {
    private PropertiesUtil() {
    }

    /**
     * Loads the file at the given path.
     *
     * @param path file path
     * @return key to value
     * @throws IOException when the file is missing or unreadable
     */
    public static Map<String, String> load(String path) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        Map<String, String> result = new HashMap<>();
        for (String name : properties.stringPropertyNames()) {
            result.put(name, properties.getProperty(name));
        }
        return result;
    }
}
