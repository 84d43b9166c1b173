/*
 * Holds a face count and 20 preallocated empty Rects, which callers clear and fill in place rather
 * than replace.
 */
package com.evtanor.data;

import android.graphics.Rect;

public final class FaceDetectionResult
{
  private final int maxFaces = 20;
  public int faceCount = 0;
  public Rect[] faceRects = new Rect[20];

  public FaceDetectionResult()
  {
    for (int i = 0; i < this.maxFaces; i++)
    {
      this.faceRects[i] = new Rect();
      this.faceRects[i].setEmpty();
    }
  }
}
