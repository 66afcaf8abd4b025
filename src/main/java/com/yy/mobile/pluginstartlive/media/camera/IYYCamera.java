package com.yy.mobile.pluginstartlive.media.camera;

/**
 * 摄像头回调
 */
public interface IYYCamera<T> {
    /**
     * 视频数据回调
     */
    void cameraCallback(T data);
}
