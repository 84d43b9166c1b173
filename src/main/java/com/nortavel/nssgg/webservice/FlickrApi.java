/*
 * Wraps the Flickr REST API for the app's account, album, photo, people, comment, post and tag
 * objects. Most public methods build one REST request through call, which collects the parameters
 * in a sorted map, lets sign add the key, the auth token and the signature, POSTs them as a form
 * and parses the JSON reply. A reply whose stat is not "ok" becomes an ApiException carrying a
 * code from errorCode. Each public method copies the reply into the given objects through content,
 * items and toPhoto, and turns exceptions into its return value. uploadPhoto instead writes its
 * own multipart body to the upload server and reads the XML reply by hand. authToken and userId
 * are shared by all calls and come from setAccount or the constructor.
 */
package com.nortavel.nssgg.webservice;

import com.nortavel.social.AppConfig;
import com.nortavel.social.ProgressCallback;
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.Comment;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.data.Photo;
import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.data.Tag;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Flickr REST client: signed calls to api.flickr.com, whose replies are read in JSON, and the
 * photo upload to up.flickr.com. Every call returns 0 on success or a negative error code.
 */
public final class FlickrApi {
	// The application's key and shared secret, placeholders like the app id of the auth page.
	private static final String API_KEY = "FLICKR_API_KEY";
	private static final String SECRET = "FLICKR_SECRET";
	private static final String REST_URL = "https://api.flickr.com/services/rest/";
	private static final String UPLOAD_URL = "https://up.flickr.com/services/upload/";
	private static final String PHOTO_EXTRAS = "description,date_upload,owner_name,media,url_sq,url_m";
	/**
	 * Sent by sign as auth_token on every request while non-null. login clears it and never stores
	 * the new token, so setAccount must be given the filled account before the next signed call.
	 */
	private String authToken;
	/**
	 * The user's NSID. It becomes the owner of albums created and photos uploaded, and it is the
	 * first person fetched by getAllPeople. It is null until setAccount gets a non-null account.
	 */
	private String userId;

	public FlickrApi() {
	}

	public FlickrApi(final Account user) {
		setAccount(user);
	}

	/**
	 * The account's password holds the Flickr auth token and its people id the user's NSID.
	 */
	public final void setAccount(final Account user) {
		// A null account clears both fields. sign then leaves auth_token out, and calls that pass
		// userId drop that parameter, because call skips null values.
		authToken = user == null ? null : user.getPassword();
		userId = user == null ? null : user.getPeopleId();
	}

	/**
	 * Trades the frob that the auth page ended with for an auth token and fills the account. The
	 * old token, expired on a re-login, is not sent with it.
	 */
	public final int login(final String userName, final Account user, final String frob) {
		authToken = null;
		try {
			// The auth object carries both the token and the user. If either is missing,
			// getJSONObject throws JSONException, which this method returns as -1008.
			final JSONObject auth = call("flickr.auth.getToken", "frob", frob).getJSONObject("auth");
			final JSONObject person = auth.getJSONObject("user");
			user.setServerType(16);
			user.setAccountName(person.optString("username"));
			// The token is read through content because Flickr may wrap it. It is stored as the
			// password, which setAccount later reads back into authToken.
			user.setPassword(content(auth, "token"));
			user.setPeopleId(person.optString("nsid"));
			user.setLoginTime(System.currentTimeMillis());
			return 0;
		} catch (ApiException e) {
			return e.getErrorCode();
		} catch (JSONException e) {
			return -1008;
		}
	}

	/**
	 * The album's cover icon holds the id of the photo to show on it; an album with no server id
	 * is created on Flickr with that photo, as Flickr makes no empty photoset.
	 */
	public final int updateAlbumCover(final Album album) {
		try {
			// A null id and an empty id both mean the album does not exist on Flickr yet.
			if (album.getServerId() == null || album.getServerId().length() == 0) {
				final JSONObject set = call("flickr.photosets.create", "title", album.getName(),
						"description", album.getDescription(), "primary_photo_id",
						album.getCoverIcon()).getJSONObject("photoset");
				album.setServerId(set.optString("id"));
				album.setServerType(16);
				album.setPeopleServerId(userId);
				// The new set holds only its primary photo, so the count starts at 1.
				album.setCount(1);
			} else {
				// For an existing set only the primary photo changes; the name and description are
				// not sent.
				call("flickr.photosets.setPrimaryPhoto", "photoset_id", album.getServerId(),
						"photo_id", album.getCoverIcon());
			}
			return 0;
		} catch (ApiException e) {
			return e.getErrorCode();
		} catch (JSONException e) {
			return -1008;
		}
	}

	/**
	 * Sends the file to the upload server in bufSize pieces, reporting the share sent, then adds
	 * the new photo to the album when one is given.
	 */
	public final int uploadPhoto(final String path, final String title, final String description,
			final String albumId, final int bufSize, final Photo photo,
			final ProgressCallback listener) {
		// Only the title and description go into the signed map. The file part is written outside
		// it, so the file never enters api_sig.
		final TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("title", title == null ? "" : title);
		params.put("description", description == null ? "" : description);
		// sign adds api_key, auth_token and api_sig to this same map, so the loop below sends them
		// as form fields too.
		sign(params);
		final String boundary = "FlickrApiUploadBoundary";
		final String reply;
		try {
			final HttpURLConnection conn = (HttpURLConnection) new URL(
					AppConfig.serverUrl(UPLOAD_URL)).openConnection();
			conn.setDoOutput(true);
			// The body is streamed in chunks as it is written, not buffered whole in memory.
			// bufSize is also the length of the read buffer below, so it has to be positive.
			conn.setChunkedStreamingMode(bufSize);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			final DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			// TreeMap iteration writes the fields in name order: api_key, api_sig, auth_token,
			// description, title. writeBytes keeps only the low byte of each char, so header text
			// must be ASCII, while the values are written as UTF-8 bytes.
			for (final Map.Entry<String, String> e : params.entrySet()) {
				out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ e.getKey() + "\"\r\n\r\n");
				out.write(e.getValue().getBytes("UTF-8"));
				out.writeBytes("\r\n");
			}
			out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"photo\"; "
					+ "filename=\"" + new File(path).getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
			// For a missing file, length returns 0 and the FileInputStream constructor below
			// throws FileNotFoundException, which this method returns as -1006.
			final long total = new File(path).length();
			final FileInputStream in = new FileInputStream(path);
			final byte[] buffer = new byte[bufSize];
			long sent = 0;
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				sent += count;
				if (listener != null) {
					// Example: a 250,000-byte file with bufSize 100,000, where each read fills the
					// buffer, reports 0.4, then 0.8, then 1.0. An empty file reports 1 instead of
					// dividing by zero.
					listener.onProgress(total == 0 ? 1f : (float) sent / total);
				}
			}
			in.close();
			// The CRLF ends the file part, and the boundary with a trailing "--" closes the
			// multipart body.
			out.writeBytes("\r\n--" + boundary + "--\r\n");
			out.flush();
			// read throws IOException for any status other than 200, and that also ends here as
			// -1006.
			reply = read(conn);
		} catch (IOException e) {
			return -1006;
		}
		// The upload server answers in XML only: <rsp stat="ok"><photoid>ID</photoid></rsp>
		if (!reply.contains("stat=\"ok\"")) {
			// Example: a reply holding code="98" gives at pointing to code=", +6 skips those six
			// characters, and the text up to the next quote is 98. errorCode maps that to -1010.
			// With no code attribute the method returns -1008.
			final int at = reply.indexOf("code=\"");
			return at < 0 ? -1008
					: errorCode(Integer.parseInt(reply.substring(at + 6, reply.indexOf('"', at + 6))));
		}
		// The +9 skips the nine characters of "<photoid>", so the id is the text up to
		// "</photoid>".
		photo.setServerId(reply.substring(reply.indexOf("<photoid>") + 9, reply.indexOf("</photoid>")));
		photo.setServerType(16);
		photo.setPeopleServerId(userId);
		photo.setName(title);
		photo.setDescription(description);
		photo.setCreateTime(System.currentTimeMillis());
		// The photo is added to the set only after the upload succeeded. If adding fails, the
		// photo keeps its new server id but no album id, and the method returns the error code.
		if (albumId != null && albumId.length() > 0) {
			try {
				call("flickr.photosets.addPhoto", "photoset_id", albumId, "photo_id",
						photo.getServerId());
			} catch (ApiException e) {
				return e.getErrorCode();
			}
			photo.setAlbumServerId(albumId);
		}
		return 0;
	}

	public final int getPersonInfo(final String peopleId, final People people) {
		try {
			final JSONObject person = call("flickr.people.getInfo", "user_id", peopleId)
					.getJSONObject("person");
			people.setPeopleId(person.optString("nsid"));
			people.setServerType(16);
			// The real name wins over the user name when it is non-empty. All four person fields
			// are read through content, because Flickr may wrap them.
			people.setName(name(content(person, "realname"), content(person, "username")));
			people.setLink(content(person, "profileurl"));
			people.setIcon(buddyIcon(person));
			people.setDetailInfo(content(person, "description"));
			return 0;
		} catch (ApiException e) {
			return e.getErrorCode();
		} catch (JSONException e) {
			return -1008;
		}
	}

	public final int getPhotoComments(final String photoId, final Photo photo,
			final ArrayList comments) {
		try {
			// items gives an empty array when the photo has no comments, so nothing is added and 0
			// is returned. New comments are appended to the list without clearing it.
			final JSONArray list = items(call("flickr.photos.comments.getList", "photo_id", photoId),
					"comments", "comment");
			for (int i = 0; i < list.length(); i++) {
				final Comment comment = new Comment();
				fillComment(list.getJSONObject(i), photoId, comment);
				comments.add(comment);
			}
			return 0;
		} catch (ApiException e) {
			return e.getErrorCode();
		} catch (JSONException e) {
			return -1008;
		}
	}

	public final int getAlbums(final String peopleId, final ArrayList albums) {
		try {
			// primary_photo_extras asks Flickr to include the primary photo's square URL, which
			// becomes the cover icon below.
			final JSONArray sets = items(call("flickr.photosets.getList", "user_id", peopleId,
					"primary_photo_extras", "url_sq"), "photosets", "photoset");
			for (int i = 0; i < sets.length(); i++) {
				final JSONObject set = sets.getJSONObject(i);
				final Album album = new Album();
				album.setServerId(set.optString("id"));
				album.setServerType(16);
				// Without an owner field the requested peopleId is used, so the link always has an
				// owner segment between the photos path and "/sets/".
				album.setPeopleServerId(set.optString("owner", peopleId));
				album.setLink("https://www.flickr.com/photos/" + album.getPeopleServerId() + "/sets/"
						+ album.getServerId() + "/");
				album.setName(content(set, "title"));
				album.setDescription(content(set, "description"));
				// Missing counts read as 0 through optInt, so a set without a videos field counts
				// only its photos.
				album.setCount(set.optInt("photos") + set.optInt("videos"));
				final JSONObject primary = set.optJSONObject("primary_photo_extras");
				if (primary != null) {
					album.setCoverIcon(primary.optString("url_sq"));
				}
				// Flickr gives these times in seconds. Multiplying by 1000 gives milliseconds,
				// matching the currentTimeMillis values set elsewhere; for example, 1,500 s
				// becomes 1,500,000 ms.
				album.setCreateTime(set.optLong("date_create") * 1000);
				album.setUpdateTime(set.optLong("date_update") * 1000);
				// A JSONException partway through leaves the albums added so far in the list while
				// -1008 is returned.
				albums.add(album);
			}
			return 0;
		} catch (ApiException e) {
			return e.getErrorCode();
		} catch (JSONException e) {
			return -1008;
		}
	}

	public final int findUserByEmail(final String email, final People people) {
		return findUser("flickr.people.findByEmail", "find_email", email, people);
	}

	public final int findUserByName(final String name, final People people) {
		return findUser("flickr.people.findByUsername", "username", name, people);
	}

	public final int getPhotosByAlbumId(final String albumId, final ArrayList photos,
			final String ownerId) {
		try {
			final JSONObject set = call("flickr.photosets.getPhotos", "photoset_id", albumId,
					"user_id", ownerId, "extras", PHOTO_EXTRAS).getJSONObject("photoset");
			final JSONArray list = set.getJSONArray("photo");
			for (int i = 0; i < list.length(); i++) {
				// The owner id and name come from the photoset object and are shared by all its
				// photos, not read per item.
				photos.add(toPhoto(list.getJSONObject(i), albumId, set.optString("owner"),
						set.optString("ownername")));
			}
			return 0;
		} catch (ApiException e) {
			return e.getErrorCode();
		} catch (JSONException e) {
			return -1008;
		}
	}

	/**
	 * The recent photos of the user's contacts, each as a post and as a photo.
	 */
	public final int getPosts(final ArrayList posts, final ArrayList photos) {
		try {
			final JSONArray list = items(call("flickr.photos.getContactsPhotos", "extras",
					PHOTO_EXTRAS), "photos", "photo");
			for (int i = 0; i < list.length(); i++) {
				final JSONObject item = list.getJSONObject(i);
				// Contacts' photos are not read from a set, so the album id is null, and the owner
				// comes from each item.
				final Photo photo = toPhoto(item, null, item.optString("owner"),
						item.optString("username"));
				final Post post = new Post();
				post.setServerId(photo.getServerId());
				post.setServerType(16);
				post.setPeopleId(photo.getPeopleServerId());
				post.setPeopleName(photo.getPeopleName());
				post.setMessage(photo.getName());
				post.setDescription(photo.getDescription());
				post.setPicture(photo.getThumbnail());
				post.setPictureId(photo.getServerId());
				post.setCreateTime(photo.getCreateTime());
				// Only the upload date is requested, so the update time copies the create time.
				post.setUpdateTime(photo.getCreateTime());
				posts.add(post);
				photos.add(photo);
			}
			return 0;
		} catch (ApiException e) {
			return e.getErrorCode();
		} catch (JSONException e) {
			return -1008;
		}
	}

	/**
	 * The user's own person (not a contact), then the user's contacts.
	 */
	public final int getAllPeople(final ArrayList people) {
		final People me = new People();
		final int ret = getPersonInfo(userId, me);
		if (ret != 0) {
			return ret;
		}
		// The user's own entry is added before the contacts request. If that request fails, the
		// list still holds it while the error code is returned.
		people.add(me);
		try {
			final JSONArray list = items(call("flickr.contacts.getList"), "contacts", "contact");
			for (int i = 0; i < list.length(); i++) {
				final JSONObject contact = list.getJSONObject(i);
				final People person = new People();
				person.setPeopleId(contact.optString("nsid"));
				person.setServerType(16);
				person.setName(name(contact.optString("realname"), contact.optString("username")));
				person.setIcon(buddyIcon(contact));
				// Only entries from the contacts list are marked as friends; the user's own entry
				// is not.
				person.setFriend(true);
				people.add(person);
			}
			return 0;
		} catch (ApiException e) {
			return e.getErrorCode();
		} catch (JSONException e) {
			return -1008;
		}
	}

	public final int publishPhotoComment(final String photoId, final String text,
			final Comment comment) {
		try {
			// Fields missing from the returned comment object become "" or 0 through the opt
			// getters in fillComment.
			fillComment(call("flickr.photos.comments.addComment", "photo_id", photoId,
					"comment_text", text).getJSONObject("comment"), photoId, comment);
			return 0;
		} catch (ApiException e) {
			return e.getErrorCode();
		} catch (JSONException e) {
			return -1008;
		}
	}

	public final int getPhotosByPeopleId(final String peopleId, final ArrayList photos,
			final int page, final int perPage, final int privacy) {
		try {
			// positive turns a page, per_page or privacy filter of zero or less into null, which
			// call leaves out of the request.
			final JSONArray list = items(call("flickr.people.getPhotos", "user_id", peopleId,
					"extras", PHOTO_EXTRAS, "page", positive(page), "per_page", positive(perPage),
					"privacy_filter", positive(privacy)), "photos", "photo");
			for (int i = 0; i < list.length(); i++) {
				final JSONObject item = list.getJSONObject(i);
				photos.add(toPhoto(item, null, item.optString("owner", peopleId),
						item.optString("ownername")));
			}
			return 0;
		} catch (ApiException e) {
			return e.getErrorCode();
		} catch (JSONException e) {
			return -1008;
		}
	}

	/**
	 * The people marked in the photo, as tags.
	 */
	public final int getPhotoTags(final String photoId, final ArrayList tags) {
		try {
			final JSONArray list = items(call("flickr.photos.people.getList", "photo_id", photoId),
					"people", "person");
			for (int i = 0; i < list.length(); i++) {
				final JSONObject person = list.getJSONObject(i);
				final Tag tag = new Tag(person.optString("nsid"));
				tag.setServerType(16);
				tag.setPhotoId(photoId);
				tag.setPeopleName(name(person.optString("realname"), person.optString("username")));
				// The marked area comes from person_x, person_y, person_w and person_h; any
				// missing value reads as 0.
				tag.setLeft(person.optInt("person_x"));
				tag.setTop(person.optInt("person_y"));
				tag.setWidth(person.optInt("person_w"));
				tag.setHeight(person.optInt("person_h"));
				tags.add(tag);
			}
			return 0;
		} catch (ApiException e) {
			return e.getErrorCode();
		} catch (JSONException e) {
			return -1008;
		}
	}

	/**
	 * Marks the people of the tags in the photo.
	 */
	public final int addPhotoTags(final String photoId, final ArrayList tags) {
		try {
			// Each tag is sent as its own call. The first failure stops the loop and returns its
			// code, and the people added before it stay marked. Every element must be a Tag, or
			// the cast throws.
			for (int i = 0; i < tags.size(); i++) {
				call("flickr.photos.people.add", "photo_id", photoId, "user_id",
						((Tag) tags.get(i)).getPeopleId());
			}
			return 0;
		} catch (ApiException e) {
			return e.getErrorCode();
		}
	}

	/**
	 * Deletes the photo.
	 */
	public final int selectUser(final String photoId) {
		try {
			call("flickr.photos.delete", "photo_id", photoId);
			return 0;
		} catch (ApiException e) {
			return e.getErrorCode();
		}
	}

	/**
	 * Deletes the photoset; its photos stay.
	 */
	public final int deleteGroup(final String albumId) {
		try {
			call("flickr.photosets.delete", "photoset_id", albumId);
			return 0;
		} catch (ApiException e) {
			return e.getErrorCode();
		}
	}

	private int findUser(final String method, final String key, final String value,
			final People people) {
		try {
			// Both find methods read the same user object; the name comes from the username field,
			// which may be wrapped.
			final JSONObject user = call(method, key, value).getJSONObject("user");
			people.setPeopleId(user.optString("nsid"));
			people.setServerType(16);
			people.setName(content(user, "username"));
			return 0;
		} catch (ApiException e) {
			return e.getErrorCode();
		} catch (JSONException e) {
			return -1008;
		}
	}

	private static void fillComment(final JSONObject item, final String photoId,
			final Comment comment) {
		comment.setServerId(item.optString("id"));
		comment.setServerType(16);
		comment.setBelongType(1);
		comment.setBelongId(photoId);
		comment.setPeopleId(item.optString("author"));
		comment.setPeopleName(item.optString("authorname"));
		comment.setMessage(item.optString("_content"));
		// The comment date is in seconds and is scaled to milliseconds; a missing date gives 0.
		comment.setCreateTime(item.optLong("datecreate") * 1000);
	}

	private static Photo toPhoto(final JSONObject item, final String albumId,
			final String ownerId, final String ownerName) {
		final Photo photo = new Photo();
		photo.setServerId(item.optString("id"));
		photo.setServerType(16);
		photo.setAlbumServerId(albumId);
		photo.setPeopleServerId(ownerId);
		photo.setPeopleName(ownerName);
		photo.setName(item.optString("title"));
		photo.setDescription(content(item, "description"));
		photo.setThumbnail(item.optString("url_sq"));
		photo.setPhoto(item.optString("url_m"));
		photo.setCreateTime(item.optLong("dateupload") * 1000);
		// The item counts as a video only when media is exactly "video"; a missing media field
		// means a photo.
		photo.setIsVideo("video".equals(item.optString("media")));
		return photo;
	}

	// Zero leaves the parameter to Flickr's default.
	private static String positive(final int value) {
		return value > 0 ? String.valueOf(value) : null;
	}

	private static String name(final String realName, final String userName) {
		// Example: realname "" and username "u" give "u"; a null realname also falls back to the
		// user name.
		return realName != null && realName.length() > 0 ? realName : userName;
	}

	// Flickr's rule for the buddy icon: a default icon when the user has no icon server.
	private static String buddyIcon(final JSONObject person) {
		// Example: iconfarm 5 and iconserver 1234 give host farm5 and path segment 1234, followed
		// by the user's nsid. An iconserver of 0, or a missing one, picks the default icon.
		return AppConfig.serverUrl(person.optInt("iconserver") > 0 ? "https://farm"
				+ person.optInt("iconfarm") + ".staticflickr.com/" + person.optInt("iconserver")
				+ "/buddyicons/" + person.optString("nsid") + ".jpg"
				: "https://www.flickr.com/images/buddyicon.gif");
	}

	// Flickr wraps many strings as {"_content": "..."}.
	private static String content(final JSONObject item, final String key) {
		final JSONObject wrapped = item.optJSONObject(key);
		// Example: {"title":{"_content":"Trip"}} and {"title":"Trip"} both give "Trip"; a missing
		// key gives "".
		return wrapped != null ? wrapped.optString("_content") : item.optString(key);
	}

	// The items of a list reply such as {"photos": {"photo": [...]}}; Flickr leaves the array
	// out when there are none.
	private static JSONArray items(final JSONObject reply, final String list, final String item)
			throws JSONException {
		// A missing outer object still throws JSONException through getJSONObject; only a missing
		// inner array becomes empty.
		final JSONArray array = reply.getJSONObject(list).optJSONArray(item);
		return array == null ? new JSONArray() : array;
	}

	/**
	 * Calls a REST method with the given name and value pairs (a null value is left out) and
	 * returns the reply, or throws the error code of a failed call.
	 */
	private JSONObject call(final String method, final String... pairs) throws ApiException {
		// Sorted names give sign's concatenation and the form body the same order.
		final TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("method", method);
		params.put("format", "json");
		// nojsoncallback=1 asks for bare JSON rather than JSON wrapped in a function call, so the
		// reply parses directly as a JSONObject.
		params.put("nojsoncallback", "1");
		// pairs must alternate name and value; an odd count throws ArrayIndexOutOfBoundsException
		// on the last name.
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] != null) {
				params.put(pairs[i], pairs[i + 1]);
			}
		}
		sign(params);
		try {
			final StringBuilder body = new StringBuilder();
			for (final Map.Entry<String, String> e : params.entrySet()) {
				// Only the values are URL-encoded; the names are plain ASCII.
				body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			final HttpURLConnection conn = (HttpURLConnection) new URL(
					AppConfig.serverUrl(REST_URL)).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
			final JSONObject reply = new JSONObject(read(conn));
			// A failure reply with no code reads as 0 through optInt, which errorCode maps to
			// -1005.
			if (!"ok".equals(reply.optString("stat"))) {
				throw new ApiException(reply.optString("message"), method,
						errorCode(reply.optInt("code")));
			}
			return reply;
		} catch (IOException e) {
			// Transport failures become -1006 and unparsable replies -1008, the same codes the
			// public methods use for their own catches.
			throw new ApiException(e.toString(), method, -1006);
		} catch (JSONException e) {
			throw new ApiException(e.toString(), method, -1008);
		}
	}

	/**
	 * Adds the key, the auth token and api_sig: the MD5 of the shared secret followed by every
	 * name and value in name order.
	 */
	private void sign(final TreeMap<String, String> params) {
		params.put("api_key", API_KEY);
		if (authToken != null) {
			params.put("auth_token", authToken);
		}
		// Example: for method m and format json, the text is the secret followed by "api_key" plus
		// its value, "auth_token" plus its value, "formatjson", "methodm", and so on in name
		// order.
		final StringBuilder text = new StringBuilder(SECRET);
		for (final Map.Entry<String, String> e : params.entrySet()) {
			text.append(e.getKey()).append(e.getValue());
		}
		try {
			final byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.toString().getBytes("UTF-8"));
			final StringBuilder hex = new StringBuilder();
			for (final byte b : digest) {
				// Masking with 0xff makes negative bytes print as two hex digits: -1 gives "ff"
				// and 10 gives "0a". The 16 MD5 bytes give 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			params.put("api_sig", hex.toString());
		} catch (Exception e) {
			// Any failure here is unchecked, so callers' catch blocks do not turn it into a return
			// code.
			throw new IllegalStateException(e);
		}
	}

	private static String read(final HttpURLConnection conn) throws IOException {
		if (conn.getResponseCode() != 200) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		final InputStream in = conn.getInputStream();
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		in.close();
		return out.toString("UTF-8");
	}

	// Flickr's error codes: 98 invalid auth token, 99 user not logged in or lacking permission,
	// 96/97 bad or missing signature, 100 invalid API key; the rest are bad arguments.
	private static int errorCode(final int flickrCode) {
		// Example: 98 gives -1010, 100 gives -1009, and 1 falls to the default -1005.
		switch (flickrCode) {
		case 98:
		case 99:
			return -1010;
		case 96:
		case 97:
		case 100:
			return -1009;
		default:
			return -1005;
		}
	}
}
