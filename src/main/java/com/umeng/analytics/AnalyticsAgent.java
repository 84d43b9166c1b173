/*
 * Static front for a shared session tracker and online-config agent; the static block registers
 * the tracker as the config agent's listener before any method runs.
 */
package com.umeng.analytics;

import android.content.Context;

import com.umeng.analytics.onlineconfig.OnlineConfigAgent;
import com.umeng.analytics.onlineconfig.OnlineConfigTask;
import com.umeng.common.Logger;

public final class AnalyticsAgent
{
  private static final SessionTracker agent = new SessionTracker();
  private static final OnlineConfigAgent onlineConfig = new OnlineConfigAgent();

  static
  {
    onlineConfig.setListener(agent);
  }

  public static String getString(Context context, String key)
  {
    // A missing key yields the empty-string default.
    return ConfigPreferences.get(context).getString(key, "");
  }

  public static void start(Context context)
  {
    agent.start(context);
  }

  public static void stop(Context context)
  {
    agent.stop(context);
  }

  public static void updateOnlineConfig(Context context)
  {
    OnlineConfigAgent configAgent = onlineConfig;
    try
    {
      if (context == null)
      {
        Logger.log("MobclickAgent", "unexpected null context in updateOnlineConfig");
      }
      else
      {
        // The fetch runs on a new thread so the caller is not blocked; the catch covers only
        // starting it, not failures inside the task.
        new Thread(new OnlineConfigTask(configAgent, context)).start();
      }
    }
    catch (Exception e)
    {
      Logger.log("MobclickAgent", "exception in updateOnlineConfig");
    }
  }
}
