package com.yymobile.core.channel.miccard;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the host's mic-card protocol messages. */
public class MicCardProtocol {

    /** A user's mic cards; each card maps a field key to its value (key 1: the cover url). */
    public static class QueryMicCardRsp {
        private final List<Map<Uint32, String>> maiCardInfo = new ArrayList<>();

        public List<Map<Uint32, String>> getMaiCardInfo() {
            return maiCardInfo;
        }
    }
}
