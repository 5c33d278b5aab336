/*
 * Reads the stretchable ranges from the nine-patch chunk that a compiled nine-patch bitmap
 * carries, and returns them as lists of start-stop pairs. createChunkFromBitmap walks the chunk
 * header with a ByteBuffer in native byte order. readDivs then reads the horizontal ints, followed
 * by the vertical ints.
 */
package com.ralbetec.jalnoren.autolayout.helper;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * 点九图的拉伸区域：xDivs为横向、yDivs为纵向的可拉伸区间[start, stop)
 */
public class NinePatchChunk {

    public ArrayList<Div> xDivs = new ArrayList<>();
    public ArrayList<Div> yDivs = new ArrayList<>();

    public static class Div {
        public int start;
        public int stop;
    }

    /**
     * 从编译过的点九图（资源中的.9.png）读取拉伸区域，不是点九图时返回null
     */
    public static NinePatchChunk createChunkFromBitmap(Bitmap bitmap) {
        byte[] data = bitmap == null ? null : bitmap.getNinePatchChunk();
        // 32 bytes is the fixed header size read below: four single bytes plus 28 skipped bytes. A
        // shorter chunk, or a bitmap with no chunk, gives null.
        if (data == null || data.length < 32) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        buffer.get(); // wasDeserialized
        // These counts are numbers of ints, not of ranges, so a count of 4 means two Div entries.
        int numXDivs = buffer.get();
        int numYDivs = buffer.get();
        buffer.get(); // numColors
        // This skips 28 bytes in total and leaves the buffer at byte 32, where the x div ints
        // start. The y div ints follow right after them.
        buffer.position(buffer.position() + 8 + 16 + 4); // 偏移量、padding、colors偏移
        NinePatchChunk chunk = new NinePatchChunk();
        readDivs(buffer, numXDivs, chunk.xDivs);
        readDivs(buffer, numYDivs, chunk.yDivs);
        return chunk;
    }

    private static void readDivs(ByteBuffer buffer, int count, ArrayList<Div> divs) {
        // Ints are read in pairs. For example, a count of 4 gives two Divs, from ints 0-1 and 2-3,
        // and a count below 2 adds nothing.
        for (int i = 0; i + 1 < count; i += 2) {
            Div div = new Div();
            div.start = buffer.getInt();
            div.stop = buffer.getInt();
            divs.add(div);
        }
    }
}
