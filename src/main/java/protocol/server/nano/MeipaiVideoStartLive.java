/*
 * Defines the protobuf-nano message classes for one service, along with the integer constants that
 * label each message kind. Each message class keeps its fields as public members that start at
 * empty or zero. On serialization it writes only the fields that differ from those defaults, and
 * mergeFrom reads fields back by matching wire tags. writeTo and computeSerializedSize must list
 * the same fields, numbers and skip rules, so that the size reported ahead of writing matches the
 * bytes written. Constructors call clear, which resets the fields and marks the inherited size
 * cache as not computed. The two violation-punishment classes also carry string-to-string maps and
 * expose no max and min type pair.
 */
package protocol.server.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.Map;

/**
 * Message set for one service. Each message up to QryShareInfoRsp reports max type MP_VIDEO (1028)
 * and a min type from the constants below, so a max and min pair names the message kind.
 */
public interface MeipaiVideoStartLive {
    /**
     * Shared max type of every message class from StartLivingReq through QryShareInfoRsp; each of
     * those classes copies this value into its own max field.
     */
    public static final int MP_VIDEO = 1028;
    /**
     * Zero-valued placeholders for the max and min type; no message class here refers to them.
     */
    public static final int MAX_TYPE_NONE = 0;
    public static final int MIN_TYPE_NONE = 0;
    /**
     * Min types 1 to 8 are paired with MP_VIDEO. Each request and its response take consecutive
     * numbers, for example START_LIVING_REQ 1 and START_LIVING_RSP 2.
     */
    public static final int START_LIVING_REQ = 1;
    public static final int START_LIVING_RSP = 2;
    public static final int STOP_LIVING_REQ = 3;
    public static final int STOP_LIVING_RSP = 4;
    public static final int POP_WIN_NOTIFY = 5;
    public static final int LIVE_FINISH_NOTIFY = 6;
    public static final int QRY_SHARE_INFO_REQ = 7;
    public static final int QRY_SHARE_INFO_RSP = 8;

    /**
     * Start-living request with five strings and one unsigned 32-bit id, numbered 1 to 6 in
     * declaration order. Every field starts at its empty value, so a field left untouched costs no
     * bytes on the wire.
     */
    public static final class StartLivingReq extends EntMessageNano {

        /**
         * Holds the shared zero-length array. It is volatile so that a thread seeing it non-null
         * also sees a fully built array, which the double-checked lock in emptyArray relies on.
         */
        private static volatile StartLivingReq[] _emptyArray;
        public String title = "";
        public String photo = "";
        public String tag = "";
        public String local = "";
        /**
         * Carries an unsigned 32-bit value in a signed int, so ids of 2^31 or more appear negative
         * in Java but keep their bit pattern on the wire.
         */
        public int mpUid = 0;
        public String terminal = "";

        /**
         * Returns one zero-length array per class, built on first call. The second null check
         * inside the lock stops two racing threads from each building one. The array can be shared
         * freely because a zero-length array has no elements to change.
         */
        public static StartLivingReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartLivingReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * none, max and min repeat MeipaiVideoStartLive's constants; getMaxType and getMinType
         * return max and min.
         */
        public static final int none = 0;
        public static final int max = MP_VIDEO;
        public static final int min = START_LIVING_REQ;

        public StartLivingReq() {
            // Goes through clear so that the field defaults and the cached-size marker are set in
            // one place.
            clear();
        }

        /**
         * Resets every field to the value writeTo treats as absent and returns this for chaining.
         * Call it before reusing an instance with mergeFrom, which only overwrites fields present
         * in the input and leaves the rest as they were.
         */
        public StartLivingReq clear() {
            title = "";
            photo = "";
            tag = "";
            local = "";
            mpUid = 0;
            terminal = "";
            // -1 marks the inherited size cache as not computed, so a size worked out for the old
            // field values is not reused after a reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (!this.photo.equals("")) {
                output.writeString(2, this.photo);
            }
            if (!this.tag.equals("")) {
                output.writeString(3, this.tag);
            }
            if (!this.local.equals("")) {
                output.writeString(4, this.local);
            }
            // A zero id cannot be told apart from an unset one: it is never written, and a reader
            // then leaves mpUid at 0.
            if (this.mpUid != 0) {
                output.writeUInt32(5, this.mpUid);
            }
            if (!this.terminal.equals("")) {
                output.writeString(6, this.terminal);
            }
            // The superclass part comes after this class's fields. computeSerializedSize starts
            // from the superclass size, so both parts are counted.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (!this.photo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.photo);
            }
            if (!this.tag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.tag);
            }
            if (!this.local.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.local);
            }
            if (this.mpUid != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.mpUid);
            }
            if (!this.terminal.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.terminal);
            }
            return size;
        }

        @Override
        public StartLivingReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 once the input is used up, which ends the message.
                    case 0:
                        return this;
                    default: {
                        // Unknown field numbers are skipped, so input with extra fields still
                        // parses. When the library reports it cannot skip the tag, parsing stops
                        // and returns what was read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.title = input.readString();
                        break;
                    }
                    case 18: {
                        this.photo = input.readString();
                        break;
                    }
                    case 26: {
                        // this. is required here: the local int tag from readTag shadows the
                        // String field of the same name, and a bare tag would not compile.
                        this.tag = input.readString();
                        break;
                    }
                    case 34: {
                        this.local = input.readString();
                        break;
                    }
                    case 40: {
                        this.mpUid = input.readUInt32();
                        break;
                    }
                    case 50: {
                        this.terminal = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Returns max, MP_VIDEO (1028), wrapped as a Uint32. Together with getMinType it gives the
         * pair (1028, 1) for this class.
         */
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            // Uses the superclass text when there is any, otherwise the class name, so the result
            // is never null or empty.
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "StartLivingReq";
            }
            return str;
        }
    }

    /**
     * Start-living response with three unsigned 32-bit ints (result, topcid, subcid) as fields 1
     * to 3 and two strings (reason, actid) as fields 4 and 5.
     */
    public static final class StartLivingRsp extends EntMessageNano {

        private static volatile StartLivingRsp[] _emptyArray;
        public int result = 0;
        public int topcid = 0;
        public int subcid = 0;
        public String reason = "";
        public String actid = "";

        public static StartLivingRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartLivingRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int max = MP_VIDEO;
        /**
         * Gives this response the pair (1028, 2), one above its request.
         */
        public static final int min = START_LIVING_RSP;

        public StartLivingRsp() {
            clear();
        }

        public StartLivingRsp clear() {
            result = 0;
            topcid = 0;
            subcid = 0;
            reason = "";
            actid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0) {
                output.writeUInt32(1, this.result);
            }
            if (this.topcid != 0) {
                output.writeUInt32(2, this.topcid);
            }
            if (this.subcid != 0) {
                output.writeUInt32(3, this.subcid);
            }
            if (!this.reason.equals("")) {
                output.writeString(4, this.reason);
            }
            if (!this.actid.equals("")) {
                output.writeString(5, this.actid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }
            if (this.topcid != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.topcid);
            }
            if (this.subcid != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.subcid);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.reason);
            }
            if (!this.actid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.actid);
            }
            return size;
        }

        @Override
        public StartLivingRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0 (varint); 34 and 42
                    // below are fields 4 and 5 with wire type 2.
                    case 8: {
                        this.result = input.readUInt32();
                        break;
                    }
                    case 16: {
                        this.topcid = input.readUInt32();
                        break;
                    }
                    case 24: {
                        this.subcid = input.readUInt32();
                        break;
                    }
                    case 34: {
                        this.reason = input.readString();
                        break;
                    }
                    case 42: {
                        this.actid = input.readString();
                        break;
                    }
                }
            }
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "StartLivingRsp";
            }
            return str;
        }
    }

    /**
     * Stop request with no fields; only its pair (1028, 3) sets it apart. It has no writeTo or
     * computeSerializedSize of its own, so it serializes whatever the superclass writes.
     */
    public static final class StopLivingReq extends EntMessageNano {

        private static volatile StopLivingReq[] _emptyArray;

        public static StopLivingReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StopLivingReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int max = MP_VIDEO;
        public static final int min = STOP_LIVING_REQ;

        public StopLivingReq() {
            clear();
        }

        public StopLivingReq clear() {
            // Only the size marker is reset because the class has no fields.
            cachedSize = -1;
            return this;
        }

        @Override
        public StopLivingReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "StopLivingReq";
            }
            return str;
        }
    }

    /**
     * Stop response carrying result (field 1), actid (field 2) and reason (field 4). No field
     * number 3 is read or written, so a field 3 in the input is skipped as unknown.
     */
    public static final class StopLivingRsp extends EntMessageNano {

        private static volatile StopLivingRsp[] _emptyArray;
        public int result = 0;
        public String actid = "";
        public String reason = "";

        public static StopLivingRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StopLivingRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int max = MP_VIDEO;
        /**
         * Gives this response the pair (1028, 4).
         */
        public static final int min = STOP_LIVING_RSP;

        public StopLivingRsp() {
            clear();
        }

        public StopLivingRsp clear() {
            result = 0;
            actid = "";
            reason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0) {
                output.writeUInt32(1, this.result);
            }
            if (!this.actid.equals("")) {
                output.writeString(2, this.actid);
            }
            // reason is written under field number 4; mergeFrom reads it from tag 34, which is 4
            // << 3 | 2, so writer and reader agree.
            if (!this.reason.equals("")) {
                output.writeString(4, this.reason);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }
            if (!this.actid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.actid);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.reason);
            }
            return size;
        }

        @Override
        public StopLivingRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint and 18 is field 2 as a string; any other
                    // number, 3 included, falls to the default case.
                    case 8: {
                        this.result = input.readUInt32();
                        break;
                    }
                    case 18: {
                        this.actid = input.readString();
                        break;
                    }
                    case 34: {
                        this.reason = input.readString();
                        break;
                    }
                }
            }
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "StopLivingRsp";
            }
            return str;
        }
    }

    /**
     * Notification with an unsigned type code (field 1) and a message string (field 2), under the
     * pair (1028, 5).
     */
    public static final class PopWinNotify extends EntMessageNano {

        private static volatile PopWinNotify[] _emptyArray;
        public int type = 0;
        public String msg = "";

        public static PopWinNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PopWinNotify[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int max = MP_VIDEO;
        public static final int min = POP_WIN_NOTIFY;

        public PopWinNotify() {
            clear();
        }

        public PopWinNotify clear() {
            type = 0;
            msg = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // type 0 is not sent, so the receiver sees 0 both for an explicit 0 and for a missing
            // type.
            if (this.type != 0) {
                output.writeUInt32(1, this.type);
            }
            if (!this.msg.equals("")) {
                output.writeString(2, this.msg);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.type);
            }
            if (!this.msg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }
            return size;
        }

        @Override
        public PopWinNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint and tag 18 is field 2 as a length-delimited
                    // string.
                    case 8: {
                        this.type = input.readUInt32();
                        break;
                    }
                    case 18: {
                        this.msg = input.readString();
                        break;
                    }
                }
            }
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "PopWinNotify";
            }
            return str;
        }
    }

    /**
     * Notification of five unsigned 32-bit ints, numbered 1 to 5 in declaration order, under the
     * pair (1028, 6). Here code and reason are both numbers, unlike the string reason in the
     * response messages.
     */
    public static final class LiveFinishNotify extends EntMessageNano {

        private static volatile LiveFinishNotify[] _emptyArray;
        public int uid = 0;
        public int topcid = 0;
        public int subcid = 0;
        public int code = 0;
        public int reason = 0;

        public static LiveFinishNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveFinishNotify[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int max = MP_VIDEO;
        public static final int min = LIVE_FINISH_NOTIFY;

        public LiveFinishNotify() {
            clear();
        }

        public LiveFinishNotify clear() {
            uid = 0;
            topcid = 0;
            subcid = 0;
            code = 0;
            reason = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.uid != 0) {
                output.writeUInt32(1, this.uid);
            }
            if (this.topcid != 0) {
                output.writeUInt32(2, this.topcid);
            }
            if (this.subcid != 0) {
                output.writeUInt32(3, this.subcid);
            }
            if (this.code != 0) {
                output.writeUInt32(4, this.code);
            }
            if (this.reason != 0) {
                output.writeUInt32(5, this.reason);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each non-zero value costs one tag byte plus a varint of 1 to 5 bytes. For example,
            // uid 1 and topcid 200 with the rest 0 give 2 + 3 = 5 bytes beyond the superclass
            // part, since 200 needs two varint bytes.
            int size = super.computeSerializedSize();
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.uid);
            }
            if (this.topcid != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.topcid);
            }
            if (this.subcid != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.subcid);
            }
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.code);
            }
            if (this.reason != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.reason);
            }
            return size;
        }

        @Override
        public LiveFinishNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tags 8 to 40 in steps of 8 are fields 1 to 5, all with wire type 0.
                    case 8: {
                        this.uid = input.readUInt32();
                        break;
                    }
                    case 16: {
                        this.topcid = input.readUInt32();
                        break;
                    }
                    case 24: {
                        this.subcid = input.readUInt32();
                        break;
                    }
                    case 32: {
                        this.code = input.readUInt32();
                        break;
                    }
                    case 40: {
                        this.reason = input.readUInt32();
                        break;
                    }
                }
            }
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "LiveFinishNotify";
            }
            return str;
        }
    }

    /**
     * Share-info query carrying only uid as field 1, under the pair (1028, 7).
     */
    public static final class QryShareInfoReq extends EntMessageNano {

        private static volatile QryShareInfoReq[] _emptyArray;
        public int uid = 0;

        public static QryShareInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QryShareInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int max = MP_VIDEO;
        public static final int min = QRY_SHARE_INFO_REQ;

        public QryShareInfoReq() {
            clear();
        }

        public QryShareInfoReq clear() {
            uid = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // With uid 0 nothing is written here, so a query left at its defaults adds no bytes of
            // its own.
            if (this.uid != 0) {
                output.writeUInt32(1, this.uid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.uid);
            }
            return size;
        }

        @Override
        public QryShareInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.uid = input.readUInt32();
                        break;
                    }
                }
            }
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "QryShareInfoReq";
            }
            return str;
        }
    }

    /**
     * Share-info reply with four strings as fields 1 to 4 and two unsigned 64-bit ids as fields 5
     * and 6, under the pair (1028, 8).
     */
    public static final class QryShareInfoRsp extends EntMessageNano {

        private static volatile QryShareInfoRsp[] _emptyArray;
        public String title = "";
        public String photo = "";
        public String shareUrl = "";
        public String content = "";
        /**
         * Holds an unsigned 64-bit value in a signed long, so values of 2^63 or more appear
         * negative in Java.
         */
        public long shareUid = 0L;
        public long mpUid = 0L;

        public static QryShareInfoRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QryShareInfoRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static final int none = 0;
        public static final int max = MP_VIDEO;
        public static final int min = QRY_SHARE_INFO_RSP;

        public QryShareInfoRsp() {
            clear();
        }

        public QryShareInfoRsp clear() {
            title = "";
            photo = "";
            shareUrl = "";
            content = "";
            shareUid = 0L;
            mpUid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (!this.photo.equals("")) {
                output.writeString(2, this.photo);
            }
            if (!this.shareUrl.equals("")) {
                output.writeString(3, this.shareUrl);
            }
            if (!this.content.equals("")) {
                output.writeString(4, this.content);
            }
            // These ids use the 64-bit varint encoding, which can take up to 10 bytes, unlike the
            // 32-bit mpUid in StartLivingReq.
            if (this.shareUid != 0L) {
                output.writeUInt64(5, this.shareUid);
            }
            if (this.mpUid != 0L) {
                output.writeUInt64(6, this.mpUid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (!this.photo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.photo);
            }
            if (!this.shareUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.shareUrl);
            }
            if (!this.content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.content);
            }
            if (this.shareUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(5, this.shareUid);
            }
            if (this.mpUid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(6, this.mpUid);
            }
            return size;
        }

        @Override
        public QryShareInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.title = input.readString();
                        break;
                    }
                    case 18: {
                        this.photo = input.readString();
                        break;
                    }
                    case 26: {
                        this.shareUrl = input.readString();
                        break;
                    }
                    case 34: {
                        this.content = input.readString();
                        break;
                    }
                    case 40: {
                        // Tags 40 and 48 are fields 5 and 6 as varints, read into longs.
                        this.shareUid = input.readUInt64();
                        break;
                    }
                    case 48: {
                        this.mpUid = input.readUInt64();
                        break;
                    }
                }
            }
        }

        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "QryShareInfoRsp";
            }
            return str;
        }
    }

    /**
     * Violation-punishment notice with ten scalar fields numbered 1 to 10 in declaration order and
     * a string-to-string map as field 11. As a member of an interface it is implicitly static,
     * which is why it can hold a static field and be created without an enclosing instance. It
     * declares no max, min or type getters.
     */
    public final class PViolatePunishNotify extends EntMessageNano {
        private static volatile PViolatePunishNotify[] _emptyArray;
        public int punishBiz = 0;
        public int uid = 0;
        public int type = 0;
        /**
         * vioClass and the four time fields (7 to 10) are plain strings; no format is checked on
         * read or write.
         */
        public String vioClass = "";
        public int vioCount = 0;
        public int maixu = 0;
        public String sticsTimeB = "";
        public String sticsTimeE = "";
        public String punishTimeB = "";
        public String punishTimeE = "";
        /**
         * Stays null until assigned or until the first map entry is read. Both null and an empty
         * map produce no field-11 bytes.
         */
        public Map<String, String> extendData;

        /**
         * Same lazily built, shared zero-length array as the other classes, guarded by the same
         * library lock.
         */
        public static PViolatePunishNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PViolatePunishNotify[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PViolatePunishNotify clear() {
            this.punishBiz = 0;
            this.uid = 0;
            this.type = 0;
            this.vioClass = "";
            this.vioCount = 0;
            this.maixu = 0;
            this.sticsTimeB = "";
            this.sticsTimeE = "";
            this.punishTimeB = "";
            this.punishTimeE = "";
            // Sets the reference to null rather than emptying the map, so a map handed out earlier
            // keeps its entries.
            this.extendData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Scalars go out in field-number order, each skipped at 0 or the empty string, with
            // the map written after them.
            if (this.punishBiz != 0) {
                output.writeUInt32(1, this.punishBiz);
            }

            if (this.uid != 0) {
                output.writeUInt32(2, this.uid);
            }

            if (this.type != 0) {
                output.writeUInt32(3, this.type);
            }

            if (!this.vioClass.equals("")) {
                output.writeString(4, this.vioClass);
            }

            if (this.vioCount != 0) {
                output.writeUInt32(5, this.vioCount);
            }

            if (this.maixu != 0) {
                output.writeUInt32(6, this.maixu);
            }

            if (!this.sticsTimeB.equals("")) {
                output.writeString(7, this.sticsTimeB);
            }

            if (!this.sticsTimeE.equals("")) {
                output.writeString(8, this.sticsTimeE);
            }

            if (!this.punishTimeB.equals("")) {
                output.writeString(9, this.punishTimeB);
            }

            if (!this.punishTimeE.equals("")) {
                output.writeString(10, this.punishTimeE);
            }

            if (this.extendData != null) {
                // Each entry is written as field 11, with string keys and values.
                InternalNano.serializeMapField(output, this.extendData, 11, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }

            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            // Mirrors writeTo field by field; adding or renumbering a field means changing both
            // methods and mergeFrom together.
            int size = super.computeSerializedSize();
            if (this.punishBiz != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.punishBiz);
            }

            if (this.uid != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.uid);
            }

            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.type);
            }

            if (!this.vioClass.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.vioClass);
            }

            if (this.vioCount != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.vioCount);
            }

            if (this.maixu != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.maixu);
            }

            if (!this.sticsTimeB.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.sticsTimeB);
            }

            if (!this.sticsTimeE.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.sticsTimeE);
            }

            if (!this.punishTimeB.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.punishTimeB);
            }

            if (!this.punishTimeE.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.punishTimeE);
            }

            // The library computes the map size entry by entry, using the same field number and
            // key and value types as writeTo; both calls must change together.
            if (this.extendData != null) {
                size += InternalNano.computeMapFieldSize(this.extendData, 11, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }

            return size;
        }

        public PViolatePunishNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Factory that mergeMapEntry uses to create the map when extendData is still null.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();

            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.punishBiz = input.readUInt32();
                        break;
                    case 16:
                        this.uid = input.readUInt32();
                        break;
                    case 24:
                        this.type = input.readUInt32();
                        break;
                    case 34:
                        this.vioClass = input.readString();
                        break;
                    case 40:
                        this.vioCount = input.readUInt32();
                        break;
                    case 48:
                        this.maixu = input.readUInt32();
                        break;
                    case 58:
                        this.sticsTimeB = input.readString();
                        break;
                    case 66:
                        this.sticsTimeE = input.readString();
                        break;
                    case 74:
                        this.punishTimeB = input.readString();
                        break;
                    case 82:
                        this.punishTimeE = input.readString();
                        break;
                    case 90:
                        // Tag 90 is field 11, length-delimited; each occurrence holds one entry
                        // with its key at inner tag 10 and its value at inner tag 18.
                        // mergeMapEntry returns the map with that entry put in, so a repeated key
                        // keeps the later value. The null argument is the value template, which
                        // string values do not use.
                        this.extendData = InternalNano.mergeMapEntry(input, this.extendData, mapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                        break;
                    default:
                        // Here the default case comes last; without a break it simply ends the
                        // switch, and the loop reads the next tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public String toString() {
            // Falls back to the class name when the superclass gives null or empty text.
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "PViolatePunishNotify";
            }

            return str;
        }

        public PViolatePunishNotify() {
            // Runs clear, as the other classes do, so the defaults, the null map and the size
            // marker are set together.
            this.clear();
        }
    }

    /**
     * Reply to the punishment notice with an unsigned result as field 1 and a string map extraInfo
     * as field 2. Like the notice, it has no type getters.
     */
    public final class PViolatePunishNotifyResp extends EntMessageNano {
        private static volatile PViolatePunishNotifyResp[] _emptyArray;
        public int result = 0;
        public Map<String, String> extraInfo;

        public static PViolatePunishNotifyResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PViolatePunishNotifyResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PViolatePunishNotifyResp clear() {
            this.result = 0;
            // Null, not an empty map, is the cleared state; writeTo and computeSerializedSize both
            // skip a null map.
            this.extraInfo = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0) {
                output.writeUInt32(1, this.result);
            }

            // One length-delimited field-2 record is written per map entry, so entry order follows
            // the map's own iteration order.
            if (this.extraInfo != null) {
                InternalNano.serializeMapField(output, this.extraInfo, 2, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }

            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }

            if (this.extraInfo != null) {
                size += InternalNano.computeMapFieldSize(this.extraInfo, 2, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            }

            return size;
        }

        public PViolatePunishNotifyResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Supplies the map that mergeMapEntry fills when extraInfo is still null.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();

            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.result = input.readUInt32();
                        break;
                    case 18:
                        // The outer tag 18 is map field 2. The 10 and 18 passed in are the key and
                        // value tags inside each entry, not this outer tag.
                        this.extraInfo = InternalNano.mergeMapEntry(input, this.extraInfo, mapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public String toString() {
            // Returns the superclass text, or the class name when that text is null or empty.
            String str = super.toString();
            if (str == null || str.isEmpty()) {
                str = "PViolatePunishNotifyResp";
            }

            return str;
        }

        public PViolatePunishNotifyResp() {
            // Uses clear so that result starts at 0 and extraInfo at null, with the size cache
            // marked as not computed.
            this.clear();
        }

    }
}
