/*
 * Empty interface; FaceDetector keeps a field of this type, initially null.
 */
package com.evtanor.engine;

public abstract interface DetectionCallback
{
}
