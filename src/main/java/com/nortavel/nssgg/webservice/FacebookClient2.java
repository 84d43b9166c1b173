/*
 * Adapts the social-network calls of FlickrService to Facebook's Graph API, with a few old REST
 * calls for sign-out, link previews and uploads. Each public method builds a Bundle with params(),
 * sends it through get, post or create on the one shared FacebookClient, copies the JSON reply
 * into data objects with the fill helpers, and turns any ApiException or JSONException into an int
 * through errorCode. The client's access token and the account field are shared state: setAccount
 * or verifyAccount must run before other calls, and likedByMe reads the account's people id, so
 * liked flags are only right once an account is set.
 */
package com.nortavel.nssgg.webservice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.nortavel.social.AppConfig;
import com.nortavel.social.ProgressCallback;
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.Comment;
import com.nortavel.nssgg.data.Event;
import com.nortavel.nssgg.data.EventGuest;
import com.nortavel.nssgg.data.FriendRequest;
import com.nortavel.nssgg.data.LinkPreview;
import com.nortavel.nssgg.data.Message;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.data.Notification;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.data.Photo;
import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.data.Tag;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Facebook provider: each call is one or two Graph or REST requests through FacebookClient,
 * whose JSON reply is read into the data objects. Results: 0 ok, -1005 bad arguments, -1006
 * network, -1009 no token to sign in with, -1010 session expired, -1011 refused by the server.
 */
public final class FacebookClient2 implements FlickrService {
	/**
	 * Only picture() uses this base, to build profile-picture URLs; requests pass paths relative
	 * to the Graph root to the client.
	 */
	private static final String GRAPH = "https://graph.facebook.com/";
	/**
	 * Holds the access token that every request uses at the moment it is sent; setAccount,
	 * verifyAccount and signOut are the only places that change it.
	 */
	private final FacebookClient client = new FacebookClient();
	/**
	 * Read by likedByMe to find the user among likes; while it is null every liked flag comes out
	 * false.
	 */
	private Account account;
	/**
	 * Set by authorize so that handleActivityResult can report to the same listener; stays null
	 * until authorize runs.
	 */
	private com.a.a.d loginListener;

	/**
	 * Leaves the account null and the client without a token until setAccount or verifyAccount is
	 * called.
	 */
	public FacebookClient2() {
	}

	/**
	 * Goes through setAccount so the client gets the account's token at once.
	 */
	public FacebookClient2(final Account account) {
		setAccount(account);
	}

	@Override
	public final void setAccount(final Account account) {
		this.account = account;
		// The account's password field holds the access token, as signIn and verifyAccount store
		// it; a null account clears the token.
		client.setAccessToken(account != null ? account.getPassword() : null);
	}

	// Sign-in

	public final void authorize(final Activity activity, final com.a.a.d listener) {
		// The listener is stored before the dialog shows, so a later activity result reaches it.
		loginListener = listener;
		new com.a.a.c(activity, listener).show();
	}

	/** Completes a sign-in whose reply did not carry a token: an error or a cancel. */
	public final void handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// A null intent is treated like one without extras and takes the no-argument branch below.
		final Bundle extras = data != null ? data.getExtras() : null;
		// Without a prior authorize there is no one to tell, so the result is dropped.
		if (loginListener == null) {
			return;
		}
		// Only an "error" extra takes the one-argument call, carrying its text; missing extras or
		// any other keys go to the no-argument call.
		if (extras != null && extras.containsKey("error")) {
			loginListener.a(new com.a.a.e(extras.getString("error")));
		} else {
			loginListener.a();
		}
	}

	/** The sign-in dialog's values: the access token is what signIn takes as the password. */
	public final void fillAccount(final Account account, final Bundle values) {
		// Server type 1 is the Facebook marker every fill helper in this class also sets; a bundle
		// without "access_token" leaves a null login key.
		account.setServerType(1);
		account.setLoginKey(values.getString("access_token"));
	}

	/**
	 * Trades the name and password for an access token at oauth/access_token, as the login dialog
	 * does, then checks it; the account keeps the name it was signed in with.
	 */
	@Override
	public final int signIn(final String userName, final String password, final Account account) {
		// Missing name, password or account returns -1009 before any network traffic.
		if (userName == null || userName.length() == 0 || password == null || password.length() == 0
				|| account == null) {
			return -1009;
		}
		final String token;
		try {
			// Any IOException while connecting or reading the reply becomes -1006.
			token = accessToken(userName, password);
		} catch (final IOException e) {
			return -1006;
		}
		// Null covers both a non-200 reply and a reply without an access_token pair; both give
		// -1005.
		if (token == null) {
			return -1005;
		}
		// Stored as the password because verifyAccount reads the token from there.
		account.setPassword(token);
		final int result = verifyAccount(account);
		account.setAccountName(userName);
		return result;
	}

	private static String accessToken(final String email, final String password) throws IOException {
		// Both values are URL-encoded into the query, and the URL is passed through
		// AppConfig.serverUrl before it is opened.
		final HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.serverUrl(
				"https://graph.facebook.com/oauth/access_token?email=" + Uri.encode(email) + "&password="
						+ Uri.encode(password))).openConnection();
		// getResponseCode can itself throw IOException, which signIn maps to -1006; any status but
		// 200 yields null.
		if (connection.getResponseCode() != 200) {
			return null;
		}
		// The reply is read as form pairs split on "&": for "access_token=abc%3D&expires=10" the
		// first piece is "access_token=abc%3D", whose value "abc%3D" decodes to "abc=".
		final Scanner reply = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("&");
		while (reply.hasNext()) {
			final String pair = reply.next();
			if (pair.startsWith("access_token=")) {
				return Uri.decode(pair.substring("access_token=".length()).trim());
			}
		}
		// A 200 reply with no access_token pair also yields null.
		return null;
	}

	/** Checks the token the account holds and refreshes the account's user id and name. */
	public final int verifyAccount(final Account account) {
		final String token = account.getPassword();
		// An empty or null token returns -1009 without a request.
		if (token == null || token.length() == 0) {
			return -1009;
		}
		// The token goes onto the client before /me so the check uses it; it stays installed even
		// when the check fails.
		client.setAccessToken(token);
		try {
			// The account fields and this.account change only after /me answers, so a failed check
			// leaves the account as it was apart from its token.
			final JSONObject me = get("/me", new Bundle());
			account.setServerType(1);
			account.setPeopleId(me.optString("id"));
			account.setAccountName(me.optString("name"));
			account.setLoginTime(System.currentTimeMillis());
			// From here on likedByMe compares likes against this account's people id.
			this.account = account;
			return 0;
		} catch (ApiException | JSONException e) {
			return errorCode(e);
		}
	}

	@Override
	public final int signOut() {
		try {
			// The REST call expires the session on the server side; its reply is not read.
			client.restRequest(params("method", "auth.expireSession"));
			return 0;
		} catch (ApiException e) {
			return errorCode(e);
		} finally {
			// The token is cleared whether the call succeeded or threw, so later requests go out
			// without one; the account field itself is kept.
			client.setAccessToken(null);
		}
	}

	// People

	@Override
	public final int fetchPeople(final String id, final People people) {
		try {
			// Two requests in order; if the first fails the second is not sent and the person may
			// be half filled.
			fillPeople(people, get("/" + id, new Bundle()));
			// Graph lists the person among the user's friends only when the two are friends.
			people.setFriend(data(get("/me/friends/" + id, new Bundle())).length() > 0);
			return 0;
		} catch (ApiException | JSONException e) {
			return errorCode(e);
		}
	}

	/** The signed-in user's own person (not a friend), then the friends. */
	@Override
	public final int getAllPeople(final ArrayList people) {
		try {
			// The user's own entry is added before the friends request, so if that request fails
			// the list still holds it and its error code is returned.
			people.add(fillPeople(new People(), get("/me", new Bundle())));
		} catch (ApiException | JSONException e) {
			return errorCode(e);
		}
		return readPeople("/me/friends", new Bundle(), people, true);
	}

	/** The posts on the wall of a person or an event, with their photos (the wall tabs, task 35). */
	@Override
	public final int getWallPosts(final String id, final ArrayList posts, final ArrayList photos,
			final int limit) {
		// Passing 0 for both times leaves out since and until, and a limit of 0 or less leaves out
		// limit.
		return readFeed(id, posts, photos, limit, 0, 0);
	}

	@Override
	public final int searchUsers(final String query, final ArrayList users, final int offset,
			final int limit) {
		// Offset and limit are always sent, even when zero, because both are turned into strings
		// before params() sees them.
		return readPeople("/search", params("q", query, "type", "user", "offset",
				String.valueOf(offset), "limit", String.valueOf(limit)), users, false);
	}

	/** Searches pages. */
	@Override
	public final int searchPages(final String query, final ArrayList pages) {
		// fillPeople marks each result as a page when its reply has a "category".
		return readPeople("/search", params("q", query, "type", "page"), pages, false);
	}

	/** Likes (becomes a fan of) a page. */
	@Override
	public final int likePage(final String pageId) {
		return post("/" + pageId + "/likes", new Bundle());
	}

	@Override
	public final int getFriendRequests(final ArrayList requests) {
		// getJSONObject throws when "from" is missing, which ends the list with -1011 while the
		// requests read before it stay in the list.
		return readList("/me/friendrequests", new Bundle(), requests, o -> {
			final JSONObject from = o.getJSONObject("from");
			final String id = from.optString("id");
			return new FriendRequest(0, id, 1, from.optString("name"), picture(id));
		});
	}

	@Override
	public final int respondFriendRequest(final String id, final boolean accept) {
		// Accepting is a POST to the friends connection; rejecting, like every delete in this
		// class, is a POST carrying method=delete.
		return accept ? post("/me/friends/" + id, new Bundle())
				: post("/me/friendrequests/" + id, params("method", "delete"));
	}

	/** Sends a friend request with a message (or confirms theirs) and reads the person. */
	@Override
	public final int sendFriendRequest(final People person, final String message) {
		// A null message is dropped by params(), so the request goes out without one.
		final int ret = post("/me/friends/" + person.getPeopleId(), params("message", message));
		// A sent request waits for the person's answer.
		person.setRequestFriend(ret == 0);
		return ret != 0 ? ret : fetchPeople(person.getPeopleId(), person);
	}

	// Posts and comments

	@Override
	public final int getPosts(final String id, final ArrayList posts, final ArrayList photos,
			final int limit, final long startTime, final long endTime) {
		return readFeed(id, posts, photos, limit, startTime, endTime);
	}

	/** Re-reads the posts created between the two times. */
	@Override
	public final int getPostsBetween(final String id, final ArrayList posts, final long startTime,
			final long endTime) {
		// Null photos makes fillPost skip collecting photos, and a limit of 0 sends no limit.
		return readFeed(id, posts, null, 0, startTime, endTime);
	}

	/** The posts on the walls of each of the people. */
	@Override
	public final int getPeopleWallPosts(final String[] ids, final ArrayList posts, final ArrayList photos,
			final int limit) {
		// Stops at the first failing id; posts and photos from earlier ids stay in the lists.
		for (int i = 0; i < ids.length; i++) {
			final int ret = readFeed(ids[i], posts, photos, limit, 0, 0);
			if (ret != 0) {
				return ret;
			}
		}
		return 0;
	}

	@Override
	public final int refreshPost(final String postId, final Post post, final ArrayList photos) {
		try {
			// A null photos list is allowed; fillPost then only records the picture id.
			fillPost(post, get("/" + postId, new Bundle()), photos);
			return 0;
		} catch (ApiException | JSONException e) {
			return errorCode(e);
		}
	}

	/** Reads the post and up to limit of its comments. */
	@Override
	public final int getComments(final String postId, final Post post, final ArrayList comments,
			final int limit) {
		// Comments are read only when the post itself was read; a limit of 0 sends no limit.
		final int ret = refreshPost(postId, post, null);
		return ret != 0 ? ret : readComments(postId, 0, limit, comments);
	}

	@Override
	public final int publishPost(final String id, final String message, final String link,
			final Post post) {
		try {
			// A null id posts to the user's own wall; create returns the new post's id, which is
			// then read back in full so the caller's Post matches the server.
			final String postId = create("/" + (id != null ? id : "me") + "/feed",
					params("message", message, "link", link));
			fillPost(post, get("/" + postId, new Bundle()), null);
			return 0;
		} catch (ApiException | JSONException e) {
			return errorCode(e);
		}
	}

	@Override
	public final int postComment(final String postId, final String message, final Comment comment) {
		// Belong type 0 marks post comments; photo comments use 1.
		return publishComment(postId, 0, message, comment);
	}

	@Override
	public final int deletePost(final String postId) {
		return post("/" + postId, params("method", "delete"));
	}

	@Override
	public final int likePost(final String postId) {
		return post("/" + postId + "/likes", new Bundle());
	}

	@Override
	public final int unlikePost(final String postId) {
		return post("/" + postId + "/likes", params("method", "delete"));
	}

	/** The people who like a post, comment, album or photo: a first page, then the rest. */
	@Override
	public final int getLikes(final String targetId, final String targetType, final ArrayList people,
			final boolean firstPart, final int likeCount) {
		// The first part asks for 25; later parts start at the count already read and ask for what
		// is left, but never fewer than 25: with likeCount 60 and 25 read, offset 25 and limit
		// max(35, 25) = 35; with likeCount 30 and 25 read, limit max(5, 25) = 25.
		final Bundle params = firstPart ? params("limit", "25") : params("offset",
				String.valueOf(people.size()), "limit",
				String.valueOf(Math.max(likeCount - people.size(), 25)));
		return readPeople("/" + targetId + "/likes", params, people, false);
	}

	@Override
	public final int getLinkPreview(final LinkPreview preview) {
		try {
			// links.preview is a REST call whose whole reply is one JSON object; a missing "url"
			// keeps the link the caller gave.
			final JSONObject o = new JSONObject(client.restRequest(params("method", "links.preview",
					"url", preview.getLink())));
			preview.setLink(o.optString("url", preview.getLink()));
			preview.setName(o.optString("title", null));
			preview.setDescription(o.optString("summary", null));
			preview.setCaption(o.optString("caption", null));
			final JSONArray images = o.optJSONArray("images");
			// The null check in the loop condition lets a reply without images or videos add
			// nothing.
			for (int i = 0; images != null && i < images.length(); i++) {
				preview.addImageSource(images.getJSONObject(i).optString("src"));
			}
			final JSONArray videos = o.optJSONArray("videos");
			for (int i = 0; videos != null && i < videos.length(); i++) {
				preview.addVideoSource(videos.getJSONObject(i).optString("src"));
			}
			return 0;
		} catch (ApiException | JSONException e) {
			return errorCode(e);
		}
	}

	// Events and notifications

	@Override
	public final int getEvents(final ArrayList events) {
		// Each Graph event is turned into a new Event by fillEvent.
		return readList("/me/events", new Bundle(), events, o -> fillEvent(new Event(), o));
	}

	@Override
	public final int refreshEvent(final Event event) {
		try {
			// The event's own eid is the path, so the Event must already carry one.
			fillEvent(event, get("/" + event.getEid(), new Bundle()));
			return 0;
		} catch (ApiException | JSONException e) {
			return errorCode(e);
		}
	}

	/** The guests with the RSVP status (attending, unsure, declined, not_replied): guestType 1 gives
	 *  the user's friends among them, 2 the others. */
	@Override
	public final int getEventGuests(final String eventId, final String status, final int guestType,
			final ArrayList guests) {
		try {
			// The friends list is read first, up to 5000, because the guest list itself does not
			// say who is a friend.
			final JSONArray friends = data(get("/me/friends", params("limit", "5000")));
			final HashSet<String> friendIds = new HashSet<String>();
			for (int i = 0; i < friends.length(); i++) {
				friendIds.add(friends.getJSONObject(i).optString("id"));
			}
			// The RSVP status names the Graph connection through rsvpConnection, so "unsure" reads
			// the "maybe" list.
			final JSONArray data = data(get("/" + eventId + "/" + rsvpConnection(status),
					params("limit", "5000")));
			for (int i = 0; i < data.length(); i++) {
				final JSONObject o = data.getJSONObject(i);
				final boolean friend = friendIds.contains(o.optString("id"));
				// Keeps friends only when guestType is 1; any other value, 2 or not, keeps the
				// non-friends.
				if (friend != (guestType == 1)) {
					continue;
				}
				final EventGuest guest = new EventGuest();
				guest.setFriend(friend);
				guest.resetServerType();
				guest.setEventId(eventId);
				guest.setPeopleId(o.optString("id"));
				guest.setPeopleName(o.optString("name"));
				guest.setPeoplePic(picture(o.optString("id")));
				// The guest keeps the caller's status word, not the connection name it was read
				// from.
				guest.setRsvpStatus(status);
				guests.add(guest);
			}
			return 0;
		} catch (ApiException | JSONException e) {
			return errorCode(e);
		}
	}

	@Override
	public final int setEventStatus(final String eventId, final String status) {
		// Answering is a POST to the connection for the chosen status, with no parameters.
		return post("/" + eventId + "/" + rsvpConnection(status), new Bundle());
	}

	@Override
	public final int getNotifications(final ArrayList notifications) {
		// include_read=1 asks for read notifications too, not just unread ones.
		return readList("/me/notifications", params("include_read", "1"), notifications, o -> {
			final Notification n = new Notification();
			n.setServiceType(1);
			n.setNotificationId(o.optString("id"));
			final JSONObject from = o.optJSONObject("from");
			if (from != null) {
				n.setSenderId(from.optString("id"));
				n.setSenderName(from.optString("name"));
				n.setSenderPic(picture(from.optString("id")));
			}
			n.setTitle(o.optString("title", null));
			n.setHref(o.optString("link", null));
			n.setCreateTime(time(o, "created_time"));
			n.setUpdateTime(time(o, "updated_time"));
			// A missing "unread" reads as 0, so such a notification counts as read.
			n.setRead(o.optInt("unread") == 0);
			final JSONObject object = o.optJSONObject("object");
			if (object != null) {
				n.setTargetId(object.optString("id"));
			}
			return n;
		});
	}

	// Albums and photos

	@Override
	public final int getAlbums(final String id, final ArrayList albums) {
		// A null id lists the signed-in user's albums.
		return readList("/" + (id != null ? id : "me") + "/albums", new Bundle(), albums,
				o -> fillAlbum(new Album(), o));
	}

	@Override
	public final int createAlbum(final Album album, final Photo photo, final String path,
			final int bufferSize) {
		// A null album returns -1005 before any request.
		if (album == null) {
			return -1005;
		}
		try {
			// Null description or location is left out by params(); the new album is then read
			// back so its id and times are filled.
			final String albumId = create("/me/albums", params("name", album.getName(), "message",
					album.getDescription(), "location", album.getLocation()));
			fillAlbum(album, get("/" + albumId, new Bundle()));
			return 0;
		} catch (ApiException | JSONException e) {
			return errorCode(e);
		}
	}

	@Override
	public final int deleteAlbum(final String albumId) {
		return post("/" + albumId, params("method", "delete"));
	}

	@Override
	public final int getAlbumPhotos(final String albumId, final ArrayList photos, final String ownerId) {
		return readPhotos("/" + albumId + "/photos", photos);
	}

	/** The photos the person is tagged in. */
	@Override
	public final int getPeoplePhotos(final String id, final ArrayList photos) {
		// Uses the same path shape as album photos, with the person's id in place of the album id.
		return readPhotos("/" + id + "/photos", photos);
	}

	@Override
	public final int refreshPhoto(final String photoId, final Photo photo, final ArrayList comments) {
		try {
			// Comments are read only after the photo was read; a failed photo read returns its
			// code and leaves comments untouched.
			fillPhoto(photo, get("/" + photoId, new Bundle()));
		} catch (ApiException | JSONException e) {
			return errorCode(e);
		}
		// Belong type 1 marks photo comments, and limit 0 sends no limit.
		return readComments(photoId, 1, 0, comments);
	}

	@Override
	public final int postPhotoComment(final String photoId, final String message, final Comment comment) {
		return publishComment(photoId, 1, message, comment);
	}

	@Override
	public final int likePhoto(final String photoId) {
		return post("/" + photoId + "/likes", new Bundle());
	}

	@Override
	public final int unlikePhoto(final String photoId) {
		return post("/" + photoId + "/likes", params("method", "delete"));
	}

	@Override
	public final int deletePhoto(final String photoId) {
		return post("/" + photoId, params("method", "delete"));
	}

	@Override
	public final int getPhotoTags(final String photoId, final ArrayList tags) {
		return readList("/" + photoId + "/tags", new Bundle(), tags, o -> {
			final Tag tag = new Tag(o.optString("id", null));
			tag.setServerType(1);
			tag.setPhotoId(photoId);
			tag.setPeopleName(o.optString("name"));
			tag.setText(o.optString("name"));
			tag.setLeft((float) o.optDouble("x", 0));
			tag.setTop((float) o.optDouble("y", 0));
			tag.setCreateTime(time(o, "created_time"));
			return tag;
		});
	}

	/** Tags the people (Tags made from their ids) on the photo. */
	@Override
	public final int addPhotoTags(final String photoId, final ArrayList tags) {
		return tagFaces(photoId, tags);
	}

	/** Tags the photo with each tag's person (or text) at the tag's position. */
	public final int tagFaces(final String photoId, final ArrayList<Tag> tags) {
		// A null photo, null list or empty list returns -1005 before any request.
		if (photoId == null || tags == null || tags.size() == 0) {
			return -1005;
		}
		try {
			final JSONArray array = new JSONArray();
			for (Tag tag : tags) {
				final JSONObject o = new JSONObject();
				// The tag's text is its message when it has no people id, otherwise the person's
				// name: a tag with no id and message "Sea" is sent with tag_text "Sea".
				o.put("tag_uid", tag.getPeopleId());
				o.put("tag_text", tag.getPeopleId() == null ? tag.getMessage() : tag.getPeopleName());
				o.put("x", tag.getXCoord());
				o.put("y", tag.getYCoord());
				array.put(o);
			}
			// All tags go in one request as a JSON array string; a JSONException while building it
			// also gives -1005.
			return post("/" + photoId + "/tags", params("tags", array.toString()));
		} catch (JSONException e) {
			return -1005;
		}
	}

	/** Sets the photo's fields given in the Bundle (geotag "lat,lon"). */
	public final int updatePhotoInfo(final String photoId, final Bundle info) {
		// The bundle's keys are sent as they are, so the caller chooses which fields change.
		return post("/" + photoId, info);
	}

	public final int uploadPhoto(final String path, final String title, final String description,
			final String albumId, final Photo photo, final ProgressCallback listener) {
		// A null path or photo returns -1005 before any upload.
		if (path == null || photo == null) {
			return -1005;
		}
		try {
			// The caption is the description unless it is null or empty, then the title; a null
			// album id is left out.
			final Bundle params = params("aid", albumId, "caption",
					description == null || description.length() == 0 ? title : description);
			// The upload goes through the REST side, whose reply restReply checks for an
			// error_code before it is read.
			final JSONObject o = restReply(client.uploadPhoto(path, params, listener));
			photo.setServerType(1);
			photo.setServerId(o.optString("pid"));
			photo.setAlbumServerId(o.optString("aid", null));
			photo.setPeopleServerId(o.optString("owner", null));
			photo.setName(o.optString("caption", null));
			photo.setThumbnail(o.optString("src", null));
			photo.setPhoto(o.optString("src_big", null));
			photo.setLink(o.optString("link", null));
			// "created" is in seconds and Photo times are in milliseconds: 1500 becomes 1500000; a
			// missing value gives 0.
			photo.setCreateTime(o.optLong("created") * 1000);
			return 0;
		} catch (ApiException | JSONException e) {
			return errorCode(e);
		}
	}

	public final int uploadVideo(final String path, final String title, final String description) {
		try {
			// Only a thrown error matters here; the parsed reply is not read further.
			restReply(client.uploadVideo(path, params("method", "video.upload", "title", title,
					"description", description)));
			return 0;
		} catch (ApiException | JSONException e) {
			return errorCode(e);
		}
	}

	// Messages

	public final int getMessageThreads(final ArrayList threads) {
		return readList("/me/inbox", new Bundle(), threads, o -> {
			// The last entry of the thread's messages gives the snippet and its author; an empty
			// list leaves those null.
			final JSONObject last = last(o.optJSONObject("messages"));
			final JSONObject from = last != null ? last.optJSONObject("from") : null;
			return new MessageThread(0, 1, o.optString("id"), o.optString("subject", null),
					time(o, "updated_time"), o.optInt("unread") == 0, o.optInt("message_count"),
					recipients(o), last != null ? last.optString("message", null) : null,
					from != null ? from.optString("id") : null,
					from != null ? from.optString("name") : null,
					from != null ? picture(from.optString("id")) : null, null, null, false, null);
		});
	}

	public final int getThreadMessages(final String threadId, final ArrayList messages) {
		return readList("/" + threadId + "/messages", new Bundle(), messages, o -> {
			// A message without "from" throws and ends the list with -1011.
			final JSONObject from = o.getJSONObject("from");
			return new Message(0, 1, o.optString("id"), threadId, from.optString("id"),
					from.optString("name"), picture(from.optString("id")), o.optString("message"),
					time(o, "created_time"), 0, null, null, null);
		});
	}

	/** Starts a thread with the people; the thread is read back into the given one. */
	public final int sendMessage(final String[] recipients, final String subject, final String body,
			final MessageThread thread) {
		// With no recipients nothing is sent and -1005 is returned.
		if (recipients == null || recipients.length == 0) {
			return -1005;
		}
		try {
			// create returns the new thread's id from the outbox, and fillThread reads that thread
			// back into the caller's object.
			fillThread(thread, create("/me/outbox", params("to", join(recipients), "subject", subject,
					"message", body)));
			return 0;
		} catch (ApiException | JSONException e) {
			return errorCode(e);
		}
	}

	public final int replyMessage(final String threadId, final String body, final MessageThread thread) {
		try {
			// The reply's id is not needed; the thread is re-read so its snippet and time show the
			// new message.
			create("/" + threadId + "/messages", params("message", body));
			fillThread(thread, threadId);
			return 0;
		} catch (ApiException | JSONException e) {
			return errorCode(e);
		}
	}

	@Override
	public final int markThreadRead(final String threadId) {
		// Read state is changed by posting the unread field; markThreadUnread below sends 1.
		return post("/" + threadId, params("unread", "0"));
	}

	@Override
	public final int markThreadUnread(final String threadId) {
		return post("/" + threadId, params("unread", "1"));
	}

	@Override
	public final int deleteThread(final String threadId) {
		return post("/" + threadId, params("method", "delete"));
	}

	// Requests

	private JSONObject get(final String path, final Bundle params) throws ApiException, JSONException {
		// A null reply becomes -1006; text that is not a JSON object throws JSONException, which
		// errorCode turns into -1011.
		final String reply = client.graphRequest(path, params, "GET");
		if (reply == null) {
			throw new ApiException("no reply", "HTTP", -1006);
		}
		return new JSONObject(reply);
	}

	/** A POST whose reply is true or an object. */
	private int post(final String path, final Bundle params) {
		try {
			// The reply is ignored; only an ApiException counts as failure.
			client.graphRequest(path, params, "POST");
			return 0;
		} catch (ApiException e) {
			return errorCode(e);
		}
	}

	/** A POST that makes an object; returns the new object's id. */
	private String create(final String path, final Bundle params) throws ApiException, JSONException {
		final String reply = client.graphRequest(path, params, "POST");
		if (reply == null) {
			throw new ApiException("no reply", "HTTP", -1006);
		}
		// getString throws when the reply has no "id", which callers turn into -1011.
		return new JSONObject(reply).getString("id");
	}

	/** Upload replies are not checked by FacebookClient; an error_code in them is thrown here. */
	private static JSONObject restReply(final String reply) throws ApiException, JSONException {
		// FacebookClient upload replies come back unchecked, so the error check happens here.
		final JSONObject o = new JSONObject(reply);
		if (o.has("error_code")) {
			throw new ApiException(o.optString("error_msg"), "", o.optInt("error_code"));
		}
		return o;
	}

	private static int errorCode(final Throwable e) {
		// Anything other than an ApiException, such as a JSONException from a malformed reply,
		// becomes -1011.
		if (!(e instanceof ApiException)) {
			return -1011;
		}
		final ApiException error = (ApiException) e;
		final int code = error.getErrorCode();
		// Codes 190 and 102, or an OAuthException detail, mean the session is no longer valid and
		// give -1010.
		if (code == 190 || code == 102 || "OAuthException".equals(error.getDetail())) {
			return -1010;
		}
		// Code 100 is the server's invalid-parameter code and gives -1005.
		if (code == 100) {
			return -1005;
		}
		// Negative codes raised in this class, such as -1006 for no reply, pass through; any other
		// server code becomes -1011.
		return code < 0 ? code : -1011;
	}

	private static Bundle params(final String... keysAndValues) {
		final Bundle params = new Bundle();
		// Arguments come in key, value pairs; an odd count reads past the end of the array. A null
		// value skips its key, which is how callers leave a parameter out.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			if (keysAndValues[i + 1] != null) {
				params.putString(keysAndValues[i], keysAndValues[i + 1]);
			}
		}
		return params;
	}

	/** Reads one item of a list reply. */
	private interface ItemReader {
		Object read(JSONObject item) throws ApiException, JSONException;
	}

	/** Adds each item of the list at the path to out: 0, or the error code of a failed request. */
	private int readList(final String path, final Bundle params, final ArrayList out, final ItemReader reader) {
		try {
			// Items are added one at a time, so on a failure partway the ones already read stay in
			// out and the error code is returned.
			final JSONArray data = data(get(path, params));
			for (int i = 0; i < data.length(); i++) {
				out.add(reader.read(data.getJSONObject(i)));
			}
			return 0;
		} catch (ApiException | JSONException e) {
			return errorCode(e);
		}
	}

	private int readPeople(final String path, final Bundle params, final ArrayList people,
			final boolean friends) {
		return readList(path, params, people, o -> {
			// The friends flag is applied to every person in the list the same way.
			final People p = fillPeople(new People(), o);
			p.setFriend(friends);
			return p;
		});
	}

	/** The person's wall, or the signed-in user's news feed when id is null; times in ms. */
	private int readFeed(final String id, final ArrayList posts, final ArrayList photos,
			final int limit, final long startTime, final long endTime) {
		// Times are taken in ms and sent in seconds: a startTime of 1500000 becomes since=1500; a
		// zero time, or a limit of 0 or less, leaves that parameter out.
		return readList(id == null ? "/me/home" : "/" + id + "/feed", params(
				"limit", limit > 0 ? String.valueOf(limit) : null,
				"since", startTime > 0 ? String.valueOf(startTime / 1000) : null,
				"until", endTime > 0 ? String.valueOf(endTime / 1000) : null),
				posts, o -> fillPost(new Post(), o, photos));
	}

	private int readComments(final String id, final int belongType, final int limit,
			final ArrayList comments) {
		// A limit of 0 leaves out the limit parameter.
		return readList("/" + id + "/comments", params("limit", limit > 0 ? String.valueOf(limit) : null),
				comments, o -> fillComment(new Comment(), o, belongType, id));
	}

	private int publishComment(final String id, final int belongType, final String message,
			final Comment comment) {
		try {
			// The comment is created, then read back by its new id so the caller's Comment carries
			// author and time.
			final String commentId = create("/" + id + "/comments", params("message", message));
			fillComment(comment, get("/" + commentId, new Bundle()), belongType, id);
			return 0;
		} catch (ApiException | JSONException e) {
			return errorCode(e);
		}
	}

	private int readPhotos(final String path, final ArrayList photos) {
		return readList(path, new Bundle(), photos, o -> fillPhoto(new Photo(), o));
	}

	private void fillThread(final MessageThread thread, final String threadId)
			throws ApiException, JSONException {
		// Only the id, subject, recipients, time, read state and last message are copied; other
		// thread fields are left as they were.
		final JSONObject o = get("/" + threadId, new Bundle());
		thread.setServiceType(1);
		thread.setThreadId(threadId);
		thread.setSubject(o.optString("subject", null));
		thread.setRecipients(recipients(o));
		thread.setUpdateTime(time(o, "updated_time"));
		thread.setRead(o.optInt("unread") == 0);
		final JSONObject last = last(o.optJSONObject("messages"));
		final JSONObject from = last != null ? last.optJSONObject("from") : null;
		thread.setSnippet(last != null ? last.optString("message", null) : null);
		if (from != null) {
			thread.setSnippetAuthorId(from.optString("id"));
			thread.setSnippetAuthorName(from.optString("name"));
			thread.setSnippetAuthorPic(picture(from.optString("id")));
		}
	}

	// Replies to data objects

	private static JSONArray data(final JSONObject o) {
		// A null object or a reply without "data" gives an empty array, so callers loop zero times
		// instead of checking for null.
		final JSONArray data = o != null ? o.optJSONArray("data") : null;
		return data != null ? data : new JSONArray();
	}

	private static JSONObject last(final JSONObject list) throws JSONException {
		final JSONArray data = data(list);
		// The last element of the list is taken as the newest message; an empty list gives null.
		return data.length() > 0 ? data.getJSONObject(data.length() - 1) : null;
	}

	private static String picture(final String id) {
		// For id "42" this gives the Graph base followed by "42/picture".
		return GRAPH + id + "/picture";
	}

	private static String join(final String[] ids) {
		final StringBuilder b = new StringBuilder();
		// Joins with commas: ids "1" and "2" give "1,2"; an empty array gives an empty string.
		for (int i = 0; i < ids.length; i++) {
			b.append(i > 0 ? "," : "").append(ids[i]);
		}
		return b.toString();
	}

	/** The ids of the thread's people, comma-separated. */
	private static String recipients(final JSONObject thread) throws JSONException {
		// A thread without a "to" list gives an empty string.
		final JSONArray to = data(thread.optJSONObject("to"));
		final String[] ids = new String[to.length()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = to.getJSONObject(i).optString("id");
		}
		return join(ids);
	}

	private static long time(final JSONObject o, final String key) {
		// The pattern's Z reads offsets written as "+0000"; a missing key or text that does not
		// parse gives 0.
		return date(o.optString(key, null), "yyyy-MM-dd'T'HH:mm:ssZ");
	}

	private static long date(final String text, final String pattern) {
		if (text == null) {
			return 0;
		}
		try {
			// A new format per call means no SimpleDateFormat instance is shared between threads.
			return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	private static int count(final JSONObject o, final String key) {
		final JSONObject list = o.optJSONObject(key);
		// Prefers the list's "count" field and falls back to the size of its data array:
		// {"data":[a,b]} with no count gives 2.
		return list == null ? 0 : list.optInt("count", data(list).length());
	}

	/** Whether the signed-in user is among the object's likes. */
	private boolean likedByMe(final JSONObject o) throws JSONException {
		final JSONArray likes = data(o.optJSONObject("likes"));
		// With no account set the loop never runs and the answer is false.
		for (int i = 0; account != null && i < likes.length(); i++) {
			if (likes.getJSONObject(i).optString("id").equals(account.getPeopleId())) {
				return true;
			}
		}
		return false;
	}

	/** The Graph connection for an RSVP status. */
	private static String rsvpConnection(final String status) {
		// "unsure" maps to "maybe" and "not_replied" to "noreply"; any other status, such as
		// attending or declined, is used as it is.
		if ("unsure".equals(status)) {
			return "maybe";
		}
		return "not_replied".equals(status) ? "noreply" : status;
	}

	private static People fillPeople(final People people, final JSONObject o) {
		final String id = o.optString("id");
		people.setServerType(1);
		people.setPeopleId(id);
		people.setName(o.optString("name"));
		people.setLink(o.optString("link", null));
		people.setEmail(o.optString("email", null));
		people.setWebsite(o.optString("website", null));
		people.setDetailInfo(o.optString("about", null));
		// Birthdays use month/day/year; a missing or unreadable one gives 0.
		people.setBirthday(date(o.optString("birthday", null), "MM/dd/yyyy"));
		people.setIcon(picture(id));
		// The large icon is the same picture URL with type=large added as a query.
		people.setLargeIcon(picture(id) + "?type=large");
		// A "category" key is taken to mean the object is a page rather than a person.
		people.setPage(o.has("category"));
		return people;
	}

	private Post fillPost(final Post post, final JSONObject o, final ArrayList photos)
			throws JSONException {
		post.setServerType(1);
		post.setServerId(o.optString("id"));
		final JSONObject from = o.optJSONObject("from");
		if (from != null) {
			post.setPeopleId(from.optString("id"));
			post.setPeopleName(from.optString("name"));
			post.setIcon(picture(from.optString("id")));
			post.setLargeIcon(picture(from.optString("id")) + "?type=large");
		}
		// Only the first addressee is kept as the target.
		final JSONArray to = data(o.optJSONObject("to"));
		if (to.length() > 0) {
			post.setTargetId(to.getJSONObject(0).optString("id"));
			post.setTargetName(to.getJSONObject(0).optString("name"));
		}
		post.setMessage(o.optString("message", null));
		post.setLink(o.optString("link", null));
		post.setName(o.optString("name", null));
		post.setCaption(o.optString("caption", null));
		post.setDescription(o.optString("description", null));
		post.setPicture(o.optString("picture", null));
		post.setVideoSrc(o.optString("source", null));
		post.setCreateTime(time(o, "created_time"));
		post.setUpdateTime(time(o, "updated_time"));
		post.setCommentNumber(count(o, "comments"));
		post.setLikeCount(count(o, "likes"));
		// Checks only the likes included in this reply, so a user not among them reads as not
		// liking.
		post.setIsLike(likedByMe(o));
		// Both flags are set to true for every post, whatever the reply says.
		post.setCanLike(true);
		post.setCanComment(true);
		// An object_id is taken as the post's attached photo; the Photo built from it takes its
		// owner, thumbnail, name and time from the post fields just set, so this must stay after
		// them.
		final String photoId = o.optString("object_id", null);
		if (photoId != null) {
			post.setPictureId(photoId);
			if (photos != null) {
				final Photo photo = new Photo();
				photo.setServerType(1);
				photo.setServerId(photoId);
				photo.setPostServerId(post.getServerId());
				photo.setPeopleServerId(post.getPeopleId());
				photo.setPeopleName(post.getPeopleName());
				photo.setThumbnail(post.getPicture());
				photo.setName(post.getMessage());
				photo.setCreateTime(post.getCreateTime());
				photos.add(photo);
			}
		}
		return post;
	}

	private static Comment fillComment(final Comment comment, final JSONObject o, final int belongType,
			final String belongId) {
		comment.setServerType(1);
		comment.setBelongType(belongType);
		comment.setBelongId(belongId);
		comment.setServerId(o.optString("id"));
		final JSONObject from = o.optJSONObject("from");
		if (from != null) {
			comment.setPeopleId(from.optString("id"));
			comment.setPeopleName(from.optString("name"));
			comment.setPeopleIcon(picture(from.optString("id")));
			comment.setPeopleLargeIcon(picture(from.optString("id")) + "?type=large");
		}
		comment.setMessage(o.optString("message"));
		comment.setCreateTime(time(o, "created_time"));
		return comment;
	}

	private Photo fillPhoto(final Photo photo, final JSONObject o) throws JSONException {
		photo.setServerType(1);
		photo.setServerId(o.optString("id"));
		final JSONObject from = o.optJSONObject("from");
		if (from != null) {
			photo.setPeopleServerId(from.optString("id"));
			photo.setPeopleName(from.optString("name"));
		}
		final JSONObject album = o.optJSONObject("album");
		if (album != null) {
			photo.setAlbumServerId(album.optString("id"));
		}
		photo.setName(o.optString("name", null));
		photo.setThumbnail(o.optString("picture", null));
		photo.setPhoto(o.optString("source", null));
		photo.setLink(o.optString("link", null));
		// Missing sizes read as 0.
		photo.setWidth(o.optInt("width"));
		photo.setHeight(o.optInt("height"));
		photo.setCreateTime(time(o, "created_time"));
		photo.setUpdateTime(time(o, "updated_time"));
		final JSONObject place = o.optJSONObject("place");
		// Latitude and longitude are set only when the place carries a location object; otherwise
		// the photo's existing values stay.
		if (place != null && place.optJSONObject("location") != null) {
			photo.setLatitude(place.getJSONObject("location").optDouble("latitude"));
			photo.setLongitude(place.getJSONObject("location").optDouble("longitude"));
		}
		photo.setIsLike(likedByMe(o));
		return photo;
	}

	private static Album fillAlbum(final Album album, final JSONObject o) {
		album.setServerType(1);
		album.setServerId(o.optString("id"));
		final JSONObject from = o.optJSONObject("from");
		if (from != null) {
			album.setPeopleServerId(from.optString("id"));
		}
		album.setName(o.optString("name"));
		album.setDescription(o.optString("description", null));
		album.setLocation(o.optString("location", null));
		album.setLink(o.optString("link", null));
		final String cover = o.optString("cover_photo", null);
		// The cover is given as a photo id and is turned into that photo's picture URL; no cover
		// leaves a null icon.
		album.setCoverIcon(cover != null ? picture(cover) : null);
		album.setCount(o.optInt("count"));
		album.setCreateTime(time(o, "created_time"));
		album.setUpdateTime(time(o, "updated_time"));
		return album;
	}

	private static Event fillEvent(final Event event, final JSONObject o) {
		event.setServiceType(1);
		event.setEid(o.optString("id"));
		event.setTitle(o.optString("name"));
		event.setDescription(o.optString("description", null));
		event.setLocation(o.optString("location", null));
		event.setStartTime(time(o, "start_time"));
		event.setEndTime(time(o, "end_time"));
		event.setUpdateTime(time(o, "updated_time"));
		event.setPrivacy(o.optString("privacy", null));
		event.setVenue(o.optString("venue"));
		event.setHasGuestList(o.optBoolean("guest_list_enabled"));
		event.setPicture(picture(o.optString("id")));
		final JSONObject owner = o.optJSONObject("owner");
		if (owner != null) {
			event.setCreatorId(owner.optString("id"));
			event.setHostName(owner.optString("name"));
		}
		// The RSVP status is set only when the reply has one, so an event read without it keeps
		// the status it had.
		if (o.has("rsvp_status")) {
			event.setRsvpStatus(o.optString("rsvp_status"));
		}
		return event;
	}
}
