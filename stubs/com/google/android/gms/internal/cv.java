// Stand-in for the protobuf reader: reads a notification message from protobuf wire format.
package com.google.android.gms.internal;

import java.nio.charset.StandardCharsets;

public final class cv {

    private final byte[] data;
    private final int end;
    private int pos;

    private cv(byte[] data, int length) {
        this.data = data;
        this.end = length;
    }

    /** Reads the first length bytes into the message and returns it; unknown fields are skipped. */
    public static cz.b_2 a(cz.b_2 message, byte[] data, int length) throws cu {
        cv reader = new cv(data, length);
        while (reader.pos < reader.end) {
            long tag = reader.varint();
            int field = (int) (tag >>> 3);
            int wireType = (int) (tag & 7);
            if (field == 1 && wireType == 2) {
                message.c = reader.string();
            } else if (field == 2 && wireType == 2) {
                message.d = reader.string();
            } else {
                reader.skip(wireType);
            }
        }
        return message;
    }

    private long varint() throws cu {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos >= end) {
                throw new cu("Truncated message");
            }
            byte b = data[pos++];
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new cu("Malformed varint");
    }

    private String string() throws cu {
        int length = bytes();
        return new String(data, pos - length, length, StandardCharsets.UTF_8);
    }

    /** Skips a length-delimited payload and returns its length. */
    private int bytes() throws cu {
        long length = varint();
        if (length < 0 || length > end - pos) {
            throw new cu("Truncated message");
        }
        pos += (int) length;
        return (int) length;
    }

    private void skip(int wireType) throws cu {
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
            default:
                throw new cu("Invalid wire type " + wireType);
        }
    }

    private void advance(int count) throws cu {
        if (count > end - pos) {
            throw new cu("Truncated message");
        }
        pos += count;
    }
}
