/*
 * Package-private lifecycle contract; implementations return an int status, FaceDetector's from
 * native calls.
 */
package com.evtanor.engine;

abstract interface Engine
{
  public abstract int initialize();

  public abstract int destroy();
}
