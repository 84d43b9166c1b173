/*
 * Wraps a native face detector as an engine: initialize creates and then sets up the native side,
 * destroy tears it down, and detect runs one bitmap through it and copies found faces into a
 * caller-owned result.
 */
package com.evtanor.engine;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.evtanor.jni.OlaFaceDetectorJNI;

public final class FaceDetector extends AbstractEngine
{
  private DetectionCallback listener = null;
  private int lastStatus = 0;
  private Paint paint = new Paint(1);
  private com.evtanor.data.FaceDetectionResult faceResult = new com.evtanor.data.FaceDetectionResult();
  private int processedCount = 0;
  private boolean resultsEnabled = true;
  private boolean verbose = false;

  public FaceDetector()
  {
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setColor(-1);
  }

  @Override
  public final int destroy()
  {
    Log.v("FaceDtector", "destroy()");
    int i = OlaFaceDetectorJNI.destroy();
    return i;
  }

  public final int detect(Bitmap bitmap, com.evtanor.data.FaceDetectionResult result)
  {
    int i = 0;
    this.faceResult = result;
    // The status returned is this call's whether or not results are copied; the result object is
    // only cleared and filled when resultsEnabled is true.
    int status = OlaFaceDetectorJNI.processImageBitmap(bitmap, 0);
    if (this.resultsEnabled)
    {
      // Clear the previous faces before the native side fills in the new ones.
      com.evtanor.data.FaceDetectionResult current = this.faceResult;
      current.faceCount = 0;
      while (i < 20)
      {
        Rect rect = current.faceRects[i];
        rect.setEmpty();
        i++;
      }
      OlaFaceDetectorJNI.getProcessInfo(this.faceResult);
    }
    return status;
  }

  @Override
  public final int initialize()
  {
    // Initialization runs only when create returned 0, so callers see the first nonzero code.
    int status = OlaFaceDetectorJNI.create();
    if (status == 0)
    {
      status = OlaFaceDetectorJNI.initialize();
    }
    return status;
  }
}
