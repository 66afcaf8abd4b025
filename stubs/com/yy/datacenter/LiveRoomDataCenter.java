package com.yy.datacenter;

/** Stand-in for the host's live-room state store (only the camera focus switch is used). */
public enum LiveRoomDataCenter {
    INSTANCE;

    /** The live room's state; values are settings of the host/run. */
    public static final class State {
        private volatile Boolean cameraFocusEnable = Boolean.TRUE;

        public Boolean isCameraFocusEnable() {
            return cameraFocusEnable;
        }

        public void setCameraFocusEnable(Boolean enable) {
            cameraFocusEnable = enable;
        }
    }

    private final State state = new State();

    public State getState() {
        return state;
    }
}
