package com.yy.yylivekit.model;

/** Stand-in for the live-kit stream transfer target (uid, channel, mic), a value type. */
public class TransferInfo {

    public final long uid;
    public final Channel channel;
    public final long micNo;
    public final boolean withAudio;
    public final boolean withVideo;

    public TransferInfo(long uid, Channel channel, long micNo) {
        this(uid, channel, micNo, true, true);
    }

    public TransferInfo(long uid, Channel channel, long micNo, boolean withAudio, boolean withVideo) {
        this.uid = uid;
        this.channel = channel;
        this.micNo = micNo;
        this.withAudio = withAudio;
        this.withVideo = withVideo;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransferInfo)) {
            return false;
        }
        TransferInfo t = (TransferInfo) o;
        return t.uid == uid && t.micNo == micNo && t.withAudio == withAudio && t.withVideo == withVideo
                && (channel == null ? t.channel == null : channel.equals(t.channel));
    }

    @Override
    public int hashCode() {
        return (int) (uid * 31 + micNo) * 31 + (channel == null ? 0 : channel.hashCode());
    }

    @Override
    public String toString() {
        return "TransferInfo{uid=" + uid + ", " + channel + ", mic=" + micNo
                + ", audio=" + withAudio + ", video=" + withVideo + "}";
    }
}
