/*
 * Runnable that asks a MessageReceiverContainer to lay itself out again when run, so the request
 * can be posted for later.
 */
package com.nortavel.nssgg.ui;

final class ContainerLayoutRunnable implements Runnable {
	final MessageReceiverContainer container;
	
	ContainerLayoutRunnable(MessageReceiverContainer container) {
		this.container = container;
	}
	
	@Override
	public final void run() {
		this.container.requestLayout();
	}
}
