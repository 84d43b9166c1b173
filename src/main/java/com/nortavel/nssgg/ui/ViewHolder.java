/*
 * Holds one account row's title and icon views; AccountAdapter stores it as the row's tag so
 * recycled rows reuse those views.
 */
package com.nortavel.nssgg.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {

    public TextView title;
    public ImageView icon;
    final AccountAdapter owner;
    
    public ViewHolder(AccountAdapter accountAdapter) {
        owner = accountAdapter;
    }

}
