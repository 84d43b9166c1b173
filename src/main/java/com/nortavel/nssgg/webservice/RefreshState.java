package com.nortavel.nssgg.webservice;

import java.util.ArrayList;

/**
 * Holds the state of a refresh request for a web service.
 */
public final class RefreshState {
    public ArrayList lists;
    
    public WebServiceScheduler manager;
    
    public int count;
    
    public ServiceParams params;
    
    public int result;
    
    final SNSWebService service;
    
    /**
     * The constructor starts with an empty list, no scheduler and a zero count, with parameters
     * bound to the given service.
     */
    public RefreshState(SNSWebService service) {
        this.service = service;
        lists = new ArrayList();
        manager = null;
        params = new ServiceParams(service);
        count = 0;
    }
}
