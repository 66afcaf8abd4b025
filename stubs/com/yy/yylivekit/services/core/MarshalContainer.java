package com.yy.yylivekit.services.core;

import java.util.Map;

/** Stand-in for the live-kit marshalling library's container writer: uint32 count, then pairs. */
public class MarshalContainer {

    public static void marshalMapStringString(Pack pack, Map<String, String> map) {
        pack.push(new Uint32(map == null ? 0 : map.size()));
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                pack.push(e.getKey()).push(e.getValue());
            }
        }
    }

    public static void marshalMapUint32String(Pack pack, Map<Uint32, String> map) {
        pack.push(new Uint32(map == null ? 0 : map.size()));
        if (map != null) {
            for (Map.Entry<Uint32, String> e : map.entrySet()) {
                pack.push(e.getKey()).push(e.getValue());
            }
        }
    }
}
