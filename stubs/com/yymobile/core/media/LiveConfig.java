package com.yymobile.core.media;

/** Stand-in for the host's live configuration: a plain holder. */
public class LiveConfig implements ILiveConfig {

    private LiveConfigType type;

    @Override
    public LiveConfigType getType() {
        return type;
    }

    @Override
    public void setType(LiveConfigType type) {
        this.type = type;
    }
}
