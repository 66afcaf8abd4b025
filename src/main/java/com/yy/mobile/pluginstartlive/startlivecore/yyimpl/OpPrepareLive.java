/*
 * Service operation that asks the server to prepare a live broadcast and reports the outcome to a
 * Completion. packRequest writes the title, the address and a flat string map built from device,
 * location, channel and quality helpers. The service type comes from StaticInfo's app id, with
 * service number 9000 and job 1. processResponse branches on the reply's pack type. A normal reply
 * gives success with a channel or a mapped failure with a message, and any other type gives a list
 * of uids for channel selection.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl;

import android.os.Build;
import android.os.SystemClock;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.yy.mobile.pluginstartlive.demoanchor.StaticInfo;
import com.yy.mobile.pluginstartlive.demoanchor.SystemLocation;
import com.yy.yylivekit.model.Channel;
import com.yy.yylivekit.services.Service;
import com.yy.yylivekit.services.core.MarshalContainer;
import com.yy.yylivekit.services.core.Pack;
import com.yy.yylivekit.services.core.Uint32;
import com.yy.yylivekit.services.core.UnmarshalContainer;
import com.yy.yylivekit.services.core.Unpack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 准备开启直播
 *
 */
public class OpPrepareLive implements Service.Operation {
    public enum Failure {
        PhoneNumberNotBounded, // 需要手机绑定
        CouldNotAcquireLiveChannel, // 无法获取频道
        LiveForbidden, // 开播被禁
        VideoForbidden, // 视频开播被禁止
        TitleForbidden, // 标题包含违规内容
        AuditRequired, // 实名认证后才可以开播
        Auditing, // 实名认证审核中
        Unknown, // 未定义异常
    }

    public interface Completion {
        void didSucceedPreparing(Channel channel);
        void didFailedPreparing(Failure failure, String message);
        void onPendingChannelSelection(List<Long> uids);
    }

    /**
     * location must not be null, because packing reads its fields. channel may be null, in which
     * case no binding channel is sent. videoQuality is sent as its decimal string.
     */
    public OpPrepareLive(
            int videoQuality,
            Channel channel,
            SystemLocation.LocationInfo location,
            Completion completion) {
        this.videoLevel = videoQuality;
        this.channel = channel;
        this.location = location;
        this.completion = completion;
    }

    @Override
    public int serviceType() {
        return StaticInfo.INSTANCE.getAppid();
    }

    @Override
    public int serviceNumber() {
        return 9000;
    }

    @Override
    public int jobNumber() {
        return 1;
    }

    public Channel channel() {
        return channel;
    }

    public Service.Operation.PackType type() {
        return PackType.Normal;
    }

    @Override
    public void packRequest(final Pack pack) {
        // Values go out in a fixed order: the title (empty unless setTitle ran), then the address,
        // then the field map.
        pack.push(title)
                .push(location.address);
        MarshalContainer.marshalMapStringString(pack, this.requestFields());
    }

    /**
     * Each helper writes its own keys into one map, then fixed flags are added. The top-level
     * "imei" and the one inside the anchorExtra JSON are separate entries.
     */
    private Map<String, String> requestFields() {
        final Map<String, String> fields = new HashMap<String, String>();
        prepareOSInfoFields(fields);
        prepareTimestampField(fields);
        prepareChannelFields(fields);
        prepareAccountChannelsField(fields);
        prepareAnchorExtras(fields);
        prepareLocationFields(fields);

        fields.put("mobileLiveReplay", "true");
        fields.put("ow", "1");
        fields.put("videoQuality", this.videoQualityString());
        fields.put("continue_flag", "0");
        fields.put("enable_location", "0");

        return fields;
    }

    private String videoQualityString() {
        return String.valueOf(this.videoLevel);
    }

    private void prepareOSInfoFields(Map<String, String> fields) {
        fields.put("imei", "");
        fields.put("mac", "");
        fields.put("osVersionExpired", "0");
    }


    private String ispString() {
        // the ISP is mocked; unmapped names fall back to "4"
        final Map<String, String> ispMapping = new HashMap<String, String>(){
            {
                put("CMCC","1");
                put("UNICOM","2");
                put("CTL","3");
            }
        };

        final String mockISPString = "UNICOM";
        // "UNICOM" maps to "2", so this returns "2". A name missing from the map would give "4".
        final String isp = ispMapping.get(mockISPString);
        return isp != null ? isp : "4";
    }


    private String networkTypeString() {
        // the network type is mocked
        final int mockNetworkType = 1;
        // With the fixed value 1 this always returns "2".
        return mockNetworkType == 1 ? "2" : "1";
    }

    private void prepareLocationFields(Map<String, String> fields) {
        fields.put("country", this.location.country);
        fields.put("province", this.location.province);
        fields.put("city", this.location.city);
        fields.put("department", this.location.district);
        // Coordinates are sent only when location succeeded, and otherwise are empty strings. The
        // error code and message are always sent, and a null errorMsg becomes the text "null"
        // through String.valueOf.
        if (this.location.errorCode == SystemLocation.GPS_LOCATION_ADDRESS_SUCCESS) {
            fields.put("longitude", String.valueOf(this.location.longitude));
            fields.put("latitude", String.valueOf(this.location.latitude));
        } else {
            fields.put("longitude", "");
            fields.put("latitude", "");
        }
        fields.put("LBSErrorCode", String.valueOf(this.location.errorCode));
        fields.put("LBSErrorMsg", String.valueOf(this.location.errorMsg));
    }

    private void prepareAnchorExtras(Map<String, String> fields) {
        // The device details are serialised by Gson into one JSON object string and nested in the
        // flat map under "anchorExtra".
        final Map<String, String> anchorExtra = new HashMap<String, String>() {
            {
                put("os", "android");
                put("manufacturer", Build.MANUFACTURER);
                put("model", Build.MODEL);
                put("osVersion", Build.VERSION.RELEASE);
                put("yyVersion", "7.18.34-mp-SNAPSHOT");
                put("ispType", ispString());
                put("netType", networkTypeString());
                put("channelId", "Internal_Demo");
                put("imei", "");
            }
        };
        final Gson gson = new Gson();
        final String anchorExtraJson = gson.toJson(anchorExtra, Map.class);
        fields.put("anchorExtra", anchorExtraJson);
    }

    private void prepareAccountChannelsField(Map<String, String> fields) {
        fields.put("loginType", "0");
    }

    private void prepareTimestampField(Map<String, String> fields) {
        // elapsedRealtime counts milliseconds since boot, so this is not a wall-clock time.
        fields.put("timestamp", String.valueOf(SystemClock.elapsedRealtime()));
    }

    private void prepareChannelFields(Map<String, String> fields) {
        if (channel != null) {
            // The binding channel is the channel's top value.
            fields.put("binding_ch", String.valueOf(channel.top));
        }
    }

    @Override
    public void processResponse(final int type, final Unpack unpack) {
        // Only 0x02 is treated as a normal reply. Every other type, 0x0d included, is parsed as a
        // channel-selection reply.
        final int NormalResponse = 0x02;
        final int ChannelResponse = 0x0d;
        if (type == NormalResponse) {
            processPreparingResponse(unpack);
        } else {
            processChannelResponse(unpack);
        }
    }

    private void processPreparingResponse(Unpack unpack) {
        final int Success = 0;
        // The code, channel id and field map are read in this order before branching, so the whole
        // body is consumed either way.
        final int code = unpack.popUint32().intValue();
        final long cid = unpack.popUint32().longValue();
        final Map<String, String> fields = new HashMap<>();
        UnmarshalContainer.unmarshalMapStringString(unpack, fields);
        if (code != Success) {
            SparseArray<Object[]> failureMap = new SparseArray<Object[]>() {
                {
                    put(1, new Object[]{Failure.Unknown, "发生了未知错误"});
                    put(2, new Object[]{Failure.PhoneNumberNotBounded, "请先绑定手机号"});
                    put(3, new Object[]{Failure.LiveForbidden, "禁止开播"});
                    put(4, new Object[]{Failure.CouldNotAcquireLiveChannel, "开播频道处理失败"});
                    put(5, new Object[]{Failure.VideoForbidden, "视频开播被禁止"});
                    put(6, new Object[]{Failure.TitleForbidden, "标题包含违规内容"});
                    put(7, new Object[]{Failure.AuditRequired, "实名认证后才可以开播"});
                    put(8, new Object[]{Failure.Auditing, "实名认证审核中"});
                    put(200, new Object[]{Failure.Unknown, "发生了未知错误"});
                }
            };
            // Codes not in the table fall back to entry 1. For example, code 6 gives
            // TitleForbidden, while code 9 gives Unknown with entry 1's default text.
            Object[] item = failureMap.get(code);
            if (item == null) {
                item = failureMap.get(1);
            }
            final Failure failureType = (Failure)item[0];
            // A non-empty "message_anchor" from the server overrides the table's default text.
            String msg = fields.get("message_anchor");
            if (msg == null || msg.isEmpty()) {
                msg = (String)item[1];
            }
            completion.didFailedPreparing(failureType, msg);
        } else {
            // The returned id fills both fields of the new Channel.
            completion.didSucceedPreparing(new Channel(cid, cid));
        }
    }

    private void processChannelResponse(Unpack unpack) {
        // uids come from the keys of a map keyed by Uint32. The string map that follows is read
        // only to consume it and is then discarded.
        final Map<Uint32, String> rawUids = new HashMap<>();
        UnmarshalContainer.unmarshalMapUint32String(unpack, rawUids);
        UnmarshalContainer.unmarshalMapStringString(unpack, new HashMap<String, String>());
        final List<Long> uids = new ArrayList<>();
        // The list follows HashMap iteration order, not the order the server sent.
        for (final Uint32 uid : rawUids.keySet()) {
            uids.add(uid.longValue());
        }
        completion.onPendingChannelSelection(uids);
    }

    /**
     * Replaces the default empty title and returns this for chaining.
     */
    private OpPrepareLive setTitle(String title) {
        this.title = title;
        return this;
    }

    private String title = "";
    private final Channel channel;
    private final SystemLocation.LocationInfo location;
    private final int videoLevel;
    private final OpPrepareLive.Completion completion;

}
