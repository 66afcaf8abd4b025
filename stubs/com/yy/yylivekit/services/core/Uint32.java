package com.yy.yylivekit.services.core;

/** Stand-in for the live-kit marshalling library's unsigned 32-bit value (a real value type). */
public class Uint32 extends Number {

    private final long value;

    public Uint32(long value) {
        this.value = value & 0xFFFFFFFFL;
    }

    @Override
    public int intValue() {
        return (int) value;
    }

    @Override
    public long longValue() {
        return value;
    }

    @Override
    public float floatValue() {
        return value;
    }

    @Override
    public double doubleValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint32 && ((Uint32) o).value == value;
    }

    @Override
    public int hashCode() {
        return (int) (value ^ (value >>> 32));
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
