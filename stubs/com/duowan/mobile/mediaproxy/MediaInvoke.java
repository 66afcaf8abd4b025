package com.duowan.mobile.mediaproxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the media SDK's invoke proxy (media SDK, not rebuilt): remembers the channel
 * meta data and the video broadcast group it was given.
 */
public class MediaInvoke {

    /** Meta data of one channel stream: meta key to value. */
    public static class ChannelMetaData {
        public Map<Byte, Integer> channelMetaData;
    }

    private final Map<Integer, Map<Long, ChannelMetaData>> channelMetaData = new HashMap<>();
    private int broadcastGroupType;
    private int broadcastGroupValue;

    public synchronized void setChannelMetaData(int appId, Map<Long, ChannelMetaData> metaData) {
        channelMetaData.put(appId, metaData == null ? null : new HashMap<>(metaData));
    }

    public synchronized Map<Long, ChannelMetaData> getChannelMetaData(int appId) {
        return channelMetaData.get(appId);
    }

    public synchronized void changeVideoBroadCastGroup(int groupType, int groupValue) {
        broadcastGroupType = groupType;
        broadcastGroupValue = groupValue;
    }
}
