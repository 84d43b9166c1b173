/*
 * Keeps at most one live engine: adding one destroys and drops all others first, and stop does the
 * same teardown.
 */
package com.evtanor.engine;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public final class EngineProcessor
{
  private ArrayList engines = new ArrayList();
  private boolean started = false;

  public final AbstractEngine addEngine(AbstractEngine engine)
  {
    // Runs first, so the list never holds more than one engine; a null engine leaves it empty.
    releaseAll();
    Log.v("EngineProcessor", "addEngine(), engine = " + engine + ", priority = 10, start = true");
    if (engine != null)
    {
      engine.resetPriority();
      engine.initialize();
      this.engines.add(engine);
    }
    this.started = true;
    return engine;
  }

  public final void releaseAll()
  {
    Iterator iterator = this.engines.iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        // Null entries are skipped by destroy and removal, so this final clear is what drops them.
        this.engines.clear();
        return;
      }
      AbstractEngine engine = (AbstractEngine)iterator.next();
      if (engine != null)
      {
        engine.destroy();
        iterator.remove();
      }
    }
  }

  public final void stop()
  {
    releaseAll();
  }
}
