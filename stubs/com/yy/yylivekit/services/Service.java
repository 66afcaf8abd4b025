package com.yy.yylivekit.services;

import android.os.Handler;
import android.os.Looper;

import com.yy.yylivekit.services.core.MarshalContainer;
import com.yy.yylivekit.services.core.Pack;
import com.yy.yylivekit.services.core.Uint32;
import com.yy.yylivekit.services.core.UnmarshalContainer;
import com.yy.yylivekit.services.core.Unpack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the live-kit service channel: packs an operation's request, hands the bytes to an
 * in-process stand-in server ({@link Server}) and delivers the packed reply to the operation on
 * the main looper, as the network reply would arrive.
 */
public class Service {

    public interface Operation {

        enum PackType {
            Normal
        }

        int serviceType();

        int serviceNumber();

        int jobNumber();

        default PackType type() {
            return PackType.Normal;
        }

        void packRequest(Pack pack);

        void processResponse(int type, Unpack unpack);
    }

    private static final Service INSTANCE = new Service();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Service instance() {
        return INSTANCE;
    }

    public void launch(final Operation op) {
        Pack pack = new Pack();
        op.packRequest(pack);
        final Server.Reply reply = Server.handle(op.serviceNumber(), op.jobNumber(), pack.toByteArray());
        if (reply == null) {
            return; // no service answers this request: the operation never hears back
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                op.processResponse(reply.type, new Unpack(reply.data));
            }
        });
    }

    /**
     * In-process stand-in for the live-kit server. Replies are computed from the request read back
     * field by field and from the settings below, which a run sets.
     */
    public static class Server {

        public static final int NORMAL_RESPONSE = 0x02;
        public static final int CHANNEL_RESPONSE = 0x0d;

        /** Result code of the prepare-live job (0 = success). */
        public static volatile int prepareResultCode = 0;
        /** Server message for a failed prepare ("message_anchor"); null sends none. */
        public static volatile String prepareMessage = null;
        /** Channel granted on success; 0 grants the request's "binding_ch" (or 0 if absent). */
        public static volatile long preparedChannel = 0;
        /** When non-empty the server asks to pick one of these channels instead. */
        public static volatile List<Long> pendingChannels = null;

        /** Last request fields the server read back (for inspection). */
        public static volatile Map<String, String> lastRequestFields = null;

        static class Reply {
            final int type;
            final byte[] data;

            Reply(int type, byte[] data) {
                this.type = type;
                this.data = data;
            }
        }

        static Reply handle(int serviceNumber, int jobNumber, byte[] request) {
            if (serviceNumber == 9000 && jobNumber == 1) {
                return prepareLive(new Unpack(request));
            }
            return null;
        }

        private static Reply prepareLive(Unpack req) {
            req.popString(); // title
            req.popString(); // address
            Map<String, String> fields = new HashMap<>();
            UnmarshalContainer.unmarshalMapStringString(req, fields);
            lastRequestFields = fields;

            Pack reply = new Pack();
            List<Long> pending = pendingChannels;
            if (pending != null && !pending.isEmpty()) {
                Map<Uint32, String> uids = new HashMap<>();
                for (Long uid : pending) {
                    uids.put(new Uint32(uid), "");
                }
                MarshalContainer.marshalMapUint32String(reply, uids);
                MarshalContainer.marshalMapStringString(reply, new HashMap<String, String>());
                return new Reply(CHANNEL_RESPONSE, reply.toByteArray());
            }
            int code = prepareResultCode;
            long cid = 0;
            Map<String, String> out = new HashMap<>();
            if (code == 0) {
                cid = preparedChannel;
                String binding = fields.get("binding_ch");
                if (cid == 0 && binding != null && !binding.isEmpty()) {
                    cid = Math.max(0L, Long.parseLong(binding));
                }
            } else if (prepareMessage != null) {
                out.put("message_anchor", prepareMessage);
            }
            reply.push(new Uint32(code)).push(new Uint32(cid));
            MarshalContainer.marshalMapStringString(reply, out);
            return new Reply(NORMAL_RESPONSE, reply.toByteArray());
        }
    }
}
