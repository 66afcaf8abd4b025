/*
 * Fills CameraPreview's injected face-detect field with a new object from the generated factory on
 * each inject call.
 */
package com.yy.mobile.pluginstartlive.media.camera;

import com.teldafen.mobile.spdt.annotation.SpdtKeep;
import com.yy.mobile.pluginstartlive.media.detection.SpdtFaceDetect$$SpdtFactory;

@SpdtKeep
final  class CameraPreview$$SpdtInjector{

  public static void inject(CameraPreview target) {
    target.mFaceDetect = new SpdtFaceDetect$$SpdtFactory().create();
  }
}
