package com.yy.mobile.pluginstartlive.media.publisher.listener;

/**
 * Outcome of startPublish; a failure carries the stream type, a code and a message.
 */
public interface PublishResultListener {

    void onPublishSuccess();

    void onPublishFail(int streamType, int code, String message);

}
