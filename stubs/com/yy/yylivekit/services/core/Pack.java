package com.yy.yylivekit.services.core;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Stand-in for the live-kit marshalling library's writer: really packs little-endian binary
 * (uint32, uint16, strings as uint16 byte length + UTF-8 bytes).
 */
public class Pack {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public Pack push(Uint32 value) {
        long v = value.longValue();
        for (int i = 0; i < 4; i++) {
            out.write((int) (v >>> (8 * i)) & 0xFF);
        }
        return this;
    }

    public Pack push(short value) {
        out.write(value & 0xFF);
        out.write((value >>> 8) & 0xFF);
        return this;
    }

    public Pack push(String value) {
        byte[] bytes = value == null ? new byte[0] : value.getBytes(UTF8);
        if (bytes.length > 0xFFFF) {
            throw new IllegalArgumentException("string too long to pack: " + bytes.length);
        }
        push((short) bytes.length);
        out.write(bytes, 0, bytes.length);
        return this;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
