/*
 * Builds the video encoding parameters used while screen-recording live, for both normal streaming
 * and the main-mic link-mic uplink, and keeps them in shared fields. Normal parameters come from
 * the Publisher's available VideoParams list, picking the entry marked default, with the encode
 * type passed through VideoEncodeTypeModifier. Link-mic parameters are queried asynchronously from
 * the server; the JSON answer is parsed on an io thread, and any failure falls back to the
 * built-in default JSON. init must be called to register the publisher listener; unInit removes it
 * and clears every stored parameter.
 */
package com.yy.mobile.pluginstartlive.media.liveparam

import com.yy.mediaframework.base.VideoEncoderType
import com.yy.mobile.pluginstartlive.media.liveparam.entity.BaseParamConfig
import com.yy.mobile.pluginstartlive.media.liveparam.entity.MicParamConfig
import com.yy.mobile.pluginstartlive.media.publisher.IVideoPublisher
import com.yy.mobile.pluginstartlive.media.publisher.listener.PublishVideoParamsEventListener
import com.yy.mobile.util.FP
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.yylivekit.anchor.Publisher
import com.yy.yylivekit.anchor.Publisher.QueryLinkMicEncode
import com.yy.yylivekit.anchor.VideoParams
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 录屏直播期间，所有的视频编码参数都来自这里，并判断编码类型变更
 */
internal object LiveParamManager : PublishVideoParamsEventListener {
    private const val TAG = "LiveParamManager"
    /**
     * Updated only by onSwitchQuality, so it stays null until the publisher reports a quality
     * switch.
     */
    var currentLiveParams: LiveParam? = null
        private set
    /**
     * Volatile because these parameters may be read and written from different threads.
     */
    @Volatile
    var currentNormalLiveParam: LiveParam? = null
        set(value) {
            MLog.info(TAG, "setNormalLiveParam: $value")
            field = value
        }
    @Volatile
    var transMicLiveParam: LiveParam? = null
        private set
    private val encodeTypeModifier = VideoEncodeTypeModifier()
    private var publisher : IVideoPublisher? = null

    /**
     * Registers this object for publisher callbacks; onSwitchQuality only starts updating
     * currentLiveParams after this call.
     */
    fun init(publisher: IVideoPublisher) {
        MLog.info(TAG, "init: ")
        this.publisher = publisher
        this.publisher?.addPublishVideoParamsEventListener(this)
    }

    /**
     * Drops the listener before clearing the fields, so no later callback can refill
     * currentLiveParams.
     */
    fun unInit() {
        MLog.info(TAG, "unInit: ")
        publisher?.removePublishVideoParamsEventListener(this)
        this.publisher = null
        currentLiveParams = null
        currentNormalLiveParam = null
        transMicLiveParam = null
    }

    /**
     * 正常情况下的LiveParam，已经处理好编码类型
     */
    fun getNormalLiveParam(): LiveParam? {
        // Null only when the Publisher reports no available video params.
        val videoParam = getNormalVideoParam() ?: run {
            MLog.info(TAG, "[bug] getNormalLiveParam: null param")
            return null
        }
        // A missing encode type is treated as hard H.264, then downgraded or kept by the modifier.
        val encodeType = videoParam.encodeType ?: VideoEncoderType.HARD_ENCODER_H264
        val modifiedEncodeType = encodeTypeModifier.modifyInNormalLive(encodeType)
        // The adjusted type is written back onto the VideoParams object before it is wrapped.
        if (modifiedEncodeType != videoParam.encodeType) {
            MLog.info(TAG, "encode type changed")
            videoParam.encodeType = modifiedEncodeType
        }
        return LiveParam(videoParam)
    }

    /**
     * 查询连麦上行码率，更新transMicLiveParam
     */
    fun queryTransCodeMicParam() {
        // With no normal params, the default config is used with a null normal param, which gives
        // H.264 and an empty encode param.
        val videoParam = getNormalVideoParam() ?: run {
            MLog.info(TAG, "[bug] queryTransCodeMicParam: null param")
            parseMic1ParamsFromDefaultConfig(null)
            return
        }
        // Returns at once; transMicLiveParam is only set later, when a callback below completes.
        Publisher.getInstance().asyncQueryLinkMicEncodeConfig(videoParam, false, object : QueryLinkMicEncode {
            override fun onFailed() {
                // 查询失败，使用默认配置
                MLog.info(TAG, "asyncQueryLinkMicEncodeConfig fail")
                parseMic1ParamsFromDefaultConfig(videoParam)
            }

            override fun onCompletion(rsp: String?) {
                parseServerLinkMicConfig(rsp)
                        .subscribeOn(Schedulers.io())
                        .subscribe(Consumer<MicParamConfig> { micParamConfig: MicParamConfig ->
                            MLog.info(TAG, "asyncQueryLinkMicEncodeConfig: config:$micParamConfig")
                            transMicLiveParam = null
                            setMic1LiveParams(videoParam, micParamConfig)
                            // setMic1LiveParams returns without assigning when mic1List is empty
                            // or its first entry is null, so a null here means the server config
                            // gave nothing usable and the default config is parsed instead. The
                            // earlier query's value is cleared above so it cannot skip this.
                            if (transMicLiveParam == null) {
                                parseMic1ParamsFromDefaultConfig(videoParam)
                            }
                        }, Consumer<Throwable> { throwable: Throwable ->
                            MLog.error(TAG, "asyncQueryLinkMicEncodeConfig: exception:", throwable)
                            parseMic1ParamsFromDefaultConfig(videoParam)
                        })
            }
        })
    }

    /**
     * 使用默认的连麦编码配置
     */
    private fun parseMic1ParamsFromDefaultConfig(normalParam: VideoParams?) {
        // The default JSON is parsed the same way as a server answer; if parsing fails, only an
        // error is logged and transMicLiveParam keeps its last value.
        parseServerLinkMicConfig(defaultLinkMicEncodeConfig)
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer<MicParamConfig> { micParamConfig: MicParamConfig ->
                    MLog.info(TAG, "parseMic1ParamsFromDefaultConfig: config:$micParamConfig")
                    setMic1LiveParams(normalParam, micParamConfig)
                }, Consumer<Throwable> { throwable: Throwable ->
                    MLog.error(TAG, "parseMic1ParamsFromDefaultConfig: exception:", throwable)
                })
    }

    /**
     * Emits exactly one config or one error; onComplete is never called, so subscribers act only
     * in onNext or onError.
     */
    private fun parseServerLinkMicConfig(rsp: String?): Observable<MicParamConfig> {
        return Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<MicParamConfig> ->
            if (FP.empty(rsp)) {
                emitter.onError(IllegalArgumentException("empty rsp"))
                return@ObservableOnSubscribe
            }
            try {
                val config = JsonParser.parseJsonObject(rsp, MicParamConfig::class.java)
                        ?: run {
                            emitter.onError(IllegalStateException("parse return null config"))
                            return@ObservableOnSubscribe
                        }
                emitter.onNext(config)
            } catch (t: Throwable) {
                emitter.onError(t)
            }
        })
    }

    /**
     * 主麦连麦上行码率
     */
    private fun setMic1LiveParams(normalParam: VideoParams?, micParamConfig: MicParamConfig) {
        // Only the first mic1 entry is used; any further entries are ignored.
        val mic1List = micParamConfig.mic1List
        if (FP.empty(mic1List)) {
            MLog.error(TAG, "empty mic1List")
            return
        }
        val config = mic1List?.get(0) ?: run {
            MLog.error(TAG, "null config from mic1List")
            return
        }
        // Mutates the config in place, so zero or negative server values are replaced before
        // VideoParams is built.
        ensureBaseParamConfig(config)
        val normalLiveEncodeType = normalParam?.encodeType ?: VideoEncoderType.HARD_ENCODER_H264
        val encodeType = encodeTypeModifier.modifyInLianMai(normalLiveEncodeType, micParamConfig.h265LianMaiConfig)
        // Keeps the normal live encode param unless the H.265 link-mic config supplies its own and
        // H.265 was actually chosen.
        var encodeParam = normalParam?.encodeParam ?: ""
        micParamConfig.h265LianMaiConfig?.let {
            if (it.switchOn == 1 && encodeType == VideoEncoderType.HARD_ENCODER_H265 && !it.encodeParam.isNullOrEmpty()) {
                encodeParam = it.encodeParam ?: ""
            }
        }
        val lianMaiParam = VideoParams(config.width, config.height, config.bitrate,
                config.framerate, encodeType, encodeParam)
        MLog.info(TAG, "setMic1LiveParams: lianMaiParam:$lianMaiParam")
        transMicLiveParam = LiveParam(lianMaiParam)
    }

    /**
     * 检查宽、高、码率、帧率合法性，防止服务器返回空数据
     */
    private fun ensureBaseParamConfig(baseParamConfig: BaseParamConfig) {
        // Example: a server entry of width 0, height 640, bitrate -1 and framerate 24 becomes
        // width 368, height 640, bitrate 810 and framerate 24.
        if (baseParamConfig.width <= 0) {
            baseParamConfig.width = 368
        }
        if (baseParamConfig.height <= 0) {
            baseParamConfig.height = 544
        }
        if (baseParamConfig.bitrate <= 0) {
            baseParamConfig.bitrate = 810
        }
        if (baseParamConfig.framerate <= 0) {
            baseParamConfig.framerate = 24
        }
    }

    private fun getNormalVideoParam(): VideoParams? {
        // Returns the first entry with isDefault == 1; with no such entry it returns the last
        // entry, and null for an empty list.
        val availableVideoParams = Publisher.getInstance().availableVideoParams
        var videoParams: VideoParams? = null
        var hasDefault = false
        // Example: [A(isDefault 0), B(isDefault 1), C(isDefault 0)] stops at B; [A(0), C(0)] ends
        // on C with hasDefault false.
        for (availableVideoParam in availableVideoParams) {
            videoParams = availableVideoParam
            if (availableVideoParam.isDefault == 1) {
                hasDefault = true
                break
            }
        }
        MLog.info(TAG, "getNormalVideoParam: hasDefault:$hasDefault")
        return videoParams
    }

    /**
     * Fallback link-mic config in the same JSON shape as the server answer; setMic1LiveParams
     * reads only its first mic1 entry and the H.265 link-mic section.
     */
    private const val defaultLinkMicEncodeConfig = "{\"265LianmaiConfig\":{\"encode_id\":220,\"encode_param\":\"gop_duration=2:keyint=48:min-keyint=48\",\"on\":0},\"code\":[{\"bitrate\":600,\"framerate\":24,\"height\":640,\"minBitrate\":200,\"width\":368},{\"bitrate\":600,\"framerate\":24,\"height\":640,\"minBitrate\":0,\"width\":368}],\"mic1\":[{\"bitrate\":810,\"framerate\":24,\"height\":544,\"minBitrate\":200,\"width\":368},{\"bitrate\":600,\"framerate\":24,\"height\":480,\"minBitrate\":200,\"width\":320}],\"mic2\":[{\"bitrate\":600,\"broadnum\":1,\"framerate\":24,\"height\":600,\"minBitrate\":200,\"model\":0,\"width\":400},{\"bitrate\":500,\"broadnum\":2,\"framerate\":24,\"height\":600,\"minBitrate\":200,\"model\":1,\"width\":400}],\"playcode\":{\"hcode\":\"01\",\"vcode\":\"10\"}}"

    /**
     * This callback and the other empty callbacks below are no-ops; only onSwitchQuality changes
     * state.
     */
    override fun onVideoEncodeFirstFrame() {
    }

    /**
     * A null callback value leaves the previous currentLiveParams untouched.
     */
    override fun onSwitchQuality(videoParams: VideoParams?) {
        //切换码率回调
        videoParams?.let {
            currentLiveParams = LiveParam(videoParams)
        }
    }

    override fun onVideoEncodeType(encodeType: VideoEncoderType?) {
    }

    override fun onVideoEncodeResolution(width: Int, height: Int) {
    }

    override fun onVideoEncodeData(data: ByteArray?, len: Int, pts: Long, dts: Long, frameType: Int, encodeType: VideoEncoderType?) {
    }

    override fun onVideoUploadInfoEvent(packetLossRate: Int, rtt: Int) {
    }

    override fun onVideoUploadRateEvent(bitrate: Int, frameRate: Int) {
    }

    override fun onSuggestDynamicBitrateEvent(bitrate: Int) {
    }

    override fun onEncodeEncParam(param: String?) {
    }
}
