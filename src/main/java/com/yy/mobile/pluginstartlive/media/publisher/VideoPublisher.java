/*
 * Drives the anchor's outgoing live stream through the shared kit Publisher singleton. It tracks
 * whether publishing was started, the last published status, and the last requested quality, and
 * it fans the publisher's callbacks out to four sets of listeners. startPublish acts only once the
 * live instance has joined. It sets the anchor role, registers its own transfer info, attaches
 * itself as event and QoS handler, pushes business info and then starts. stopPublish undoes those
 * steps and resets the mic number, business info and quality tracking. Every status change passes
 * through updatePublishStatusChange, which notifies listeners only when the status actually
 * differs from the previous one.
 */
package com.yy.mobile.pluginstartlive.media.publisher;

import android.support.annotation.NonNull;

import com.medialib.video.MediaVideoMsg;
import com.yy.mediaframework.base.VideoEncoderType;
import com.yy.mobile.RxBus;
import com.yy.mobile.pluginstartlive.lianmai.coreimpl.TransferInfoBuilder;
import com.yy.mobile.pluginstartlive.media.camera.ICameraPreview;
import com.yy.mobile.pluginstartlive.media.publisher.listener.PublishEventListener;
import com.yy.mobile.pluginstartlive.media.publisher.listener.PublishResultListener;
import com.yy.mobile.pluginstartlive.media.publisher.listener.PublishStatusListener;
import com.yy.mobile.pluginstartlive.media.publisher.listener.PublishVideoParamsEventListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.BuzInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.PublishStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.TransferInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoOrientation;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.CollectionLooper;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.AudienceManagerInternal;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality.StreamLineManagerInternal;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.common.RoleManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.common.YLKLiveHolder;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoLinkInfoEventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.YLKLive;
import com.yy.yylivekit.anchor.Publisher;
import com.yy.yylivekit.anchor.QosEventHandler;
import com.yy.yylivekit.anchor.VideoParams;
import com.yy.yylivekit.model.PublisherEventHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements both kit handler interfaces so that startPublish can register this same object as the
 * publisher's event handler and its QoS handler.
 */
public class VideoPublisher implements IVideoPublisher, PublisherEventHandler, QosEventHandler {

    private static final String TAG = "VideoPublisher";

    private ICameraPreview mCameraPreview;
    /**
     * Set true only after startPublish has handed off to the publisher. It blocks a second start
     * and turns stopPublish into a no-op when nothing was started.
     */
    private boolean mIsPublished;
    /**
     * Holds the last status set through updatePublishStatusChange. It begins as null, so the
     * constructor's IDLE always counts as a change.
     */
    private PublishStatus mPublishStatus;
    private BuzInfo mBuzInfo;
    /**
     * Read only when startPublish builds the self transfer info. unRegisterSelfTransferInfo and
     * release reset it to 0, so setMicNo has to be called again before each new start.
     */
    private int mMicNo;

    /**
     * These three fields record the last request in one of two modes: a preset quality together
     * with the orientation it was sent under, or raw VideoParams. Switching in one mode nulls the
     * other mode's fields.
     */
    private VideoQuality mCurrentVideoQuality;
    /**
     * The boxed Boolean uses null to mean no preset is being tracked, and
     * hasVideoOrientationChanged treats that as a change.
     */
    private Boolean mIsCurrentPortrait;
    private VideoParams mCurrentVideoParams;

    private CollectionLooper<PublishVideoParamsEventListener> mPublishVideoParamsListenerLooper;
    private CollectionLooper<PublishResultListener> mPublishResultListenerLooper;
    private CollectionLooper<PublishEventListener> mPublishEventListenerLooper;

    /**
     * These are HashSets, so adding the same listener twice keeps a single entry, and dispatch
     * order is not defined.
     */
    private Set<PublishVideoParamsEventListener> mParamsEventListenerSet;
    private Set<PublishStatusListener> mPublishStatusListenerSet;
    private Set<PublishResultListener> mPublishResultListenerSet;
    private Set<PublishEventListener> mPublishEventListenerSet;

    /**
     * Non-null only while this publisher's own transfer info is registered. It serves as the guard
     * against registering or unregistering it twice.
     */
    private TransferInfo mTransferInfo;

    public VideoPublisher(ICameraPreview cameraPreview) {
        mCameraPreview = cameraPreview;

        mIsPublished = false;
        mMicNo = 0;
        mBuzInfo = new BuzInfo(0);

        mPublishVideoParamsListenerLooper = new CollectionLooper<>();
        mPublishResultListenerLooper = new CollectionLooper<>();
        mPublishEventListenerLooper = new CollectionLooper<>();
        mParamsEventListenerSet = new HashSet<>();
        mPublishStatusListenerSet = new HashSet<>();
        mPublishResultListenerSet = new HashSet<>();
        mPublishEventListenerSet = new HashSet<>();
        // Makes this instance reachable through VideoPublishHolder; release sets the holder back
        // to null.
        VideoPublishHolder.INSTANCE.set(this);
        // Listener sets are still empty at this point, so this records IDLE without notifying
        // anyone.
        updatePublishStatusChange(PublishStatus.IDLE);
    }

    /**
     * Stops first, then detaches both handlers unconditionally, because stopPublish only detaches
     * them when publishing had actually started.
     */
    @Override
    public void release() {
        MLog.info(TAG, "release");
        stopPublish();
        getPublisher().setEventHandler(null);
        getPublisher().setQosEventHandler(null);
        mCameraPreview = null;
        // Runs before the listener sets are cleared, so registered status listeners still hear the
        // move back to IDLE.
        updatePublishStatusChange(PublishStatus.IDLE);

        mParamsEventListenerSet.clear();
        mPublishStatusListenerSet.clear();
        mPublishResultListenerSet.clear();
        mPublishEventListenerSet.clear();
        mIsPublished = false;
        mMicNo = 0;
        mBuzInfo.reset();
        clearCurrentVideoParams();
        VideoPublishHolder.INSTANCE.set(null);
    }

    /**
     * Returns true only when publishing was not already started and the live state is Joined. In
     * every other case nothing is sent to the publisher.
     */
    @Override
    public boolean startPublish() {
        if (mIsPublished) {
            MLog.info(TAG, "startPublish: already published");
            return false;
        }
        // A closed camera is only logged; publishing still goes ahead.
        if (!isCameraOpened()) {
            MLog.info(TAG, "startPublish: camera has not opened");
        }
        if (YLKLive.State.Joined.equals(YLKLiveHolder.getYLKLive().getState())) {
            MLog.info(TAG, "startPublish: has joined and publish directly");
            RoleManager.getInstance().setAnchorRole();
            // The filter is computed from the publisher's current audio and video enable state and
            // from mMicNo. Changes to either made later are not reflected until the next start.
            registerSelfTransferInfo();
            getPublisher().setEventHandler(this);
            getPublisher().setQosEventHandler(this);
            // The business info map is pushed just before startPublish so the stream starts with
            // the current values.
            getPublisher().setBuzInfo(mBuzInfo.generateBuzInfoMap());
            getPublisher().startPublish();
            mIsPublished = true;
            // Success or failure arrives later through onPublishSuccess or onPublishFailed, which
            // move the status on from START_PUBLISH.
            updatePublishStatusChange(PublishStatus.START_PUBLISH);
            return true;
        } else {
            MLog.info(TAG, "startPublish: has not join so do nothing");
            return false;
        }
    }

    /**
     * A null listener is logged and ignored. The remaining add and remove methods below follow the
     * same pattern for their own sets.
     */
    @Override
    public void addPublishEventListener(PublishEventListener listener) {
        if (null != listener) {
            mPublishEventListenerSet.add(listener);
        } else {
            MLog.error(TAG, "addPublishEventListener: null listener do not add");
        }
    }

    @Override
    public void removePublishEventListener(PublishEventListener listener) {
        if (null != listener) {
            mPublishEventListenerSet.remove(listener);
        } else {
            MLog.error(TAG, "removePublishEventListener: null listener do not remove");
        }
    }

    @Override
    public void addPublishVideoParamsEventListener(PublishVideoParamsEventListener listener) {
        if (null != listener) {
            mParamsEventListenerSet.add(listener);
        } else {
            MLog.error(TAG, "addPublishVideoParamsEventListener: null listener do not add");
        }
    }

    @Override
    public void removePublishVideoParamsEventListener(PublishVideoParamsEventListener listener) {
        if (null != listener) {
            mParamsEventListenerSet.remove(listener);
        } else {
            MLog.error(TAG, "removePublishVideoParamsEventListener: null listener do not remove");
        }
    }

    @Override
    public void addPublishStatusListener(PublishStatusListener listener) {
        if (null != listener) {
            mPublishStatusListenerSet.add(listener);
        } else {
            MLog.error(TAG, "addPublishStatusListener: null listener do not add");
        }
    }

    @Override
    public void removePublishStatusListener(PublishStatusListener listener) {
        if (null != listener) {
            mPublishStatusListenerSet.remove(listener);
        } else {
            MLog.error(TAG, "removePublishStatusListener: null listener do not remove");
        }
    }

    @Override
    public void addPublishResultListener(PublishResultListener listener) {
        if (null != listener) {
            mPublishResultListenerSet.add(listener);
        } else {
            MLog.error(TAG, "addPublishResultListener: null listener do not add");
        }
    }

    @Override
    public void removePublishResultListener(PublishResultListener listener) {
        if (null != listener) {
            mPublishResultListenerSet.remove(listener);
        } else {
            MLog.error(TAG, "removePublishResultListener: null listener do not remove");
        }
    }

    /**
     * The flag and quality tracking are cleared first. The self transfer info is unregistered
     * before the publisher is stopped, and then the audience and stream-line managers are told.
     */
    @Override
    public void stopPublish() {
        if (!mIsPublished) {
            MLog.info(TAG, "stopPublish: has not publish success no need to stop publish");
            return;
        }
        MLog.info(TAG, "stopPublish: ");
        mIsPublished = false;
        // Clearing the tracked quality means the first switchQuality call after a later restart is
        // always sent again.
        clearCurrentVideoParams();
        unRegisterSelfTransferInfo();
        getPublisher().setEventHandler(null);
        getPublisher().setQosEventHandler(null);
        getPublisher().stopPublish();
        AudienceManagerInternal.getInstance().cancelFastAccess();

        StreamLineManagerInternal.getInstance().onStopPublish();
        updatePublishStatusChange(PublishStatus.STOP_PUBLISH);
        // Resets only the local object. The publisher gets the reset map at the next setBuzInfo or
        // startPublish.
        mBuzInfo.reset();
    }

    /**
     * A null argument resets the held BuzInfo instead of replacing it. The resulting map is pushed
     * to the publisher immediately, whether or not publishing has started.
     */
    @Override
    public void setBuzInfo(BuzInfo buzInfo) {
        MLog.info(TAG, "setBuzInfo: buzInfo:%s", buzInfo);
        if (null != buzInfo) {
            mBuzInfo = buzInfo;
        } else {
            mBuzInfo.reset();
        }
        getPublisher().setBuzInfo(mBuzInfo.generateBuzInfoMap());
    }

    @Override
    public void setMicNo(int micNo) {
        MLog.info(TAG, "setMicNo: micNo:%d", micNo);
        // Only stored here; it takes effect when startPublish registers the self transfer info.
        mMicNo = micNo;
    }

    @Override
    public PublishStatus getPublishStatus() {
        return mPublishStatus;
    }

    /**
     * Changes the publisher directly. An already registered self transfer info keeps the filter
     * computed at start.
     */
    @Override
    public void enableAudio(boolean enable) {
        MLog.info(TAG, "enableAudio: enable:%b", enable);
        getPublisher().enableAudio(enable);
    }

    @Override
    public void enableVideo(boolean enable) {
        MLog.info(TAG, "enableVideo: enable:%b", enable);
        getPublisher().enableVideo(enable);
    }

    @Override
    public boolean isAudioEnable() {
        return getPublisher().isAudioEnable();
    }

    @Override
    public boolean isVideoEnable() {
        return getPublisher().isVideoEnable();
    }

    @Override
    public void enableDynamicCodeRate(boolean enable) {
        MLog.info(TAG, "enableDynamicCodeRate: enable:%b", enable);
        getPublisher().enableDynamicCodeRate(enable);
    }

    /**
     * Registers an extra transfer info that is not tracked in mTransferInfo, so stopPublish leaves
     * it in place; only stopPublishToOtherChannel removes it.
     */
    @Override
    public void startPublishToOtherChannel(TransferInfo transferInfo) {
        if (null == transferInfo) {
            MLog.error(TAG, "startPublishToOtherChannel: null transferInfo");
            return;
        }
        MLog.info(TAG, "startPublishToOtherChannel: transferInfo:%s", transferInfo);
        getPublisher().registerTransferInfo(transferInfo.getTransferInfo());
    }

    @Override
    public void stopPublishToOtherChannel(TransferInfo transferInfo) {
        if (null == transferInfo) {
            MLog.error(TAG, "stopPublishToOtherChannel: null transferInfo");
            return;
        }
        MLog.info(TAG, "stopPublishToOtherChannel: transferInfo:%s", transferInfo);
        getPublisher().unRegisterTransferInfo(transferInfo.getTransferInfo());
    }


    /**
     * Same as the forced variant with force false, so an unchanged quality at the same orientation
     * is skipped.
     */
    @Override
    public void switchQuality(VideoQuality quality) {
        MLog.info(TAG, "switchQuality: quality:%s", quality);
        switchQuality(quality, false);
    }

    /**
     * Sends the request when it is forced, when the orientation differs from the last preset
     * switch, or when the quality differs. For example, a request for the current quality after
     * the preview turns from portrait to landscape is still sent.
     */
    @Override
    public void switchQuality(VideoQuality quality, boolean force) {
        MLog.info(TAG, "switchQuality: force:%b, quality:%s, mCurrentVideoQuality:%s, mIsCurrentPortrait:%s", force, quality, mCurrentVideoQuality, mIsCurrentPortrait);
        // A null quality is ignored, even when force is set or orientation changed.
        if (null != quality && (force || hasVideoOrientationChanged() || !quality.equals(mCurrentVideoQuality))) {
            mCurrentVideoQuality = quality;
            // Records the orientation used and drops any raw params, so the next comparison is
            // against this preset.
            mIsCurrentPortrait = isCameraPreviewPortrait();
            mCurrentVideoParams = null;
            getPublisher().switchQuality(quality.getVideoQuality());
        }
    }

    /**
     * A request equal to the last params, or a null one, is skipped. Otherwise the preset fields
     * are cleared, so a later preset request always goes through, and params listeners are told
     * via onSwitchQuality.
     */
    @Override
    public void switchQuality(final VideoParams videoParams) {
        if (null != videoParams && !videoParams.equals(mCurrentVideoParams)) {
            MLog.info(TAG, "switchQuality: videoParams:%s, mCurrentVideoParams:%s, mIsCurrentPortrait:%s", videoParams, mCurrentVideoParams, mIsCurrentPortrait);
            mCurrentVideoParams = videoParams;
            mCurrentVideoQuality = null;
            mIsCurrentPortrait = null;
            getPublisher().switchQuality(videoParams);
            mPublishVideoParamsListenerLooper.loop(getParamsEventListenerList(), new CollectionLooper.Callback<PublishVideoParamsEventListener>() {
                @Override
                public void onCallback(@NonNull PublishVideoParamsEventListener publishVideoParamsEventListener) {
                    publishVideoParamsEventListener.onSwitchQuality(videoParams);
                }
            });
        }
    }

    /**
     * Returns false once release has dropped the preview.
     */
    private boolean isCameraOpened() {
        return null != mCameraPreview && mCameraPreview.isCameraOpened();
    }

    /**
     * Every call returns the process-wide singleton, so the handlers and business info set here
     * apply to that shared instance.
     */
    private Publisher getPublisher() {
        return Publisher.getInstance();
    }

    /**
     * The status is updated before result listeners run. A repeated success skips status listeners
     * because the status is unchanged, but result listeners are called again.
     */
    public void onPublishSuccess() {
        MLog.info(TAG, "onPublishSuccess");
        updatePublishStatusChange(PublishStatus.PUBLISH_SUCCESS);
        List<PublishResultListener> resultListenerList = getPublishResultList();
        mPublishResultListenerLooper.loop(resultListenerList, new CollectionLooper.Callback<PublishResultListener>() {
            @Override
            public void onCallback(@NonNull PublishResultListener publishResultListener) {
                publishResultListener.onPublishSuccess();
            }
        });
    }

    /**
     * Mirrors onPublishSuccess: the status becomes PUBLISH_FAILED first, then every result
     * listener gets the stream type, code and message.
     */
    public void onPublishFailed(final int streamType, final int code, final String message) {
        MLog.error(TAG, "onPublishFailed: streamType:%d, code:%d, message:%s", streamType, code, message);
        updatePublishStatusChange(PublishStatus.PUBLISH_FAILED);
        List<PublishResultListener> resultListenerList = getPublishResultList();
        mPublishResultListenerLooper.loop(resultListenerList, new CollectionLooper.Callback<PublishResultListener>() {
            @Override
            public void onCallback(@NonNull PublishResultListener publishResultListener) {
                publishResultListener.onPublishFail(streamType, code, message);
            }
        });
    }

    /**
     * Dispatches to a snapshot of the params listeners. getParamsEventListenerList returns null
     * when none are registered.
     */
    public void onVideoEncodeType(final VideoEncoderType encodeType) {
        final List<PublishVideoParamsEventListener> eventListenerList = getParamsEventListenerList();
        MLog.info(TAG, "onVideoEncodeType: encodeType:%s, eventListenerList:%s", encodeType, eventListenerList);
        mPublishVideoParamsListenerLooper.loop(eventListenerList, new CollectionLooper.Callback<PublishVideoParamsEventListener>() {
            @Override
            public void onCallback(@NonNull PublishVideoParamsEventListener publishVideoParamsEventListener) {
                publishVideoParamsEventListener.onVideoEncodeType(encodeType);
            }
        });
    }

    public void onVideoEncodeResolution(final int width, final int height) {
        final List<PublishVideoParamsEventListener> eventListenerList = getParamsEventListenerList();
        MLog.info(TAG, "onVideoEncodeResolution: width:%d, height:%d, eventListenerList:%s", width, height, eventListenerList);
        mPublishVideoParamsListenerLooper.loop(eventListenerList, new CollectionLooper.Callback<PublishVideoParamsEventListener>() {
            @Override
            public void onCallback(@NonNull PublishVideoParamsEventListener publishVideoParamsEventListener) {
                publishVideoParamsEventListener.onVideoEncodeResolution(width, height);
            }
        });
    }

    public void onVideoEncodeFirstFrame() {
        final List<PublishVideoParamsEventListener> eventListenerList = getParamsEventListenerList();
        MLog.info(TAG, "onVideoEncodeFirstFrame: eventListenerList:%s", eventListenerList);

        mPublishVideoParamsListenerLooper.loop(eventListenerList, new CollectionLooper.Callback<PublishVideoParamsEventListener>() {
            @Override
            public void onCallback(@NonNull PublishVideoParamsEventListener publishVideoParamsEventListener) {
                publishVideoParamsEventListener.onVideoEncodeFirstFrame();
            }
        });
    }

    public void onEncodeEncParam(final String param) {
        final List<PublishVideoParamsEventListener> eventListenerList = getParamsEventListenerList();
        MLog.info(TAG, "onEncodeEncParam: param:%s", param);
        mPublishVideoParamsListenerLooper.loop(eventListenerList, new CollectionLooper.Callback<PublishVideoParamsEventListener>() {
            @Override
            public void onCallback(@NonNull PublishVideoParamsEventListener publishVideoParamsEventListener) {
                publishVideoParamsEventListener.onEncodeEncParam(param);
            }
        });
    }

    /**
     * No snapshot is taken here; the live HashSet is walked directly. A listener that adds or
     * removes params listeners inside this callback would make the iterator throw
     * ConcurrentModificationException.
     */
    public void onVideoEncodeData(byte[] data, int len, long pts, long dts, int frameType, VideoEncoderType encodeType) {
        for (PublishVideoParamsEventListener handler : mParamsEventListenerSet) {
            handler.onVideoEncodeData(data, len, pts, dts, frameType, encodeType);
        }
    }

    /**
     * Logs at debug level and walks the live set directly, like onVideoEncodeData. The two methods
     * that follow work the same way.
     */
    public void onVideoUploadInfoEvent(int packetLossRate, int rtt) {
        MLog.debug(TAG, "onVideoUploadInfoEvent: packetLossRate:%d, rtt:%d", packetLossRate, rtt);
        for (PublishVideoParamsEventListener handler : mParamsEventListenerSet) {
            handler.onVideoUploadInfoEvent(packetLossRate, rtt);
        }
    }

    public void onVideoUploadRateEvent(int bitrate, int frameRate) {
        MLog.debug(TAG, "onVideoUploadRateEvent: bitrate:%d, frameRate:%d", bitrate, frameRate);
        for (PublishVideoParamsEventListener handler : mParamsEventListenerSet) {
            handler.onVideoUploadRateEvent(bitrate, frameRate);
        }
    }

    public void onSuggestDynamicBitrateEvent(int bitrate) {
        MLog.debug(TAG, "onSuggestDynamicBitrateEvent: bitrate:%d", bitrate);
        for (PublishVideoParamsEventListener handler : mParamsEventListenerSet) {
            handler.onSuggestDynamicBitrateEvent(bitrate);
        }
    }


    /**
     * The event is accepted and ignored; no listener hears about low-delay mode.
     */
    public void onLowDelayEncodeModeInfoEvent(boolean isLowDelayMode) {

    }

    /**
     * Returns early when there are no event listeners. Otherwise it copies the set into a list, so
     * listeners can change registrations while being notified.
     */
    public void onAudioCaptureErrorEvent(final long uid, final int errorType) {
        MLog.info(TAG, "onAudioCaptureErrorEvent: uid:%d, errorType:%d", uid, errorType);
        if (FP.empty(mPublishEventListenerSet)) {
            return;
        }
        List<PublishEventListener> list = new ArrayList<>(mPublishEventListenerSet);
        mPublishEventListenerLooper.loop(list, new CollectionLooper.Callback<PublishEventListener>() {
            @Override
            public void onCallback(@NonNull PublishEventListener listener) {
                listener.onAudioCaptureErrorEvent(uid, errorType);
            }
        });
    }

    /**
     * Same early return and copy as onAudioCaptureErrorEvent, with the loss info passed through
     * unchanged.
     */
    public void onVideoPublisherLossNotifyInfo(final MediaVideoMsg.VideoPulisherLossNotifyInfo info) {
        if (FP.empty(mPublishEventListenerSet)) {
            return;
        }
        List<PublishEventListener> list = new ArrayList<>(mPublishEventListenerSet);
        mPublishEventListenerLooper.loop(list, new CollectionLooper.Callback<PublishEventListener>() {
            @Override
            public void onCallback(@NonNull PublishEventListener listener) {
                listener.onVideoPublisherLossNotifyInfo(info);
            }
        });
    }

    /**
     * Posts to the app-wide RxBus instead of any listener set. The event is built from five fields
     * of the link info, and a null info is only logged.
     */
    public void onVideoLinkInfoNotify(MediaVideoMsg.VideoLinkInfo videoLinkInfo) {

        MLog.info(TAG, "onVideoLinkInfoNotity called with: videoLinkInfo = [" + videoLinkInfo + "]");
        if (videoLinkInfo != null) {
            RxBus.getDefault().post(new VideoLinkInfoEventArgs(videoLinkInfo.appId,
                    videoLinkInfo.state,
                    videoLinkInfo.ip,
                    videoLinkInfo.port,
                    videoLinkInfo.channelId));
        }
    }


    /**
     * Same early return and copy as the other event-listener callbacks.
     */
    public void onVideoPublisherStatInfo(final MediaVideoMsg.VideoPublisherStatInfo info) {
        MLog.info(TAG, "onVideoPublisherStatInfo");
        if (FP.empty(mPublishEventListenerSet)) {
            return;
        }
        List<PublishEventListener> list = new ArrayList<>(mPublishEventListenerSet);
        mPublishEventListenerLooper.loop(list, new CollectionLooper.Callback<PublishEventListener>() {
            @Override
            public void onCallback(@NonNull PublishEventListener listener) {
                listener.onVideoPublisherStatInfo(info);
            }
        });
    }

    /**
     * Forwards to the listener's onTransForwardStatusInfoEvent; the name differs from this
     * callback's.
     */
    public void onNotifyForwardStatusInfoEvent(final MediaVideoMsg.NotifyForwardStatusInfo info) {
        MLog.info(TAG, "onNotifyForwardStatusInfoEvent");
        if (FP.empty(mPublishEventListenerSet)) {
            return;
        }
        List<PublishEventListener> list = new ArrayList<>(mPublishEventListenerSet);
        mPublishEventListenerLooper.loop(list, new CollectionLooper.Callback<PublishEventListener>() {
            @Override
            public void onCallback(@NonNull PublishEventListener listener) {
                listener.onTransForwardStatusInfoEvent(info);
            }
        });
    }

    /**
     * Returns null for an empty set, otherwise a new list, so dispatch never iterates the set
     * itself.
     */
    private List<PublishResultListener> getPublishResultList() {
        if (FP.empty(mPublishResultListenerSet)) {
            return null;
        }
        return new ArrayList<>(mPublishResultListenerSet);
    }

    private List<PublishVideoParamsEventListener> getParamsEventListenerList() {
        if (FP.empty(mParamsEventListenerSet)) {
            return null;
        }
        return new ArrayList<>(mParamsEventListenerSet);
    }

    /**
     * The status is stored before the listener check, so it stays current even with no listeners.
     * For example, START_PUBLISH followed by START_PUBLISH stores and notifies only once.
     */
    private void updatePublishStatusChange(PublishStatus status) {
        if (mPublishStatus == status) {
            MLog.info(TAG, "updatePublishStatusChange: status not changed do not notify");
            return;
        }
        mPublishStatus = status;
        if (FP.empty(mPublishStatusListenerSet)) {
            MLog.info(TAG, "updatePublishStatusChange: no listener do not notify");
            return;
        }

        final List<PublishStatusListener> publishStatusListenersCopy = new ArrayList<>(mPublishStatusListenerSet);
        for (PublishStatusListener listener : publishStatusListenersCopy) {
            listener.onPublishStatusChange(status);
        }
    }

    /**
     * With all three fields null, the next preset switch passes through the orientation check. The
     * next non-null params switch also passes, because it is compared against null.
     */
    private void clearCurrentVideoParams() {
        mCurrentVideoParams = null;
        mCurrentVideoQuality = null;
        mIsCurrentPortrait = null;
    }

    /**
     * A null stored orientation counts as changed. The null test runs first, so the comparison
     * only unboxes a non-null value.
     */
    private boolean hasVideoOrientationChanged() {
        boolean isPortrait = isCameraPreviewPortrait();
        boolean hasChanged = null == mIsCurrentPortrait || isPortrait != mIsCurrentPortrait;
        MLog.info(TAG, "hasVideoOrientationChanged: hasChanged:%b, isPortrait:%b, mIsCurrentPortrait:%s", hasChanged, isPortrait, mIsCurrentPortrait);
        return hasChanged;
    }

    /**
     * Returns false when there is no preview, so a released publisher counts as not portrait.
     */
    private boolean isCameraPreviewPortrait() {
        return (null != mCameraPreview && VideoOrientation.Portrait == mCameraPreview.getVideoOrientation());
    }

    /**
     * Video disabled gives the Video filter, even when audio is off too. Audio disabled alone
     * gives Audio, and both enabled gives Nil. If the builder returns null, nothing is registered
     * and mTransferInfo stays null.
     */
    private void registerSelfTransferInfo() {
        if (null != mTransferInfo) {
            MLog.error(TAG, "registerSelfTransferInfo: duplicate register");
            return;
        }
        boolean isVideoEnable = isVideoEnable();
        boolean isAudioEnable = isAudioEnable();
        TransferInfo.FilterType filterType = TransferInfo.FilterType.Nil;
        if (!isVideoEnable) {
            filterType = TransferInfo.FilterType.Video;
        } else if (!isAudioEnable) {
            filterType = TransferInfo.FilterType.Audio;
        }
        mTransferInfo = new TransferInfoBuilder().build(mMicNo, filterType);

        MLog.info(TAG, "registerSelfTransferInfo: isVideoEnable:%b, isAudioEnable:%b, mTransferInfo:%s", isVideoEnable, isAudioEnable, mTransferInfo);
        if (null != mTransferInfo) {
            getPublisher().registerTransferInfo(mTransferInfo.getTransferInfo());
        }
    }

    /**
     * Besides unregistering, this resets mMicNo to 0. When no self transfer info was registered it
     * returns early, leaving mMicNo unchanged.
     */
    private void unRegisterSelfTransferInfo() {
        if (null == mTransferInfo) {
            MLog.error(TAG, "unRegisterSelfTransferInfo: duplicate unregister");
            return;
        }
        MLog.info(TAG, "unRegisterSelfTransferInfo: mTransferInfo:%s", mTransferInfo);
        getPublisher().unRegisterTransferInfo(mTransferInfo.getTransferInfo());
        mMicNo = 0;
        mTransferInfo = null;
    }

}
