/*
 * Stand-in for the native Evtanor face-detector library (libOlaCameraJNI.so), which cannot be had
 * here. It loads nothing and finds no face: every call succeeds and the result stays empty.
 */
package com.evtanor.jni;

import android.graphics.Bitmap;

import com.evtanor.data.FaceDetectionResult;

public final class OlaFaceDetectorJNI {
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
        return 0;
    }

    public static int getProcessInfo(FaceDetectionResult result) {
        result.faceCount = 0;
        return 0;
    }
}
