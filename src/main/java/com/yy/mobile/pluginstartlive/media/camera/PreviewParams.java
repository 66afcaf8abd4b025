/*
 * Holds one camera preview configuration and builds the matching yylivekit PreviewParams once, in
 * the constructor, converting facing and resolution mode through YYCamera. The public fields are
 * final, so a value never changes after construction. CameraPreview compares values with equals to
 * skip redundant parameter changes.
 */
package com.yy.mobile.pluginstartlive.media.camera;

public class PreviewParams {
	
	public final int width;
	public final int height;
	public final int fps;
	public final boolean displayPortrait;
	public final YYCamera.CameraResolutionMode resMode;
	public final YYCamera.CameraFacing cameraFacing;
	
	/**
	 * Left out of equals and hashCode, so only the six public fields decide equality.
	 */
	private com.yy.yylivekit.model.PreviewParams mOrigPreviewParams;

	public PreviewParams (int width, int height, int fps, YYCamera.CameraFacing cameraFacing, boolean displayPortrait,
				   YYCamera.CameraResolutionMode resMode) {
		this.width = width;
		this.height = height;
		this.fps = fps;
		this.cameraFacing = cameraFacing;
		this.displayPortrait = displayPortrait;
		this.resMode = resMode;

		mOrigPreviewParams = new com.yy.yylivekit.model.PreviewParams(width, height, fps, YYCamera.convertCameraFacing(cameraFacing), displayPortrait, YYCamera.convertResolutionMode(resMode));
	}

	public com.yy.yylivekit.model.PreviewParams getOrigPreviewParams() {
		return mOrigPreviewParams;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		PreviewParams that = (PreviewParams) o;

		if (width != that.width) return false;
		if (height != that.height) return false;
		if (fps != that.fps) return false;
		if (displayPortrait != that.displayPortrait) return false;
		// Enums are compared by identity, which for enum constants matches equals, and two nulls
		// also match.
		if (cameraFacing != that.cameraFacing) return false;
		return resMode == that.resMode;
	}

	@Override
	public int hashCode() {
		// Folds the fields in with multiplier 31 and uses 0 for a null enum, so equal objects hash
		// the same. For example, width 720 and height 1280 give 31*720+1280 = 23600 before fps is
		// folded in.
		int result = width;
		result = 31 * result + height;
		result = 31 * result + fps;
		result = 31 * result + (displayPortrait ? 1 : 0);
		result = 31 * result + (cameraFacing != null ? cameraFacing.hashCode() : 0);
		result = 31 * result + (resMode != null ? resMode.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "PreviewParams{" +
				"width=" + width +
				", height=" + height +
				", fps=" + fps +
				", cameraFacing=" + cameraFacing +
				", displayPortrait=" + displayPortrait +
				", resMode=" + resMode +
				'}';
	}

}
