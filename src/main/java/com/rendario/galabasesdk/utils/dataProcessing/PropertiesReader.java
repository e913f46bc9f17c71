/*
 * Typed reads over a loaded properties file; a missing key reads as empty or false.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

import java.util.Properties;

public class PropertiesReader {
    private final Properties properties;

    public PropertiesReader(Properties properties) {
        this.properties = properties;
    }

    public String getString(String key) {
        return properties.getProperty(key, "").trim();
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
