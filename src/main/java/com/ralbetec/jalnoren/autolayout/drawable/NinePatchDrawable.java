/*
 * Draws a bitmap as a nine-patch whose sizes are measured in layout units. The bitmap is set
 * directly, from a resource, or with explicit stretch divisions. handleSrcData cuts it into
 * horizontal bands of source pieces, each flagged as stretchable in x, y or neither. On each draw,
 * x and y ratios are computed from the bounds, and handleDstData places pieces left to right
 * within a band and bands top to bottom. The pieces are painted into an offscreen bitmap, which is
 * then drawn. reset clears bands and ratios whenever the bitmap changes, and setScaleType changes
 * the unit used by every size conversion.
 */
package com.ralbetec.jalnoren.autolayout.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ralbetec.jalnoren.autolayout.helper.NinePatchChunk;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 9.9 Drawable
 */
public class NinePatchDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private NinePatchChunk ninePatchChunk;
    private int resId;

    /**
     * Scale factors for fixed and stretchable source sizes. A value of 1 means unscaled, and a
     * stretch ratio of -1 means stretch pieces get no space.
     */
    float xStaticRatio = 1;
    float xStretchRatio = 1;
    float yStaticRatio = 1;
    float yStretchRatio = 1;

    /**
     * One inner list per horizontal band, top to bottom, each holding that band's pieces from left
     * to right.
     */
    private final List<List<DrawRect>> drawRectList = new ArrayList<>();

    //单位 unit（像素）
    private float unit = AutoLayout.getUnitSize();

    /**
     * Reused for the final drawBitmap so draw does not allocate a new Rect each time.
     */
    private final Rect rect = new Rect();

    /**
     * 根据缩放类型设置单位
     */
    public void setScaleType(String scaleType) {
        // Affects later ratio and destination calculations, because getUnitSize and unit2Px both
        // multiply by unit; the bands are not rebuilt here.
        unit = AutoLayout.getUnitSize(scaleType);
    }

    /**
     * Bitmap  初始化
     */
    public void setNinePatchBitmap(Bitmap bitmap) {

        // Passing the same bitmap instance again keeps the existing chunk and bands.
        if (this.bitmap == bitmap) {
            return;
        }

        this.bitmap = bitmap;

        // Needed because handleSrcData only appends to drawRectList.
        reset();

        if (bitmap != null) {
            //NinePatchChunk
            ninePatchChunk = NinePatchChunk.createChunkFromBitmap(bitmap);

            // A bitmap without nine-patch data leaves ninePatchChunk null, so draw paints nothing.
            if (ninePatchChunk != null) {
                /*
                 * set Src Data
                 */
                handleSrcData();
            }

        }
        invalidateSelf();

    }


    /**
     * setNinePatchResId  初始化
     */
    public void setNinePatchBitmap(Context context, int resId) {
        // resId starts at 0, so a first call with 0 returns here without loading anything.
        if (this.resId == resId) {
            return;
        }

        this.resId = resId;
        // A failed decode gives null, which clears the current bitmap.
        Bitmap bitmap = getBitmapFromResId(context, resId);
        setNinePatchBitmap(bitmap);
    }

    /**
     * @param bitmap  bitmap
     * @param xDivs   xDivs
     * @param yDivs   yDivs
     *
     */
    public void setNinePatchBitmap(Bitmap bitmap, ArrayList<NinePatchChunk.Div> xDivs, ArrayList<NinePatchChunk.Div> yDivs) {

        // Uses the given divisions instead of reading them from the bitmap. A null list means no
        // stretch region on that axis.
        if (this.bitmap == bitmap) {
            return;
        }

        this.bitmap = bitmap;
        reset();
        if (bitmap != null) {
            ninePatchChunk = new NinePatchChunk();
            if (xDivs != null) {
                ninePatchChunk.xDivs = xDivs;
            } else {
                ninePatchChunk.xDivs = new ArrayList<>();
            }

            if (yDivs != null) {
                ninePatchChunk.yDivs = yDivs;
            } else {
                ninePatchChunk.yDivs = new ArrayList<>();
            }
        }
        handleSrcData();
        invalidateSelf();
    }

    /**
     * get bitmap from Res
     */
    private Bitmap getBitmapFromResId(Context context, int resId) {
        // -1 is treated as no resource and returns null without opening anything.
        if (resId == -1) {
            return null;
        }

        InputStream is = null;

        BitmapFactory.Options opt = new BitmapFactory.Options();

        // Any failure to open or decode is printed and null is returned. A stream that was opened
        // is closed in the finally block.
        try {
            is = context.getResources().openRawResource(resId);
            return BitmapFactory.decodeStream(is, null, opt);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * reset  数据
     */
    private void reset() {
        drawRectList.clear();
        xStaticRatio = 1;
        xStretchRatio = 1;
        yStaticRatio = 1;
        yStretchRatio = 1;
    }

    /**
     * Ratios and destination rectangles are recomputed on every draw from the current bounds. The
     * composed bitmap has the bounds' size and is drawn at (0,0), not at the bounds' offset.
     */
    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        if (ninePatchChunk == null) {
            return;
        }

        int width = getBounds().width();
        int height = getBounds().height();

        // Also avoids Bitmap.createBitmap, which rejects a zero width or height.
        if (width == 0 || height == 0) {
            return;
        }
        handleXRatioData(width);
        handleYRatioData(height);

        handleDstData();
        Bitmap ninePatchBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas ninePatchCanvas = new Canvas(ninePatchBitmap);

        Iterator<List<DrawRect>> iterator = drawRectList.iterator();
        while (iterator.hasNext()) {
            for (DrawRect drawRect : iterator.next()) {
                // Pieces that handleDstData marked unused are skipped.
                if (!drawRect.isUse) {
                    continue;
                }
                ninePatchCanvas.drawBitmap(bitmap, drawRect.srcRect, drawRect.dstRect, paint);
            }
        }

        rect.set(0, 0, width, height);
        canvas.drawBitmap(ninePatchBitmap, null, rect, paint);
    }

    /**
     * Alpha and color filter are ignored, so paint keeps its defaults.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    /**
     * 处理 Src 数据
     *
     */
    private void handleSrcData() {
        // Walks the y divisions top to bottom. For each one it adds a fixed band for the gap above
        // it, then a stretch band for the division itself. Within a band, x divisions split it
        // into fixed gaps, stretchable pieces and a trailing fixed piece up to the right edge.
        // Example: a 30x30 bitmap with x div 10..20 and y div 10..20 gives bands y 0..10, 10..20
        // and 20..30, each with pieces x 0..10, 10..20 and 20..30.
        if (bitmap == null || ninePatchChunk == null) {
            return;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        List<NinePatchChunk.Div> xDivs = ninePatchChunk.xDivs;

        int xDivsSize = xDivs.size();
        List<NinePatchChunk.Div> yDivs = ninePatchChunk.yDivs;
        int yDivsSize = yDivs.size();
        int lastYStop = 0;
        for (int i = 0; i < yDivsSize; i++) {
            NinePatchChunk.Div yDiv = yDivs.get(i);
            int yStart = yDiv.start;
            int yStop = yDiv.stop;

            // Without x divisions, each band is a single full-width piece.
            if (xDivsSize == 0) {

                // A gap band is added only when this division starts below where the previous one
                // stopped.
                if (lastYStop < yStart) {
                    List<DrawRect> drawRects = new ArrayList<>();
                    DrawRect drawRect = new DrawRect(false, false, 0, lastYStop, bitmapWidth, yStart);
                    drawRects.add(drawRect);
                    drawRectList.add(drawRects);
                }

                List<DrawRect> drawRects = new ArrayList<>();
                drawRects.add(new DrawRect(false, true, 0, yStart, bitmapWidth, yStop));
                drawRectList.add(drawRects);

            } else {

                int lastXStop = 0;

                List<DrawRect> staticYDrawRects = new ArrayList<>();
                List<DrawRect> stretchYDrawRects = new ArrayList<>();

                for (int j = 0; j < xDivsSize; j++) {
                    NinePatchChunk.Div xDiv = xDivs.get(j);
                    int xStart = xDiv.start;
                    int xStop = xDiv.stop;

                    if (lastXStop < xStart) {
                        // Unlike the branch without x divisions, the fixed band is added even when
                        // lastYStop equals yStart, which gives pieces of zero height.
                        staticYDrawRects.add(new DrawRect(false, false, lastXStop, lastYStop, xStart, yStart));
                        stretchYDrawRects.add(new DrawRect(false, true, lastXStop, yStart, xStart, yStop));
                    }
                    staticYDrawRects.add(new DrawRect(true, false, xStart, lastYStop, xStop, yStart));
                    stretchYDrawRects.add(new DrawRect(true, true, xStart, yStart, xStop, yStop));
                    if (j == xDivsSize - 1 && xStop < bitmapWidth) {
                        staticYDrawRects.add(new DrawRect(false, false, xStop, lastYStop, bitmapWidth, yStart));
                        stretchYDrawRects.add(new DrawRect(false, true, xStop, yStart, bitmapWidth, yStop));
                    }

                    lastXStop = xStop;
                }

                drawRectList.add(staticYDrawRects);

                drawRectList.add(stretchYDrawRects);
            }

            lastYStop = yStop;
        }

        // Adds the fixed band below the last y division. With no y divisions, this band is the
        // whole bitmap.
        if (lastYStop < bitmapHeight) {
            if (xDivsSize == 0) {
                List<DrawRect> drawRects = new ArrayList<>();
                drawRects.add(new DrawRect(false, false, 0, lastYStop, bitmapWidth, bitmapHeight));
                drawRectList.add(drawRects);

            } else {
                int lastXStop = 0;
                List<DrawRect> drawRects = new ArrayList<>();

                for (int j = 0; j < xDivsSize; j++) {
                    NinePatchChunk.Div xDiv = xDivs.get(j);
                    int xStart = xDiv.start;
                    int xStop = xDiv.stop;
                    if (lastXStop < xStart) {
                        drawRects.add(new DrawRect(false, false, lastXStop, lastYStop, xStart, bitmapHeight));
                    }
                    drawRects.add(new DrawRect(true, false, xStart, lastYStop, xStop, bitmapHeight));

                    if (j == xDivsSize - 1 && xStop < bitmapWidth) {
                        drawRects.add(new DrawRect(false, false, xStop, lastYStop, bitmapWidth, bitmapHeight));
                    }
                    lastXStop = xStop;
                }
                drawRectList.add(drawRects);
            }
        }
    }


    /**
     * 处理 x缩放的比例
     *
     * @param dstWidth 需要设置成缩放图片的宽度
     */
    private void handleXRatioData(int dstWidth) {

        // With no x divisions, the whole width scales by dstWidth over the bitmap width in units.
        // Otherwise fixed parts keep their size and stretch parts share what is left. Example with
        // unit 1: bitmap width 30, stretch 10 and dstWidth 50 give a fixed width of 20, v of 30
        // and xStretchRatio 3, so the pieces become 10, 30 and 10. With dstWidth 15, v is -5,
        // stretch pieces are dropped and fixed pieces scale by 0.75.
        int bitmapWidth = bitmap.getWidth();

        if (ninePatchChunk.xDivs.size() == 0) {
            xStaticRatio = dstWidth / getUnitSize(bitmap.getWidth());
            return;
        }

        float stretchXWidth = 0;

        for (NinePatchChunk.Div xDiv : ninePatchChunk.xDivs) {
            stretchXWidth += xDiv.stop - xDiv.start;
        }

        //获取宽度的不变区域
        float staticWidth = getUnitSize(bitmapWidth - stretchXWidth);

        float v = dstWidth - staticWidth;
        if (v <= 0) {
            //缩放的比例
            xStretchRatio = -1.0f;
            xStaticRatio = dstWidth * 1.0f / staticWidth;
            return;
        }

        xStaticRatio = 1;
        xStretchRatio = v / getUnitSize(stretchXWidth);
    }

    /**
     * 处理 y 缩放的比例
     *
     * @param dstHeight 需要设置成缩放图片的高度
     */
    private void handleYRatioData(int dstHeight) {

        // Same calculation as handleXRatioData, done on heights and y divisions.
        int bitmapHeight = bitmap.getHeight();
        if (ninePatchChunk.yDivs.size() == 0) {
            yStaticRatio = dstHeight / getUnitSize(bitmap.getHeight());
            return;
        }
        float stretchYHeight = 0;

        for (NinePatchChunk.Div yDiv : ninePatchChunk.yDivs) {
            stretchYHeight += yDiv.stop - yDiv.start;
        }

        //获取高度的不变区域
        float staticHeight = getUnitSize(bitmapHeight - stretchYHeight);

        float v = dstHeight - staticHeight;
        if (v <= 0) {
            //缩放的比例
            yStretchRatio = -1.0f;
            yStaticRatio = dstHeight / staticHeight;
            return;
        }

        yStaticRatio = 1;
        yStretchRatio = v / getUnitSize(stretchYHeight);
    }

    /**
     * 处理 Dst 数据
     */
    private void handleDstData() {
        if (ninePatchChunk == null || drawRectList.isEmpty()) {
            return;
        }

        // Destination size per piece is source size times ratio times unit. Bands stack from top
        // 0, and each band's bottom comes from its first used piece.
        int top = 0;
        int right;

        for (List<DrawRect> drawRects : drawRectList) {
            // 每一行从左边开始，行高由该行第一个可用区域决定
            int left = 0;
            int bottom = 0;
            for (DrawRect drawRect : drawRects) {
                // A piece that stretches on an axis with a non-positive stretch ratio gets no
                // space, and the pieces after it close the gap.
                if ((drawRect.canStretchX && xStretchRatio <= 0) || (drawRect.canStretchY && yStretchRatio <= 0)) {
                    drawRect.isUse = false;
                    continue;
                }
                drawRect.isUse = true;

                if (drawRect.canStretchX) {
                    right = left + unit2Px(drawRect.srcRect.width() * xStretchRatio);
                } else {
                    right = left + unit2Px(drawRect.srcRect.width() * xStaticRatio);
                }


                // A bottom of 0 means no piece has set the band height yet, so a zero-height piece
                // leaves the height to the next piece.
                if (bottom == 0) {
                    if (drawRect.canStretchY) {
                        bottom = top + unit2Px(drawRect.srcRect.height() * yStretchRatio);
                    } else {
                        bottom = top + unit2Px(drawRect.srcRect.height() * yStaticRatio);
                    }

                }

                drawRect.dstRect.left = left;
                drawRect.dstRect.top = top;
                drawRect.dstRect.right = right;
                drawRect.dstRect.bottom = bottom;
                left = right;
            }

            // A band whose pieces are all unused or all zero height leaves top unchanged.
            if (bottom != 0) {
                top = bottom;
            }
        }
    }

    /**
     * 转换单位
     */
    private float getUnitSize(float size) {
        return size * unit;
    }

    /**
     * Converts a unit-scaled size to whole pixels through LayoutUtil.float2Int.
     */
    private int unit2Px(float grain) {
        return LayoutUtil.float2Int(grain * unit);
    }

    /**
     * One source piece. srcRect is fixed in bitmap pixels at construction, while dstRect and isUse
     * are refilled by handleDstData on every draw.
     */
    private static class DrawRect {
        Rect srcRect = new Rect();
        Rect dstRect = new Rect();

        boolean canStretchX;
        boolean canStretchY;

        boolean isUse = true;

        public DrawRect(boolean canStretchX, boolean canStretchY, int left, int top, int right, int bottom) {
            this.canStretchX = canStretchX;
            this.canStretchY = canStretchY;
            srcRect.set(left, top, right, bottom);
        }
    }
}
