/*
 * Base engine state: priority starts at 10 with started and enabled true, and resetPriority
 * restores 10 for EngineProcessor.addEngine.
 */
package com.evtanor.engine;

public abstract class AbstractEngine
  implements Engine
{
  protected boolean enabled;
  protected int priority;
  protected boolean started;

  public AbstractEngine()
  {
    int i = 10;
    this.priority = i;
    this.started = true;
    this.enabled = true;
  }

  protected final void resetPriority()
  {
    this.priority = 10;
  }
}
