/*
 * Passes a tap on a picker row to the picker's listener as the tapped account's server type, and
 * does nothing when no listener is set.
 */
package com.nortavel.nssgg.ui;

import android.view.View;
import android.widget.AdapterView;

import com.nortavel.nssgg.data.Account;

final class AccountItemClickListener implements AdapterView.OnItemClickListener {

    final AccountTypePicker owner;

    AccountItemClickListener(AccountTypePicker picker) {
        owner = picker;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.listener != null) {
            // The position indexes the adapter's items, which is the same array the list displays.
            Account item = (Account) owner.adapter.getItem(position);
            owner.listener.onTypeSelected(item.getServerType());
        }
    }
}
