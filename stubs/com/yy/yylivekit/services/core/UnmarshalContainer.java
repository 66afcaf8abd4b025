package com.yy.yylivekit.services.core;

import java.util.Map;

/** Stand-in for the live-kit marshalling library's container reader (inverse of MarshalContainer). */
public class UnmarshalContainer {

    public static void unmarshalMapStringString(Unpack unpack, Map<String, String> out) {
        long count = unpack.popUint32().longValue();
        for (long i = 0; i < count; i++) {
            String key = unpack.popString();
            out.put(key, unpack.popString());
        }
    }

    public static void unmarshalMapUint32String(Unpack unpack, Map<Uint32, String> out) {
        long count = unpack.popUint32().longValue();
        for (long i = 0; i < count; i++) {
            Uint32 key = unpack.popUint32();
            out.put(key, unpack.popString());
        }
    }
}
