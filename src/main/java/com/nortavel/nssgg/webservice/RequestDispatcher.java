/*
 * Routes each client call to a per-session background task. It looks up the RefreshState for the
 * given id and hands the call to notifyBusy while a status 1 or 2 task reports busy. Otherwise it
 * cancels or keeps the session's current scheduler, queues a ServiceRequest holding the callback,
 * writes a numeric task code into state.count, refills state.params and starts a new
 * WebServiceScheduler built from them and the service's database and providers. getCount is the
 * shared cancel step: it interrupts the session's scheduler and empties its waiting list, except
 * during status 1. The posts refresh (code 3) queues on the service-wide pendingItems list instead
 * of the session's lists, and removeCallback drops such an entry when a later call reuses the
 * session; the remaining methods read session codes, the provider-enabled flag or two boolean
 * preferences without starting a task.
 */
package com.nortavel.nssgg.webservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.LinkPreview;

import java.util.Iterator;
import java.util.List;

/**
 * Holds no state besides the service reference; session data, the shared pendingItems queue, the
 * database and the provider arrays are all reached through it.
 */
final class RequestDispatcher extends ISNSWebServiceStub {
	/**
	 * Owning service; its pendingItems list is shared by all sessions and is locked on itself
	 * wherever this class reads or changes it.
	 */
	final SNSWebService service;
	
	RequestDispatcher(SNSWebService service) {
		this.service = service;
	}
	
	/**
	 * Drops the first request in the service-wide pendingItems queue whose kind equals
	 * processCode, but only when the session is marked 3 and has no scheduler, which is the state
	 * searchPhotos leaves when another posts refresh is busy. Example: count 3, manager null,
	 * queue holding kinds 5, 7, 7 and processCode 7 removes only the first 7. With count 4, or
	 * with count 3 and a running scheduler, the queue is left untouched.
	 */
	private void removeCallback(RefreshState state, int processCode) {
		String msg = "removeRefreshPostCallback processCode:" + processCode;
		
		// callbacks of a posts refresh (status 3) are queued on the service, not on the session
		if (state.manager != null || state.count != 3) return;
		
		synchronized(service.pendingItems) {
		// Removal goes through the iterator so the list can shrink during the walk, and the loop
		// stops at the first match, so duplicates of the same kind stay queued.
		for (Iterator<ServiceRequest> it = service.pendingItems.iterator(); it.hasNext();) {
			final ServiceRequest request = it.next();
			if (request.kind == processCode) {
				it.remove();
				msg = "removeRefreshPostCallback remove processCode:" + processCode;
				break;
			}
		}
		}
		msg = "removeRefreshPostCallback processCode:" + processCode + "not find";
	}
	
	/**
	 * Cancels the session's task and reports whether the caller may start a new one: -100 when no
	 * session exists or a login (status 1) is running, otherwise 0. Dispatch methods return on any
	 * non-zero result without queuing their request or calling notifyBusy, so a call made on a
	 * session during its login gets no callback. Example: a session running task 4 is interrupted
	 * and reset, and 0 is returned.
	 */
	@Override
	public final int getCount(int processCode) {
		final RefreshState state = service.getSession(processCode);
		if (state == null) {
			return -100;
		}
		// No scheduler means nothing to stop; count and lists are left as they are, so a session
		// marked 3 without a scheduler keeps that mark and its queued entry.
		if (state.manager == null) {
			return 0;
		}
		// a running login (status 1) is not interrupted
		if (state.count == 1) {
			return -100;
		}
		
		// The interrupt is issued while holding the scheduler's monitor, so it cannot interleave
		// with code that synchronizes on the same scheduler object.
		synchronized(state.manager) {
			state.manager.interrupt();
			String msg = "process["+state.result+"] status:"+state.count + " thread was interrupted";
		}
		
		// A posts refresh keeps its requests in the service-wide queue, so cancelling one clears
		// that whole queue, including entries queued there for other sessions; any other task's
		// requests live in this session's lists. Example: count 3 clears pendingItems, count 12
		// clears state.lists.
		if (state.count == 3) {
			synchronized(service.pendingItems) {
				service.pendingItems.clear();
			}
		} else {
			synchronized(state.lists) {
				state.lists.clear();
			}
		}

		// Setting manager to null and count to 0 marks the session idle; getUnreadCount then
		// reports 0, and a calling dispatch goes on to start its own task.
		state.manager = null;
		state.count = 0;
		return 0;
	}
	
	/**
	 * Ignores the name; the result is -100 when providerEnabled[2] is false and 0 otherwise.
	 */
	@Override
	public final int getCountByName(String name) {
		if (!service.providerEnabled[2]) return -100;
		return 0;
	}
	
	/**
	 * Stores the flag under SyncPhotoEnabled in the PreferenceForWebService file, where isLoggedIn
	 * reads it back. commit() writes synchronously, and -100 is returned only when the preferences
	 * or editor object is null.
	 */
	@Override
	public final int getCountByFlag(boolean forWear) {
		SharedPreferences prefs = service.getSharedPreferences("PreferenceForWebService", Context.MODE_PRIVATE);
		if (prefs == null) return -100;
		SharedPreferences.Editor editor = prefs.edit();
		if (editor == null) return -100;
		editor.putBoolean("SyncPhotoEnabled", forWear).commit();
		return 0;
	}

	/**
	 * Starts task 4: postType goes to params.serviceType, order to params.order, photoId to
	 * params.targetId and limit to params.totalNum. The steps below (session lookup, busy check,
	 * removeCallback, cancel, queue, code, params, scheduler) are the common sequence most
	 * dispatch methods repeat with their own code and fields.
	 */
	@Override
	public final void queryAlbums(int result, int postType, int order, String photoId, int limit, ISNSWebServiceCallback callback) {
		String msg = "Refresh comments:"+result;
		// A missing session ends the call with no callback and no queued request.
		final RefreshState state = service.getSession(result);
		
		if (state == null) {return;}
		
		// status 1 is a login, status 2 a logout
		if (service.isBusy(1) || service.isBusy(2)) {
			// While a login or logout is busy, the request is wrapped with its callback and handed
			// to notifyBusy; no task starts and the session is not touched.
			ServiceRequest request = new ServiceRequest(service, result, callback);
			service.notifyBusy(request, result);
			return;
		}
		
		// Runs before the cancel so a posts-refresh entry waiting in the shared queue for this id
		// is removed; that case arises only when the session has no scheduler, so getCount below
		// is skipped for it.
		removeCallback(state, result);
		
		// Only a session with a scheduler is cancelled. Example: a manager running task 4 makes
		// getCount return 0, so the old task is replaced; a manager running task 1 makes it return
		// -100, so this call returns.
		int pid = state.manager != null ? getCount(result) : 0;
		if (pid != 0) return;
		
		// The request is queued in the session's lists before the scheduler exists, so it is
		// already there when the new task starts.
		ServiceRequest request = new ServiceRequest(service, result, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		// count must be set before the scheduler is built, because its current value is passed to
		// the constructor as the task code; params.reset() runs before the fields are filled so
		// values from the previous task do not carry into this one.
		state.count = 4;
		state.params.reset();
		state.params.serviceType = postType;
		state.params.order = order;
		state.params.targetId = photoId;
		state.params.totalNum = limit;
		// The scheduler is kept in state.manager, which is how getCount later finds and interrupts
		// it and how the next dispatch knows a task exists.
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Starts task 11 after the common sequence: postType goes to params.groupId, the window from
	 * sinceTime to untilTime to params.beginTime and params.endTime, and limit to params.totalNum.
	 */
	@Override
	public final void queryRange(int result, int postType, long sinceTime,
			long untilTime, int limit, boolean asc, ISNSWebServiceCallback callback) {
		String msg = "Refresh group posts:"+result;
		
		final RefreshState state = service.getSession(result);
		
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, result, callback);
			service.notifyBusy(request, result);
			return;
		}
		
		removeCallback(state, result);
		
		int pid = state.manager != null ? getCount(result) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, result, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		// Status 11. The asc flag travels in params.older.
		state.count = 11;
		state.params.reset();
		state.params.groupId = postType;
		state.params.beginTime = sinceTime;
		state.params.endTime = untilTime;
		state.params.totalNum = limit;
		state.params.older = asc;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Starts task 8 with only providerId set, in params.serviceType; every other params field
	 * keeps its reset value.
	 */
	@Override
	public final void loadSettings(int result, int providerId,
			ISNSWebServiceCallback callback) {
		String msg = "Refresh people:"+result;
		final RefreshState state = service.getSession(result);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, result, callback);
			service.notifyBusy(request, result);
			return;
		}
		
		removeCallback(state, result);
		
		int pid = state.manager != null ? getCount(result) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, result, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 8;
		state.params.reset();
		state.params.serviceType = providerId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Starts task 38; providerId goes to params.serviceType and query to params.queryName, after
	 * the common gate, removeCallback and cancel steps.
	 */
	@Override
	public final void uploadPhoto(int processId, int providerId, String query,
			int page, int resultPerPage, ISNSWebServiceCallback callback) {
		String msg = "searchUsers:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		// Status 38. The page argument is stored as params.offset and resultPerPage as
		// params.totalNum.
		state.count = 38;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.queryName = query;
		state.params.offset = page;
		state.params.totalNum = resultPerPage;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Starts task 35; providerId goes to params.serviceType and nextUrl to params.peopleId.
	 */
	@Override
	public final void requestPhoto(int processId, int providerId, String nextUrl,
			int postType, ISNSWebServiceCallback callback) {
		String msg = "Refresh wall posts:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 35;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.peopleId = nextUrl;
		// The int argument is stored in params.totalNum.
		state.params.totalNum = postType;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Starts task 6 or 23 depending on type; profileId, message, photoId and mediaId go to
	 * params.peopleId, targetId, contents and link, and type itself is also kept in params.order.
	 */
	@Override
	public final void createAlbum(int processId, int providerId, String profileId, int type,
			String message, String photoId, String mediaId,
			ISNSWebServiceCallback callback) {
		String msg = "Publish comment:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		// Example: type 0 sets count 6; type 2 or -1 sets count 23.
		if (type == 0) {
			state.count = 6;
		} else {
			state.count = 23;
		}
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.peopleId = profileId;
		state.params.order = type;
		state.params.targetId = message;
		state.params.contents = photoId;
		state.params.link = mediaId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Posts refresh, task 3. Unlike most dispatches it also defers while task 47 reports busy,
	 * does not call removeCallback, and does not cancel a session already marked 3, so repeated
	 * refreshes add entries to the shared pendingItems queue instead of restarting the task.
	 */
	@Override
	public final void searchPhotos(int result, int providerId, String postId,
			long sinceTime, long untilTime, int limit, boolean asc,
			int postType, ISNSWebServiceCallback callback) {
		String msg = "Refresh posts:"+result;
		
		final RefreshState state = service.getSession(result);
		if (state == null) {return;}
		
		if (service.isBusy(1) 
				|| service.isBusy(2) 
				|| service.isBusy(47)) {
			ServiceRequest request = new ServiceRequest(service, result, callback);
			service.notifyBusy(request, result);
			return;
		}
		
		// Example: a manager running task 4 is cancelled through getCount; a session marked 3, or
		// one without a manager, gives 0 and nothing is interrupted.
		int pid = (state.manager == null || state.count == 3) ? 0 : getCount(result);
		if (pid != 0) return;  // stop current task
		
		ServiceRequest request = new ServiceRequest(service, result, callback);
		// The request joins the service-wide queue rather than state.lists, which is why getCount
		// clears pendingItems when it cancels a status 3 task.
		synchronized(service.pendingItems) {
			service.pendingItems.add(request);
		}
		// When isBusy(3) reports true, the session is only marked 3 with no scheduler and its
		// request waits in pendingItems, where removeCallback can later remove it if another call
		// reuses this session; otherwise a new scheduler starts with the posts fields below.
		if (!service.isBusy(3)) {
			state.count = 3;
			state.params.reset();
			state.params.serviceType = providerId;
			state.params.peopleId = postId;
			state.params.beginTime = sinceTime;
			state.params.endTime = untilTime;
			state.params.totalNum = limit;
			state.params.older = asc;
			state.params.postType = postType;
			state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
					service.providers, service.providerEnabled, service);
			state.manager.start();
		} else {
			state.count = 3;
		}
	}
	
	/**
	 * Starts task 47 with providerId in params.serviceType and query in params.peopleId. It also
	 * defers while task 3 reports busy, the reverse of searchPhotos deferring on 47. Like
	 * searchPhotos it skips removeCallback and does not pass a session marked 3 to getCount.
	 */
	@Override
	public final void login(int result, int providerId, String query,
			ISNSWebServiceCallback callback) {
		String msg = "Refresh older posts:"+result;
		final RefreshState state = service.getSession(result);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2) || service.isBusy(3)) {
			ServiceRequest request = new ServiceRequest(service, result, callback);
			service.notifyBusy(request, result);
			return;
		}
		
		int pid = (state.manager == null || state.count == 3) ? 0 : getCount(result);
		if (pid != 0) return;  // stop current task
		
		ServiceRequest request = new ServiceRequest(service, result, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 47;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.peopleId = query;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Starts task 34; guestId goes to params.eventId, status to params.eventStatusType and
	 * resultPerPage to params.guestType.
	 */
	@Override
	public final void updateAlbum(int processId, int providerId, String guestId,
			String status, int resultPerPage, ISNSWebServiceCallback callback) {
		String msg = "refreshEventGuests:"+processId;
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 34;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.eventId = guestId;
		state.params.eventStatusType = status;
		state.params.guestType = resultPerPage;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Starts task 1, the code other dispatches test through isBusy(1) and that getCount refuses to
	 * interrupt. provider and token go to params.account and params.password. It skips
	 * removeCallback, and an existing scheduler is handled by service.dispatchActiveRequests()
	 * instead of getCount; a non-zero result aborts the call.
	 */
	@Override
	public final void renameAlbum(int processId, int providerId, String provider,
			String token, ISNSWebServiceCallback callback) {
		String msg = "Process " + processId + " is Logining...";
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			msg = "Login busy:"+processId;
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		// dispatchActiveRequests takes no session id, so what it stops or flushes is decided by
		// the service; this method clears neither the session's lists nor its count before
		// overwriting count below.
		int pid = state.manager != null ? service.dispatchActiveRequests() : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 1;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.account = provider;
		state.params.password = token;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Starts task 18; profileId, photoId and message go to params.threadId, messageId and
	 * contents.
	 */
	@Override
	public final void commentOnPhoto(int processId, int providerId, String profileId,
			String photoId, String message, ISNSWebServiceCallback callback) {
		String msg = "Reply Messages:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 18;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.threadId = profileId;
		state.params.messageId = photoId;
		state.params.contents = message;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 37: name, description and location become the album title, description and
	 * location, and photoId, link, coverIcon and privacy become params.photoId, photoPath,
	 * photoTitle and photoDescription.
	 */
	@Override
	public final void sharePhoto(int processId, int providerId, String name, String description,
			String location, String photoId, String link, String coverIcon, String privacy,
			ISNSWebServiceCallback callback) {
		String msg = "createAlbum:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 37;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.albumTitle = name;
		state.params.albumDescription = description;
		state.params.albumLocation = location;
		state.params.photoId = photoId;
		state.params.photoPath = link;
		state.params.photoTitle = coverIcon;
		state.params.photoDescription = privacy;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Starts task 5; query goes to params.peopleId and message to params.contents before the
	 * optional preview fields are filled.
	 */
	@Override
	public final void addTags(int processId, int providerId, String query,
			String message, String uri, String mediaId, List imageList,
			ISNSWebServiceCallback callback) {
		String msg = "Publish post:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 5;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.peopleId = query;
		state.params.contents = message;
		// Only the first element is used. It must be a LinkPreview or the cast throws
		// ClassCastException. A null or empty list leaves linkPreview at its reset value. The
		// post's link and picture are the preview's, as the post screen shows them; uri (a tag)
		// and mediaId (the share's actions) have no field that the publish task reads.
		if (imageList != null && imageList.size() > 0) {
			state.params.linkPreview = (LinkPreview)imageList.get(0);
			state.params.link = state.params.linkPreview.getLink();
			List<String> pictures = state.params.linkPreview.getImageSources();
			// An empty image-source list yields a null linkPreviewUrl instead of reading index 0
			// of an empty list.
			state.params.linkPreviewUrl = pictures.isEmpty() ? null : pictures.get(0);
		}
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Starts task 29; query goes to params.peopleId and the boolean to params.hasMore.
	 */
	@Override
	public final void setPrivacy(int processId, int providerId, String query, 
			boolean value, ISNSWebServiceCallback callback) {
		String msg = "Confirm friend request:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 29;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.peopleId = query;
		state.params.hasMore = value;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 27; mediaId goes to params.photoId and tagArray to params.photoTags.
	 */
	@Override
	public final void batchDelete(int processId, int providerId, String mediaId,
			String[] tagArray, ISNSWebServiceCallback callback) {
		String msg = "Add photo tags:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 27;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.photoId = mediaId;
		state.params.photoTags = tagArray;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 17; profileArray goes to params.threadIds, body to params.subject and imageUri
	 * to params.contents.
	 */
	@Override
	public final void moveToAlbum(int processId, int providerId, String[] profileArray,
			String body, String imageUri, ISNSWebServiceCallback callback) {
		String msg = "Send Messages:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 17;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.threadIds = profileArray;
		state.params.subject = body;
		state.params.contents = imageUri;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 12; profileId goes to params.peopleId, and no provider id is passed separately.
	 */
	@Override
	public final void getFriends(int processId, String profileId, int cursor,
			ISNSWebServiceCallback callback) {
		String msg = "Refresh person album:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 12;
		state.params.reset();
		state.params.peopleId = profileId;
		// The int argument is stored in params.serviceType.
		state.params.serviceType = cursor;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 42 with only the albums array in params; params.serviceType keeps its reset
	 * value because no provider id is passed.
	 */
	@Override
	public final void uploadAlbums(int processId, Album[] albums, ISNSWebServiceCallback callback) { 
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 42;
		state.params.reset();
		state.params.albums = albums;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Reads back the SyncPhotoEnabled flag written by getCountByFlag; false when it was never
	 * written or the preferences object is null.
	 */
	@Override
	public final boolean isLoggedIn() {
		SharedPreferences prefs = service.getSharedPreferences("PreferenceForWebService", Context.MODE_PRIVATE);
		if (prefs == null) return false;
		return prefs.getBoolean("SyncPhotoEnabled", false);
	}

	/**
	 * Returns the session's last task code, for example 4 after queryAlbums has dispatched. 0 is
	 * returned both for an unknown session and for one reset by getCount, so the two cases look
	 * the same here.
	 */
	@Override
	public final int getUnreadCount(int processId) {
		RefreshState state = service.getSession(processId);
		if (state == null) return 0;
		return state.count;
	}

	/**
	 * Same as getCountByFlag, but for the SyncBithdayEnabled key, which hasPendingUploads reads
	 * back.
	 */
	@Override
	public final int getCountByOption(boolean enabled) {
		SharedPreferences prefs = service.getSharedPreferences("PreferenceForWebService", Context.MODE_PRIVATE);
		if (prefs == null) return -100;
		SharedPreferences.Editor editor = prefs.edit();
		if (editor == null) return -100;
		editor.putBoolean("SyncBithdayEnabled", enabled).commit();
		return 0;
	}

	/**
	 * Dispatched like renameAlbum: no removeCallback, and an existing scheduler goes through
	 * service.dispatchActiveRequests(), whose non-zero result aborts the call.
	 */
	@Override
	public final void logout(int processId, final int action, ISNSWebServiceCallback callback) {
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			String msg = "Logout busy:"+processId;
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		int pid = state.manager != null ? service.dispatchActiveRequests() : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		// Status 2 is what other dispatches check through isBusy(2). The action argument is
		// carried in params.serviceType.
		state.count = 2;
		state.params.reset();
		state.params.serviceType = action;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Starts task 36 with postId in params.postId. It also defers while task 3 reports busy, so it
	 * waits on posts refreshes as login does.
	 */
	@Override
	public final void removeFriend(int processId, int providerId, final String postId,
			ISNSWebServiceCallback callback) {
		String msg = "Refresh a post:"+processId;
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2) || service.isBusy(3)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 36;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.postId = postId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Starts task 32 for providerId, with the two string arguments stored as described below.
	 */
	@Override
	public final void editComment(int processId, int providerId, String eventId,
			String status, ISNSWebServiceCallback callback) {
		String msg = "Confirm events:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 32;
		state.params.reset();
		state.params.serviceType = providerId;
		// eventId is stored in params.eventStatusType and status in params.eventId, the reverse of
		// updateAlbum.
		state.params.eventStatusType = eventId;
		state.params.eventId = status;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 9; profileId goes to params.peopleId.
	 */
	@Override
	public final void cancelUpload(int processId, String profileId, int result,
			ISNSWebServiceCallback callback) {
		String msg = "Refresh person profile:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 9;
		state.params.reset();
		state.params.peopleId = profileId;
		// The int argument is stored in params.serviceType.
		state.params.serviceType = result;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Reads the SyncBithdayEnabled flag written by getCountByOption; false when unset or when the
	 * preferences object is null.
	 */
	@Override
	public final boolean hasPendingUploads() { 
		SharedPreferences prefs = service.getSharedPreferences("PreferenceForWebService", Context.MODE_PRIVATE);
		if (prefs == null) return false;
		return prefs.getBoolean("SyncBithdayEnabled", false);
	}

	/**
	 * Starts task 16 with only providerId set.
	 */
	@Override
	public final void clearCache(int processId, int providerId, ISNSWebServiceCallback callback) {
		String msg = "Refresh Threads:"+processId;
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 16;
		state.params.reset();
		state.params.serviceType = providerId;		
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 43; targetId goes to params.postId.
	 */
	@Override
	public final void followUser(int processId, int providerId, String targetId,
			ISNSWebServiceCallback callback) {
		String msg = "Share post:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 43;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.postId = targetId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 39; targetId goes to params.peopleId and extraId to params.contents.
	 */
	@Override
	public final void reportPhoto(int processId, int providerId, String targetId,
			String extraId, ISNSWebServiceCallback callback) {
		String msg = "Get sendFriendRequest:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 39;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.peopleId = targetId;
		state.params.contents = extraId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Starts task 28 with only providerId set.
	 */
	@Override
	public final void refreshToken(int processId, int providerId, ISNSWebServiceCallback callback) {
		String msg = "Refresh friend request:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 28;
		state.params.reset();
		state.params.serviceType = providerId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 7; targetId goes to params.targetId.
	 */
	@Override
	public final void unfollowUser(int processId, int providerId, String targetId,
			ISNSWebServiceCallback callback) {
		String msg = "Set like:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 7;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.targetId = targetId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 44; targetId and extraId go to params.targetId and params.targetType.
	 */
	@Override
	public final void likePhoto(int processId, int providerId, String targetId,
			String extraId, ISNSWebServiceCallback callback) {
		String msg = "refreshLikePeople:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 44;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.targetId = targetId;
		state.params.targetType = extraId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Starts task 31 with only providerId set.
	 */
	@Override
	public final void syncNow(int processId, int providerId, ISNSWebServiceCallback callback) {
		String msg = "Get events:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 31;
		state.params.reset();
		state.params.serviceType = providerId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 10; targetId goes to params.targetId, the same layout as task 7 under a
	 * different code.
	 */
	@Override
	public final void blockUser(int processId, int providerId, String targetId,
			ISNSWebServiceCallback callback) {
		String msg = "Remove like:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 10;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.targetId = targetId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 45 with the same layout as task 44: targetId in params.targetId and extraId in
	 * params.targetType.
	 */
	@Override
	public final void unlikePhoto(int processId, int providerId, String targetId,
			String extraId, ISNSWebServiceCallback callback) {
		String msg = "Set data like:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 45;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.targetId = targetId;
		state.params.targetType = extraId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 33 with only providerId set.
	 */
	@Override
	public final void resetPassword(int processId, int providerId, ISNSWebServiceCallback callback) {
		String msg = "Get notifications:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 33;
		state.params.reset();
		state.params.serviceType = providerId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 13; profileId goes to params.albumId.
	 */
	@Override
	public final void acceptInvite(int processId, int providerId, String profileId,
		ISNSWebServiceCallback callback) {
		String msg = "Refresh photos by album ID:"+profileId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 13;
		state.params.reset();
		state.params.albumId = profileId;
		state.params.serviceType = providerId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
		
	}
	
	/**
	 * Starts task 46; eventId goes to params.targetId and the String argument params to
	 * params.targetType, the layout shared with tasks 44 and 45.
	 */
	@Override
	public final void declineInvite(int processId, int providerId, String eventId,
			String params, ISNSWebServiceCallback callback) {
		String msg = "Remove data like:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 46;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.targetId = eventId;
		state.params.targetType = params;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 14; profileId goes to params.peopleId.
	 */
	@Override
	public final void getAlbumDetail(int processId, int providerId, String profileId,
			ISNSWebServiceCallback callback) {
		String msg = "Refresh photos by people ID:"+profileId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 14;
		state.params.reset();
		state.params.peopleId = profileId;
		state.params.serviceType = providerId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
		
	}

	/**
	 * Starts task 22 with photoId in params.photoId.
	 */
	@Override
	public final void getPhotoInfo(int result, int providerId, String photoId,
			ISNSWebServiceCallback callback) {
		String msg = "Refresh comments by photo ID:"+photoId;
		
		final RefreshState state = service.getSession(result);
		if (state == null) {return;}
				
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, result, callback);
			service.notifyBusy(request, result);
			return;
		}
		
		removeCallback(state, result);
		
		int pid = state.manager != null ? getCount(result) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, result, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 22;
		state.params.reset();
		state.params.photoId = photoId;
		state.params.serviceType = providerId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 24 with photoId in params.photoId; tasks 22, 24, 25 and 26 share this layout and
	 * differ only in code.
	 */
	@Override
	public final void getUserProfile(int result, int providerId, String photoId,
			ISNSWebServiceCallback callback) {
		String msg = "Set photo Like by photo ID:"+photoId;
		
		final RefreshState state = service.getSession(result);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, result, callback);
			service.notifyBusy(request, result);
			return;
		}
		
		removeCallback(state, result);
		
		int pid = state.manager != null ? getCount(result) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, result, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 24;
		state.params.reset();
		state.params.photoId = photoId;
		state.params.serviceType = providerId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 25 with photoId in params.photoId.
	 */
	@Override
	public final void getComments(int result, int providerId, String photoId,
			ISNSWebServiceCallback callback) {
		String msg = "Remove photo Like by photo ID:"+photoId;
		
		final RefreshState state = service.getSession(result);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, result, callback);
			service.notifyBusy(request, result);
			return;
		}
		
		removeCallback(state, result);
		
		int pid = state.manager != null ? getCount(result) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, result, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 25;
		state.params.reset();
		state.params.photoId = photoId;
		state.params.serviceType = providerId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 26 with photoId in params.photoId.
	 */
	@Override
	public final void getTags(int processId, int providerId, String photoId,
			ISNSWebServiceCallback callback) {
		String msg = "Get photo tags:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 26;
		state.params.reset();
		state.params.photoId = photoId;
		state.params.serviceType = providerId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 15; profileId goes to params.threadId.
	 */
	@Override
	public final void getNotifications(int processId, int providerId, String profileId,
			ISNSWebServiceCallback callback) {
		String msg = "Refresh Messages:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 15;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.threadId = profileId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Starts task 19 with threadId in params.threadId; tasks 19, 20 and 21 share this layout and
	 * differ only in code.
	 */
	@Override
	public final void getFollowers(int processId, int providerId, String threadId,
			ISNSWebServiceCallback callback) {
		String msg = "Mark Thread read:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 19;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.threadId = threadId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Starts task 20 with threadId in params.threadId.
	 */
	@Override
	public final void getFollowing(int processId, int providerId, String threadId,
			ISNSWebServiceCallback callback) {
		String msg = "Mark Thread unread:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 20;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.threadId = threadId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Starts task 21 with threadId in params.threadId.
	 */
	@Override
	public final void getLikes(int processId, int providerId, String threadId,
			ISNSWebServiceCallback callback) {
		String msg = "Delete Thread:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 21;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.threadId = threadId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 41; postId goes to params.postId.
	 */
	@Override
	public final void getShares(int processId, int providerId, String postId,
			ISNSWebServiceCallback callback) {
		String msg = "Delete Post:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 41;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.postId = postId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 52; profileId goes to params.eventId.
	 */
	@Override
	public final void getHistory(int processId, int providerId, String profileId,
			ISNSWebServiceCallback callback) {
		String msg = "Refresh the event:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 52;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.eventId = profileId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Starts task 40 for providerId after the common sequence.
	 */
	@Override
	public final void markRead(int processId, int providerId, String previewId,
			ISNSWebServiceCallback callback) {
		String msg = "reviewLinkPreview:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 40;
		state.params.reset();
		state.params.serviceType = providerId;
		// The id is stored in params.linkUrl (read by WebServiceScheduler.getLinkPreview), which reset() clears for every other task.
		state.params.linkUrl = previewId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Starts task 48; profileId goes to params.albumId.
	 */
	@Override
	public final void pingServer(int processId, int providerId, String profileId,
			ISNSWebServiceCallback callback) {
		String msg = "Delete the album:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 48;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.albumId = profileId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 49; profileId goes to params.photoId.
	 */
	@Override
	public final void getSettings(int processId, int providerId, String profileId,
			ISNSWebServiceCallback callback) {
		String msg = "Delete the photo:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 49;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.photoId = profileId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}
	
	/**
	 * Starts task 50; query goes to params.listId.
	 */
	@Override
	public final void getStatistics(int processId, int providerId, String query,
			ISNSWebServiceCallback callback) {
		String msg = "Search fans:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 50;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.listId = query;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

	/**
	 * Starts task 51; fanId goes to params.peopleId.
	 */
	@Override
	public final void getRecommendations(int processId, int providerId, String fanId,
			ISNSWebServiceCallback callback) {
		String msg = "Add a fan:"+processId;
		
		final RefreshState state = service.getSession(processId);
		if (state == null) {return;}
		
		if (service.isBusy(1) || service.isBusy(2)) {
			ServiceRequest request = new ServiceRequest(service, processId, callback);
			service.notifyBusy(request, processId);
			return;
		}
		
		removeCallback(state, processId);
		
		int pid = state.manager != null ? getCount(processId) : 0;
		if (pid != 0) return;
		
		ServiceRequest request = new ServiceRequest(service, processId, callback);
		synchronized(state.lists) {
			state.lists.add(request);
		}
		state.count = 51;
		state.params.reset();
		state.params.serviceType = providerId;
		state.params.peopleId = fanId;
		state.manager = new WebServiceScheduler(state.result, state.count, state.params, service.database,
				service.providers, service.providerEnabled, service);
		state.manager.start();
	}

}
