/*
 * Pairs a request code with its listeners: WebServiceCallback sends periodic updates to slot 0 and
 * final results to slot 1.
 */
package com.nortavel.social;

final class PendingRequest {
    final SNSManager owner;
    int requestCode;
    ResultCallback[] listeners;
    
    private PendingRequest(SNSManager owner) {
        this.owner = owner;
    }

    PendingRequest(SNSManager owner, byte unused) {
        this(owner);
    }
    
}
