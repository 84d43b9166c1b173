/*
 * Hosts a reorderable list of groups, opened through a menu-key options menu. A broadcast receiver
 * listens for group changes and the user-present event for the whole lifetime of the activity. The
 * add-group item opens PageUpdateActivity only while fewer than 15 groups exist, and otherwise
 * shows a notice.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.menu.OptionsMenu;
import com.nortavel.nssgg.ui.PageManagementMoviableListView;

public class PageManagementActivity extends Activity {

	private SnsApi accountManager;
	private SnsCallbackHandler errorHandler;
	PageManagementMoviableListView pageList;
	private OptionsMenu optionsMenu;

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
        String log = "PageManagementActivity onCreate [" + this.hashCode() + "]";
        accountManager=new SNSManager(this);
        errorHandler=new SnsCallbackHandler(this);
		setContentView(R.layout.activity_page_management);
		pageList =(PageManagementMoviableListView)findViewById(R.id.groupList);
		((TextView)findViewById(R.id.navbar_title)).setText(R.string.pagemanage);
		// The receiver registered here is unregistered in onDestroy; the two calls must stay
		// paired.
		IntentFilter filter=new IntentFilter();
        filter.addAction("com.nortavel.nssgg.ACTION_GROUP_CHANGED");
        filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(groupReceiver, filter);
	}

    @Override
	protected void onDestroy() {
		super.onDestroy();
		String log = "PageManagementActivity onDestroy [" + this.hashCode() + "]";
        this.unregisterReceiver(groupReceiver);
	}

	BroadcastReceiver groupReceiver=new PageChangeReceiver(this);

    /**
     * Returns true without inflating anything; the visible menu is the OptionsMenu built in
     * onKeyDown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        int itemId=item.getItemId();
        // A null group array counts as 0. Example: 14 groups opens the editor, while 15 shows the
        // notice.
        if (itemId == R.id.addgroup) {
            Group[] groups=accountManager.getItems();
            int count=groups==null?0:groups.length;
            if (count < 15) {
                Intent intent = new Intent();
                intent.setClass(this, PageUpdateActivity.class);
                startActivity(intent);
            } else {
                errorHandler.showNotice();
            }
        }
		// Always defers to the base class, so the return value comes from its default handling.
		return super.onOptionsItemSelected(item);
	}

    /**
     * Only the first menu-key press is handled. group_menu is inflated once into the cached
     * OptionsMenu and reused.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0){
            if (optionsMenu == null) {
                optionsMenu = new OptionsMenu(this);
                optionsMenu.inflate(R.menu.group_menu);
            }
            optionsMenu.show();
            result = true;
        }else{
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
