/*
 * Stand-in for the Umeng SDK's online-config fetch: there is no Umeng server here, so the run
 * stores (ConfigPreferences) the online parameters of online_params.properties, shipped beside
 * this class, as the config server would answer them.
 */
package com.umeng.analytics.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.ConfigPreferences;
import com.umeng.common.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class OnlineConfigTask implements Runnable {
    private final OnlineConfigAgent agent;
    private final Context context;

    public OnlineConfigTask(OnlineConfigAgent agent, Context context) {
        this.agent = agent;
        this.context = context;
    }

    @Override
    public void run() {
        Properties params = new Properties();
        try (InputStream in = OnlineConfigTask.class.getResourceAsStream("online_params.properties")) {
            params.load(in);
        } catch (IOException e) {
            Logger.log("MobclickAgent", "online config not read: " + e);
            return;
        }
        SharedPreferences.Editor stored = ConfigPreferences.get(context).edit();
        for (String key : params.stringPropertyNames()) {
            stored.putString(key, params.getProperty(key));
        }
        stored.commit();
    }
}
