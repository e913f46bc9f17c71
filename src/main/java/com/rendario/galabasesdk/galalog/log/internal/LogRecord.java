/*
 * The JSON shape of one uploaded log entry, which Gson serializes directly from these public
 * fields. fromLogBean copies the stored values across. The upload service then fills the channel,
 * network, device and game fields, which this mapping leaves null or 0. A stored entry holds one
 * tag and one message, so both lists always have exactly one element.
 */
package com.rendario.galabasesdk.galalog.log.internal;

import com.rendario.galabasesdk.galalog.log.db.LogBean;

import java.util.Collections;
import java.util.List;

public class LogRecord {

    public String ip;
    public String os;
    public String server;
    public String serverId;
    public String gameVersion;
    public List<Integer> tags;
    public List<String> logStack;
    public Long timestamp;
    public String occurrenceTime;
    public Long occurrenceTimeStamp;
    public Integer level;
    public String userId;
    public String sysVersion;
    public int amount;
    public String extraInfos;
    public String packageTag;

    public String channel;
    public String netState;
    public String devBrand;
    public String devModel;
    public String devId;
    public int game;


    /**
     * timestamp takes the first-occurrence time and occurrenceTimeStamp the latest one.
     */
    public static LogRecord fromLogBean(LogBean bean) {
        LogRecord record = new LogRecord();
        record.ip = bean.ip;
        record.server = bean.serverName;
        record.serverId = bean.serverId;
        record.level = bean.logLevel;
        record.gameVersion = bean.gameVersion;
        // Singleton lists are immutable; a caller that wants to add tags or messages must replace
        // the list.
        record.tags = Collections.singletonList(bean.tag);
        record.logStack = Collections.singletonList(bean.logInfo);
        record.timestamp = bean.startTime;
        record.occurrenceTimeStamp = bean.endTime;
        record.userId = bean.userId;
        record.sysVersion = bean.systemVersion;
        record.amount = bean.amount;
        record.extraInfos = bean.extraInfo;
        record.packageTag = bean.packageTag;
        return record;
    }

    /**
     * Maps levels 0 to 4 onto Debug, Info, Warn, Error and Crash; any other value gives an empty
     * string.
     */
    private static String getLevelName(int level) {
        switch (level) {
            case 4:
                return "Crash";
            case 3:
                return "Error";
            case 2:
                return "Warn";
            case 1:
                return "Info";
            case 0:
                return "Debug";
            default:
                return "";
        }
    }

    /**
     * Only 0, 1 and 3 have names; 2 and any other value give an empty string.
     */
    private static String getTagName(int tag) {
        switch (tag) {
            case 3:
                return "Game";
            case 1:
                return "Cpp";
            case 0:
                return "Platform";
            default:
                return "";
        }
    }
}
