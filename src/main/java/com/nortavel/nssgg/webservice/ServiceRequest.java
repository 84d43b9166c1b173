/*
 * Pairs a request kind with the callback for its results; kind and callback stay reassignable,
 * service does not.
 */
package com.nortavel.nssgg.webservice;

public final class ServiceRequest
{
  ISNSWebServiceCallback callback;
  int kind;
  final SNSWebService service;

  public ServiceRequest(SNSWebService service, int kind, ISNSWebServiceCallback callback)
  {
    this.service = service;
    this.kind = kind;
    this.callback = callback;
  }
}
