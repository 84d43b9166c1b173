package com.nortavel.nssgg.util;

import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * The pooled, thread-safe connection manager the HTTP clients share their connections through.
 */
public final class PooledConnManager extends ThreadSafeClientConnManager {

	/**
	 * Params and registry go straight to the pooled manager; the per-route limit keeps its default
	 * until setDefaultMaxPerRoute() runs.
	 */
	public PooledConnManager(HttpParams params, SchemeRegistry registry) {
		super(params, registry);
	}

	/**
	 * Lets one host use as many connections as the whole pool (100), where the default is 2.
	 */
	public final void setDefaultMaxPerRoute() {
		setDefaultMaxPerRoute(100);
	}
}
