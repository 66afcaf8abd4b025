/*
 * Immutable description of a forwarding target: user, app, channel and sub-channel ids, a line id
 * and a transfer type. Fields are set only by the constructors and read through getters.
 */
package com.yy.mobile.pluginstartlive.lianmai.coreimpl;

/**
 * 转推直播对象信息
 */
public class TransferParams {
    /**
     * Transfer-type codes. TransLianmaiHelper turns AUDIO and VIDEO into filters and treats any
     * other value, including this one, as no filter.
     */
    public static final int TRANSFER_TYPE_VIDEO_AUDIO = 0;
    public static final int TRANSFER_TYPE_AUDIO = 1;
    public static final int TRANSFER_TYPE_VIDEO = 2;
    private long uid;
    private int appId;
    private long sid; // yl
    private long subSid; // yl
    private int lineid; // mobile
    private int transferType; // 转推类型

    public TransferParams(long uid,  int appId, long sid, long subSid, int lineid) {
        this.uid = uid;
        this.appId = appId;
        this.sid = sid;
        this.subSid = subSid;
        this.lineid = lineid;
        // The five-argument form defaults to forwarding both video and audio.
        transferType = TRANSFER_TYPE_VIDEO_AUDIO;
    }

    /**
     * Accepts any int as the transfer type, with no check against the three constants.
     */
    public TransferParams(long uid,  int appId, long sid, long subSid, int lineid, int transferType) {
        this.uid = uid;
        this.appId = appId;
        this.sid = sid;
        this.subSid = subSid;
        this.lineid = lineid;
        this.transferType = transferType;
    }

    public long getUid() {
        return uid;
    }

    public int getTransferType() {
        return transferType;
    }

    public int getAppId() {
        return appId;
    }

    public long getSid() {
        return sid;
    }

    public long getSubSid() {
        return subSid;
    }

    public int getLineid() {
        return lineid;
    }

    @Override
    public String toString() {
        return "TransferParams{" +
                "uid=" + uid +
                ", appId=" + appId +
                ", sid=" + sid +
                ", subSid=" + subSid +
                ", lineid=" + lineid +
                ", transferType=" + transferType +
                '}';
    }
}
