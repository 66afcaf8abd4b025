package com.yy.mobile.yyprotocol.core;

/** Stand-in for the host protocol library's unsigned 32-bit value: real value class (bits kept in an int). */
public class Uint32 extends Number implements Comparable<Uint32> {

    private final int value;

    public Uint32(int value) {
        this.value = value;
    }

    public static Uint32 toUInt(int value) {
        return new Uint32(value);
    }

    @Override
    public int intValue() {
        return value;
    }

    /** The unsigned value, 0 .. 4294967295. */
    @Override
    public long longValue() {
        return value & 0xFFFFFFFFL;
    }

    @Override
    public float floatValue() {
        return longValue();
    }

    @Override
    public double doubleValue() {
        return longValue();
    }

    @Override
    public int compareTo(Uint32 other) {
        return Long.compare(longValue(), other.longValue());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint32 && ((Uint32) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return Long.toString(longValue());
    }
}
