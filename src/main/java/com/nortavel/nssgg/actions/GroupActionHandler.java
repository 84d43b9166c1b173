/*
 * Handles group edits. deleteGroup opens a confirmation dialog whose buttons are handled by
 * ConfirmDeleteGroupListener and CancelGroupDeleteListener; those listeners read groupDialog,
 * selectedGroupIndex, dataStore and context from this object. setGroupState and reorderGroups call
 * the data store directly. Each change with a non-negative result sends the ACTION_GROUP_CHANGED
 * broadcast.
 */
package com.nortavel.nssgg.actions;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.nortavel.social.R;
import com.nortavel.social.SnsApi;
import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.ui.ConfirmDialog;

public final class GroupActionHandler
{
  ConfirmDialog groupDialog;
  /**
   * Order value of the group awaiting confirmation, or -1 when none. deleteGroup sets it; the
   * confirm listener consumes it and resets it.
   */
  int selectedGroupIndex = -1;
  private View.OnClickListener deleteConfirmListener = new ConfirmDeleteGroupListener(this);
  private View.OnClickListener cancelListener = new CancelGroupDeleteListener(this);
  Context context;
  SnsApi dataStore;
  private Resources resources;

  public GroupActionHandler(Context context, SnsApi dataStore)
  {
    this.context = context;
    this.dataStore = dataStore;
    this.resources = this.context.getResources();
  }

  public final void deleteGroup(int groupId)
  {
    String str = "To delete group [" + groupId + "]";
    // Only one confirmation dialog is kept; one that is showing is closed before the new one
    // replaces it.
    if ((this.groupDialog != null) && (this.groupDialog.isShowing()))
    {
      this.groupDialog.dismiss();
      this.groupDialog = null;
    }
    this.groupDialog = new ConfirmDialog(this.context, this.context.getString(R.string.friends_page_delete_page_title), this.context.getString(R.string.friends_page_delete_page), this.context.getString(R.string.friends_page_delete_page_selection_delete), this.context.getString(R.string.friends_page_delete_page_selection_cancel), this.deleteConfirmListener, this.cancelListener);
    Group group = this.dataStore.findItem(groupId);
    // The confirm listener passes the group's order to dismissNotice, not its id.
    this.selectedGroupIndex = group.getOrder();
    String str1 = this.resources.getString(R.string.friends_page_delete_page);
    String str2 = group.getDisplayName();
    // The message is the prompt text followed by the quoted display name and " ?", so a group
    // named Work ends in "Work" ?.
    this.groupDialog.setMessage(str1 + "\"" + str2 + "\" ?");
    this.groupDialog.show();
  }

  public final void setGroupState(int groupId, boolean enabled)
  {
    if (this.dataStore.setEnabled(groupId, enabled) >= 0)
      this.context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_GROUP_CHANGED"));
  }

  public final void reorderGroups(int[] indices, int[] orders)
  {
    // indices and orders are passed together as parallel arrays; a negative result sends no
    // broadcast.
    if (this.dataStore.mergeIds(indices, orders) >= 0)
      this.context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_GROUP_CHANGED"));
  }
}
