/*
 * Exposes a camera preview together with visibility control and a release state that callers can
 * query.
 */
package com.yy.mobile.pluginstartlive.media.camera;

public interface IVideoPreview {

	ICameraPreview getCameraPreview();

	public void setVisibility(boolean visible, boolean goneIfNotVisible);

	public void release();

	boolean isReleased();
}
