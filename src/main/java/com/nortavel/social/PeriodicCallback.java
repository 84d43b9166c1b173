package com.nortavel.social;

/**
 * marker interface for callbacks registered as periodic callbacks.
 */
public interface PeriodicCallback extends ResultCallback{
}
