package com.nortavel.nssgg.data;

/**
 * One entry of an audio category list, or a local file or folder. type is "s" (songs) or "d"
 * (sub-list); itemA1 and itemA2 are numeric strings that pick how a row opens.
 */
public class PlaylistItem {
	/**
	 * All fields are public and unset until assigned; strings start as null.
	 */
	public String title;
	public String address;
	public String description;
	public String type;
	public String itemA1;
	public String itemA2;
	public int groupId;
}
