/*
 * Configuration activity for a newly placed widget. It reads the widget id from the launching
 * intent and lists the SNS session's visible groups. Tapping a group saves it for that widget,
 * starts WidgetUpdateService with CREATE and returns RESULT_OK with the id. With no logged-in
 * account it first opens the login screen for a result: a successful login triggers an auto
 * refresh, and any other outcome cancels. onDestroy reports RESULT_CANCELED unless a login result
 * has been handled, and it clears the session cache.
 */
package com.nortavel.nssgg.ui.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nortavel.social.R;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.data.Group;

public class WidgetConfigure extends Activity implements AdapterView.OnItemClickListener {
    private SnsApi session;
    private Group[] accounts;
    private ListView listView;
    private AccountListAdapter adapter;
    /**
     * This stays INVALID_APPWIDGET_ID when the launching intent has no id extra, and onCreate then
     * calls finish.
     */
    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Only onActivityResult sets this; while it is false, onDestroy forces RESULT_CANCELED.
     */
    private boolean resultOk;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String msg = "MsgXprsWidgetConfigure onActivityResult [" + requestCode + ", " + resultCode + "]";

        // This is set for both outcomes, so onDestroy won't override the result chosen below.
        resultOk = true;

        // 520999 is the request code of the login screen started from onCreate
        if (requestCode == 520999 && resultCode == RESULT_OK) {
            Intent intent = new Intent("com.nortavel.nssgg.service.ACTION_AUTO_REFRESH_TRIGGERED");
            startService(intent);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_configure_dialog);

        listView = (ListView)findViewById(R.id.widget_configure_list);

        Bundle extras = getIntent().getExtras();
        if (extras != null) appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        // finish does not return early, so the rest of onCreate still runs after it.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) finish();

        session = new SNSManager(this);
        session.refresh(new ConfigureRefreshListener(this));

        if (session.getAccounts() == null) {//跳转到登录界面
            Intent intent = new Intent();
            intent.setClassName("com.nortavel.nssgg", "com.nortavel.nssgg.act.LoginActivity");
            intent.putExtra("IsFromAddWidget", true);
            // Request code 520999 is what onActivityResult matches to recognize the login screen's
            // answer.
            startActivityForResult(intent, 520999);
        }

        if (session != null) {
            // Two passes: the first counts visible groups to size the array, and the second copies
            // them in order. Example: [visible, hidden, visible] gives an array of length 2
            // holding the first and third groups.
            Group[] groups = session.getItems();
            int cnt = 0;
            for (Group g: groups) if (g.isVisible()) cnt++;
            accounts = new Group[cnt];
            cnt = 0;

            for (Group g: groups) if (g.isVisible()) accounts[cnt++] = g;
            adapter = new AccountListAdapter(this, accounts);

            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (!resultOk) setResult(RESULT_CANCELED);
        super.onDestroy();
        // The session cache is cleared after super.onDestroy, and the field is then dropped.
        session.clearCache();
        session = null;
    }

    @Override
    public void onItemClick(AdapterView adapter, View view, int position, long id) {
        // position indexes accounts directly, because the adapter wraps this same array.
        int accountId = accounts[position].getId();
        // The widget-to-group mapping is saved before CREATE is sent, so it is already stored when
        // the service receives the command.
        WidgetDatabase.saveWidgetGroup(this, appWidgetId, accountId);

        Intent svc = new Intent(this, WidgetUpdateService.class);
        svc.setAction("com.nortavel.nssgg.ui.widget.servicecmd.CREATE");
        svc.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        startService(svc);

        Intent intent = new Intent();
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // RESULT_OK with the widget id tells the widget host that configuration finished and the
        // widget should stay.
        setResult(RESULT_OK, intent);
        finish();
    }
}
