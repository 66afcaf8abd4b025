package com.yy.yylivekit.model;

/** Stand-in for the live-kit channel id pair (top / sub channel), a value type. */
public class Channel {

    public final long top;
    public final long sub;

    public Channel(long top, long sub) {
        this.top = top;
        this.sub = sub;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Channel && ((Channel) o).top == top && ((Channel) o).sub == sub;
    }

    @Override
    public int hashCode() {
        return (int) (31 * top + sub);
    }

    @Override
    public String toString() {
        return "Channel{" + top + "/" + sub + "}";
    }
}
