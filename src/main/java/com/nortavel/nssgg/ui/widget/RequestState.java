package com.nortavel.nssgg.ui.widget;

/**
 * A new request starts with state 2 and zero pending and error counts.
 */
final class RequestState
{
   public RequestState(MessageWidgetService service)
   {
      this.service = service;
      state = 2;
      pendingCount = 0;
      errorCount = 0;
   }

   /**
    * A failed refresh: the state becomes the negative result code.
    */
   final void setError(int code)
   {
      state = code;
      errorCount++;
   }

   public int state;
   public int pendingCount;
   public int errorCount;
   final MessageWidgetService service;
}
