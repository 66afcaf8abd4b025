package com.yyproto.outlet;

/** Stand-in for the session protocol's events. */
public class SessEvent {

    /** Answer to a join. */
    public static class ETSessJoinRes {
        public boolean mSuccess;
        /** 200 on success, else the failure id. */
        public int mErrId;
        public long mRootSid;
        public long mSubSid;
    }

    /** The user is already in the channel on another client; rejoining with mKickContext kicks that one. */
    public static class ETSessMultiKick {
        public byte[] mKickContext;
    }

    /** This client was kicked out because the user entered a channel on another client. */
    public static class ETSessMultiKickNtf {
        public long mUid;
        /** Channel kicked from. */
        public long mSid;
        /** Channel entered on the other client. */
        public long mToCh;
        public byte[] mReason;
        long topSid;

        public long getTopSid() {
            return topSid;
        }
    }
}
