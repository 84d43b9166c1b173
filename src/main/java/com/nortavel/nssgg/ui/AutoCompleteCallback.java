package com.nortavel.nssgg.ui;

/**
 * onInputChanged receives the full input text on every change. onReceiverDeleted follows DEL
 * removals.
 */
public abstract interface AutoCompleteCallback {
    
	public abstract void onReceiverDeleted();
    
    public abstract void onInputChanged(String str);
    
    public abstract void onNameEntered(String str);
}
