package com.yy.mobile.pluginstartlive.media.publisher.listener;

/**
 * Outcome of startPublish; a failure carries a main code, a sub code and a message.
 */
public interface PublishResultListener {

    void onPublishSuccess();

    void onPublishFail(int errorCode, int subErrorCode, String errorMsg);

}
