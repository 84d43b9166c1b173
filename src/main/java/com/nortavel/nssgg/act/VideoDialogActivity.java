/*
 * Plays a linked video in a web view. onCreate reads the link from the "videolink" extra and
 * schedules loading 300 ms later through a main-thread handler. Lifecycle callbacks pause, resume
 * and stop the player. Back finishes at once without a transition animation, and touches go to a
 * gesture detector.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;

import com.nortavel.social.R;

public class VideoDialogActivity extends Activity
{
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the UI
     * thread.
     */
    private Handler handler = new Handler();
    
    com.nortavel.nssgg.actions.VideoPlayer videoPlayer;
    WebView webView;
    String videoLink;

    private int screenWidth;
    private int screenHeight;
    private GestureDetector gestureDetector;
    
    DialogInterface.OnCancelListener cancelListener = new VideoCancelListener(this);
    private GestureDetector.OnGestureListener gestureListener = new VideoGestureListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Zero animation resources suppress the opening transition.
        overridePendingTransition(0, 0);
        
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Wider-than-tall screens go fullscreen, e.g. 1280x720. A 720x1280 screen keeps the status
        // bar.
        if(screenWidth > screenHeight)
        {
            // Window flags are set before setContentView so they apply to the first layout.
            getWindow().setFlags(
                    LayoutParams.FLAG_FULLSCREEN,
                    LayoutParams.FLAG_FULLSCREEN);
        }
        
        setContentView(R.layout.video_player_layout);
        
        webView = (WebView) findViewById(R.id.video_webview);
        videoPlayer = new com.nortavel.nssgg.actions.VideoPlayer();
        gestureDetector = new GestureDetector(this, gestureListener);
        
        // The launch intent must carry extras; a null bundle makes the getString call below throw.
        Bundle extraBundle = getIntent().getExtras();
        videoLink = extraBundle.getString("videolink");
        // Loading waits 300 ms. The runnable gets the activity so it can read webView and
        // videoLink.
        handler.postDelayed(new VideoLoadRunnable(this), 300);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        videoPlayer.stopVideo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean isHandled = false;
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back stops the video before finishing; onDestroy stops it again later.
            videoPlayer.stopVideo();
            finish();
            overridePendingTransition(0, 0);
            isHandled = true;
        }
        else
        {
            isHandled = super.onKeyDown(keyCode, event);
        }
        return isHandled;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        videoPlayer.pauseVideo();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        videoPlayer.resumeVideo();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Every touch goes to the gesture detector, whose return value reports whether it consumed
        // the event.
        return gestureDetector.onTouchEvent(event);
    }
}
