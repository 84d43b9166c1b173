/*
 * Stand-in for the native Evtanor face-detector library (libOlaCameraJNI.so), which cannot be had
 * here. It hands the bitmap to the platform's own detector, android.media.FaceDetector, as an
 * RGB_565 copy of even width (what that detector takes), and keeps the faces it finds (at most 20,
 * the result's rects), each as the square about the point between the eyes, twice the eyes'
 * distance wide.
 */
package com.evtanor.jni;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;

import com.evtanor.data.FaceDetectionResult;

import java.util.Arrays;

public final class OlaFaceDetectorJNI {
    private static FaceDetector.Face[] faces = new FaceDetector.Face[0];

    private OlaFaceDetectorJNI() {
    }

    public static int create() {
        return 0;
    }

    public static int initialize() {
        return 0;
    }

    public static int destroy() {
        return 0;
    }

    public static int processImageBitmap(Bitmap bitmap, int mode) {
        Bitmap copy = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() & ~1, bitmap.getHeight())
                .copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] found = new FaceDetector.Face[20];
        FaceDetector detector = new FaceDetector(copy.getWidth(), copy.getHeight(), found.length);
        faces = Arrays.copyOf(found, detector.findFaces(copy, found));
        return 0;
    }

    public static int getProcessInfo(FaceDetectionResult result) {
        result.faceCount = faces.length;
        PointF mid = new PointF();
        for (int i = 0; i < faces.length; i++) {
            faces[i].getMidPoint(mid);
            float d = faces[i].eyesDistance();
            result.faceRects[i].set((int) (mid.x - d), (int) (mid.y - d), (int) (mid.x + d), (int) (mid.y + d));
        }
        return 0;
    }
}
