package com.nortavel.social;

import android.content.Context;
import android.os.Handler;

/**
 * The utility to display SNS related message prompts on callback.
 */
public final class SnsCallbackHandler {
    
    Context context;
    private Handler handler;
    int resultCode;
    static String defaultErrorText;
    
    /**
     * the task to display the toast for final operation results.
     */
    private Runnable resultToastTask = new ResultToastTask(this); 
    
    /**
     * the task to display the toast for sign-in errors.
     */
    private Runnable retryResultTask = new RetryResultTask(this); 
    
    /**
     * the task to display a message toast.
     */
    private Runnable showMessageTask = new ShowMessageTask(this);
    
    /**
     * the task to display the toast for new notices.
     */
    private Runnable noticeTask = new ShowNoticeTask(this);
    
    /**
     * the task to display the toast for load comment error.
     */
    private Runnable loadCommentErrorTask = new LoadCommentErrorTask(this);
    
    /**
     * the task to display the feedback toast.
     */
    private Runnable feedbackTask = new ShowFeedbackTask(this);
    
    /**
     * the task to display the completion toast.
     */
    private Runnable completionTask = new ShowCompletionTask(this);
    
    /** 
     * Instantiates a new SnsCallbackHandler.
     */
    public SnsCallbackHandler(Context context) {
        this.context = context;
        // The Handler binds to the looper of the constructing thread, so the posted toasts run
        // there; construct on the UI thread.
        this.handler = new Handler();
    }
    
    /**
     * display toast for new notification.
     */
    public final void showNotice() {
        // Posting lets this be called from any thread, with the toast shown on the handler's
        // thread.
        handler.post(noticeTask);
    }
    
    /**
     * display toast for operation result.
     */
    public final void handleResult(int requestCode) {
        // The message string is built but not used.
        String message = "handleResultFromSNSManager: " + requestCode;
        // One resultCode field is shared by every task; a later call before the post runs
        // overwrites the code the earlier task will read.
        resultCode = requestCode;
        handler.post(resultToastTask);
    }
    
    /**
     * display the feedback toast.
     */
    public final void showFeedback() {
        handler.post(feedbackTask);
    }
    
    /**
     * display the toast for sign-in error.
     */
    public final void handleSignInError(int errorCode) {
        // The message string is built but not used.
        String message = "handleSignInError: " + errorCode;
        resultCode = errorCode;
        // Codes this task does not handle itself fall through to handleResult, which posts again.
        handler.post(retryResultTask);
    }
    
    /**
     * display the prompt to signal the completion of the operation.
     */
    public final void showCompletion() {
        handler.post(completionTask);        
    }
    
}
