/*
 * Stand-in for the Umeng SDK's online-config fetch: there is no Umeng server here, so the run
 * only logs that nothing was fetched.
 */
package com.umeng.analytics.onlineconfig;

import android.content.Context;

import com.umeng.common.Logger;

public class OnlineConfigTask implements Runnable {
    private final OnlineConfigAgent agent;
    private final Context context;

    public OnlineConfigTask(OnlineConfigAgent agent, Context context) {
        this.agent = agent;
        this.context = context;
    }

    @Override
    public void run() {
        Logger.log("MobclickAgent", "online config not fetched: no server");
    }
}
