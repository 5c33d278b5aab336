/*
 * Draws a NinePatchDrawable into a Robolectric Canvas and reads the shadow canvas description,
 * which lists each piece drawn with its position, size and source rectangle. The bitmap is 30 by
 * 30 with one stretch span of source pixels 10 to 20 on both axes, so it splits into a 3 by 3 grid
 * of 10-pixel cells. With App.appUnit at 2 the fixed edges draw at 20 pixels and the middle cell
 * takes what is left.
 */
package com.ralbetec.jalnoren.autolayout.drawable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.autolayout.helper.NinePatchChunk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * NinePatchDrawable: fixed pieces scaled by the layout unit, stretch pieces filling the rest (legacy
 * graphics record each piece drawn as "at (x,y) with height and width taken from its source").
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkNinePatchTest {

    /**
     * Returns a new list on each call, so the x and y spans passed to setNinePatchBitmap are
     * separate objects.
     */
    private static ArrayList<NinePatchChunk.Div> middleThird() {
        NinePatchChunk.Div div = new NinePatchChunk.Div();
        div.start = 10;
        div.stop = 20;
        ArrayList<NinePatchChunk.Div> divs = new ArrayList<>();
        divs.add(div);
        return divs;
    }

    /**
     * Builds a fresh drawable on each call, so nothing from an earlier size carries over into this
     * draw.
     */
    private static String draw(Bitmap bitmap, int width, int height) {
        NinePatchDrawable drawable = new NinePatchDrawable();
        drawable.setNinePatchBitmap(bitmap, middleThird(), middleThird());
        drawable.setBounds(0, 0, width, height);
        Canvas canvas = new Canvas();
        drawable.draw(canvas);
        return shadowOf(canvas).getDescription();
    }

    @Test
    public void fixedPiecesScaleByTheUnitAndStretchPiecesFillOrDrop() {
        App.get().appUnit = 2;
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);

        // At 100 wide each edge is 10 × 2 = 20, so the stretch cell starts at 20 and spans 100 −
        // 20 − 20 = 60, and the far edge starts at 80.
        String wide = draw(bitmap, 100, 100);
        assertTrue(wide, wide.contains(" at (0,0) with height=20 and width=20 taken from Rect(0, 0 - 10, 10)"));
        assertTrue(wide, wide.contains(" at (20,20) with height=60 and width=60 taken from Rect(10, 10 - 20, 20)"));
        assertTrue(wide, wide.contains(" at (80,80) with height=20 and width=20 taken from Rect(20, 20 - 30, 30)"));

        // At 30 wide the two 20-pixel edges no longer fit. The expected right column sits at x 15
        // with width 15, so the edges share the 30 pixels and the stretch column gets none, while
        // the 100-pixel height still stretches to 60.
        String narrow = draw(bitmap, 30, 100);
        assertTrue(narrow, narrow.contains(" at (15,20) with height=60 and width=15 taken from Rect(20, 10 - 30, 20)"));
        assertFalse(narrow, narrow.contains("taken from Rect(10, "));
    }

    @Test
    public void aDrawableDrawnNarrowThenWideStretchesToTheWideBounds() {
        App.get().appUnit = 2;
        NinePatchDrawable drawable = new NinePatchDrawable();
        drawable.setNinePatchBitmap(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888), middleThird(), middleThird());
        // The same drawable is drawn narrow first and then widened, to show that dropping the
        // stretch column is not kept from one draw to the next.
        drawable.setBounds(0, 0, 30, 30);
        drawable.draw(new Canvas());
        drawable.setBounds(0, 0, 100, 100);
        Canvas canvas = new Canvas();
        drawable.draw(canvas);
        String wide = shadowOf(canvas).getDescription();
        assertTrue(wide, wide.contains(" at (20,20) with height=60 and width=60 taken from Rect(10, 10 - 20, 20)"));
        assertTrue(wide, wide.contains(" at (80,80) with height=20 and width=20 taken from Rect(20, 20 - 30, 30)"));
    }
}
