/*
 * Settings stamped on each log record and the address of the log server. An Editor changes them
 * together.
 */
package com.rendario.galabasesdk.galalog.log.internal;

/**
 * Holds the log settings in volatile fields that the getters read without locking. Changes go only
 * through Editor. An Editor copies the current values into a private pending LogConfig when it is
 * created and collects changes through chained setters. apply() then copies all eight values into
 * the live config while holding the config's monitor.
 */
public class LogConfig {
    private volatile String userId = "";
    private volatile String serverId = "";
    private volatile String serverName = "";
    private volatile String gameVersion = "";
    private volatile String packageTag = "";
    private volatile String channelName = "";
    /**
     * Stays 0 until an Editor sets it.
     */
    private volatile int gameType;
    private volatile String serverUrl = "";

    public String getUserId() {
        return userId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getPackageTag() {
        return packageTag;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getGameType() {
        return gameType;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Stages changes to one LogConfig and writes them together in apply().
     */
    public static class Editor {
        private final LogConfig config;
        /**
         * A separate instance, so values set on the editor stay invisible to readers until
         * apply().
         */
        private final LogConfig pending = new LogConfig();

        /**
         * The snapshot is taken here, not at apply time. Fields the editor never sets are written
         * back with the values they had when the editor was made. If editor A is created, editor B
         * then applies userId "x", and A applies afterwards, A restores the earlier userId.
         */
        public Editor(LogConfig config) {
            this.config = config;
            pending.userId = config.userId;
            pending.serverId = config.serverId;
            pending.serverName = config.serverName;
            pending.gameVersion = config.gameVersion;
            pending.packageTag = config.packageTag;
            pending.channelName = config.channelName;
            pending.gameType = config.gameType;
            pending.serverUrl = config.serverUrl;
        }

        /**
         * Each setter returns this for chaining, e.g. new
         * Editor(config).userId("u1").serverUrl(url).apply().
         */
        public Editor userId(String userId) {
            pending.userId = userId;
            return this;
        }

        public Editor serverId(String serverId) {
            pending.serverId = serverId;
            return this;
        }

        public Editor serverName(String serverName) {
            pending.serverName = serverName;
            return this;
        }

        public Editor gameVersion(String gameVersion) {
            pending.gameVersion = gameVersion;
            return this;
        }

        public Editor packageTag(String packageTag) {
            pending.packageTag = packageTag;
            return this;
        }

        public Editor channelName(String channelName) {
            pending.channelName = channelName;
            return this;
        }

        public Editor gameType(int gameType) {
            pending.gameType = gameType;
            return this;
        }

        public Editor serverUrl(String serverUrl) {
            pending.serverUrl = serverUrl;
            return this;
        }

        /**
         * Locking on config keeps two apply calls from interleaving their field writes. An editor
         * can apply more than once, and each call copies pending again.
         */
        public void apply() {
            synchronized (config) {
                config.userId = pending.userId;
                config.serverId = pending.serverId;
                config.serverName = pending.serverName;
                config.gameVersion = pending.gameVersion;
                config.packageTag = pending.packageTag;
                config.channelName = pending.channelName;
                config.gameType = pending.gameType;
                config.serverUrl = pending.serverUrl;
            }
        }
    }
}
