/*
 * Downloads a list of files in the background and reports progress in a status-bar notification.
 * doInBackground hands the first ArrayList argument to downloadFiles, which walks its Options
 * items in order. For each item it builds a URL from the subtitle, takes the local folder and file
 * names from the last two decoded path segments, and streams the body to disk. After every chunk
 * it adds the byte count to the item's limit and publishes the item; onProgressUpdate rebuilds a
 * notification showing index out of length. The index and length fields are shared between the
 * background loop and the UI-thread callbacks.
 */
package com.nortavel.nssgg.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.RemoteViews;

import com.nortavel.social.AppConfig;
import com.nortavel.social.R;
import com.nortavel.nssgg.data.Options;
import com.nortavel.nssgg.util.AppInitializer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;

public final class DownloadAllTask extends AsyncTask {
        private Context context;
        private NotificationManager notificationManager = null;
        /**
         * Advanced in downloadFiles as each item starts, and again in onPostExecute;
         * onProgressUpdate uses it as the bar position.
         */
        private int index = 0;
        /**
         * Number of items in the list; onProgressUpdate uses it as the bar maximum.
         */
        private int length = 0;
        
        
        public DownloadAllTask(Context cx) {
            this.context = cx;
            notificationManager = (NotificationManager) 
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        
        /**
         * @param s a URL
         * @return the decoded name of the second to last path segment,
         *         or "" if it cannot be decoded
         */
        public static String extractParentFolder( String s) {
          // The input must contain at least one '/', otherwise a.length - 2 is negative and
          // indexing throws. For "a/b%20c/d.jpg" the segments are a, b%20c and d.jpg, and b%20c
          // decodes to "b c".
          String[] a = s.split("\\/");
          String str = new String( a[a.length - 2]);
          
          try {
                // URLDecoder also turns '+' into a space; UTF-8 support is required of every Java
                // platform, so the catch is not expected to run.
                str = URLDecoder.decode( str, "UTF-8");
            
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                str = "";
        }
          
          return str;
        }

        /**
         * @param name a decoded path segment
         * @return true if the name is a single file or folder name
         *         without separators or relative references
         */
        public static boolean isPlainName( String name) {
            // Accepts a name only if it holds no '/' or '\\' and is not exactly "." or "..". For
            // example, a segment "..%2Fx" decodes to "../x" and is rejected.
            return name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && !name.equals(".") && !name.equals("..");
        }

        
        /**
         * Only al[0] is read; al.length appears only in the debug log.
         */
        private String downloadFiles(ArrayList...al) {
            try {
                // Set before the loop so onProgressUpdate can use it as the bar maximum for every
                // item.
                length = al[0].size();
                Log.d("dl_debug", "count, length = " + length  + " , " + al.length);
                for(int i = 0; i < length; i++) {
                    // Incremented before the item is fetched, so the first item shows as 1/length.
                    index++;
                    Options data = (Options) al[0].get( i);
                    String urlStr = data.subtitle;
                    // The connection uses AppConfig.serverUrl of the subtitle, while the folder
                    // and file names below come from the raw subtitle.
                    URL url = new URL( AppConfig.serverUrl( urlStr));
                    
                    String fName = extractParentFolder( urlStr);
                    String subFile = extractFileName( urlStr);
                    // Items with a decoded folder or file name that is not plain are skipped
                    // before any connection is opened; index has already been advanced for them.
                    if (!isPlainName( fName) || !isPlainName( subFile)) {
                        Log.d("dl_debug", "skip invalid name, url = " + urlStr);
                        continue;
                    }
                    
                    InputStream is = url.openStream();
                    InputStream bis = new BufferedInputStream(is);
                    
                    AppInitializer.getInstance();
                    String folderName = AppInitializer.getFolderPath( fName);
                    File temp = new File(folderName);
                    // mkdirs also creates missing parents, and its result is only logged. If the
                    // folder cannot be made, the FileOutputStream below throws
                    // FileNotFoundException, which is an IOException.
                    if (!temp.exists()) {
                        boolean has = temp.mkdirs();
                        Log.d("dl_debug", "create = " + has);
                        
                    } else {
                        Log.d("dl_debug", "have existed");
                    }

                    // The path is folderName and subFile joined with no separator added here, so
                    // getFolderPath's result must end in one for the file to land inside the
                    // folder.
                    FileOutputStream os = new FileOutputStream( folderName + subFile);
                    int buffSize = 1024;
                    BufferedOutputStream bos = new BufferedOutputStream( os, buffSize);                  
                    byte[] buffer = new byte[buffSize];
                    int x = 0;
                    // Reads up to 1 KB per pass until read returns -1. Each chunk is added to
                    // data.limit, so chunks of 1024, 1024 and 452 bytes leave limit at 2500 for
                    // that item.
                    for (;;) {  
                          x = bis.read(buffer, 0, buffer.length);
                          if( x < 0)
                            break;
                          
                          data.limit += x;
                          Log.d("dl_debug", "data.downSize = " + data.limit + ", x = " + x + " , name= " + data.title);
                          // Each publish wraps the same Options object, so onProgressUpdate sees
                          // the item's current title and running limit.
                          Options[] optionList = {data};
                          publishProgress( optionList);
                          bos.write(buffer, 0, x);
                      }  
                    
                    // Closing bos flushes the last buffered bytes before the file is closed.
                    bos.close();
                    bis.close();
                    os.close();
                } //for()
                
            } catch (MalformedURLException e) {
                e.printStackTrace();
                
            } catch (IOException e) {
                e.printStackTrace();
                
            }
            
            // The result is always null; onPostExecute's cast to String accepts null.
            return null;
        }
        
        /**
         * @param s a URL
         * @return the decoded name of the last path segment,
         *         or "" if it cannot be decoded
         */
        private static String extractFileName( String s) {
          // Same split as extractParentFolder, but it takes the last segment. String.split drops
          // trailing empty strings, so for "a/b/" the last entry is "b".
          String[] a = s.split("\\/");
          
          String str = a[a.length - 1];
          try {
                str = URLDecoder.decode( a[a.length - 1], "UTF-8");
            
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                str = "";
                
          }
          
          return str;
        }
        
        protected final Object doInBackground(Object... param) {
          // The cast needs the runtime array to be an ArrayList[], so the caller must pass one,
          // for example execute(new ArrayList[]{list}); a plain Object[] would throw
          // ClassCastException.
          return this.downloadFiles( (ArrayList[])param);
        }
        
        protected final void onCancelled() {
          super.onCancelled();
          
        }
        
        protected final void onPostExecute( Object result) {
          super.onPostExecute((String) result);
          // This second increment comes after the loop has finished and only feeds the log.
          index++;
          Log.d("dl_debug", "complete, index= " + index);
        }
        
        protected final void onPreExecute() {
          super.onPreExecute();
          Log.d("dl_debug", "Runs on the UI thread before doInBackground.");
        }
        
        protected final void onProgressUpdate( Object... values) {
          // The cast holds because downloadFiles passes an Options[] to publishProgress, and that
          // array arrives here.
          super.onProgressUpdate((Options[])values);
          Options[] temp = (Options[]) values;
          Options cur = temp[0];
          Log.d("dl_debug", "values name, length = " + cur.title + ", " + temp.length);
          
          // Tapping the notification opens the download list activity, named by explicit package
          // and class.
          ComponentName component = new ComponentName( "com.nortavel.nssgg", 
              "com.nortavel.nssgg.act.DownloadListActivity");
          
          Intent intent = new Intent();
          intent.setComponent(component);
          
          // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across every update.
          PendingIntent pendingIntent = PendingIntent.getActivity( context, 0,
              intent, PendingIntent.FLAG_UPDATE_CURRENT);
          
          int messageIcon = R.drawable.icon_small;
          CharSequence from = "download all";
          Notification notification = new Notification(messageIcon, from, System.currentTimeMillis());
          
          // FLAG_ONGOING_EVENT keeps the entry from being cleared by the user.
          notification.flags |= Notification.FLAG_ONGOING_EVENT;
          notification.contentView = new RemoteViews( context.getPackageName(), R.layout.status_bar_all_bar);
          notification.contentIntent = pendingIntent;
          notification.contentView.setTextViewText( R.id.status_text, cur.title);
          // The bar maximum is the item count and its position is index, so it steps per item, not
          // per byte. With 5 items, while the third downloads it shows 3 of 5 and the text reads
          // "3/5".
          notification.contentView.setProgressBar( R.id.status_progress,
              length,
              index,
              false);
          
          String per = index + "/" + length;
          notification.contentView.setTextViewText( R.id.status_progress_text, per);
          
          int statusbarID = 200;
          // A new Notification is built per chunk, but reusing the same id makes each notify
          // replace the previous entry instead of adding one.
          notificationManager.notify( statusbarID, notification);
          
          Log.d("dl_debug", "onProgressUpdate index = " + index);
          
        }

}
