/*
 * Holds a label, an address and a tag object for one receiver of a MessageReceiverContainer.
 */
package com.nortavel.nssgg.ui;

final class ReceiverHolder {
	public String label;
	public Object tag;
	public String address;
	
	final MessageReceiverContainer container;
	
	ReceiverHolder(MessageReceiverContainer container) {
		this.container = container;
	}
}
