// Stand-in for the protobuf reader: reads a notification message from protobuf wire format.
package com.google.android.gms.internal;

import java.nio.charset.StandardCharsets;

public final class MessageNano {

    private final byte[] data;
    private final int end;
    private int pos;

    private MessageNano(byte[] data, int length) {
        this.data = data;
        this.end = length;
    }

    /** Reads the first length bytes into the message and returns it; unknown fields are skipped. */
    public static PushMessageProtos.Notification mergeFrom(PushMessageProtos.Notification message, byte[] data, int length) throws InvalidProtocolBufferNanoException {
        MessageNano reader = new MessageNano(data, length);
        while (reader.pos < reader.end) {
            long tag = reader.varint();
            int field = (int) (tag >>> 3);
            int wireType = (int) (tag & 7);
            if (field == 1 && wireType == 2) {
                message.title = reader.string();
            } else if (field == 2 && wireType == 2) {
                message.body = reader.string();
            } else {
                reader.skip(wireType);
            }
        }
        return message;
    }

    private long varint() throws InvalidProtocolBufferNanoException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos >= end) {
                throw new InvalidProtocolBufferNanoException("Truncated message");
            }
            byte b = data[pos++];
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new InvalidProtocolBufferNanoException("Malformed varint");
    }

    private String string() throws InvalidProtocolBufferNanoException {
        int length = bytes();
        return new String(data, pos - length, length, StandardCharsets.UTF_8);
    }

    /** Skips a length-delimited payload and returns its length. */
    private int bytes() throws InvalidProtocolBufferNanoException {
        long length = varint();
        if (length < 0 || length > end - pos) {
            throw new InvalidProtocolBufferNanoException("Truncated message");
        }
        pos += (int) length;
        return (int) length;
    }

    private void skip(int wireType) throws InvalidProtocolBufferNanoException {
        switch (wireType) {
            case 0:
                varint();
                break;
            case 1:
                advance(8);
                break;
            case 2:
                bytes();
                break;
            case 5:
                advance(4);
                break;
            // The group wire types 3 and 4 throw here, whereas protobuf nano skips a whole group
            // for 3 and ends the message at 4.
            default:
                throw new InvalidProtocolBufferNanoException("Invalid wire type " + wireType);
        }
    }

    private void advance(int count) throws InvalidProtocolBufferNanoException {
        if (count > end - pos) {
            throw new InvalidProtocolBufferNanoException("Truncated message");
        }
        pos += count;
    }
}
