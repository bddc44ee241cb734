package com.amap.location.flatbuffers.offsets;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class OffsetTable extends Table {
    public static int createOffsetTable(FlatBufferBuilder builder, int offsets) {
        builder.startTable(1);
        addOffsetField(builder, offsets);
        return endOffsetTable(builder);
    }

    public static void addOffsetField(FlatBufferBuilder builder, int offsets) {
        builder.addOffset(0, offsets, 0);
    }

    public static int createIntVector(FlatBufferBuilder builder, int[] values) {
        // Each element is a 4-byte offset, aligned to 4 bytes.
        builder.startVector(4, values.length, 4);
        // FlatBuffers fills its buffer from the back, so elements go in reverse and values[0] ends
        // up first in the finished vector.
        for (int i = values.length - 1; i >= 0; i--) {
            builder.addOffset(values[i]);
        }
        return builder.endVector();
    }

    public static int endOffsetTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
