/*
 * Runs an anchor's live-broadcast screen: it reads the channel ids from the launching intent,
 * wires the shared publisher's camera preview, filters and event handlers, and builds the quality,
 * orientation and audio/video toggle controls. The publish button moves publisherState from Idle
 * to Pending and asks liveSessionManager to join the channel, while the publisher's success and
 * failure callbacks move it on to Publishing or back to Idle. One observer on publisherState turns
 * controls on and off, sets the button text and keeps the screen awake while publishing. The
 * camera preview runs from onResume to onPause with previewParams, which the orientation buttons
 * rebuild.
 */
package com.yy.mobile.pluginstartlive.demoanchor

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.yy.IMediaVideoSDK
import com.yy.mediaframework.CameraInterface
import com.yy.mediaframework.CameraUtils
import com.yy.mediaframework.base.VideoEncoderType
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.R
import com.yy.mobile.pluginstartlive.startlivecore.PublisherState
import com.yy.mobile.pluginstartlive.startlivecore.PublisherState.InnerState
import com.yy.mobile.ui.BaseActivityKt
import com.yy.yylivekit.YLKLive
import com.yy.yylivekit.anchor.AudioFilter
import com.yy.yylivekit.anchor.Publisher
import com.yy.yylivekit.anchor.VideoFilter
import com.yy.yylivekit.anchor.YLKCamera
import com.yy.yylivekit.anchor.record.YLKRecordManager
import com.yy.yylivekit.model.LiveEventHandler
import com.yy.yylivekit.model.MetaData
import com.yy.yylivekit.model.PreviewParams
import com.yy.yylivekit.model.PublisherEventHandler
import com.yy.yylivekit.model.VideoOrientation
import com.yy.yylivekit.model.VideoQuality

/**
 * Built in onCreate: the setup calls run in a fixed order, then permissions are requested and
 * previewParams is created last, before onResume first reads it.
 */
class MobileLiveActivity : BaseActivityKt() {

    /**
     * 开播使用的频道 topCid & subCid
     */
    var topCid: Long = 0
    var subCid: Long = 0

    private var previewContainer: FrameLayout? = null
    private var videoContainer: FrameLayout? = null
    private var preview: View? = null
    private var enablePushArea: LinearLayout? = null
    private var videoOrientationGroup: RadioGroup? = null
    /**
     * Starts as Portrait to match the initial portrait previewParams (720 wide, 1080 high); it is
     * also fed into both metadata builders at the end of the class.
     */
    private var videoOrientation = VideoOrientation.Portrait
    private var videoQualityGroup: RadioGroup? = null
    /**
     * Always one entry of publisher.getAvailableQualities(), picked by the position of the checked
     * radio button.
     */
    var videoQuality: VideoQuality? = null
    var live: YLKLive? = null
    var liveSessionManager: LiveSessionManager? = null
    var publisher: Publisher? = null
    private var camera: YLKCamera? = null
    private var videoFilter: VideoFilter? = null
    private var audioFilter: AudioFilter? = null
    private var eventListener: LiveEventHandler? = null
    val publisherState = PublisherState()
    private var isLinkMic = false
    /**
     * Null until the end of onCreate; onResume dereferences it, which works because onResume runs
     * after onCreate.
     */
    private var previewParams: PreviewParams? = null
    /**
     * Non-null only between startRecord and stopRecord, so at most one server recording is held by
     * this screen.
     */
    private var recordManager: YLKRecordManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel_template)

        // A missing extra gives -1; it is not checked here and is passed as is to joinChannel and
        // shown in the failure toast.
        topCid = intent.getLongExtra("channel_sid", -1)
        subCid = intent.getLongExtra("channel_ssid", -1)

        Dimens.init(this)
        // Has to run before the setup calls below: setupPreview adds the preview view created
        // here, and setupVideoQualityGroup and the checkbox listeners dereference publisher.
        setupLive()

        setupLiveSessionManager()
        setupPublishButton()
        setupPreview()
        setupVideoView()
        setupEnableVideoCheckBox()
        setupEnableAudioCheckBox()
        setupEnablePushArea()
        setupVideoOrientationGroup()
        setupVideoQualityGroup()

        acquireGrossPermissionsGreedily(object : PermissionUtils.RationaleDialog {
            override fun show(title: String, message: String, confirmText: String, onConfirm: View.OnClickListener) {
                val builder = AlertDialog.Builder(this@MobileLiveActivity)
                builder.setTitle(title)
                builder.setMessage(message)
                builder.setPositiveButton(confirmText, ConfirmClickListener(onConfirm))
                builder.create().show()
            }
        })
        // 预览分辨率设置
        previewParams = PreviewParams(720, 1080, 24, CameraUtils.CameraFacing.FacingFront, true, CameraInterface.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE)
    }

    private fun setupLiveSessionManager() {
        liveSessionManager = LiveSessionManager(LiveSessionCallback(this))
    }

    /**
     * Requests every permission in GreedyPermissionSet at once, routing any rationale text through
     * the AlertDialog built in onCreate.
     */
    private fun acquireGrossPermissionsGreedily(rationaleDialog: PermissionUtils.RationaleDialog) {
        // 申请所有开播相关的权限
        val permissions = GreedyPermissionSet()
        PermissionUtils.askForPermissions(this, rationaleDialog, permissions.toTypedArray())
    }

    private fun setupEnablePushArea() {
        enablePushArea = findViewById(R.id.enable_push_area) as LinearLayout
    }

    /**
     * 是否开启视频
     */
    private fun setupEnableVideoCheckBox() {
        val enableVideoCheckBox = findViewById(R.id.enable_video_checkbox) as CheckBox
        // Forwards each toggle straight to the shared publisher; there is no local copy of the
        // on/off state.
        enableVideoCheckBox.setOnCheckedChangeListener { _, isChecked -> publisher!!.enableVideo(isChecked) }
    }

    /**
     * 是否开启音频
     */
    private fun setupEnableAudioCheckBox() {
        val enableAudioCheckBox = findViewById(R.id.enable_audio_checkbox) as CheckBox
        enableAudioCheckBox.setOnCheckedChangeListener { _, isChecked -> publisher!!.enableAudio(isChecked) }
    }

    /**
     * Rebuilds previewParams with the larger side as width for Landscape and as height otherwise,
     * keeping fps, camera facing and resolution mode; for example, 720x1080 becomes 1080x720 with
     * false as the fifth argument, and going back to Portrait gives 720x1080 with true. Running it
     * twice with the same orientation gives the same result.
     */
    private fun adjustPreviewParam(videoOrientation: VideoOrientation) {
        if (videoOrientation == VideoOrientation.Landscape) {
            previewParams = PreviewParams(Math.max(previewParams!!.width, previewParams!!.height), Math.min(previewParams!!.width, previewParams!!.height), previewParams!!.fps, previewParams!!.cameraFacing, false, previewParams!!.resMode)
        } else {
            previewParams = PreviewParams(Math.min(previewParams!!.width, previewParams!!.height), Math.max(previewParams!!.width, previewParams!!.height), previewParams!!.fps, previewParams!!.cameraFacing, true, previewParams!!.resMode)
        }
    }

    /**
     * 视频方向
     */
    private fun setupVideoOrientationGroup() {
        videoOrientationGroup = findViewById(R.id.orientation_group) as RadioGroup
        val landscapeButton = findViewById(R.id.landscape_button) as RadioButton
        landscapeButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                videoOrientation = VideoOrientation.Landscape
                // Only updates previewParams; the new values take effect at the next startPreview,
                // which runs in onResume.
                adjustPreviewParam(videoOrientation)

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            }
        }

        val portraitButton = findViewById(R.id.portrait_button) as RadioButton
        portraitButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // The portrait path mirrors the landscape one above: the new previewParams is used
                // by the next startPreview in onResume.
                videoOrientation = VideoOrientation.Portrait

                adjustPreviewParam(videoOrientation)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            }
        }
    }

    /**
     * 视频质量选择
     */
    private fun setupVideoQualityGroup() {
        videoQualityGroup = findViewById(R.id.video_quality_group) as RadioGroup
        // The listener is attached before the buttons are added, so the check() call at the end of
        // this method already fires it and switches the publisher to the first quality.
        videoQualityGroup!!.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                // RadioGroup reports -1 when its selection is cleared; nothing is switched then.
                if (checkedId == -1) {
                    return
                }
                val radio = group.findViewById<View>(checkedId)
                // The child index matches the quality index because the buttons are added below in
                // the same order as getAvailableQualities() returns them.
                val idx = group.indexOfChild(radio)
                videoQuality = publisher!!.getAvailableQualities()[idx]
                publisher!!.switchQuality(videoQuality)
            }
        })

        val videoQuality2TextMap = VideoQualityTextMap()

        // Takes element 0 without a size check, so the publisher must offer at least one quality
        // when this runs.
        videoQuality = publisher!!.getAvailableQualities()[0]
        for (videoQuality in publisher!!.getAvailableQualities()) {
            // These buttons get no explicit id; RadioGroup gives each child without one a
            // generated id when it is added, which check(checkedButton.id) below relies on.
            val button = RadioButton(this)
            button.text = videoQuality2TextMap[videoQuality]

            val param = RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            param.weight = 1.0f
            videoQualityGroup!!.addView(button, param)
        }
        if (videoQualityGroup!!.childCount > 0) {
            val checkedButton = videoQualityGroup!!.getChildAt(0)
            videoQualityGroup!!.check(checkedButton.id)
        }
    }

    private fun startRecord() {
        // Any earlier recording is stopped first, so a repeated publish success does not leave two
        // managers running.
        stopRecord()
        // The record name is "Publisher_" followed by the current epoch time in whole seconds,
        // e.g. "Publisher_1700000000".
        recordManager = YLKRecordManager(LoginUtil.getUid(), "Publisher_" + System.currentTimeMillis() / 1000)
        recordManager!!.startVideoServerRecord()
    }

    private fun stopRecord() {
        if (recordManager != null) {
            recordManager!!.stopVideoServerRecord()
            recordManager = null
        }
    }

    private fun setupPreview() {
        previewContainer = findViewById(R.id.preview_container) as FrameLayout
        // preview was created in setupLive by camera.videoView(); it is removed again in
        // onDestroy.
        previewContainer!!.addView(preview)
    }

    private fun setupVideoView() {
        videoContainer = findViewById(R.id.fl_video_container) as FrameLayout
    }

    private fun setupPublishButton() {
        val publishButton = findViewById(R.id.publish_button) as Button
        publishButton.setOnClickListener {
            // When not publishing, the click needs a logged-in user and then starts a join;
            // otherwise it tears everything down.
            if (!publisherState.isPublishing) {
                if (!LoginUtil.isLogined()) {
                    Toast.makeText(this@MobileLiveActivity, "请先登陆", Toast.LENGTH_LONG).show()
                } else {
                    // Pending is set before the join so the observer disables the button at once,
                    // which stops a second click while the join is under way.
                    publisherState.setState(InnerState.Pending)
                    liveSessionManager!!.joinChannel(topCid, subCid, null)
                }
            } else {
                // Stop order: the publish stream first, then the session manager and live channel,
                // then the state goes back to Idle, and last the server recording.
                publisher!!.stopPublish()
                liveSessionManager!!.leave()
                live!!.leave()
                publisherState.setState(InnerState.Idle)
                stopRecord()
            }
        }

        // Only fires on setState, which happens after onCreate, so enablePushArea and the radio
        // groups, set up after this method, are no longer null by then. Push and quality controls
        // are off only while Pending; orientation can be changed only in Idle.
        publisherState.addObserver { o, arg ->
            val publisherState = o as PublisherState
            publishButton.isEnabled = publisherState.getState() != InnerState.Pending
            setViewGroupAndChildrenEnabled(enablePushArea!!, publisherState.getState() != InnerState.Pending)
            setViewGroupAndChildrenEnabled(videoOrientationGroup!!, publisherState.getState() == InnerState.Idle)
            setViewGroupAndChildrenEnabled(videoQualityGroup!!, publisherState.getState() != InnerState.Pending)
            when (publisherState.getState()) {
                InnerState.Idle -> {
                    publishButton.text = "开播"
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }

                InnerState.Pending -> publishButton.text = "正在开播..."

                InnerState.Publishing -> {
                    publishButton.text = "停播"
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Toggles only the direct children; the group itself and any nested grandchildren keep their
     * enabled state.
     */
    private fun setViewGroupAndChildrenEnabled(viewGroup: ViewGroup, enabled: Boolean) {
        val childCount = viewGroup.childCount
        for (i in 0..childCount - 1) {
            val child = viewGroup.getChildAt(i)
            child.isEnabled = enabled
        }
    }

    /**
     * live and publisher are shared instances obtained through instance() and getInstance();
     * camera and both filters are taken from the publisher.
     */
    private fun setupLive() {
        live = YLKLive.instance()
        publisher = Publisher.getInstance()
        // get camera instance
        camera = publisher!!.camera
        // get video filter instance
        videoFilter = publisher!!.videoFilter
        // get audio filter instance
        audioFilter = publisher!!.audioFilter

        preview = camera!!.videoView()

        val encodeTypeTextView = findViewById(R.id.info_encode_type_text) as TextView
        val resolutionTextView = findViewById(R.id.info_resolution_text) as TextView
        publisher!!.setEventHandler(object : PublisherEventHandler {
            override fun onPublishSuccess() {
                // Entering Publishing also starts a server recording, which the stop paths end
                // with stopRecord.
                publisherState.setState(InnerState.Publishing)
                startRecord()
            }

            override fun onPublishFailed(streamType: Int, code: Int, desc: String) {
                // On failure both the live channel and the session manager are left and the state
                // goes back to Idle, so the user can press the button again; the toast shows the
                // code, message, uid and both channel ids.
                live!!.leave()
                liveSessionManager!!.leave()
                publisherState.setState(InnerState.Idle)
                Toast.makeText(this@MobileLiveActivity, "开播失败\n"
                        + " code = " + code + "\n"
                        + " message = " + desc + "\n"
                        + " uid = " + LoginUtil.getUid() + "\n"
                        + " cid = " + topCid + "/" + subCid,
                        Toast.LENGTH_LONG).show()
            }

            @SuppressLint("SetTextI18n")
            override fun onVideoEncodeType(videoEncoderType: VideoEncoderType) {
                encodeTypeTextView.text = "编码方式: " + videoEncoderType.name
            }

            // Encoded frames are delivered here but not used by this screen.
            override fun onVideoEncodeData(bytes: ByteArray, len: Int, pts: Long, dts: Long, frameType: Int, videoEncoderType: VideoEncoderType) {

            }

            override fun onVideoEncodeFirstFrame() {
                Log.i("Publish", "onVideoEncodeFirstFrame")
            }

            override fun onEncodeEncParam(param: String) {

            }

            @SuppressLint("SetTextI18n")
            override fun onVideoEncodeResolution(width: Int, height: Int) {
                resolutionTextView.text = "分辨率: " + width + "x" + height
            }
        })

        val uploadInfoTextView = findViewById(R.id.info_network_status_text) as TextView
        val uploadRateTextView = findViewById(R.id.info_upload_rate_text) as TextView
        val suggestBitrateTextView = findViewById(R.id.info_suggest_rate_text) as TextView
        // Upload statistics are written into the three info TextViews by UploadStatsEventHandler.
        publisher!!.setQosEventHandler(UploadStatsEventHandler(uploadInfoTextView, uploadRateTextView, suggestBitrateTextView))

        eventListener = LiveEventListener(this)
        // Added here and removed in onDestroy with the same eventListener reference.
        live!!.addEventHandler(eventListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the handler and clears the publisher's event and QoS handlers, because live and
        // publisher come from shared instances and would otherwise keep calling back into this
        // finished activity.
        live!!.removeEventHandler(eventListener)
        // The preview is normally stopped in onPause already; it is stopped again here before its
        // view is detached.
        stopPreview()
        previewContainer!!.removeView(preview)
        publisher!!.setEventHandler(null)
        publisher!!.setQosEventHandler(null)
    }

    override fun onResume() {
        super.onResume()
        // Every resume restarts the camera with the current previewParams, which is how an
        // orientation change reaches the camera.
        startPreview(previewParams!!)
    }

    override fun onBackPressed() {
        // Back is blocked while publishing, so the screen cannot be left without stopping the
        // stream first.
        if (publisherState.isPublishing) {
            Toast.makeText(this, "正在直播，必须先停播", Toast.LENGTH_LONG).show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        stopPreview()
    }

    private fun startPreview(params: PreviewParams) {
        camera!!.startPreview(params)
    }

    private fun stopPreview() {
        camera!!.stopPreview()
    }


    /**
     * 连麦时预览窗口与视频窗口上下各占一半屏幕高度
     */
    private fun changeSizeContainer(bLianmai: Boolean) {
        // In mic-link mode both containers take half the screen height, e.g. 1920 pixels gives 960
        // each, with the preview pinned to the top and the video pinned to the bottom; otherwise
        // only the preview is reset to fill its parent, and the video container keeps its current
        // params.
        val heightPixels = resources.displayMetrics.heightPixels
        if (bLianmai) {
            var rlp = previewContainer!!.layoutParams as RelativeLayout.LayoutParams
            rlp.height = heightPixels / 2
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
            previewContainer!!.layoutParams = rlp

            rlp = videoContainer!!.layoutParams as RelativeLayout.LayoutParams
            rlp.height = heightPixels / 2
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            videoContainer!!.layoutParams = rlp
        } else {
            previewContainer!!.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        }

    }

    /**
     * 根据 mediaview 数目重新排版
     */
    private fun changeSizeMediaView() {
        // An empty container is skipped, which also keeps the division below from dividing by
        // zero.
        val count = videoContainer!!.childCount
        if (count == 0) {
            return
        }
        // Both width and height are divided by the child count, and children are placed side by
        // side by left margin; e.g. a 1080x960 container with 2 children gives 540x480 views with
        // margins of 0 and 540.
        val width = videoContainer!!.width / count
        val height = videoContainer!!.height / count
        for (i in 0..count - 1) {
            val layoutParams = FrameLayout.LayoutParams(width, height)
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            layoutParams.setMargins(i * width, 0, 0, 0)
            val view = videoContainer!!.getChildAt(i)
            // Applied through post so the change runs on the view's message queue rather than
            // during the current pass.
            view.post(SizeRunnable(view, layoutParams))

        }
    }

    /**
     * Holds one child and its new layout params until the posted run applies them.
     */
    internal class SizeRunnable(private val childView: View, private val layoutParams: ViewGroup.LayoutParams) : Runnable {

        override fun run() {
            childView.requestLayout()
            childView.layoutParams = layoutParams
        }
    }

    /**
     * 设置频道 MetaData
     */
    @SuppressLint("UseSparseArrays")
    fun setYYChannelMetaData() {
        // Channel metadata comes from the publisher's current video params and the selected
        // orientation, and it is sent to the media SDK under StaticInfo.appid.
        val metaData = MetaDataHelper.instance.makeChannelMetaData(publisher!!.getVideoParams(), videoOrientation)

        IMediaVideoSDK.instance().media.setChannelMetaData(StaticInfo.appid, metaData)
    }

    /**
     * 设置推流的附加 MetaData
     */
    fun setExtraMetaData() {
        // Same inputs as the channel metadata, but built as stream metadata and attached to the
        // publisher instead of the channel.
        val metaData = MetaDataHelper.instance.makeStreamMetaData(publisher!!.getVideoParams(), videoOrientation)
        publisher!!.setExtraMetaData(metaData as MetaData)
    }


}
