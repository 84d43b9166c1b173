/*
 * Adapts the FlickrService interface to a FlickrApi instance: most methods check their arguments,
 * hand the work to api and return its int status, with -1005 for a missing or empty argument and
 * -1009 for incomplete sign-in credentials. Beside that run two WebView flows. startAuthorization
 * and loadFriendPage configure a WebView, attach client objects that receive this manager, and
 * start a thread that posts the page load back to the main looper. The package-private fields are
 * the state those threads and clients share, and each is assigned before its thread starts.
 */
package com.nortavel.nssgg.webservice;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nortavel.social.ProgressCallback;
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.Comment;
import com.nortavel.nssgg.data.Event;
import com.nortavel.nssgg.data.LinkPreview;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.data.Photo;
import com.nortavel.nssgg.data.Post;

import java.util.ArrayList;

public final class FlickrManager implements FlickrService {
	private final String tag = "FlickrManager";
	/**
	 * Package-private so the loader threads and the WebView clients, each handed this manager, can
	 * read and update these fields directly.
	 */
	boolean authorized;
	String frob;
	private FlickrApi api;
	ProgressListener progressListener;
	String userId;
	WebView authWebView;
	WebView friendWebView;
	FriendPageListener friendListener;
	/**
	 * new Handler() binds to the Looper of the thread running the constructor, so a manager must
	 * be built on a thread that has one.
	 */
	Handler handler;
	/**
	 * There is one thread object per manager, and Thread.start may run only once. A second
	 * startAuthorization call on the same manager therefore throws IllegalThreadStateException.
	 */
	private Thread authThread;
	Runnable hideWebViewTask;

	public FlickrManager() {
		handler = new Handler();
		authThread = new AuthUrlLoader(this);
		hideWebViewTask = new WebViewHider(this);
		api = new FlickrApi();
	}

	/**
	 * A null user falls back to the same account-less FlickrApi that the no-argument constructor
	 * makes.
	 */
	public FlickrManager(final Account user) {
		handler = new Handler();
		authThread = new AuthUrlLoader(this);
		hideWebViewTask = new WebViewHider(this);
		if (user != null) {
			api = new FlickrApi(user);
		} else {
			api = new FlickrApi();
		}
	}

	private static boolean isNonEmpty(final String s) {
		return s != null && s.length() > 0;
	}

	@Override
	public final int signOut() {
		// clear book keeping information.
		api.setAccount((Account) null);
		return 0;
	}

	/**
	 * userId and friendWebView are stored before the loader starts, and Thread.start makes these
	 * writes visible to RelationshipPageLoader, which reads both. Unlike authorization, each call
	 * creates a fresh thread, so the page can be loaded again.
	 */
	public final int loadFriendPage(final WebView wb, final FriendPageListener listener,
			final String id) {
		friendWebView = wb;
		friendListener = listener;
		userId = id;
		final WebSettings settings = friendWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setPluginsEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		friendWebView.setAnimationCacheEnabled(true);
		friendWebView.setWebViewClient(new AddFriendClient(this, (byte) 0));
		friendWebView.setWebChromeClient(new AddFriendChromeClient(this, (byte) 0));
		new RelationshipPageLoader(this).start();
		return 0;
	}

	/**
	 * The frob the sign-in page ended with, or null until the page has reached the callback URL.
	 */
	public final String getFrob() {
		return frob;
	}

	public final int startAuthorization(final WebView wv, final ProgressListener progressTracker,
			final boolean reauthMode, final Context srv) {
		// A fresh sign-in drops every stored cookie so the page cannot pick up an earlier session,
		// while reauthMode keeps them. createInstance comes first because older Android versions
		// need the sync manager before CookieManager is used.
		if (!reauthMode) { // clear cookie before authorization
			CookieSyncManager.createInstance(srv);
			CookieManager.getInstance().removeAllCookie();
		}
		authWebView = wv;
		progressListener = progressTracker;
		final WebSettings settings = authWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setPluginsEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		authWebView.setAnimationCacheEnabled(true);
		authWebView.setWebViewClient(new AuthWebViewClient(this, (byte) 0));
		authWebView.setWebChromeClient(new ProgressChromeClient(this, (byte) 0));
		// Before API 17 a page's script reaches every public method of the bridge, and through
		// them the whole runtime; from 17 only annotated methods, of which it has none.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			authWebView.addJavascriptInterface(new HtmlOutputBridge(this, (byte) 0), "HTMLOUT");
		}
		// The fields above must be set before this, since the task that AuthUrlLoader posts reads
		// authWebView on the main thread.
		authThread.start();

		return 0;
	}

	/**
	 * With act and photo present, there are three cases. If photo.getServerId() is non-empty, the
	 * photo is already on the server and only becomes the cover. Otherwise a non-empty fullPath is
	 * uploaded first through addPhotoToAlbumWithProgress with no listener. Otherwise the result is
	 * -1.
	 */
	@Override
	public final int createAlbum(final Album act, final Photo photo, final String fullPath,
			final int debug) {
		int ret;
		if (act == null || photo == null) {
			ret = -1005;
		} else if (photo.getServerId() != null
				&& photo.getServerId().length() > 0) {
			act.setCoverIcon(photo.getServerId());
			ret = api.updateAlbumCover(act);
			photo.setAlbumServerId(act.getServerId());
		} else {
			if (fullPath != null && fullPath.length() > 0) {
				ret = addPhotoToAlbumWithProgress(act, photo, fullPath, debug, null);
			} else {
				ret = -1;
			}
		}
		return ret;
	}

	public final int addPhotoToAlbumWithProgress(final Album act, final Photo photo,
			final String fullPath, final int debug, final ProgressCallback listener) {
		int ret;
		if (act == null || photo == null || fullPath == null
				|| fullPath.length() <= 0) {
			ret = -1005;
		} else {
			// The caller's debug value goes in the slot where the other upload paths pass 20480,
			// and the fourth argument is null.
			ret = api.uploadPhoto(fullPath, photo.getName(), photo
					.getDescription(), null, debug, photo, listener);
			// The cover id is copied from photo whatever the upload returned, but updateAlbumCover
			// is only sent when ret is 0. The photo gets the album's server id in both cases, so a
			// failed upload still leaves both objects changed.
			act.setCoverIcon(photo.getServerId());
			// step two: add photo done on Flickr platform. Now set the photo as
			// album cover if photo was transferred successfully
			if (ret == 0) {
				ret = api.updateAlbumCover(act);
			}
			photo.setAlbumServerId(act.getServerId());
		}
		return ret;
	}

	/**
	 * Takes the same two steps as addPhotoToAlbumWithProgress, except that the value after the
	 * description is always 20480 instead of one from the caller.
	 */
	public final int addPhotoToAlbumUsingListener(final Album act, final Photo photo,
			final String fullPath, final ProgressCallback listener) {
		int ret;
		if (act == null || photo == null || fullPath == null
				|| fullPath.length() <= 0) {
			ret = -1005;
		} else {
			ret = api.uploadPhoto(fullPath, photo.getName(), photo
					.getDescription(), null, 20480, photo, listener);
			act.setCoverIcon(photo.getServerId());
			// step two: add photo done on Flickr platform. Now set the photo as
			// album cover if photo was transferred successfully
			if (ret == 0) {
				ret = api.updateAlbumCover(act);
			}
			photo.setAlbumServerId(act.getServerId());
		}
		return ret;
	}

	@Override
	public final int refreshEvent(final Event event) {
		return 0;
	}

	@Override
	public final int getLinkPreview(final LinkPreview url) {
		return 0;
	}

	@Override
	public final int sendFriendRequest(final People person, final String message) {
		return 0;
	}

	@Override
	public final int markThreadRead(final String fullPath) {
		return 0;
	}

	/**
	 * A null or empty userId returns -1005 without calling api; otherwise the status from
	 * api.getPersonInfo is returned as is.
	 */
	@Override
	public final int fetchPeople(final String userId, final People person) {
		int ret = -1;
		if (isNonEmpty(userId)) {
			ret = api.getPersonInfo(userId, person);
			final String logMessage = "getPersonInfo Result:" + ret + " People:"
					+ person.toString();
		} else {
			ret = -1005;
		}
		return ret;
	}

	// Photo related.
	@Override
	public final int refreshPhoto(final String photoId, final Photo photo,
			final ArrayList comments) {
		// A null or empty photoId gives -1005; otherwise the result is the status of
		// api.getPhotoComments, which is handed both photo and the comments list.
		int ret = -1;
		if (isNonEmpty(photoId)) {
			ret = api.getPhotoComments(photoId, photo, comments);
			final String logMessage = "getPhotoComments Result:" + ret;

		} else {
			ret = -1005;
		}
		return ret;
	}

	@Override
	public final int refreshPost(final String contextObjServerId, final Post posts,
			final ArrayList photos) {
		return 0;
	}

	@Override
	public final int getComments(final String fullPath, final Post count, final ArrayList photoIds,
			final int debug) {
		return 0;
	}

	@Override
	public final int setEventStatus(final String fullPath, final String localPath) {
		return 0;
	}

	@Override
	public final int getEventGuests(final String query, final String tokenBase, final int debug,
			final ArrayList results) {
		return 0;
	}

	/**
	 * Missing credentials report -1009, not the -1005 used elsewhere. api.login takes the key
	 * first, then the user, then the secret.
	 */
	@Override
	public final int signIn(final String apiKey, final String secret, final Account user) {

		int ret = -1;
		if (isNonEmpty(secret) && isNonEmpty(apiKey) && user != null) {
			ret = api.login(apiKey, user, secret);
			final String logMessage = "login:" + ret + ",user:" + user.toString();
		} else {
			ret = -1009;
		}
		return ret;
	}

	@Override
	public final int postComment(final String serviceUrl, final String serverIds, final Comment result) {
		return 0;
	}

	@Override
	public final int publishPost(final String serviceUrl, final String content,
			final String link, final Post post) {
		return 0;
	}

	/**
	 * Uses the same argument checks and the same api.uploadPhoto call as uploadPhoto; only the log
	 * text differs.
	 */
	public final int uploadVideo(final String fullPath, final String localPath,
			final String privacy, final String roles, final Photo photo,
			final ProgressCallback photoType) {
		int ret;
		if (isNonEmpty(fullPath) && photoType != null && photo != null) {
			final String startMessage = "uploadVideo albumId:" + roles;
			ret = api.uploadPhoto(fullPath, localPath, privacy,
					roles, 20480, photo, photoType);
			final String resultMessage = "uploadVideo Result:" + ret;
		} else {
			ret = -1005;
		}
		return ret;
	}

	@Override
	public final int getLikes(final String localPath, final String privacy, final ArrayList roles,
			final boolean postType, final int result) {
		return 0;
	}

	/**
	 * Only a null list is rejected; cacheKey is passed through even when it is null or empty.
	 */
	@Override
	public final int getAlbums(final String cacheKey, final ArrayList albums) {
		int ret = 0;
		if (albums == null) {
			ret = -1005;
		} else {
			ret = api.getAlbums(cacheKey, albums);
			final String logMessage = "getAlbums Result:" + ret;
		}
		return ret;
	}

	// people/contacts based.
	@Override
	public final int searchUsers(final String query, final ArrayList results, final int offset,
			final int limit) {
		final People people = new People();
		// Any query containing an @ sign is looked up as an email address, and anything else as a
		// user name.
		final int ret = query.contains("@") ? api.findUserByEmail(query, people)
				: api.findUserByName(query, people);
		// At most one person is added, and only when the lookup left a non-empty id. The returned
		// status comes from the lookup even when nothing was added, and offset and limit are never
		// read.
		if (people.getPeopleId() != null && people.getPeopleId().length() > 0) {
			results.add(people);
		}
		final String logMessage = "searchUsers Result:" + people.toString();
		return ret;
	}

	@Override
	public final int getPostsBetween(final String id, final ArrayList posts, final long startTime,
			final long endTime) {
		return 0;
	}

	@Override
	public final int getAlbumPhotos(final String serverId, final ArrayList albums,
			final String event) {
		int ret;
		if (isNonEmpty(serverId)) {
			ret = api.getPhotosByAlbumId(serverId, albums, event);
			final String logMessage = "getPhotosByAlbumID Result:" + ret;
		} else {
			ret = -1005;
		}
		return ret;
	}

	@Override
	public final int getWallPosts(final String id, final ArrayList posts,
			final ArrayList photos, final int limit) {
		return 0;
	}

	/**
	 * Only the two lists are checked and passed on; peopleIds, limit and the time range do not
	 * reach api.getPosts.
	 */
	@Override
	public final int getPosts(final String peopleIds, final ArrayList postsDelivered,
			final ArrayList entities, final int limit, final long startTime,
			final long endTime) {
		int ret = 0;
		if (postsDelivered != null && entities != null) {
			ret = api.getPosts(postsDelivered, entities);
			final String logMessage = "getPosts Result:" + ret;
		} else {
			ret = -1005;
		}
		return ret;
	}

	@Override
	public final int respondFriendRequest(final String id, final boolean accept) {
		return 0;
	}

	/**
	 * Nothing is checked here: the list goes straight to api.getAllPeople, so a null list is left
	 * to that call.
	 */
	@Override
	public final int getAllPeople(final ArrayList people) {
		int ret = -1;
		ret = api.getAllPeople(people);
		final String logMessage = "getAllPeople Result:" + ret;
		return ret;
	}

	@Override
	public final int getPeopleWallPosts(final String[] ids, final ArrayList posts,
			final ArrayList photos, final int limit) {
		return 0;
	}

	@Override
	public final void setAccount(final Account user) {
		api.setAccount(user);

	}

	@Override
	public final int getFriendRequests(final ArrayList people) {
		return 0;
	}

	@Override
	public final int deletePost(final String level) {
		return 0;
	}

	@Override
	public final int postPhotoComment(final String fullPath, final String localPath,
			final Comment comment) {
		int ret;
		if (!isNonEmpty(fullPath) || !isNonEmpty(localPath) || comment == null) {
			ret = -1005;
		} else {
			ret = api.publishPhotoComment(fullPath, localPath, comment);
			final String logMessage = "publishPhotoComments Result:" + ret;
		}
		return ret;
	}

	public final int uploadPhoto(final String fullPath, final String localPath,
			final String privacy, final String roles, final Photo photo,
			final ProgressCallback listener) {
		int ret;
		if (isNonEmpty(fullPath) && listener != null && photo != null) {
			final String startMessage = "uploadPhoto albumId:" + roles;
			ret = api.uploadPhoto(fullPath, localPath, privacy,
					roles, 20480, photo, listener);
			final String resultMessage = "uploadPhoto Result:" + ret;
		} else {
			ret = -1005;
		}
		return ret;
	}

	@Override
	public final int getPeoplePhotos(final String userId, final ArrayList photos) {
		int ret;
		if (isNonEmpty(userId) && photos != null) {
			ret = api.getPhotosByPeopleId(userId, photos, 0, 0, 0);
			final String logMessage = "getPhotosByPeopleID Result:" + ret;
		} else {
			ret = -1005;
		}
		return ret;
	}

	@Override
	public final int getNotifications(final ArrayList contactUserIds) {
		return 0;
	}

	@Override
	public final int likePage(final String pageId) {
		return 0;
	}

	@Override
	public final int getPhotoTags(final String fullPath, final ArrayList localPath) {
		int ret;
		if (isNonEmpty(fullPath) && localPath != null) {
			ret = api.getPhotoTags(fullPath, localPath);
			final String logMessage = "getPhotoTags Result:" + ret;
		} else {
			ret = -1005;
		}
		return ret;
	}

	@Override
	public final int getEvents(final ArrayList groups) {
		return 0;
	}

	@Override
	public final int likePost(final String photoId) {
		return 0;
	}

	/**
	 * Unlike getPhotoTags, which accepts an empty list, adding tags rejects an empty list with
	 * -1005, so no request is made with nothing to add.
	 */
	@Override
	public final int addPhotoTags(final String fullPath, final ArrayList localPath) {
		int ret = -1;
		if (!isNonEmpty(fullPath) || localPath == null || localPath.size() == 0) {
			ret = -1005;
		} else {
			ret  = api.addPhotoTags(fullPath, localPath);
			final String logMessage = "addPhotoTags Result:" + ret;
		}

		return ret;
	}

	@Override
	public final int unlikePhoto(final String tagId) {
		return 0;
	}

	@Override
	public final int searchPages(final String query, final ArrayList pages) {
		return 0;
	}

	@Override
	public final int unlikePost(final String groupName) {
		return 0;
	}

	@Override
	public final int deletePhoto(final String currentUserId) {
		if (currentUserId == null || currentUserId.length() <= 0) {
			return -1005;
		}
		api.selectUser(currentUserId);
		return 0;
	}

	@Override
	public final int markThreadUnread(final String serverId) {
		return 0;
	}

	@Override
	public final int deleteThread(final String serverId) {
		return 0;
	}

	@Override
	public final int likePhoto(final String groupId) {
		return 0;
	}

	/**
	 * Returns 0 once the id is non-empty; whatever api.deleteGroup reports is not passed back.
	 */
	@Override
	public final int deleteAlbum(final String fullPath) {
		int ret;
		if (fullPath == null || fullPath.length() <= 0) {
			ret = -1005;
		} else {
			api.deleteGroup(fullPath);
			ret = 0;
		}
		return ret;
	}
}
