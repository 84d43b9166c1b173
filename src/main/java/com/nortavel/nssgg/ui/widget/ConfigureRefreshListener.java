/*
 * Receives the result of the refresh that WidgetConfigure starts in onCreate; onResult has an
 * empty body, so the result has no effect.
 */
package com.nortavel.nssgg.ui.widget;

import com.nortavel.social.ResultCallback;

final class ConfigureRefreshListener implements ResultCallback {
    final WidgetConfigure configure;

    ConfigureRefreshListener(WidgetConfigure configure) {
        this.configure = configure;
    }

    public final void onResult(int actionCode, int respCode, int internalCode) {

    }
}
