/*
 * Switches the shared video publisher between normal publishing and forwarding to another channel.
 * Starting records the target, tags the publisher with a business type, applies the forwarding
 * quality and begins the forward. Stopping rebuilds the same TransferInfo from the stored target
 * to end the forward, then restores the default business type and normal quality. The two fields
 * guard against a double start or stop, so calls must alternate.
 */
package com.yy.mobile.pluginstartlive.lianmai.coreimpl;

import com.yy.mobile.pluginstartlive.media.liveparam.LiveParam;
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager;
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder;
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublisher;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.BuzInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.TransferInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality;
import com.yy.mobile.util.log.MLog;
import com.yy.yylivekit.YLKLive;

public class TransLianmaiHelper {
    private static final String TAG = "TransLianmaiHelper";

    // 转推对象信息
    private TransferParams mCurrentTransferParams = null;

    private boolean mHasStartTransLianmai = false;

    // 开始转推
    public void startTransLianmai(TransferParams transferParams) {
        // Either field counts as already started, so a second start is ignored until stop clears
        // both.
        if (mHasStartTransLianmai || mCurrentTransferParams != null) {
            MLog.error(TAG, "startTransLianmai: duplicate startTransLianmai");
            return;
        }

        VideoPublisher videoPublisher = VideoPublishHolder.INSTANCE.getVideoPublisher();
        if (videoPublisher == null || transferParams == null) {
            MLog.error(TAG, "startTransLianmai: null object, mVideoPublisher:%s, transferParams:%s",
                    videoPublisher, transferParams);
            return;
        }
        // State is set only after both null checks pass, so a rejected call leaves the helper free
        // to start again.
        mHasStartTransLianmai = true;
        mCurrentTransferParams = transferParams;
        // Mic number 1 and the derived filter must match what stop builds, because stop recreates
        // the info from the same stored fields.
        TransferInfo transferInfo = new TransferInfoBuilder().build(mCurrentTransferParams.getUid(),
                mCurrentTransferParams.getSid(), mCurrentTransferParams.getSubSid(), 1, getFilterType(mCurrentTransferParams.getTransferType()));
        MLog.info(TAG, "startTransLianmai: mCurrentTransferParams:%s, transferInfo:%s", mCurrentTransferParams, transferInfo);
        // 设置业务类型
        videoPublisher.setBuzInfo(new BuzInfo(2087));
        // 切换清晰度
        LiveParam transMicParam = LiveParamManager.INSTANCE.getTransMicLiveParam();
        if (transMicParam != null) {
            // If no forwarding parameters exist, quality and media configs stay as they are.
            videoPublisher.switchQuality(transMicParam.getVideoParams());
            YLKLive.instance().setConfigs(0, transMicParam.getMediaConfigs(true));
        }
        // 开启转推
        videoPublisher.startPublishToOtherChannel(transferInfo);
    }

    // 结束转推
    public void stopTransLianmai() {
        if (!mHasStartTransLianmai || mCurrentTransferParams == null) {
            MLog.error(TAG, "stopTransLianmai: duplicate stopTransLianmai");
            return;
        }

        VideoPublisher videoPublisher = VideoPublishHolder.INSTANCE.getVideoPublisher();
        // Returning here keeps both fields set, so stop can be retried once a publisher is
        // available.
        if (videoPublisher == null) {
            MLog.error(TAG, "stopTransLianmai: null mVideoPublisher");
            return;
        }

        TransferInfo transferInfo = new TransferInfoBuilder().build(mCurrentTransferParams.getUid(),
                mCurrentTransferParams.getSid(), mCurrentTransferParams.getSubSid(), 1, getFilterType(mCurrentTransferParams.getTransferType()));
        MLog.info(TAG, "stopTransLianmaiCompat: mCurrentTransferParams:%s, transferInfo:%s", mCurrentTransferParams, transferInfo);
        videoPublisher.stopPublishToOtherChannel(transferInfo);
        // 恢复Buz类型
        videoPublisher.setBuzInfo(new BuzInfo());
        // 恢复清晰度
        LiveParam liveParam = LiveParamManager.INSTANCE.getCurrentNormalLiveParam();
        if (liveParam != null) {
            videoPublisher.switchQuality(liveParam.getVideoParams());
            YLKLive.instance().setConfigs(0, liveParam.getMediaConfigs(false));
        } else {
            // Without a normal parameter set, quality falls back to HD and media configs are not
            // reset.
            videoPublisher.switchQuality(VideoQuality.HD);
        }
        // Cleared last, only after the publisher has been told to stop and restore.
        mCurrentTransferParams = null;
        mHasStartTransLianmai = false;
    }

    public boolean hasStartTransLianmai() {
        return mHasStartTransLianmai;
    }

    private TransferInfo.FilterType getFilterType(int transferType) {
       // TRANSFER_TYPE_AUDIO (1) gives FilterType.Video and TRANSFER_TYPE_VIDEO (2) gives
       // FilterType.Audio. Any other value, including TRANSFER_TYPE_VIDEO_AUDIO (0), gives Nil.
       return transferType == TransferParams.TRANSFER_TYPE_AUDIO
               ? TransferInfo.FilterType.Video
               : transferType == TransferParams.TRANSFER_TYPE_VIDEO
               ? TransferInfo.FilterType.Audio
               : TransferInfo.FilterType.Nil;
    }
}
