/*
 * Loads the property files shipped in assets: the SDK's switches and ids, and the game's
 * settings. Each file is read once and kept.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

import android.content.Context;

import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galabasesdk.utils.macro.GalaContext;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PropertiesHelper {
    public static final String SDK_CONFIG_FILE = "gala_base_sdk.properties";
    public static final String GAME_CONFIG_FILE = "game_config.properties";
    /**
     * Cache of loaded files keyed by asset file name; it is only touched inside the synchronized
     * getConfig.
     */
    private static final Map<String, PropertiesReader> readers = new HashMap<>();

    public static PropertiesReader getSdkConfig(Context context) {
        return getConfig(context, SDK_CONFIG_FILE);
    }

    public static PropertiesReader getGameConfig(Context context) {
        return getConfig(context, GAME_CONFIG_FILE);
    }

    /**
     * Synchronized so two threads cannot load the same file at once. The first call per file loads
     * and caches it; later calls return that same reader whatever context they pass. A file that
     * fails to load is cached as an empty reader and is not retried, so every key of it then reads
     * as "".
     */
    private static synchronized PropertiesReader getConfig(Context context, String fileName) {
        PropertiesReader reader = readers.get(fileName);
        if (reader == null) {
            // The first config load also records the application context in GalaContext if nothing
            // has set it yet.
            if (GalaContext.applicationContext == null) {
                GalaContext.applicationContext = context.getApplicationContext();
            }
            Properties properties = new Properties();
            try (InputStream in = context.getAssets().open(fileName)) {
                // Read as UTF-8 through a Reader; Properties.load on a bare InputStream would use
                // ISO-8859-1 and garble non-Latin values.
                properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (Exception e) {
                // Catches a missing asset as well as a malformed file; both leave the Properties
                // empty.
                GalaLogManager.LogE("read " + fileName + " failed: " + e);
            }
            reader = new PropertiesReader(properties);
            readers.put(fileName, reader);
        }
        return reader;
    }
}
