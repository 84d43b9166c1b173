package com.nortavel.social;

import android.os.Build;

public final class AppConfig {

    /**
     * The category list URLs.
     */
    public static final String[] listUrls = { 
        "http://203.0.113.10/lists/zuixin/",
        "http://203.0.113.10/lists/zuire/",
        "http://203.0.113.10/lists/xiaoshuo/",
        "http://203.0.113.10/lists/xiangsheng/",
        "http://203.0.113.10/lists/pingshu/",
        "http://203.0.113.10/lists/baijiajiangtan/",
        "http://203.0.113.10/lists/ertongduwu/",
        "http://203.0.113.10/lists/qita/"
    };

    /**
     * The media base URL of each category, in the order of listUrls: the files of a
     * numbered-episode item lie beside its category's list, at prefix + address + "/" + n + ".mp3".
     */
    public static final String[] groupPrefixes = listUrls;
	
    /**
     * The device model.
     */
    public static final String deviceModel = Build.MODEL;
    
    /**
     * Both flags compare the same model string, so they are always equal; the comparison is
     * case-sensitive and exact.
     */
    public static final boolean isS300 = deviceModel.equals("S300");
   
    public static final boolean isS300Model = deviceModel.equals("S300");
    
	/**
	 * Does nothing; the static fields are set when the class is first loaded.
	 */
	public static void initialize() {
	}

	/**
	 * The one setting that points every outside server at this machine: the system property
	 * nortavel.server, a base URL such as http://127.0.0.1:8080. Set, a URL's scheme and host are
	 * replaced by that base followed by the host, so https://graph.facebook.com/me becomes
	 * http://127.0.0.1:8080/graph.facebook.com/me; unset, the URL stays as given.
	 */
	public static String serverUrl(String url) {
		String base = System.getProperty("nortavel.server");
		int hostStart = url.indexOf("://");
		if (base == null || base.length() == 0 || hostStart < 0) {
			return url;
		}
		return base + "/" + url.substring(hostStart + 3);
	}
	
}
