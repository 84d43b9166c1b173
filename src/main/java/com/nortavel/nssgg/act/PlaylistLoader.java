/*
 * Fills the playlist adapter, first with the activity's playlistItems and then with one new row
 * per link that LinkListLoader loads from playlistAddress. Each link's title and URL are also
 * recorded in the shared PairList. The loader then dismisses the loading dialog and tells the
 * adapter its data changed.
 */
package com.nortavel.nssgg.act;

import android.util.Log;

import com.nortavel.nssgg.data.ListRowHolder;
import com.nortavel.nssgg.util.LinkListLoader;
import com.nortavel.nssgg.util.PairList;

import java.util.Iterator;

final class PlaylistLoader implements Runnable {
    final PlaylistActivity activity;

    PlaylistLoader(PlaylistActivity playlistactivity) {
	activity = playlistactivity;
    }
	
    public void run() {

			
  		// A null or empty playlistItems goes straight to loading links.
  		if((activity.playlistItems != null) && (activity.playlistItems.size() > 0) ){          	
	      	for(int i = 0; i < activity.playlistItems.size(); i++)           
		    	   activity.playlistAdapter.add(activity.playlistItems.get(i));  				
  		}			
  		
		LinkListLoader llloader = new LinkListLoader();		  
		Log.d("devtag", "PlaylistActivity mPlaylistAddress= "+activity.playlistAddress);
        LinkListLoader.loadLinks(activity.playlistAddress);
        Iterator iterator = (LinkListLoader.getLinks()).iterator();
        
        
        while(iterator.hasNext()) 
        {   	
        	Object obj = iterator.next();
			// Each loaded link is copied into a fresh ListRowHolder, with its URL kept as the
			// subtitle.
			ListRowHolder item =  new ListRowHolder();
		 	String songTitle = ((ListRowHolder)obj).getTitle();
			String songUrl =((ListRowHolder)obj).getSubtitle(); 
		 	item.setTitle(songTitle);
			item.setSubtitle(songUrl);
			activity.playlistAdapter.add(item);
        	
            PairList pairlist = PairList.getInstance();
        	pairlist.addPair(songTitle, songUrl);
        }
  	
      	activity.loadingDialog.dismiss();
  		
  	  activity.playlistAdapter.notifyDataSetChanged();
  	
    }
	
}
