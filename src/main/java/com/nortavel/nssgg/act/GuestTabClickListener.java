/*
 * Switches the guest page between tabs. It restyles the old tab's button, hides that tab's list
 * and progress bar, shows the chosen tab, and then starts whatever load the tab still lacks. A tab
 * never loaded starts with the friend request, whose callback chains the non-friend request. A tab
 * with friends but no non-friends asks only for the latter, and a tab with both shows its cached
 * rows.
 */
package com.nortavel.nssgg.act;

import android.graphics.Color;
import android.view.View;

import com.nortavel.social.R;

// **** 嘉宾分类标签按钮的点击处理函数 ****
final class GuestTabClickListener implements View.OnClickListener {
    final GuestListPageActivity activity;

    GuestTabClickListener(GuestListPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 获取选择的标签
        int selected = 0;
        // Matches the clicked view against four tab buttons, so tabs needs at least four entries.
        // If none match, selected stays 0 and the first tab is chosen.
        for (int i = 0; i < 4; ++i) {
            if (v == activity.tabs[i].tabButton) {
                selected = i;
            }
        }

        // 如果再次点击当前已选择的标签，不执行任何操作
        if (selected != activity.currentTab) {
            // Called while currentTab still names the tab being left.
            activity.hideProgress();

            // 隐藏当前标签的嘉宾列表和刷新条
            activity.tabs[activity.currentTab].tabButton.setBackgroundResource(R.drawable.tab_default);
            activity.tabs[activity.currentTab].tabButton.setEnabled(true);
            activity.tabs[activity.currentTab].tabButton.setTextColor(Color.WHITE);
            activity.tabs[activity.currentTab].listView.setVisibility(View.GONE);
            activity.tabs[activity.currentTab].progressBar.setVisibility(View.GONE);

            activity.tabs[selected].refreshView();
            // Updated only after the lines above, which index the old tab through currentTab.
            activity.currentTab = selected;

            // 判断当前标签的嘉宾是否已被加载过
            if (!activity.tabs[activity.currentTab].loaded) {
                // 如果没被加载过,开始刷新朋友嘉宾
                activity.tabs[activity.currentTab].adapter.setFriendGuests(null);

                // 显示刷新进度条
                activity.showProgress();

                String logString = "Start refreshing friend guests, " + activity.currentTab;
                // The tab index is the request type, so the callback can find this tab again. The
                // button's tag supplies the key, and 1 goes with the friend callback.
                int requestId = activity.guestWorker.leaveGroupByUser(activity.currentTab,
                        activity.event.getServiceType(), activity.event.getEid(),
                        (String) activity.tabs[activity.currentTab].tabButton.getTag(),
                        1, activity.friendGuestCallback);
                if (requestId < 0) {  // 启动刷新失败
                    activity.errorHandler.handleResult(requestId);
                }
            } else if (!activity.tabs[activity.currentTab].refreshed) {
                // 如果非朋友嘉宾没被成功刷新,继续刷新非朋友嘉宾
                activity.showProgress();

                String logString = "Start refreshing not friend guests, " + activity.currentTab;
                // Same request with 2 and the non-friend callback, which appends to the friend
                // rows already present.
                int requestId = activity.guestWorker.leaveGroupByUser(activity.currentTab,
                        activity.event.getServiceType(), activity.event.getEid(),
                        (String) activity.tabs[activity.currentTab].tabButton.getTag(),
                        2, activity.notFriendGuestCallback);
                if (requestId < 0) {  // 启动刷新失败
                    activity.errorHandler.handleResult(requestId);
                }
            }
        }
    }
}
