/*
 * Makes the current tab's progress bar visible. currentTab is read when the task runs, so the bar
 * belongs to the tab selected at that moment.
 */
package com.nortavel.nssgg.act;

import android.view.View;

// 显示进度条的任务
final class ShowProgressRunnable implements Runnable {
    final GuestListPageActivity activity;

    ShowProgressRunnable(GuestListPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String logString = "show progress bar, " + activity.currentTab;

        // 显示朋友刷新进度条
        activity.tabs[activity.currentTab].progressBar.setVisibility(View.VISIBLE);
    }
}
