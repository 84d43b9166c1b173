/*
 * Callback that receives the server-type bit of the account row the user picked.
 */
package com.nortavel.nssgg.ui;

public interface OnTypeSelectedListener {
    public void onTypeSelected(int serviceType);
}
