package com.yy.yylivekit.services.core;

import java.nio.charset.Charset;

/** Stand-in for the live-kit marshalling library's reader: reads back what {@link Pack} wrote. */
public class Unpack {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final byte[] data;
    private int pos;

    public Unpack(byte[] data) {
        this.data = data;
    }

    public Uint32 popUint32() {
        need(4);
        long v = 0;
        for (int i = 0; i < 4; i++) {
            v |= (long) (data[pos++] & 0xFF) << (8 * i);
        }
        return new Uint32(v);
    }

    public short popShort() {
        need(2);
        int v = (data[pos] & 0xFF) | ((data[pos + 1] & 0xFF) << 8);
        pos += 2;
        return (short) v;
    }

    public String popString() {
        int len = popShort() & 0xFFFF;
        need(len);
        String s = new String(data, pos, len, UTF8);
        pos += len;
        return s;
    }

    private void need(int n) {
        if (pos + n > data.length) {
            throw new IllegalStateException("unpack underflow: need " + n + " at " + pos + " of " + data.length);
        }
    }
}
