/*
 * Builds and shows a popup of quick actions for a contact: call, text, email, open or add in the
 * system contacts, plus two fixed entries. queryAndShow first works out the anchor's offset
 * between window and screen, then looks the person up in the SnsApi cache. On a hit it calls
 * showQuickActions at once. On a miss it stores the request in the pending fields, shows a
 * progress dialog and calls requestPage with personRefreshCallback. resolveIcon maps each intent
 * to the icon of the app that would handle it, and an action whose intent no app handles is left
 * out.
 */
package com.nortavel.nssgg.actions;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;

import com.nortavel.social.R;
import com.nortavel.social.ResultCallback;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.ui.ActionItem;
import com.nortavel.nssgg.ui.ActionMenu;
import com.nortavel.nssgg.ui.ActionPopup;
import com.nortavel.nssgg.util.NetworkChecker;

import java.util.List;

/**
 * 联系人快捷操作弹窗
 * 缓存中没有联系人时先通过网络获取，获取期间显示ProgressDialog
 */
public final class ContactQuickActions
{
    ProgressDialog progressDialog;
    
    private NetworkChecker networkChecker;
    
    private Resources resources;
    
    Context context;
    
    private PackageManager packageManager;
    
    ActionPopup actionPopup;
    
    People contact;
    
    int pendingType;
    
    /**
     * The offsets are stored on every queryAndShow call, hit or miss, from the anchor's window and
     * screen positions.
     */
    int offsetX;
    
    int offsetY;
    
    View anchorView;
    
    /**
     * The query, type, anchor and view of a fetch are stored only on a cache miss, just before
     * requestPage is called.
     */
    View pendingView;
    
    String pendingQuery;
    
    /**
     * Copy of needProfile, stored on every queryAndShow call, hit or miss.
     */
    boolean pendingFlag;
    
    SnsCallbackHandler errorReporter;
    
    SnsApi accountManager;
    
    ActionMenu menuHost;
    
    GroupItem[] actions;
    
    People pendingPerson;
    
    /**
     * Created with the Looper of the thread that builds this object, so anything posted to it runs
     * on that thread.
     */
    Handler handler = new Handler();
    
    Runnable dismissTask = new PopupDismissTask(this);
    
    AdapterView.OnItemClickListener itemClickListener = new PageItemClickListener(this);
    
    Runnable reshowTask = new RefreshRunnable(this);
    
    /**
     * Leaves accountManager null, so queryAndShow, which calls getPerson and requestPage on it,
     * needs the two-argument constructor.
     */
    public ContactQuickActions(Context context)
    {
        this.context = context;
        this.packageManager = this.context.getPackageManager();
        this.resources = this.context.getResources();
        this.networkChecker = new NetworkChecker(this.context);
        this.errorReporter = new SnsCallbackHandler(this.context);
    }
    
    public ContactQuickActions(Context context, SnsApi accountManager)
    {
        this.context = context;
        this.accountManager = accountManager;
        this.packageManager = this.context.getPackageManager();
        this.resources = this.context.getResources();
        this.networkChecker = new NetworkChecker(this.context);
        this.errorReporter = new SnsCallbackHandler(this.context);
    }
    
    private ResultCallback personRefreshCallback = new PersonRefreshCallback(this);
    
    /**
     * Returns the icon of the activity that best handles the given
     * {@link Intent}, or null if no activity handles it.
     */
    private Drawable resolveIcon(Intent intent)
    {
        // Only activities that accept the default category are counted.
        final List<ResolveInfo> matches = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        
        ResolveInfo bestInfo = null;
        final int size = matches.size();
        
        // With no matches bestInfo stays null and the method returns null, which callers treat as
        // no handler.
        if (size == 1)
        {
            // Only one match, so we assume its the best one
            bestInfo = matches.get(0);
        }
        else if (size > 1)
        {
            // Multiple matches, so try finding best "default action" among
            // results
            bestInfo = packageManager.resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            // When the resolved entry carries no category match bits it is not taken as the
            // default, and the first of the matches is used instead.
            final boolean validDefault = (bestInfo.match & IntentFilter.MATCH_CATEGORY_MASK) != 0;
            
            if (!validDefault)
            {
                // Default wasn't valid
                for (ResolveInfo info : matches)
                {
                    final int flags = info.activityInfo.applicationInfo.flags;
                    
                }
                
                // Just grab the top match
                bestInfo = matches.get(0);
            }
        }
        
        return (bestInfo != null) ? bestInfo.loadIcon(packageManager) : null;
    }
    
    final void dismissProgress()
    {
        // Clearing the field after dismiss lets queryAndShow see that no dialog is pending and
        // makes a second call do nothing.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    
    /**
     * Fills six fixed slots and adds the non-null ones to the popup in slot order, so the entries
     * keep their order when some are missing. Call and text need a non-empty phone number, and
     * email a non-empty address; each also needs an app that handles its intent. The contacts
     * entry needs only a handler, and slot 4 is always filled. The person is stored in contact
     * before any listener is created.
     */
    final void showQuickActions(View anchor, View pendingView, People person,
            int offsetX, int offsetY, boolean flagged)
    {
        // 弹出窗口（PopupWindow）
        actionPopup = new ActionPopup(anchor, pendingView, offsetX, offsetY);
        
        // 0. 电话
        // 1. 短信
        // 2. Email
        // 3. 通讯录
        // 4. 固定图标
        // 5. 固定图标，仅在flagged为false时添加
        final ActionItem[] items = new ActionItem[6];
        
        String phoneNumber = person.getPhone();
        String email = person.getEmail();
        String name = person.getName();
        this.contact = person;
        
        // 电话号码的action
        if (phoneNumber != null && phoneNumber.length() > 0)
        {
            Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri
                    .parse("tel:" + phoneNumber));
            // 根据intent查找icon，并关联跳转的listener
            Drawable phoneIcon = resolveIcon(phoneIntent);
            if (phoneIcon != null)
            {
                items[0] = new ActionItem();
                items[0].setIcon(phoneIcon);
                items[0].setListener(new ShareIntentClickListener(this,
                        phoneIntent));
            }
            
            // 短信的ActionItem
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri
                    .parse("smsto:" + phoneNumber));
            Drawable smsIcon = resolveIcon(smsIntent);
            if (smsIcon != null)
            {
                items[1] = new ActionItem();
                items[1].setIcon(smsIcon);
                items[1].setListener(new ChatIntentClickListener(this,
                        smsIntent));
            }
        }
        
        // email的ActionItem
        if (email != null && email.length() > 0)
        {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri
                    .parse("mailto:" + email));
            Drawable emailIcon = resolveIcon(emailIntent);
            if (emailIcon != null)
            {
                items[2] = new ActionItem();
                items[2].setIcon(emailIcon);
                items[2].setListener(new ProfileLinkClickListener(this,
                        emailIntent));
            }
        }
        
        // 跳转系统通讯录：显示已有联系人或新建联系人
        Intent viewContactIntent;
        // Email is preferred as the contact key. Example: email and phone both set gives a mailto
        // URI with the number as a "phone" extra; an empty email with a phone gives a tel URI;
        // neither gives an intent with no data.
        if (email != null && email.length() > 0)
        {
            // try to parse email first
            viewContactIntent = new Intent(
                    ContactsContract.Intents.SHOW_OR_CREATE_CONTACT,
                    Uri.fromParts("mailto", email, null));
            if (phoneNumber != null && phoneNumber.length() > 0)
            {
                viewContactIntent.putExtra("phone", phoneNumber);
            }
        }
        else if (phoneNumber != null && phoneNumber.length() > 0)
        {
            viewContactIntent = new Intent(
                    ContactsContract.Intents.SHOW_OR_CREATE_CONTACT,
                    Uri.fromParts("tel", phoneNumber, null));
        }
        else
        {
            viewContactIntent = new Intent(
                    ContactsContract.Intents.SHOW_OR_CREATE_CONTACT);
        }
        if (name != null && name.length() > 0)
        {
            viewContactIntent.putExtra("name", name);
        }
        
        Drawable eventIcon = resolveIcon(viewContactIntent);
        if (eventIcon != null)
        {
            items[3] = new ActionItem();
            items[3].setIcon(eventIcon);
            items[3].setListener(new EventIntentClickListener(this,
                    viewContactIntent));
        }
        
        items[4] = new ActionItem();
        items[4].setIcon(context.getResources().getDrawable(R.drawable.quickcontact_addtopage));
        items[4].setListener(new GroupMenuClickListener(this));
        
        if (flagged == false)
        {
            
            items[5] = new ActionItem();
            items[5].setIcon(context.getResources().getDrawable(R.drawable.quickcontact_profile));
            items[5].setListener(new ProfileClickListener(this));
        }
        
        // Null slots are skipped, so with no phone, no email, no contacts handler and flagged
        // true, the popup holds only slot 4.
        for (int i = 0, len = items.length; i < len; i++)
        {
            if (items[i] != null)
            {
                actionPopup.addEntry(items[i]);
            }
        }
        actionPopup.showAtAnchor();
    }
    
    public final void show(View anchor, String text, int serverType)
    {
        // Passes false as needProfile; on a cache hit that reaches showQuickActions as flagged, so
        // slot 5 is included.
        queryAndShow(anchor, text, serverType, false);
    }
    
    public final void queryAndShow(View anchor, String query, int serverType,
            boolean needProfile)
    {
        // 计算窗口坐标相对屏幕坐标的偏移
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        // Example: an anchor at (10, 200) in its window and (10, 250) on screen gives offsetX =
        // -(10 - 10) = 0 and offsetY = 250 - 200 = 50; only the x difference is negated.
        offsetX = -(anchorLocation[0] - location[0]);
        offsetY = anchorLocation[1] - location[1];
        
        pendingFlag = needProfile;
        
        // 从缓存查询。可能返回NULL，表示还没有
        People person = accountManager.getPerson(
                query, serverType);
        // On a cache miss the popup is not shown here; it is shown later from
        // personRefreshCallback after the fetch returns.
        if (person == null)
        {
            // 如果没有网络，先返回
            if (!networkChecker.isNetworkAvailable())
            {
                // An offline cache miss returns with no dialog, no popup and no error shown.
                return;
            }
            
            // 通过网络请求刷新
            this.pendingQuery = query;
            this.pendingType = serverType;
            this.anchorView = anchor;
            this.pendingView = null;
            // 显示ProgressDialog
            if (progressDialog == null || !progressDialog.isShowing())
            {
                // Reached only when no dialog is showing, and clears any stale reference first. A
                // dialog that is already showing is kept, so repeated taps during a fetch do not
                // stack dialogs.
                dismissProgress();
                
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(resources
                        .getString(R.string.loading_string));
                progressDialog.setIndeterminate(true);
                // Cancelable, so the back key can close the dialog while the fetch runs.
                progressDialog.setCancelable(true);
                progressDialog.show();
            }
            
            // 请求结果通过回调返回
            int ret = accountManager.requestPage(
                    query, serverType, 0, personRefreshCallback);
            if (ret < 0)
            {
                dismissProgress();
                
                // 返回值小于0表示请求失败，提示错误
                errorReporter.handleResult(ret);
            }
            
            return;
        }
        
        // 有cache数据，直接继续
        showQuickActions(anchor, null, person, offsetX, offsetY, needProfile);
    }
}
