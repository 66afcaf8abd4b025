package com.yymobile.core.ent.protos;

import com.google.protobuf.nano.MessageNano;
import com.yy.mobile.yyprotocol.core.Uint32;

/**
 * Stand-in for the host's base of ent-protocol protobuf-nano messages. A message is named on the
 * wire by its (max type, min type) pair; its body is the protobuf-nano encoding, done by the real
 * MessageNano (this base keeps no fields of its own, so it adds nothing to writeTo,
 * computeSerializedSize or toString). Messages that define no type pair report (0, 0).
 */
public abstract class EntMessageNano extends MessageNano {

    public Uint32 getMaxType() {
        return Uint32.toUInt(0);
    }

    public Uint32 getMinType() {
        return Uint32.toUInt(0);
    }
}
