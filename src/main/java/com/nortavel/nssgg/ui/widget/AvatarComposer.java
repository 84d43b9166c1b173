/*
 * Builds one square ARGB bitmap from up to three source bitmaps. Each source is center-cropped to
 * a thumbnail, framed with a border drawable and drawn at a fixed rotation and offset. The
 * constructor fills static pixel tables from dp constants, so every instance writes the same
 * shared values, and compose depends on a constructor having run first. Each instance reuses one
 * Canvas and one Paint for all of its draws.
 */
package com.nortavel.nssgg.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.nortavel.social.R;
import com.nortavel.nssgg.util.DisplayUtils;

public final class AvatarComposer {
    private Context context;
    private Resources resources;

    /**
     * These are static, so every constructor call rewrites them, and compose and drawRotated read
     * whatever values the latest call left.
     */
    private static int thumbSize;
    private static int avatarSize;
    private static int spacing;
    private static int borderOffset;
    private static int canvasSize;

    /**
     * Index 0 of each dp array is an x offset and index 1 is a y offset; compose passes the two as
     * the left and top of the border frame.
     */
    private static final float leftDp[] = { 0, 23.34f };
    private static final float topDp[] = { 0, 20.0f };
    private static final float rightDp[] = { 90.0f, -5.0f };
    private static final float bottomDp[] = { 120.0f, -30.0f };
    private static int leftPx[] = new int[2];
    private static int topPx[] = new int[2];
    private static int rightPx[] = new int[2];
    private static int bottomPx[] = new int[2];

    /**
     * The pixel tables start at zero until this runs, so compose called with no prior construction
     * would draw everything at the origin.
     */
    public AvatarComposer(Context context) {
        this.context = context;
        resources = this.context.getResources();

        leftPx[0] = DisplayUtils.dpToPx(leftDp[0]);
        topPx[0] = DisplayUtils.dpToPx(topDp[0]);
        rightPx[0] = DisplayUtils.dpToPx(rightDp[0]);
        bottomPx[0] = DisplayUtils.dpToPx(bottomDp[0]);

        leftPx[1] = DisplayUtils.dpToPx(leftDp[1]);
        topPx[1] = DisplayUtils.dpToPx(topDp[1]);
        rightPx[1] = DisplayUtils.dpToPx(rightDp[1]);
        bottomPx[1] = DisplayUtils.dpToPx(bottomDp[1]);

        avatarSize = DisplayUtils.dpToPx(51.0f);
        thumbSize = DisplayUtils.dpToPx(49.0f);
        borderOffset = DisplayUtils.dpToPx(3.34f);
        spacing = DisplayUtils.dpToPx(83.34f);
        canvasSize = DisplayUtils.dpToPx(175.0f);
    }

    /**
     * drawRotated rebinds this single Canvas to the target bitmap on every call, so each instance
     * draws through one canvas.
     */
    private Canvas canvas = new Canvas();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * filterIn clears no flags and sets FILTER_BITMAP_FLAG for the rotated draws, and filterOut
     * clears that flag again afterward.
     */
    PaintFlagsDrawFilter filterIn = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);
    PaintFlagsDrawFilter filterOut = new PaintFlagsDrawFilter(Paint.FILTER_BITMAP_FLAG, 0);

    // Draws the bitmap inside a border frame, rotated, onto the result bitmap
    private void drawRotated(Bitmap bitmap, Bitmap result, float rotateDegrees, float _left, float _top) {
        // The border is decoded on every call and recycled at the end, so each thumbnail costs one
        // resource decode.
        Bitmap border = BitmapFactory.decodeResource(resources, R.drawable.avatar_border);
        canvas.setBitmap(result);
        // save and restore bracket the rotation, so the next call starts unrotated; because rotate
        // has no pivot, it turns about the result's top-left corner and the offsets are in rotated
        // coordinates.
        canvas.save();
        canvas.rotate(rotateDegrees);
        canvas.setDrawFilter(filterIn);
        canvas.drawBitmap(border, _left, _top, paint);
        // The thumbnail is inset by borderOffset (3.34 dp) from the frame's corner on both axes.
        canvas.drawBitmap(bitmap, borderOffset + _left, borderOffset + _top, paint);
        canvas.setDrawFilter(filterOut);
        canvas.restore();
        border.recycle();
    }

    /**
     * Null arguments are skipped, so the result stays transparent wherever no source was drawn.
     * Draw order is upper-left, then lower-left, then right, and later draws cover earlier ones.
     * The caller owns the returned bitmap.
     */
    public final Bitmap compose(Bitmap upperLeftBitmap, Bitmap rightBitmap, Bitmap lowerLeftBitmap) {
        Bitmap result = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ARGB_8888);

        if (upperLeftBitmap != null) {
            Bitmap bitmap = DisplayUtils.centerCropScaled(upperLeftBitmap, thumbSize);
            drawRotated(bitmap, result, -10.0f, topPx[0], topPx[1]);
            // The bitmap returned by centerCropScaled is recycled right after drawing, and the
            // caller's source bitmap is not recycled here.
            bitmap.recycle();
        }

        if (lowerLeftBitmap != null) {
            Bitmap bitmap = DisplayUtils.centerCropScaled(lowerLeftBitmap, thumbSize);
            drawRotated(bitmap, result, 20.0f, bottomPx[0], bottomPx[1]);
            bitmap.recycle();
        }

        if (rightBitmap != null) {
            Bitmap bitmap = DisplayUtils.centerCropScaled(rightBitmap, thumbSize);
            drawRotated(bitmap, result, 10.0f, rightPx[0], rightPx[1]);
            bitmap.recycle();
        }

        return result;
    }
}
