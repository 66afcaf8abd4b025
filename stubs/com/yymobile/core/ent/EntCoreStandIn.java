package com.yymobile.core.ent;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.yymobile.core.ent.protos.EntMessageNano;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * Plain stand-in for the host's ent-protocol core (the one ICoreManagerBase.getEntCore() returns:
 * EntCoreStandIn.INSTANCE). Messages really marshal: a request is encoded into a Packet (type pair
 * + protobuf-nano body) and handed to EntServerStandIn; the reply packet is decoded into the asked
 * class. Broadcasts are packets pushed by the server (or a test) and decoded per subscriber.
 */
public class EntCoreStandIn implements IEntCore {

    public static final EntCoreStandIn INSTANCE = new EntCoreStandIn();

    /** One message on the wire. */
    public static final class Packet {
        public final int max;
        public final int min;
        public final byte[] body;

        public Packet(int max, int min, byte[] body) {
            this.max = max;
            this.min = min;
            this.body = body;
        }

        public static Packet of(EntMessageNano msg) {
            return new Packet(msg.getMaxType().intValue(), msg.getMinType().intValue(),
                    MessageNano.toByteArray(msg));
        }
    }

    private final FlowableProcessor<Packet> broadcasts = PublishProcessor.<Packet>create().toSerialized();

    @Override
    public <T extends EntMessageNano> Flowable<T> sendAsFlowable(final Class<T> rspClass, final EntMessageNano req) {
        return Flowable.defer(() -> {
            Packet rsp = EntServerStandIn.handle(Packet.of(req));
            if (rsp == null) {
                return Flowable.<T>error(new EntError("no reply to " + req.getClass().getSimpleName()));
            }
            return Flowable.just(decode(rspClass, rsp));
        });
    }

    @Override
    public <T extends EntMessageNano> Flowable<T> registerBroadcast(final Class<T> cls) {
        final T proto = newMessage(cls);
        final int max = proto.getMaxType().intValue();
        final int min = proto.getMinType().intValue();
        return broadcasts.filter(p -> p.max == max && p.min == min).map(p -> decode(cls, p));
    }

    /** Sends msg to every registerBroadcast subscriber of its type pair. */
    public void push(EntMessageNano msg) {
        broadcasts.onNext(Packet.of(msg));
    }

    private static <T extends EntMessageNano> T decode(Class<T> cls, Packet p) throws EntError {
        T msg = newMessage(cls);
        if (msg.getMaxType().intValue() != p.max || msg.getMinType().intValue() != p.min) {
            throw new EntError("reply (" + p.max + ", " + p.min + ") is not " + cls.getSimpleName());
        }
        try {
            return MessageNano.mergeFrom(msg, p.body);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new EntError("bad " + cls.getSimpleName() + ": " + e.getMessage());
        }
    }

    private static <T extends EntMessageNano> T newMessage(Class<T> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls.getName(), e);
        }
    }
}
