/*
 * Holds the state behind the post quick-action menu: the current post and photo, the open menu,
 * one progress dialog, an error handler, the data store and resources. Each listener and callback
 * created here keeps a reference to this object and reads those fields when it runs. Request
 * listeners show progressDialog and call the data store with one of the three callbacks; the
 * callback later clears the dialog through dismissProgress. The show methods build and display a
 * menu and store it in menu, replacing the previous one each time.
 */
package com.nortavel.nssgg.actions;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.nortavel.social.R;
import com.nortavel.social.ResultCallback;
import com.nortavel.social.SnsApi;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.data.Photo;
import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.ui.ActionMenu2;
import com.nortavel.nssgg.ui.ActionMenuItem;
import com.nortavel.nssgg.ui.ListActionMenu;
import com.nortavel.nssgg.util.DisplayUtils;

public final class QuickActionHandler
{
  Context context;
  ActionMenu2 menu;
  /**
   * post and photo must be assigned before any listener that reads them runs; this class never
   * sets them.
   */
  Photo photo;
  Post post;
  /**
   * Only one dialog is tracked at a time. Listeners reuse it while it is showing, and callbacks
   * act only while it is showing.
   */
  ProgressDialog progressDialog;
  SnsCallbackHandler errorHandler;
  SnsApi dataStore;
  Resources resources;
  private View.OnClickListener openMapListener = new OpenMapListener(this);
  private View.OnClickListener openLinkListener = new OpenLinkListener(this);
  private View.OnClickListener commentListener = new CommentListener(this);
  private View.OnClickListener likeListener = new LikeListener(this);
  private View.OnClickListener copyTagListener = new CopyTagListener(this);
  private View.OnClickListener deletePostListener = new DeletePostListener(this);
  private View.OnClickListener sharePostListener = new SharePostListener(this);
  private View.OnClickListener copyTextListener = new CopyTextListener(this);
  private View.OnClickListener openGalleryListener = new OpenGalleryListener(this);
  private View.OnClickListener postActionListener = new PostActionListener(this);
  /**
   * These are passed to the data store with requests; each one checks progressDialog before
   * acting.
   */
  ResultCallback likeCompleteCallback = new LikeCompleteCallback(this);
  ResultCallback deleteCompleteCallback = new DeleteCompleteCallback(this);
  ResultCallback shareCompleteCallback = new ShareCompleteCallback(this);

  public QuickActionHandler(Context context, SnsApi dataStore)
  {
    this.context = context;
    this.dataStore = dataStore;
    this.resources = this.context.getResources();
    // Negative result codes from both requests and callbacks are sent to this handler.
    this.errorHandler = new SnsCallbackHandler(this.context);
  }

  final void dismissProgress()
  {
    // Nulling the field after dismissing lets the next request create a fresh dialog, and it makes
    // later callbacks find no dialog.
    if (this.progressDialog != null)
    {
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }
  }

  public final void dismissMenu()
  {
    if ((this.menu != null) && (this.menu.isShowing()))
      this.menu.dismiss();
  }

  /**
   * actions is a bitmask: bits 0x1, 0x2, 0x4 and 0x10 each add one item tagged with that bit's
   * value, so the shared listener tells items apart by tag. For example, 0x13 gives items tagged
   * 1, 2 and 16; bit 0x8 adds nothing.
   */
  public final void showActionMenu(View anchor, int actions, View.OnClickListener listener)
  {
    this.menu = new ActionMenu2(anchor);
    if ((actions & 0x1) != 0)
    {
      ActionMenuItem item = new ActionMenuItem();
      item.setTitle(this.resources.getString(R.string.settings_page_facebook));
      item.setIcon(this.resources.getDrawable(R.drawable.facebook_02));
      item.setListener(listener);
      item.setTag(Integer.valueOf(1));
      this.menu.addItem(item);
    }
    if ((actions & 0x2) != 0)
    {
      ActionMenuItem item = new ActionMenuItem();
      item.setTitle(this.resources.getString(R.string.settings_page_twitter));
      item.setIcon(this.resources.getDrawable(R.drawable.twitter_02));
      item.setListener(listener);
      item.setTag(Integer.valueOf(2));
      this.menu.addItem(item);
    }
    if ((actions & 0x4) != 0)
    {
      ActionMenuItem item = new ActionMenuItem();
      item.setTitle(this.resources.getString(R.string.settings_page_plurk));
      item.setIcon(this.resources.getDrawable(R.drawable.plurk_02));
      item.setListener(listener);
      item.setTag(Integer.valueOf(4));
      this.menu.addItem(item);
    }
    if ((actions & 0x10) != 0)
    {
      ActionMenuItem item = new ActionMenuItem();
      item.setTitle(this.resources.getString(R.string.settings_page_flickr));
      item.setIcon(this.resources.getDrawable(R.drawable.flickr_02));
      item.setListener(listener);
      item.setTag(Integer.valueOf(16));
      this.menu.addItem(item);
    }
    // When no checked bit is set, the menu is built but never shown.
    if (this.menu.getItemCount() > 0)
      this.menu.showAtAnchor(0, 0, 0);
  }

  public final void showServiceMenu(View anchor, View.OnClickListener listener, int yOffset)
  {
    // Items 0 to i-1 are tagged with their index and the extra entry with i, so the listener sees
    // tags 0 through i; a count of 3 gives tags 0, 1, 2 and 3.
    int i = DisplayUtils.getVerbCount();
    this.menu = new ActionMenu2(anchor);
    for (int j = 0; j < i; j++)
    {
      String str1 = DisplayUtils.getLabel(j);
      ActionMenuItem item = new ActionMenuItem();
      item.setTitle(str1);
      item.setBackgroundColor(DisplayUtils.getVerbColor(DisplayUtils.getVerb(j)));
      item.setListener(listener);
      item.setTag(Integer.valueOf(j));
      this.menu.addItem(item);
    }
    // trailing extra entry, tagged with the verb count
    ActionMenuItem item = new ActionMenuItem();
    String str2 = this.resources.getString(R.string.plurk_qulifier_free_style);
    item.setTitle(str2);
    item.setBackgroundColor(DisplayUtils.getVerbColor(":"));
    item.setListener(listener);
    item.setTextColorBlack();
    item.setTag(Integer.valueOf(i));
    this.menu.addItem(item);
    // The extra entry is always added, so this menu is shown without a count check.
    this.menu.showAtAnchor(0, yOffset, 20);
  }

  public final void showListMenu(View anchor, View.OnClickListener listener, int xOffset, int yOffset)
  {
    // The list menu receives the listener directly, and no items are added here; only the offsets
    // are given.
    this.menu = new ListActionMenu(anchor, listener);
    this.menu.showAtAnchor(xOffset, yOffset, 20);
  }

  public final void showTextMenu(View anchor, String text, View.OnClickListener listener, int x1, int y1, int x2, int y2)
  {
    this.menu = new ActionMenu2(anchor);
    // A single item with no tag, placed by the given bounds rather than by an anchor offset.
    ActionMenuItem item = new ActionMenuItem();
    item.setTitle(text);
    item.setListener(listener);
    this.menu.addItem(item);
    if (this.menu.getItemCount() > 0)
      this.menu.showAtBounds(x1, y1, x2, y2);
  }
}
