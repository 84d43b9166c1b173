/*
 * Process-wide holder for eight category playlists, numbered 0 to 7. Each list starts as an empty
 * array until reload runs. reload has a ChannelListLoader refresh everything and then copies in
 * its eight per-category arrays. getItems returns the stored array for a category without copying
 * it.
 */
package com.nortavel.nssgg.service;

import com.nortavel.nssgg.data.PlaylistItem;
import com.nortavel.nssgg.util.ChannelListLoader;

import java.util.HashMap;

public class NortavelService {
	
	private static NortavelService instance = null;
	
	private HashMap cacheMap = new HashMap();
	
	private PlaylistItem[] categoryItems0 = new PlaylistItem[0];
	private PlaylistItem[] categoryItems1 = new PlaylistItem[0];
	private PlaylistItem[] categoryItems2 = new PlaylistItem[0];
	private PlaylistItem[] categoryItems3 = new PlaylistItem[0];
	private PlaylistItem[] categoryItems4 = new PlaylistItem[0];
	private PlaylistItem[] categoryItems5 = new PlaylistItem[0];
	private PlaylistItem[] categoryItems6 = new PlaylistItem[0];
	private PlaylistItem[] categoryItems7 = new PlaylistItem[0];
	
	/**
	 * Lazily creates the single instance; the class-level lock keeps two threads from each
	 * creating one.
	 */
	public static synchronized NortavelService getInstance() {
		if(instance == null) {
			instance = new NortavelService();
		}
		return instance;
	}
		
	public PlaylistItem[] getItems(int type) {
		PlaylistItem[] items;
		// Type 3 returns categoryItems3; any value outside 0 to 7, such as -1 or 9, falls to the
		// default and returns category 7.
		switch(type) {
		case 0:
			items = categoryItems0;
			break;
		case 1:
			items = categoryItems1;
			break;
		case 2:
			items = categoryItems2;
			break;
		case 3:
			items = categoryItems3;
			break;
		case 4:
			items = categoryItems4;
			break;
		case 5 :
			items = categoryItems5;
			break;
		case 6:
			items = categoryItems6;
			break;
		case 7:
			items = categoryItems7;
			break;
		default:
			items = categoryItems7;
		}
		
		return items;
	}
	
	/**
	 * Synchronized, so two reloads cannot interleave their assignments.
	 */
	public synchronized void reload() {
		ChannelListLoader loader = new ChannelListLoader();
		// refreshAll must run before the reads below so that they pick up the freshly loaded
		// lists.
		loader.refreshAll();
		categoryItems0 = ChannelListLoader.getItems(0);
		categoryItems1 = ChannelListLoader.getItems(1);
		categoryItems2 = ChannelListLoader.getItems(2);
		categoryItems3 = ChannelListLoader.getItems(3);
		categoryItems4 = ChannelListLoader.getItems(4);
		categoryItems5 = ChannelListLoader.getItems(5);
		categoryItems6 = ChannelListLoader.getItems(6);
		categoryItems7 = ChannelListLoader.getItems(7);
	}
}
