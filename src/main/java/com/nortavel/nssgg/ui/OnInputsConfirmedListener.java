/*
 * Callback that receives the three field texts, in field order, when the triple-input dialog is
 * confirmed.
 */
package com.nortavel.nssgg.ui;

public interface OnInputsConfirmedListener {

	public void onInputsConfirmed(String str1, String str2, String str3);

}
