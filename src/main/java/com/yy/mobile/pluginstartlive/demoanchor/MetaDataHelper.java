/*
 * Builds encoder parameter tables for the media library. One kind is a per-stream map from short
 * ids to ints. The other is a per-channel map from long ids to ChannelMetaData, each holding a
 * byte-keyed map. The enum singleton holds six ChannelMetaData templates. makeChannelMetaData
 * picks some of them by a quality level computed from bitrate and codec, then writes
 * orientation-dependent values into keys 83, 100, 102, 103 and 104. makeStreamMetaData starts from
 * a fixed base map and adds a packed resolution plus the same orientation keys. The channel
 * templates are shared fields that are edited in place, so every returned map refers to the same
 * objects.
 */
package com.yy.mobile.pluginstartlive.demoanchor;

import com.duowan.mobile.mediaproxy.MediaInvoke;
import com.yy.yylivekit.anchor.VideoParams;
import com.yy.yylivekit.model.MetaData;
import com.yy.yylivekit.model.VideoOrientation;
import com.yy.yylivekit.model.VideoQuality;
import com.yy.yylivekit.utils.CodecAdapter;
import com.yy.yylivekit.utils.VideoQualityCalc;

import java.util.HashMap;

/**
 * The single constant holds the shared templates, so all callers see and change the same maps.
 */
public enum MetaDataHelper {
    instance;

    /**
     * Each template is an anonymous subclass whose instance initializer assigns a fresh HashMap to
     * channelMetaData and fills it with fixed values.
     */
    MediaInvoke.ChannelMetaData channelMeta22900 = new MediaInvoke.ChannelMetaData() {
        {
            channelMetaData = new HashMap<>();
            channelMetaData.put((byte) 84, 0);
            channelMetaData.put((byte) 80, 15013);
            channelMetaData.put((byte) 103, 1);
            channelMetaData.put((byte) 5, 15013);
            channelMetaData.put((byte) 104, 0);
            channelMetaData.put((byte) 92, 0);
            channelMetaData.put((byte) 105, 1);
            channelMetaData.put((byte) 82, 0);
            channelMetaData.put((byte) 81, 1);
            channelMetaData.put((byte) 85, 0);
            channelMetaData.put((byte) 100, 0);
            channelMetaData.put((byte) 102, 1);
            channelMetaData.put((byte) 46, 1);
            channelMetaData.put((byte) 83, 0);
        }
    };

    /**
     * Differs from channelMeta22900 only in key 80, which holds 2, and key 5, which holds
     * 150131200, the same number as a channel id used in makeChannelMetaData.
     */
    final MediaInvoke.ChannelMetaData channelMeta22901 = new MediaInvoke.ChannelMetaData() {
        {
            channelMetaData = new HashMap<>();
            channelMetaData.put((byte) 84, 0);
            channelMetaData.put((byte) 80, 2);
            channelMetaData.put((byte) 103, 1);
            channelMetaData.put((byte) 5, 150131200);
            channelMetaData.put((byte) 104, 0);
            channelMetaData.put((byte) 92, 0);
            channelMetaData.put((byte) 105, 1);
            channelMetaData.put((byte) 82, 0);
            channelMetaData.put((byte) 81, 1);
            channelMetaData.put((byte) 85, 0);
            channelMetaData.put((byte) 100, 0);
            channelMetaData.put((byte) 102, 1);
            channelMetaData.put((byte) 46, 1);
            channelMetaData.put((byte) 83, 0);
        }
    };

    /**
     * Same layout as channelMeta22901 except that key 5 holds 150130800.
     */
    final MediaInvoke.ChannelMetaData channelMeta22902 = new MediaInvoke.ChannelMetaData() {
        {
            channelMetaData = new HashMap<>();
            channelMetaData.put((byte) 84, 0);
            channelMetaData.put((byte) 80, 2);
            channelMetaData.put((byte) 103, 1);
            channelMetaData.put((byte) 5, 150130800);
            channelMetaData.put((byte) 104, 0);
            channelMetaData.put((byte) 92, 0);
            channelMetaData.put((byte) 105, 1);
            channelMetaData.put((byte) 82, 0);
            channelMetaData.put((byte) 81, 1);
            channelMetaData.put((byte) 85, 0);
            channelMetaData.put((byte) 100, 0);
            channelMetaData.put((byte) 102, 1);
            channelMetaData.put((byte) 46, 1);
            channelMetaData.put((byte) 83, 0);
        }
    };

    /**
     * Uses key 1 instead of key 5 and sets key 81 to 0.
     */
    final MediaInvoke.ChannelMetaData channelMeta15013 = new MediaInvoke.ChannelMetaData() {
        {
            channelMetaData = new HashMap<>();
            channelMetaData.put((byte) 84, 0);
            channelMetaData.put((byte) 80, 2);
            channelMetaData.put((byte) 103, 1);
            channelMetaData.put((byte) 1, 0);
            channelMetaData.put((byte) 104, 0);
            channelMetaData.put((byte) 92, 0);
            channelMetaData.put((byte) 105, 1);
            channelMetaData.put((byte) 82, 0);
            channelMetaData.put((byte) 81, 0);
            channelMetaData.put((byte) 85, 0);
            channelMetaData.put((byte) 100, 0);
            channelMetaData.put((byte) 102, 1);
            channelMetaData.put((byte) 46, 1);
            channelMetaData.put((byte) 83, 0);
        }
    };

    /**
     * Adds keys 1, 2, 3 and 4 and sets keys 46 and 81 to 0. channelMeta150130800 has the same
     * layout with smaller values for keys 1 and 3.
     */
    final MediaInvoke.ChannelMetaData channelMeta150131200 = new MediaInvoke.ChannelMetaData() {
        {
            channelMetaData = new HashMap<>();
            channelMetaData.put((byte) 84, 0);
            channelMetaData.put((byte) 80, 2);
            channelMetaData.put((byte) 103, 1);
            channelMetaData.put((byte) 3, 35652544);
            channelMetaData.put((byte) 4, 0);
            channelMetaData.put((byte) 1, 1200000);
            channelMetaData.put((byte) 104, 0);
            channelMetaData.put((byte) 92, 0);
            channelMetaData.put((byte) 105, 1);
            channelMetaData.put((byte) 82, 0);
            channelMetaData.put((byte) 81, 0);
            channelMetaData.put((byte) 85, 0);
            channelMetaData.put((byte) 100, 0);
            channelMetaData.put((byte) 102, 1);
            channelMetaData.put((byte) 46, 0);
            channelMetaData.put((byte) 83, 0);
            channelMetaData.put((byte) 2, 24);
        }
    };

    final MediaInvoke.ChannelMetaData channelMeta150130800 = new MediaInvoke.ChannelMetaData() {
        {
            channelMetaData = new HashMap<>();
            channelMetaData.put((byte) 84, 0);
            channelMetaData.put((byte) 80, 2);
            channelMetaData.put((byte) 103, 1);
            channelMetaData.put((byte) 3, 24117888);
            channelMetaData.put((byte) 4, 0);
            channelMetaData.put((byte) 1, 600000);
            channelMetaData.put((byte) 104, 0);
            channelMetaData.put((byte) 92, 0);
            channelMetaData.put((byte) 105, 1);
            channelMetaData.put((byte) 82, 0);
            channelMetaData.put((byte) 81, 0);
            channelMetaData.put((byte) 85, 0);
            channelMetaData.put((byte) 100, 0);
            channelMetaData.put((byte) 102, 1);
            channelMetaData.put((byte) 46, 0);
            channelMetaData.put((byte) 83, 0);
            channelMetaData.put((byte) 2, 24);
        }
    };

    /**
     * Always includes ids 22900, 22902, 15013 and 150130800. Ids 22901 and 150131200 are added
     * only when the level's ordinal is at least HD's, so the map holds four or six entries, all
     * pointing to the shared templates.
     */
    private HashMap<Long, MediaInvoke.ChannelMetaData> makeChannelMetaData(VideoQuality level) {
        return new HashMap<Long, MediaInvoke.ChannelMetaData>() {
            {
                put(22900L, channelMeta22900);
                if (level.ordinal() >= VideoQuality.HD.ordinal()) {
                    put(22901L, channelMeta22901);
                    put(150131200L, channelMeta150131200);
                }
                put(22902L, channelMeta22902);
                put(15013L, channelMeta15013);
                put(150130800L, channelMeta150130800);
            }
        };
    }

    // base encoder parameters, keyed by stream meta id
    private HashMap<Short, Integer> makeStreamMetaData() {
        // A new map is built on each call, so callers can change it without affecting later calls.
        return new MetaData() {
            {
                put((short) 8, 100000);

                put((short) 49, 0);
                put((short) 80, 2);
                put((short) 103, 1);
                put((short) 47, 0);
                put((short) 101, 0);
                put((short) 104, 0);
                put((short) 50, 0);
                put((short) 105, 1);
                put((short) 81, 0);
                put((short) 54, 1);
                put((short) 39, 15013);
                put((short) 9, 2000000);
                put((short) 38, 1200000);
                put((short) 42, 2);
                put((short) 100, 0);
                put((short) 12, 24);
                put((short) 102, 1);
                put((short) 46, 1);
                put((short) 10, 2000000);
                put((short) 7, 1200000);
                put((short) 16, 744021893);
            }
        };
    }

    public HashMap<Short, Integer> makeStreamMetaData(VideoParams videoParams, VideoOrientation orientation) {
        HashMap<Short, Integer> metaData = makeStreamMetaData();
        // Packs the width into the upper 16 bits and the height into the lower 16. Example:
        // 720x1280 gives 720*65536 + 1280 = 47187200. The height is ORed in unmasked, so it must
        // fit in 16 bits.
        int resolution = (videoParams.width << 16) & 0xFFFF0000 | videoParams.height;

        // These puts override the base values for keys 100, 102, 103 and 104. Portrait gives 1, 1,
        // 0 for keys 102, 103 and 104, and landscape gives 0, 0, 1.
        metaData.put((short) 83, 0);
        metaData.put((short) 11, resolution); // 0x0b: video_size
        metaData.put((short) 100, 0);
        metaData.put((short) 102, orientation.equals(VideoOrientation.Portrait) ? 1 : 0);
        metaData.put((short) 103, orientation.equals(VideoOrientation.Portrait) ? 1 : 0);
        metaData.put((short) 104, orientation.equals(VideoOrientation.Portrait) ? 0 : 1);
        return metaData;
    }

    public HashMap<Long, MediaInvoke.ChannelMetaData> makeChannelMetaData(VideoParams videoParams, VideoOrientation orientation) {
        // Lists all six template ids. The ones left out at lower quality return null from the map
        // and are skipped below.
        int[] levelKey = new int[]{15013, 150130800, 150131200, 22900, 22901, 22902};

        // currate is reduced by integer division, so 1200000 becomes 1200 before the quality is
        // evaluated.
        VideoQuality level = VideoQualityCalc.eval(videoParams.currate / 1000, CodecAdapter.fromPreviewCodec(videoParams.encodeType));

        HashMap<Long, MediaInvoke.ChannelMetaData> metaData = makeChannelMetaData(level);
        for (int k : levelKey) {
            MediaInvoke.ChannelMetaData meta = metaData.get((long) k);
            if (meta != null) {
                // These writes go into the shared template maps, so the orientation from the
                // latest call also shows in maps returned by earlier calls.
                meta.channelMetaData.put((byte) 83, 0);
                meta.channelMetaData.put((byte) 100, 0);
                meta.channelMetaData.put((byte) 102, orientation.equals(VideoOrientation.Portrait) ? 1 : 0);
                meta.channelMetaData.put((byte) 103, orientation.equals(VideoOrientation.Portrait) ? 1 : 0);
                meta.channelMetaData.put((byte) 104, orientation.equals(VideoOrientation.Portrait) ? 0 : 1);
            }
        }
        return metaData;
    }
}
