/*
 * Backs a list view with an array of Group objects, one row per element, each row showing that
 * group's display name. A row's id is simply its position in the array. getView reuses a recycled
 * row when the list supplies one and otherwise inflates the item layout, then treats the whole row
 * as a TextView.
 */
package com.nortavel.nssgg.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.Group;

public final class AccountListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final Group[] accounts;

    public AccountListAdapter(Context context, Group[] aaccounts) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        accounts = aaccounts;
    }

    @Override
    public int getCount() {
        return accounts.length;
    }

    @Override
    public Object getItem(int position) {
        return accounts[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids stay meaningful only while the array itself stays unchanged, because the id is just
        // the index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The layout's root must be a TextView, because the whole row is cast to TextView when its
        // text is set.
        if (convertView == null) view = inflater.inflate(R.layout.config_widget_item, parent, false);
        String s = ((Group)getItem(position)).getDisplayName();
        ((TextView)view).setText(s);
        return view;
    }
}
