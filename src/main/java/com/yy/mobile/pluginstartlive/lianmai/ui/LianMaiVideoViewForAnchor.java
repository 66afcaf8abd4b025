/*
 * Shows another party's video inside an anchor-side container while a lian-mai session runs.
 * toLianMaiMode attaches the AudienceVideoView to the container, enables video and starts it;
 * toUnLianMaiMode undoes those steps in reverse order. pause and resume only toggle video enable,
 * so the view stays attached and started. release does not free the view directly but hands this
 * object to ObjectReleaseBeforeInitManager, and onRelease is where the AudienceVideoView is
 * released.
 */
package com.yy.mobile.pluginstartlive.lianmai.ui;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoView;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.MicNoVideoId;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.releasemanager.ObjectReleaseBeforeInitManager;

public class LianMaiVideoViewForAnchor implements ObjectReleaseBeforeInitManager.ReleaseBeforeInitObject {

    private static final String TAG = "LianMaiVideoViewForAnchor";

    private AudienceVideoView mAudienceVideoView;

    /**
     * Built once with a fixed argument and passed to every start call, so each session of this
     * instance uses the same id.
     */
    private MicNoVideoId mMicNoVideoId = new MicNoVideoId(1);

    private ViewGroup mContainer;

    public LianMaiVideoViewForAnchor(@NonNull AudienceVideoView audienceVideoView, @NonNull ViewGroup container) {

        ObjectReleaseBeforeInitManager.getInstance().callInit(this);

        this.mContainer = container;
        this.mAudienceVideoView = audienceVideoView;
    }

    public void setNeedMixture(boolean isNeedMixture) {
        VideoMixtureManager.getInstance().setVideoNeedMixture(isNeedMixture);
    }

    public void toLianMaiMode() {
        MLog.info(TAG, "toLianMaiMode: ");
        // The view is attached and made visible before video is enabled and started;
        // toUnLianMaiMode stops and disables before detaching.
        addToContainer();
        mAudienceVideoView.setVideoEnable(true);
        mAudienceVideoView.start(mMicNoVideoId);
    }

    public void toUnLianMaiMode() {
        MLog.info(TAG, "toUnLianMaiMode: ");
        mAudienceVideoView.stop();
        mAudienceVideoView.setVideoEnable(false);
        removeFromContainer();
    }

    //如果可见的话，需要使其显示
    public void resume() {
        MLog.info(TAG, "resume: ");
        mAudienceVideoView.setVideoEnable(true);
    }

    //不可见的话,暂停解码
    public void pause() {
        MLog.info(TAG, "pause: ");
        mAudienceVideoView.setVideoEnable(false);
    }

    public void release() {
        MLog.info(TAG, "release called");
        ObjectReleaseBeforeInitManager.getInstance().callRelease(this);
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        MLog.info(TAG, "setZOrderMediaOverlay: isMediaOverlay:%b", isMediaOverlay);
        mAudienceVideoView.setZOrderMediaOverlay(isMediaOverlay);
    }

    public void setZOrderTop(boolean onTop) {
        MLog.info(TAG, "setZOrderTop: onTop:%b", onTop);
        mAudienceVideoView.setZOrderOnTop(onTop);
    }

    private void removeFromContainer() {
        if (mContainer != null && mAudienceVideoView.getParent() != null) {
            MLog.info(TAG, "removeFromContainer called with: container = [" + mContainer + "]");
            mContainer.removeView(mAudienceVideoView);
        }
        mAudienceVideoView.setVisibility(View.GONE);
    }

    private void addToContainer() {
        // Adds only when the view has no parent, so a repeated toLianMaiMode does not add it
        // twice, since Android's addView throws for a child that already has a parent. Index 0
        // puts it first in drawing order, behind the container's other children. Visibility is set
        // even when the add is skipped.
        if (mContainer != null && mAudienceVideoView.getParent() == null) {
            MLog.info(TAG, "addToContainer called with: container = [" + mContainer + "]");
            mContainer.addView(mAudienceVideoView, 0);
        }
        mAudienceVideoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInit() {
        MLog.info(TAG, "onInit called");
    }

    @Override
    public void onRelease() {
        MLog.info(TAG, "onRelease called");
        // release() does not call this itself; it passes the object to the manager's callRelease.
        mAudienceVideoView.release();
    }

    @Override
    public String getType() {
        return "AUDIENCE_VIDEO";
    }
}
