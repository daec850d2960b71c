/*
 * Encodes and decodes the chat WebSocket frame MsgPb in protobuf wire format by hand, using the
 * library's CodedOutputStream and CodedInputStream. A frame is assembled with Builder, whose
 * build() copies the fields into a new MsgPb. toByteArray first sizes an exact buffer with size()
 * and then fills it with write(). Both skip the same default values (empty strings and body, zero
 * ints), so the two must stay in step. parseFrom turns bytes back into a MsgPb, keeping defaults
 * for absent fields and dropping unknown ones.
 */
package com.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * 聊天 WebSocket 帧（protobuf 编码）:
 * message MsgPb { string id = 1; int32 version = 2; string path = 3; int32 cmd = 4; string meta = 5; bytes body = 6; }
 */
public final class MsgProtobuf {

    private MsgProtobuf() {
    }

    public static final class MsgPb {
        /**
         * Fields start at proto3 defaults, so a frame parsed without a field, or built without its
         * setter, reports an empty string, zero or empty bytes rather than null.
         */
        private String id = "";
        private int version;
        private String path = "";
        private int cmd;
        private String meta = "";
        private ByteString body = ByteString.EMPTY;

        private MsgPb() {
        }

        public String getId() {
            return id;
        }

        public int getVersion() {
            return version;
        }

        public String getPath() {
            return path;
        }

        public int getCmd() {
            return cmd;
        }

        public String getMeta() {
            return meta;
        }

        public ByteString getBody() {
            return body;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            try {
                // The array is exactly size() bytes. write() running past it throws an
                // out-of-space IOException, and checkNoSpaceLeft throws if write() filled less, so
                // any drift between the two methods shows up here.
                byte[] out = new byte[size()];
                CodedOutputStream stream = CodedOutputStream.newInstance(out);
                write(stream);
                stream.checkNoSpaceLeft();
                return out;
            } catch (IOException e) {
                // Rethrown unchecked so callers of toByteArray need not handle I/O errors that a
                // byte-array target only raises when sizing and writing disagree.
                throw new IllegalStateException(e);
            }
        }

        private int size() {
            int size = 0;
            // Each term counts the tag plus the payload for one field, or nothing for a default;
            // id "ab" costs 1 tag byte + 1 length byte + 2 = 4.
            size += id.isEmpty() ? 0 : CodedOutputStream.computeStringSize(1, id);
            // A negative int32 takes a 10-byte varint, so version -1 adds 1 + 10 = 11 bytes.
            size += version == 0 ? 0 : CodedOutputStream.computeInt32Size(2, version);
            size += path.isEmpty() ? 0 : CodedOutputStream.computeStringSize(3, path);
            size += cmd == 0 ? 0 : CodedOutputStream.computeInt32Size(4, cmd);
            size += meta.isEmpty() ? 0 : CodedOutputStream.computeStringSize(5, meta);
            size += body.isEmpty() ? 0 : CodedOutputStream.computeBytesSize(6, body);
            return size;
        }

        private void write(CodedOutputStream stream) throws IOException {
            // Fields go out in field-number order and only when non-default, with the same
            // conditions as size(), one for one.
            if (!id.isEmpty()) {
                stream.writeString(1, id);
            }
            if (version != 0) {
                stream.writeInt32(2, version);
            }
            if (!path.isEmpty()) {
                stream.writeString(3, path);
            }
            if (cmd != 0) {
                stream.writeInt32(4, cmd);
            }
            if (!meta.isEmpty()) {
                stream.writeString(5, meta);
            }
            if (!body.isEmpty()) {
                stream.writeBytes(6, body);
            }
        }

        public static MsgPb parseFrom(byte[] data) throws IOException {
            CodedInputStream input = CodedInputStream.newInstance(data);
            MsgPb msg = new MsgPb();
            // readTag gives 0 at the end of the data, which ends the loop; empty data therefore
            // yields an all-default frame. Shifting right by 3 drops the wire type, so tag 10
            // (field 1, length-delimited) lands in case 1. A field that appears twice keeps its
            // last value.
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                switch (tag >>> 3) {
                    case 1:
                        // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes
                        // that are not valid UTF-8.
                        msg.id = input.readStringRequireUtf8();
                        break;
                    case 2:
                        msg.version = input.readInt32();
                        break;
                    case 3:
                        msg.path = input.readStringRequireUtf8();
                        break;
                    case 4:
                        msg.cmd = input.readInt32();
                        break;
                    case 5:
                        msg.meta = input.readStringRequireUtf8();
                        break;
                    case 6:
                        msg.body = input.readBytes();
                        break;
                    default:
                        // Unknown field numbers are skipped according to their wire type and are
                        // not kept, so re-encoding the frame loses them.
                        input.skipField(tag);
                        break;
                }
            }
            return msg;
        }

        public static final class Builder {
            /**
             * The setters fill this scratch instance and build() copies it into a fresh MsgPb, so
             * setter calls after build() leave frames already built unchanged.
             */
            private final MsgPb msg = new MsgPb();

            private Builder() {
            }

            /**
             * The setters do not check for null: a null string or body is stored as given and
             * makes a later toByteArray throw NullPointerException in size().
             */
            public Builder setId(String id) {
                msg.id = id;
                return this;
            }

            public Builder setVersion(int version) {
                msg.version = version;
                return this;
            }

            public Builder setPath(String path) {
                msg.path = path;
                return this;
            }

            public Builder setCmd(int cmd) {
                msg.cmd = cmd;
                return this;
            }

            public Builder setMeta(String meta) {
                msg.meta = meta;
                return this;
            }

            public Builder setBody(ByteString body) {
                msg.body = body;
                return this;
            }

            public MsgPb build() {
                MsgPb built = new MsgPb();
                built.id = msg.id;
                built.version = msg.version;
                built.path = msg.path;
                built.cmd = msg.cmd;
                built.meta = msg.meta;
                built.body = msg.body;
                return built;
            }
        }
    }
}
