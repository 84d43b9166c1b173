package com.nortavel.nssgg.ui;

/**
 * onInputChanged receives the full input text on every change. onClear follows DEL removals.
 */
public abstract interface AutoCompleteCallback {
    
	public abstract void onClear();
    
    public abstract void onInputChanged(String str);
    
    public abstract void onNameEntered(String str);
}
