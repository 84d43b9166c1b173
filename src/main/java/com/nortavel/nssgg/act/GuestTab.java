/*
 * Holds the views and load state of one guest tab and draws it as the selected tab.
 */
package com.nortavel.nssgg.act;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortavel.social.R;

// 自定义的嘉宾标签类
final class GuestTab {
    final GuestListPageActivity activity;
    TextView tabButton;
    ListView listView;
    GuestListAdapter adapter;
    ProgressBar progressBar;
    boolean loaded;  // 有没有成功刷新过朋友清单
    boolean refreshed;  // 有没有成功刷新过非朋友清单

    GuestTab(GuestListPageActivity activity) {
        this.activity = activity;
    }

    final void refreshView() {
        tabButton.setBackgroundResource(R.drawable.tab_selected);
        tabButton.setTextColor(Color.BLACK);
        // Disabling the selected tab's button keeps further clicks on it from reaching the tab
        // listener until another tab is chosen.
        tabButton.setEnabled(false);

        // Shows the list if it has rows, or else the empty view, which belongs to the activity and
        // is shared by all tabs.
        if (listView.getCount() > 0) {
            listView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
