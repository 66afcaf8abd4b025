package com.yy.datacenter;

/** Stand-in for the host's live-room state store (only the camera focus switch is used). */
public enum LiveRoomDataCenter {
    INSTANCE;

    /** The live room's state: camera focus taps are enabled. */
    public static final class State {
        private final Boolean cameraFocusEnable = Boolean.TRUE;

        public Boolean isCameraFocusEnable() {
            return cameraFocusEnable;
        }
    }

    private final State state = new State();

    public State getState() {
        return state;
    }
}
