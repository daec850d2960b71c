package com.huawei.agconnect.crash.symbol.lib.util;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class BufferUtils {

    private BufferUtils() {
    }

    // Checks that a header of the given size can be read at the position
    public static void prepare(ByteBuffer buffer, int headerSize) {
        if (buffer.remaining() < headerSize) {
            throw new BufferUnderflowException();
        }
    }

    // Reads a NUL-terminated string at the position and moves past it
    public static String readString(ByteBuffer buffer) {
        int start = buffer.position();
        int end = start;
        while (end < buffer.limit() && buffer.get(end) != 0) {
            end++;
        }
        byte[] bytes = new byte[end - start];
        buffer.get(bytes);
        if (buffer.hasRemaining()) {
            buffer.get();
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    // A view of size bytes from offset, in the byte order of the source
    public static ByteBuffer slice(ByteBuffer buffer, int offset, int size) {
        ByteBuffer copy = buffer.duplicate();
        ((Buffer) copy).position(offset);
        ((Buffer) copy).limit(offset + size);
        return copy.slice().order(buffer.order());
    }
}
