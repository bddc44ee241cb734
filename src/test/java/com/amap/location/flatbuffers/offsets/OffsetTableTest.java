package com.amap.location.flatbuffers.offsets;

import static org.junit.Assert.assertEquals;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

import org.junit.Test;

public class OffsetTableTest {

    @Test
    public void readsBackThroughFlatBuffers() {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        int[] strings = {builder.createString("first"), builder.createString("second")};
        int vector = OffsetTable.createIntVector(builder, strings);
        builder.finish(OffsetTable.createOffsetTable(builder, vector));

        ByteBuffer buf = builder.dataBuffer();
        var table = new Table() {
            {
                bb_pos = buf.getInt(buf.position()) + buf.position();
                bb = buf;
                vtable_start = bb_pos - bb.getInt(bb_pos);
                vtable_size = bb.getShort(vtable_start);
            }

            int length() {
                return __vector_len(__offset(4));
            }

            String at(int i) {
                return __string(__vector(__offset(4)) + i * 4);
            }
        };
        assertEquals(2, table.length());
        assertEquals("first", table.at(0));
        assertEquals("second", table.at(1));
    }
}
