/*
 * Reads a properties file from a filesystem path into a Properties object, logging instead of
 * throwing when the file cannot be read.
 */
package com.huawei.fastresolve.util;

import com.huawei.bsp.log.Logger;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.fastresolve.service.UtrafficFaultService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

/**
 * properties文件处理的工具类
 *
 */
public abstract class PropertiesUtil {
    private static final Logger LOGGER = OssLogFactory.getLogger(UtrafficFaultService.class);

    /**
     * 获取properties文件
     *
     * @param fileName 文件路径
     *
     * @return Properties 返回 properties
     */
    public static Properties loadProperties(String fileName) {
        // This object is always returned: empty if the file cannot be opened, or holding whatever
        // was loaded before a read error.
        Properties properties = new Properties();
        File file = new File(fileName);
        try (InputStream inputStream = Files.newInputStream(file.toPath())) {
            properties.load(inputStream);
        } catch (FileNotFoundException e) {
            LOGGER.error("Failed to load the properties file.");
        } catch (IOException e) {
            LOGGER.error("Failed to load the properties File.");
        }
        return properties;
    }
}
