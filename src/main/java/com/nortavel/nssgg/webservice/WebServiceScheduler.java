/*
 * Runs one web-service task on its own thread. run() switches on the task type given at
 * construction, calls the provider in the matching service slot, updates LocalDataStore, sends
 * change broadcasts and reports through the session's callbacks. Service types are bit flags (1,
 * 2, 4, 8, 16) that flagToServiceIndex maps to slot indexes and serviceTypeToFlag maps back.
 * Multi-service refreshes start one worker thread per selected slot, share result arrays with
 * them, join them in order and stop early once expiredServiceType becomes non-negative. Most paths
 * end in notifyCallbacks, which hands the mapped error code to the session's callbacks and starts
 * sign-in again when data expired.
 */
package com.nortavel.nssgg.webservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.text.TextUtils;

import com.nortavel.social.ErrorCodeMapper;
import com.nortavel.nssgg.actions.AccountManager;
import com.nortavel.nssgg.data.Account;
import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.Comment;
import com.nortavel.nssgg.data.Event;
import com.nortavel.nssgg.data.Group;
import com.nortavel.nssgg.data.LinkPreview;
import com.nortavel.nssgg.data.Message;
import com.nortavel.nssgg.data.MessageThread;
import com.nortavel.nssgg.data.Notification;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.data.Photo;
import com.nortavel.nssgg.data.Post;
import com.nortavel.nssgg.data.Tag;
import com.nortavel.nssgg.db.LocalDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each instance carries exactly one task: the constructor only stores inputs, and run() does all
 * the work on the new thread. Because a Thread can be started once, a new scheduler is needed per
 * request. The shared field lastResult holds the code of the current step, and expiredServiceType
 * is the signal that worker threads and this thread use to abort a multi-service refresh.
 */
public final class WebServiceScheduler extends Thread 
{
    // One token per service slot
    static Integer[] lockTokens = new Integer[4];

    // Result of the current task
    int lastResult;

    final private String threadName = "SchedulerThread";

    final private int unsetValue = -1;

    // Parameters for the detail task
    ServiceParams request = null;

    /**
     * Stored from the constructor; the task methods reach the database through LocalDataStore's
     * static methods rather than through this reference.
     */
    LocalDataStore dbManager = null;

    // Service pointer
    FlickrService services[] = null;
    /**
     * Indexed by slot, not by type flag: slot 0 is type 1, 1 is 2, 2 is 4, 3 is 16 and 4 is 8.
     * Sign-in sets an entry true and sign-out sets it false, and the refresh methods skip slots
     * that are false. The array reference comes from the caller, so these writes change the
     * caller's array as well.
     */
    private boolean[] enabledServices = null;

    /**
     * Cast to SNSWebService in both notify methods, so it must be that service instance; it also
     * supplies the shared preferences, the package manager, resources and sendBroadcast.
     */
    private Context context = null;

    // Service type whose server data expired, -1 if none
    int expiredServiceType = -1;

    /**
     * Together with taskType, keys the callback list that SNSWebService returns from getItems, and
     * it is sent back to each callback so the receiver can match the answer to its session.
     */
    private int sessionId;
    /**
     * Selects the branch in run(); the numeric case labels there are the only mapping from value
     * to work.
     */
    private int taskType;

    /**
     * Runs once when the class is loaded, so every slot of the static lockTokens array holds an
     * Integer object before any scheduler is built, and all schedulers share the same four
     * objects.
     */
    static
    {
        for (int i = 0; i < lockTokens.length; i++)
            lockTokens[i] = new Integer(0);
    }

    /**
     * Stores references only; nothing is validated here, so a null request, services array or
     * context shows up later as an exception inside run(), which the outer catch reports as -1002.
     */
    public WebServiceScheduler(int inSessionId, int inTaskType, ServiceParams inRequest, LocalDataStore inDB, FlickrService[] inServices,
                     boolean[] isServicesEnable, Context inContext) 
    {
        super();

        sessionId = inSessionId;
        taskType = inTaskType;
        request = inRequest;
        dbManager = inDB;
        services = inServices;
        enabledServices = isServicesEnable;
        context = inContext;
    }

    /**
     * Searches pages for the query in request.listId. Only service type 1 is supported. The list found is
     * handed to the callbacks as it is, and nothing is stored in the database.
     */
    private void searchPages()
    {
        ArrayList list_array = new ArrayList();

        // Only type 1 has a provider in slot 0; any other type sets -1001 and the empty list is
        // still sent, so callers get an empty result rather than null.
        switch (request.serviceType)
        {
        case 1:
            lastResult = services[0].searchPages(request.listId, list_array);
            break;
        default:
            lastResult = -1001;
            break;
        }

        // Thread.interrupted clears the flag while reading it, so an interrupt is consumed here
        // and the callbacks are skipped; the check inside notifyCallbacks then sees only an
        // interrupt that arrives later.
        if (!Thread.interrupted())
        {
            // notifyCallbacks starts a new sign-in when the mapped code is -1010 and passes
            // expiredServiceType to it, so the type has to be recorded before that call.
            if (lastResult == -1010)
                expiredServiceType = request.serviceType;

            // The list goes to the callbacks unchanged, also on failure, when it holds whatever
            // the service call put there before failing.
            notifyCallbacks(0, lastResult, null, list_array);
        }
    }

    /**
     * Likes the page. After a successful like, the cached person is marked as both a friend and subscribed. If
     * the person is not cached, only the callbacks are told.
     */
    private void updatePersonFlags() 
    {
        // Only type 1 reaches a provider; for any other type -1001 is reported and the store is
        // left alone.
        switch (request.serviceType) 
        {
        case 1:
            lastResult = services[0].likePage(request.peopleId);
            break;
        default:
            lastResult = -1001;
            break;
        }

        if (!Thread.interrupted())
        {
            if (lastResult == -1010)
                expiredServiceType = request.serviceType;

            // The cache changes only after the server accepted the like, so a failed call never
            // marks someone a friend locally.
            if (lastResult == 0)
            {
                // findPeople takes the people id first and the service type second; both flags are
                // set on the same object and written back with one updatePeople call.
                People people = LocalDataStore.findPeople(request.peopleId, request.serviceType);
                if (people != null)
                {
                    people.setFriend(true);
                    people.setSubscribed(true);
                    LocalDataStore.updatePeople(people);
                }
            }
            notifyCallbacks(0, lastResult, null, null);
        }
    }

    /**
     * Asks the package manager for the native client package named below, with no extra flags.
     * NameNotFoundException means it is absent: the trace is printed and the result is false. The
     * sign-in branch for type 1 uses this to choose between verifying the account with the client
     * in slot 0 and signing in with account and password.
     */
    private boolean isFacebookInstalled()
    {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;

        try 
        {
            packageInfo = packageManager.getPackageInfo("com.facebook.katana", 0);
        }
        catch (PackageManager.NameNotFoundException e) 
        {
            e.printStackTrace();
            packageInfo = null;
        }

        return packageInfo != null;
    }

    /**
     * Sends the final result of the task to all registered callbacks.
     */
    private void notifyCallbacks(int totalRecords, int error_code, String postedId, List resultList)
    {
        // Ignore the interrupted thread
        if (Thread.interrupted())
            return;

        // The caller's own Thread.interrupted check has usually cleared the flag already, so the
        // early return above only catches an interrupt that arrived after that check. The list is
        // keyed by sessionId and taskType, so only callbacks registered for this task's session
        // are reached.
        ArrayList callbackList = ((SNSWebService) context).getItems(sessionId, taskType);
        // Return directly if the session be canceled
        if (callbackList == null)
            return;

        // Declared outside the synchronized block because the sign-in test after the block needs
        // the mapped value.
        int mappedErrorCode;
        // The reset, the copy and the clearing happen under the list's own monitor, so any other
        // code that also locks this list sees either the full list or the emptied one, never a
        // half-cleared state.
        synchronized (callbackList)
        {
            ((SNSWebService) context).resetSessions(sessionId, taskType);
            // The callbacks are taken out before they are called: in the app's own process a
            // callback runs at once and may start the session's next request, whose callback
            // joins this list and must stay.
            ArrayList delivered = new ArrayList(callbackList);
            ((SNSWebService) context).clearItems(sessionId, taskType);
            int size = delivered.size();

            String logMessage = "Excute complete callback, callbackList size = " + size;

            // The raw code is mapped once; the same mapped value goes to every callback and to the
            // -1010 sign-in test after the loop, so the test depends on how ErrorCodeMapper treats
            // -1010.
            mappedErrorCode = ErrorCodeMapper.mapErrorCode(error_code);

            // For multi callback support
            for (int index = 0; index < size; index++)
            {
                // Each entry must be a ServiceRequest; a wrong element type throws
                // ClassCastException, which leaves this method and reaches the catch in run().
                ServiceRequest callbackRequest = (ServiceRequest) delivered.get(index);
                try 
                {
                    // A callback that throws RemoteException is skipped, and delivery goes on to
                    // the callbacks after it.
                    callbackRequest.callback.onListReceived(totalRecords,
                                                mappedErrorCode,
                                                sessionId,
                                                postedId,
                                                resultList);
                }
                catch (RemoteException e) 
                {
                    e.printStackTrace();
                    continue;
                }
            }
        }

        // Ask the user to sign in again if server data expired
        if (mappedErrorCode == -1010)
            AccountManager.startSignIn(context, expiredServiceType);
    }

    /**
     * Sends an intermediate result of the task to all registered callbacks.
     */
    final void notifyPeriodicCallbacks(int totalRecords, int error_code, List resultList) 
    {
        // Same interrupt rule as notifyCallbacks: the check clears the flag, so the caller's next
        // Thread.interrupted test will not see this interrupt.
        if (Thread.interrupted())
            return;

        // Unlike notifyCallbacks, the session is neither reset nor cleared here, so the same
        // callbacks are still registered for the final result that follows.
        ArrayList callbackList = ((SNSWebService) context).getItems(sessionId, taskType);
        // Return directly if the session be canceled
        if (callbackList == null)
            return;

        synchronized (callbackList)
        {
            // The size is read once under the lock, so entries added to the list during delivery
            // are not reached by this pass.
            int size = callbackList.size();
            String logMessage = "Excute period callback, callbackList size = " + size;

            // Mapped the same way as for the final result, so a partial and a final answer carry
            // codes from the same mapping.
            int mappedErrorCode = ErrorCodeMapper.mapErrorCode(error_code);

            // For multi callback support
            for (int index = 0; index < size; index++)
            {
                ServiceRequest callbackRequest = (ServiceRequest) callbackList.get(index);
                try 
                {
                    // onListUpdated gets no posted id; a RemoteException from one callback is
                    // printed and delivery moves on to the next entry.
                    callbackRequest.callback.onListUpdated(totalRecords,
                            mappedErrorCode,
                            sessionId,
                            null,
                            resultList);
                }
                catch (RemoteException e) 
                {
                    e.printStackTrace();
                }
            }
            return;
        }
    }

    /*
     * For Plurk only: marks the people that are friends or the current account.
     */
    private void markCurrentAccountPeople(List people_list)
    {
        // Friends of service type 4 are loaded once and each listed person is compared against
        // them by people id, so the cost is the list size times the number of friends.
        People[] friends = LocalDataStore.getFriends(4);
        Iterator iterator = people_list.iterator();

        // Get my account ID
        Account[] accounts = LocalDataStore.getAccounts();
        // Stays null when no account has server type 4; String.equals(null) is false, so then
        // nobody is marked as the current account.
        String accountID = null;

        // Takes the first account with server type 4 and stops; later accounts of that type are
        // ignored.
        for (int i = 0; i < accounts.length; i++)
            if (accounts[i].getServerType() == 4)
            {
                accountID = accounts[i].getPeopleId();
                break;
            }

        // No friend information retrieved
        if (friends == null)
        {
            // Without a friend list only the entry whose id equals the account's id is marked, and
            // every other entry is set to false, so stale flags from the service never survive.
            while (iterator.hasNext())
            {
                People currentPeople = (People) iterator.next();

                if (currentPeople.getPeopleId().equals(accountID))
                    currentPeople.setFriend(true);
                else
                    currentPeople.setFriend(false);
            }
            return;
        }

        // Each person starts as not a friend and becomes one on the first id match, and the own
        // account is marked last whatever the match found. Example: friends {a, b} and list {b, c,
        // own} mark b and own, and leave c false.
        while (iterator.hasNext())
        {
            People currentPeople = (People) iterator.next();

            currentPeople.setFriend(false);

            for (int loop = 0; loop < friends.length; loop++)
            {
                if (friends[loop].getPeopleId().equals(currentPeople.getPeopleId()))
                {
                    currentPeople.setFriend(true);
                    break;
                }
            }

            // My own account
            if (currentPeople.getPeopleId().equals(accountID))
                currentPeople.setFriend(true);
        }
    }

    /**
     * isLike picks like or unlike on slot 0; on success the stored photo gets the same flag, so
     * the cache follows the server's accepted state and not the request.
     */
    private void setPhotoLike(boolean isLike)
    {
        switch (request.serviceType)
        {
        case 1:
            if (isLike)
                lastResult = services[0].likePhoto(request.photoId);
            else
                lastResult = services[0].unlikePhoto(request.photoId);
            break;
        default:
            lastResult = -1001;
            break;
        }

        if (!Thread.interrupted())
        {
            if (lastResult == -1010)
                expiredServiceType = request.serviceType;

            if (lastResult == 0)
            {
                String logMessage = "Set photo like, photoID:" + request.photoId;
                // findPhoto takes the service type first and the photo id second, the reverse
                // order of findPeople; a photo missing from the store is skipped without error.
                Photo photo = LocalDataStore.findPhoto(request.serviceType, request.photoId);

                if (photo != null)
                {
                    photo.setIsLike(isLike);
                    LocalDataStore.updatePhoto(photo);
                }
                else
                {
                    logMessage = "The photo didn't exist in database, photoID: " + request.photoId;
                }
            }
            // Sent whatever the result, but only when no interrupt was seen above.
            notifyCallbacks(0, lastResult, null, null);
        }
    }

    /**
     * Refreshes the posts of the people in a group, one thread per service type.
     */
    private void refreshGroupPosts()
    {
        // Group 2 is built from the signed-in accounts; any other id is read from the stored group
        // members.
        int groupId = request.groupId;
        // service type -> { people IDs, people names }
        HashMap map = new HashMap();

        if (groupId == 2)
        {
            Account[] accounts = LocalDataStore.getAccounts();
            for (int index = 0; index < accounts.length; index++)
            {
                // Slot 0 of the pair collects people ids and slot 1 collects names; further
                // entries of the same type are appended after a semicolon.
                StringBuffer[] buffers = {new StringBuffer(), new StringBuffer()};
                buffers[0].append(accounts[index].getPeopleId());
                // A missing person row leaves the name buffer empty while the id is still used.
                People people = LocalDataStore.findPeople(accounts[index].getPeopleId(), accounts[index].getServerType());
                if (people != null)
                    buffers[1].append(people.getName());
                // The key is the account's server type, so a second account of the same type
                // replaces the first entry because HashMap.put overwrites.
                map.put(accounts[index].getServerType(), buffers);
            }
        }
        else
        {
            // Requires that groupId names a stored group, since the group is used directly; only a
            // null member array is handled.
            People[] members = LocalDataStore.getGroupById(groupId).getPeople();
            if (members == null)
            {
                map = null;
            }
            else
            {
                for (int index = 0; index < members.length; index++)
                {
                    // Members are grouped by server type. Example: type-1 members a and b and
                    // type-4 member c give {1: ["a;b", "nameA;nameB"], 4: ["c", "nameC"]}.
                    if (map.containsKey(members[index].getServerType()))
                    {
                        StringBuffer[] buffers = (StringBuffer[]) map.get(members[index].getServerType());
                        buffers[0].append(";");
                        buffers[0].append(members[index].getPeopleId());
                        buffers[1].append(";");
                        buffers[1].append(members[index].getName());
                    }
                    else
                    {
                        StringBuffer[] buffers = {new StringBuffer(), new StringBuffer()};
                        buffers[0].append(members[index].getPeopleId());
                        buffers[1].append(members[index].getName());
                        map.put(members[index].getServerType(), buffers);
                    }
                }
            }
        }

        // A group with no member array ends at once with zero records and code 0, and no workers
        // start.
        if (map == null)
        {
            notifyCallbacks(0, 0, null, null);
            return;
        }

        // The keys are copied into an int array so each worker has a fixed index; HashMap
        // iteration order decides which type gets which index.
        int size = map.size();
        Iterator iterator = map.keySet().iterator();
        int[] serviceTypes = new int[size];
        for (int index = 0; index < size; index++)
        {
            if (iterator.hasNext())
                serviceTypes[index] = (Integer) iterator.next();
        }

        // These arrays are handed whole to every GroupRefreshThread together with its index, and
        // are read here only after the joins.
        ArrayList[] db_list_array = new ArrayList[size];
        ArrayList[] list_array = new ArrayList[size];
        int[] fetchStates = new int[size];
        int[] newCounts = new int[size];
        Thread[] threadArray = new Thread[size];

        for (int index = 0; index < size; index++)
        {
            if (Thread.interrupted())
                return;

            // Checked before each launch: once a worker has set expiredServiceType, the started
            // workers are interrupted and -1010 is reported instead of a count.
            if (expiredServiceType >= 0)
            {
                for (int i = 0; i < size; i++)
                    if (threadArray[i] != null)
                        threadArray[i].interrupt();
                notifyCallbacks(0, -1010, null, null);
                return;
            }

            list_array[index] = new ArrayList();
            db_list_array[index] = new ArrayList();

            // flagToServiceIndex turns the type flag into the slot used by enabledServices; a
            // disabled slot gets fetch state -1 and no thread, so its count stays 0.
            if (!enabledServices[flagToServiceIndex(serviceTypes[index])])
                fetchStates[index] = -1;
            else
            {
                threadArray[index] = new GroupRefreshThread(this, serviceTypes, index, map, list_array, db_list_array, fetchStates, newCounts);
                threadArray[index].start();
            }
        }

        // Workers are joined in index order and the expiry check runs after each join, so expiry
        // set by any worker is seen at the next join that returns.
        for (int index = 0; index < size; index++)
        {
            try
            {
                if (threadArray[index] != null)
                    threadArray[index].join();
                if (expiredServiceType >= 0)
                {
                    // Only workers from the current index on are interrupted, since earlier ones
                    // have already been joined.
                    for (int i = index; i < size; i++)
                        if (threadArray[i] != null)
                            threadArray[i].interrupt();
                    notifyCallbacks(0, -1010, null, null);
                    return;
                }
            }
            catch (InterruptedException e)
            {
                // join clears this thread's interrupt flag when it throws, so the check below does
                // not see this interrupt; the loop goes on joining the workers it just
                // interrupted.
                e.printStackTrace();
                for (int i = index; i < size; i++)
                    if (threadArray[i] != null)
                        threadArray[i].interrupt();
            }
        }

        // The reported count is the sum of the per-worker new counts; for example 3 and 2 give 5.
        int total_records = 0;
        for (int index = 0; index < size; index++)
            total_records += newCounts[index];

        if (!Thread.interrupted())
        {
            // lastResult is not assigned in this method, so the code sent is whatever run() or the
            // workers left in the shared field.
            notifyCallbacks(total_records, lastResult, null, null);
            // The broadcast goes out only when new posts arrived, with the total as POSTS_NEW and
            // POSTS_UPDATED always 0.
            if (total_records > 0)
            {
                Intent intent = new Intent("com.nortavel.nssgg.ACTION_POSTS_REFRESHED");
                intent.putExtra("POSTS_NEW", total_records);
                intent.putExtra("POSTS_UPDATED", 0);
                context.sendBroadcast(intent);
            }
        }
    }

    // Maps a service slot index to its service type
    static int serviceTypeToFlag(int index)
    {
        // Stays -1 for any index outside 0..4.
        int result = -1;

        switch (index)
        {
        // Slots 0..4 map to 1, 2, 4, 16, 8: slot 3 carries type 16 and slot 4 type 8, the inverse
        // of flagToServiceIndex. refreshFriends tests these values against the requested flag
        // bits.
        case 0:
            result = 1;
            break;
        case 1:
            result = 2;
            break;
        case 2:
            result = 4;
            break;
        case 3:
            result = 16;
            break;
        case 4:
            result = 8;
            break;
        default:
            break;
        }
        return result;
    }

    /**
     * Refreshes all new posts coming from the online servers.
     */
    private void refreshAllPosts()
    {
        // Every per-slot array has four entries, slots 0..3; slot 4 takes no part in this refresh.
        long[] last_post_id = new long[4];
        String[] last_post_sender_str = new String[4];
        String[] last_post_date_str = new String[4];
        Post latestPost = new Post();
        Thread[] threadArray = new Thread[4];
        // Same file and mode as the other refresh methods and sign-out, so the markers written
        // here are the ones those methods read and remove.
        SharedPreferences sharedPreference = context.getSharedPreferences("PreferenceForWebService", Context.MODE_PRIVATE);
        Post[] post = new Post[4];
        ArrayList[] db_list_array = new ArrayList[4];
        ArrayList[] list_array = new ArrayList[4];
        int[] table_size = new int[4];
        // Keyed by the people id followed by the server type as one string, so a person is added
        // once; for example id 12 and type 4 give the key "124".
        HashMap friendList = new HashMap();

        // Only groups with an id above 9 add their people.
        Group[] groups = LocalDataStore.getGroups();
        if (groups != null)
        {
            for (int index = 0; index < groups.length; index++)
                if (groups[index].getId() > 9)
                {
                    People[] people = groups[index].getPeople();

                    if (people != null)
                        for (int childIndex = 0; childIndex < people.length; childIndex++)
                            if (people[childIndex] != null && !friendList.containsKey("" + people[childIndex].getId() + people[childIndex].getServerType()))
                                friendList.put("" + people[childIndex].getId() + people[childIndex].getServerType(), people[childIndex]);
                }
        }

        int[] record_counts = new int[4];
        // Read before any worker runs, so OldPostUpdateThread gets the time of the previous
        // refresh, or 0 when none was saved.
        long lastRefreshTime = sharedPreference != null ? sharedPreference.getLong("LastRefreshPostTime", 0L) : 0L;
        // Taken before the workers start; this value, not the finish time, is saved as
        // LastRefreshPostTime below.
        long currentTime = System.currentTimeMillis();

        // The marker fields of latestPost are read again on every pass, so after the loop they
        // hold the stored values; only slots 0 and 1 have a per-service key, so post[2] and
        // post[3] stay null.
        for (int index = 0; index < 4; index++)
        {
            if (sharedPreference != null)
            {
                latestPost.setServerId(sharedPreference.getString("LatestPostIDForAll", null));
                latestPost.setServerType(sharedPreference.getInt("LatestPostTypeForAll", 0));
                latestPost.setUpdateTime(sharedPreference.getLong("LatestPostTimeForAll", 0L));

                switch (index)
                {
                case 0:
                {
                    // A stored id is loaded with getPost for type 1; without a key post[0] stays
                    // null and the worker gets null for its slot.
                    String postId = sharedPreference.getString("FacebookLatestPost", null);
                    if (postId != null)
                        post[index] = LocalDataStore.getPost(postId, 1);
                    break;
                }
                case 1:
                {
                    String postId = sharedPreference.getString("TwitterLatestPost", null);
                    if (postId != null)
                        post[index] = LocalDataStore.getPost(postId, 2);
                    break;
                }
                default:
                    break;
                }
            }
        }

        // Same launch pattern as refreshGroupPosts, over the four fixed slots; an interrupt found
        // here returns with no callback.
        for (int index = 0; index < 4; index++)
        {
            if (Thread.interrupted())
                return;

            if (expiredServiceType >= 0)
            {
                for (int i = 0; i < 4; i++)
                    if (threadArray[i] != null)
                        threadArray[i].interrupt();
                notifyCallbacks(0, -1010, null, null);
                return;
            }

            list_array[index] = new ArrayList();
            table_size[index] = 0;
            db_list_array[index] = new ArrayList();

            // A disabled slot is marked with -1 in last_post_id and gets no worker, so its record
            // count stays 0.
            if (!enabledServices[index])
                last_post_id[index] = -1L;        // don't need to fetch post
            else
            {
                // Each worker gets the whole shared arrays, its slot index, the preferences and
                // the one latestPost object shared by all slots.
                threadArray[index] = new PostListThread(this, sharedPreference, index, post, list_array,
                        db_list_array, last_post_id, last_post_sender_str, record_counts, last_post_date_str, latestPost);
                threadArray[index].start();
            }
        }

        ArrayList oldest_post_list_array = new ArrayList();
        // Runs next to the per-slot workers with the previous refresh time and the post array, and
        // writes into its own list.
        Thread oldPostUpdateThread = new OldPostUpdateThread(this, lastRefreshTime, post, oldest_post_list_array);
        oldPostUpdateThread.start();

        // Unlike refreshGroupPosts, an interrupt during a join breaks out after interrupting the
        // remaining workers, and the later ones are not joined.
        for (int index = 0; index < 4; index++)
        {
            try
            {
                if (threadArray[index] != null)
                    threadArray[index].join();
                if (expiredServiceType >= 0)
                {
                    for (int i = index; i < 4; i++)
                        if (threadArray[i] != null)
                            threadArray[i].interrupt();
                    oldPostUpdateThread.interrupt();
                    notifyCallbacks(0, -1010, null, null);
                    return;
                }
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
                for (int i = index; i < 4; i++)
                    if (threadArray[i] != null)
                        threadArray[i].interrupt();
                break;
            }
        }

        // The old-post thread is waited for only when no interrupt is pending; otherwise it is
        // interrupted and not joined.
        try
        {
            if (!Thread.interrupted())
            {
                oldPostUpdateThread.join();
                if (expiredServiceType >= 0)
                {
                    oldPostUpdateThread.interrupt();
                    notifyCallbacks(0, -1010, null, null);
                    return;
                }
            }
            else
                oldPostUpdateThread.interrupt();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
            oldPostUpdateThread.interrupt();
        }

        // The previous check cleared the flag, so this test sees only an interrupt that arrived
        // after it.
        if (!Thread.interrupted())
        {
            // Get total record count
            int total_records = 0;

            for (int index = 0; index < 4; index++)
                total_records += record_counts[index];

            total_records += 0;

            String logMessage = "Has refreshed " + total_records + " records";

            // Delete the old posts, comments and photos from the database
            long oldestTimeToKeep = LocalDataStore.getTrimTime();
            // A negative trim time turns deleting off; otherwise posts, then comments, then photos
            // older than that time are removed.
            if (oldestTimeToKeep >= 0L)
            {
                LocalDataStore.deleteCreatedBefore(oldestTimeToKeep);
                LocalDataStore.deleteCommentsBefore(oldestTimeToKeep);
                LocalDataStore.deleteExpiredPhotos(oldestTimeToKeep);
            }

            // Each put is committed on its own, so the values are written one at a time and not as
            // one batch.
            SharedPreferences.Editor editor = sharedPreference.edit();
            if (editor != null)
            {
                // LastRefreshPostTime moves forward only when slot 0 produced a value.
                if (last_post_date_str[0] != null)
                    editor.putLong("LastRefreshPostTime", currentTime).commit();

                // Latest post in all
                if (latestPost.getCreateTime() != 0L)
                {
                    // These three keys are what the top of this method reads back as the
                    // latest-post marker on the next refresh.
                    editor.putString("LatestPostIDForAll", latestPost.getServerId()).commit();
                    editor.putInt("LatestPostTypeForAll", latestPost.getServerType()).commit();
                    editor.putLong("LatestPostTimeForAll", latestPost.getUpdateTime()).commit();
                }

                // Only slots 0 and 1 save their value, under the same keys read near the top and
                // removed by sign-out; slots 2 and 3 save nothing.
                for (int index = 0; index < 4; index++)
                {
                    if (last_post_date_str[index] != null)
                    {
                        switch (index)
                        {
                        case 0:
                            editor.putString("FacebookLatestPost", last_post_date_str[index]).commit();
                            break;
                        case 1:
                            editor.putString("TwitterLatestPost", last_post_date_str[index]).commit();
                            break;
                        default:
                            break;
                        }
                    }
                }
            }
            // lastResult is not set here, so the reported code is the one left by run() or by the
            // workers.
            notifyCallbacks(total_records, lastResult, null, null);

            // Send Intent to notify the refresh done
            Intent intent = new Intent("com.nortavel.nssgg.ACTION_POSTS_REFRESHED");
            // The id and type extras are added only when the marker has a nonzero create time;
            // otherwise the broadcast goes without them.
            if (latestPost.getCreateTime() != 0L)
            {
                intent.putExtra("POSTS_ID_NEW", latestPost.getServerId());
                intent.putExtra("POSTS_TYPE_NEW", latestPost.getServerType());
            }
            context.sendBroadcast(intent);
        }
    }

    // Maps a service type to its service slot index
    static int flagToServiceIndex(int serviceType)
    {
        // Stays -1 for anything other than the five flags, and a caller that indexes an array with
        // it then throws.
        int index = -1;

        switch (serviceType)
        {
        // Example: type 16 gives slot 3 and type 8 gives slot 4, the reverse of serviceTypeToFlag.
        case 1:
            index = 0;
            break;
        case 2:
            index = 1;
            break;
        case 4:
            index = 2;
            break;
        case 8:
            index = 4;
            break;
        case 16:
            index = 3;
            break;
        default:
            break;
        }
        return index;
    }

    /**
     * Refreshes posts of slots 0 to 2 with one OldPostRefreshThread each, joins them with the same
     * expiry and interrupt handling as the other refreshes, then reports the summed record count
     * and broadcasts. Slot 3 never gets a worker, even when enabled.
     */
    private void refreshPostsConcurrently()
    {
        int total_records = 0;
        long[] last_post_id = new long[4];
        String[] last_post_date_str = new String[4];
        Thread[] threadArray = new Thread[4];
        Post[] post = new Post[4];
        ArrayList[] db_list_array = new ArrayList[4];
        ArrayList[] list_array = new ArrayList[4];
        int[] table_size = new int[4];
        int[] record_counts = new int[4];

        for (int index = 0; index < 4; index++)
        {
            if (Thread.interrupted())
                return;

            if (expiredServiceType >= 0)
            {
                for (int i = 0; i < 4; i++)
                    if (threadArray[i] != null)
                        threadArray[i].interrupt();
                notifyCallbacks(0, -1010, null, null);
                return;
            }

            list_array[index] = new ArrayList();
            table_size[index] = 0;
            db_list_array[index] = new ArrayList();

            // Slot 3 is left out here whatever enabledServices says, and both left-out and
            // disabled slots get -1 in last_post_id.
            if (enabledServices[index] && index != 3)
            {
                threadArray[index] = new OldPostRefreshThread(this, post, index, list_array,
                        db_list_array, last_post_id, record_counts, last_post_date_str);
                threadArray[index].start();
            }
            else
                last_post_id[index] = -1L;        // don't need to fetch post
        }

        // Join order and abort rules match refreshAllPosts: expiry interrupts the remaining
        // workers and reports -1010, an interrupt breaks the loop.
        for (int index = 0; index < 4; index++)
        {
            try
            {
                if (threadArray[index] != null)
                    threadArray[index].join();
                if (expiredServiceType >= 0)
                {
                    for (int i = index; i < 4; i++)
                        if (threadArray[i] != null)
                            threadArray[i].interrupt();
                    notifyCallbacks(0, -1010, null, null);
                    return;
                }
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
                for (int i = index; i < 4; i++)
                    if (threadArray[i] != null)
                        threadArray[i].interrupt();
                break;
            }
        }

        // An interrupt here ends the task without a callback, so the session gets no answer.
        if (Thread.interrupted())
            return;

        // Get total record count
        for (int index = 0; index < 4; index++)
            total_records += record_counts[index];

        // Example: record counts 2, 0, 5 and 0 give 7.
        int refreshed_records = total_records + 0;

        String logMessage = "Has refreshed " + refreshed_records + " records";

        notifyCallbacks(refreshed_records, lastResult, null, null);

        // Send Intent to update the main screen
        Intent intent = new Intent("com.nortavel.nssgg.ACTION_POSTS_REFRESHED");
        // Sent without extras whatever the count, including zero.
        context.sendBroadcast(intent);
    }

    /**
     * Fetches one post and its photos from slot 0 by request.postId; on success both are inserted
     * and 1 record is reported, otherwise 0.
     */
    private void refreshSinglePost()
    {
        int totalRecords = 0;

        Post newPost = new Post();
        ArrayList photoList = new ArrayList();

        switch (request.serviceType)
        {
        case 1:
            // The service fills newPost and photoList; other types get -1001 and the empty objects
            // are never stored.
            lastResult = services[0].refreshPost(request.postId, newPost, photoList);
            break;
        default:
            lastResult = -1001;
            break;
        }

        if (!Thread.interrupted())
        {
            if (lastResult == -1010)
                expiredServiceType = request.serviceType;

            if (lastResult == 0)
            {
                String logMessage = "Refresh a post serviceType:" + request.serviceType;
                LocalDataStore.insertPost(newPost);
                LocalDataStore.insertPhotos(photoList);
                totalRecords = 1;
            }
            notifyCallbacks(totalRecords, lastResult, null, null);
        }
    }

    /**
     * Refreshes the friend lists of the selected services concurrently.
     */
    private void refreshFriends()
    {
        ArrayList[] list_array = new ArrayList[4];
        // serviceType is read as a set of flag bits here: 0 selects every enabled slot, otherwise
        // a slot runs only when its flag bit is set.
        int flags = request.serviceType;
        Thread[] threadArray = new Thread[4];

        // The loop also stops at an interrupt, leaving later slots unstarted; the flag is cleared
        // by that check, so the joins below still run.
        for (int index = 0; index < 4 && !Thread.interrupted(); index++)
        {
            if (expiredServiceType >= 0)
            {
                for (int i = 0; i < 4; i++)
                    if (threadArray[i] != null)
                        threadArray[i].interrupt();
                notifyCallbacks(0, -1010, null, null);
                return;
            }
            // Example: flags 6 (2|4) start slots 1 and 2, because serviceTypeToFlag gives 2 and 4
            // for them and 1 & 6 is 0 for slot 0.
            if (enabledServices[index] && (flags == 0 || (serviceTypeToFlag(index) & flags) != 0))
            {
                // Lists stay null for slots that do not run, and the count below skips nulls.
                list_array[index] = new ArrayList();
                threadArray[index] = new ListSaveThread(this, index, list_array);
                threadArray[index].start();
            }
        }

        for (int index = 0; index < 4; index++)
        {
            if (threadArray[index] != null)
            {
                try
                {
                    threadArray[index].join();
                    if (expiredServiceType >= 0)
                    {
                        for (int i = index; i < 4; i++)
                            if (threadArray[i] != null)
                                threadArray[i].interrupt();
                        notifyCallbacks(0, -1010, null, null);
                        return;
                    }
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                    for (int i = index; i < 4; i++)
                        if (threadArray[i] != null)
                            threadArray[i].interrupt();
                }
            }
        }

        // The count is the total size of the lists the workers filled; for example 10 and 4
        // entries give 14.
        int total_records = 0;

        for (int i = 0; i < 4; i++)
            if (list_array[i] != null)
                total_records += list_array[i].size();

        // A zero total is reported with code -100 and without a broadcast, even if no worker
        // failed.
        if (total_records > 0)
        {
            context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_FRIEND_REFRESHED"));
            notifyCallbacks(total_records, 0, null, null);
        }
        else
        {
            notifyCallbacks(0, -100, null, null);
        }
    }

    /**
     * Builds a post from the current account's stored person and, for types 1 and 2, stores it and
     * reports success without any service call; the broadcast tells listeners to reload posts.
     */
    private void updateTimeline()
    {
        Post myPost = new Post();
        // Requires a stored account and person row for the type; both are used without null
        // checks, and a missing one throws into run()'s catch.
        Account account = LocalDataStore.getAccount(request.serviceType);
        People my_people = LocalDataStore.findPeople(account.getPeopleId(), request.serviceType);
        People target_group;

        // A target is set only when peopleId names someone other than the current user.
        if (request.peopleId != null && !request.peopleId.equals(my_people.getPeopleId()))
            target_group = LocalDataStore.findPeople(request.peopleId, request.serviceType);
        else
            target_group = null;

        myPost.setPeopleName(my_people.getName());
        myPost.setIcon(my_people.getIcon());
        myPost.setPicture(request.linkPreviewUrl);

        if (target_group != null)
        {
            myPost.setTargetId(target_group.getPeopleId());
            myPost.setTargetName(target_group.getName());
        }

        // Types 1 and 2 set success directly; other types get -1001 and nothing is stored.
        switch (request.serviceType)
        {
        case 1:
            lastResult = 0;
            break;
        case 2:
            lastResult = 0;
            break;
        default:
            lastResult = -1001;
            break;
        }

        if (!Thread.interrupted())
        {
            if (lastResult == -1010)
                expiredServiceType = request.serviceType;

            if (lastResult == 0)
                LocalDataStore.insertPost(myPost);

            notifyCallbacks(0, lastResult, null, null);

            if (lastResult == 0)
                context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_POSTS_REFRESHED"));
        }
    }

    /**
     * Syncs message threads of the selected slots with DbSyncThread workers, then picks the newest
     * thread across all slots. If it is newer than the saved marker, the marker is saved and sent
     * in the broadcast. The same expiry and interrupt handling as the post refreshes applies.
     */
    private void refreshMessageThreads()
    {
        Thread[] threadArray = new Thread[4];
        ArrayList[] list_array = new ArrayList[4];
        ArrayList[] db_array = new ArrayList[4];
        ArrayList[] new_array = new ArrayList[4];
        ArrayList[] updateAllListThreadList = new ArrayList[4];
        SharedPreferences sharedPreference = context.getSharedPreferences("PreferenceForWebService", Context.MODE_PRIVATE);
        MessageThread latestMessageThread = new MessageThread();
        boolean updateLatest = false;

        // query the latest thread ID and time
        if (sharedPreference != null)
        {
            // The marker from the previous refresh; a null id means none was saved.
            latestMessageThread.setThreadId(sharedPreference.getString("LatestThreadID", null));
            latestMessageThread.setServiceType(sharedPreference.getInt("LatestThreadType", 0));
            latestMessageThread.setUpdateTime(sharedPreference.getLong("LatestThreadTime", 0L));
        }

        for (int index = 0; index < 4; index++)
        {
            if (Thread.interrupted())
                return;

            if (expiredServiceType >= 0)
            {
                for (int i = 0; i < 4; i++)
                    if (threadArray[i] != null)
                        threadArray[i].interrupt();
                notifyCallbacks(0, -1010, null, null);
                return;
            }
            // All four lists are made for every slot, even slots that do not run, because the
            // counting loop below calls size() on each.
            list_array[index] = new ArrayList();
            db_array[index] = new ArrayList();
            new_array[index] = new ArrayList();
            updateAllListThreadList[index] = new ArrayList();

            // A serviceType of 0 or below selects every enabled slot; a positive type selects only
            // its slot, for example type 4 selects slot 2.
            if (enabledServices[index] && (request.serviceType <= 0 || index == flagToServiceIndex(request.serviceType)))
            {
                threadArray[index] = new DbSyncThread(this, index, db_array, new_array, updateAllListThreadList);
                threadArray[index].start();
            }
        }

        for (int index = 0; index < 4; index++)
        {
            try
            {
                if (threadArray[index] != null)
                    threadArray[index].join();
                if (expiredServiceType >= 0)
                {
                    for (int i = index; i < 4; i++)
                        if (threadArray[i] != null)
                            threadArray[i].interrupt();
                    notifyCallbacks(0, -1010, null, null);
                    return;
                }
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
                for (int i = index; i < 4; i++)
                    if (threadArray[i] != null)
                        threadArray[i].interrupt();
            }
        }

        // An interrupt here ends the task without a callback.
        if (Thread.interrupted())
            return;

        // Get total record count
        int total_records = 0;
        MessageThread latestSortingThread = null;

        // Each slot adds its synced and new entries to the total, and only element 0 of each list
        // is compared as a newest candidate.
        for (int i = 0; i < 4; i++)
        {
            total_records = db_array[i].size() + new_array[i].size() + total_records;

            if (db_array[i].size() > 0)
            {
                // Example: list heads with update times 100 and 250 leave the 250 thread as the
                // candidate; equal times keep the first one found.
                if (latestSortingThread == null)
                    latestSortingThread = (MessageThread) db_array[i].get(0);
                else if (latestSortingThread.getUpdateTime() < ((MessageThread) db_array[i].get(0)).getUpdateTime())
                    latestSortingThread = (MessageThread) db_array[i].get(0);
            }

            if (new_array[i].size() > 0)
            {
                if (latestSortingThread == null)
                    latestSortingThread = (MessageThread) new_array[i].get(0);
                else if (latestSortingThread.getUpdateTime() < ((MessageThread) new_array[i].get(0)).getUpdateTime())
                    latestSortingThread = (MessageThread) new_array[i].get(0);
            }
        }

        String logMessage = "refreshMessageThread total:" + total_records;

        if (total_records > 0)
        {
            if (latestSortingThread != null)
            {
                // The marker is replaced when none was saved or when the candidate is strictly
                // newer, so an equal time keeps the old marker.
                if (latestMessageThread.getThreadId() == null)
                {
                    latestMessageThread.setThreadId(latestSortingThread.getThreadId());
                    latestMessageThread.setUpdateTime(latestSortingThread.getUpdateTime());
                    latestMessageThread.setServiceType(latestSortingThread.getServiceType());
                    updateLatest = true;
                }
                else if (latestMessageThread.getUpdateTime() < latestSortingThread.getUpdateTime())
                {
                    latestMessageThread.setThreadId(latestSortingThread.getThreadId());
                    latestMessageThread.setUpdateTime(latestSortingThread.getUpdateTime());
                    latestMessageThread.setServiceType(latestSortingThread.getServiceType());
                    updateLatest = true;
                }

                if (updateLatest)
                {
                    logMessage = "Get the latest message thread: " + latestMessageThread.toString();
                    SharedPreferences.Editor editor = sharedPreference.edit();
                    if (editor != null)
                    {
                        editor.putString("LatestThreadID", latestMessageThread.getThreadId()).commit();
                        editor.putInt("LatestThreadType", latestMessageThread.getServiceType()).commit();
                        editor.putLong("LatestThreadTime", latestMessageThread.getUpdateTime()).commit();
                    }
                }
            }

            // Sent only when something was counted; the id and type extras are added only when the
            // marker changed.
            Intent intent = new Intent("com.nortavel.nssgg.ACTION_MESSAGE_THREAD_REFRESHED");
            if (updateLatest)
            {
                intent.putExtra("THREAD_ID_NEW", latestMessageThread.getThreadId());
                intent.putExtra("THREAD_TYPE_NEW", latestMessageThread.getServiceType());
                logMessage = "Intent extra ID:" + intent.getStringExtra("THREAD_ID_NEW");
            }
            context.sendBroadcast(intent);
        }

        // Reported in every case that got this far, including zero records, with lastResult as
        // run() or the workers left it.
        notifyCallbacks(total_records, lastResult, null, null);
    }

    /**
     * Refreshes the photos of every requested album with a thread pool.
     */
    private void refreshAlbums() 
    {
        // A null album array skips fetching and goes straight to the report.
        if (request.albums != null)
        {
            // At most five albums are fetched at the same time; further tasks wait in the pool's
            // queue.
            ExecutorService exec = Executors.newFixedThreadPool(5);
            AlbumFetchThread[] albumThreads = new AlbumFetchThread[request.albums.length];

            for (int i = 0; i < request.albums.length; i++)
            {
                // Each task gets the scheduler for both constructor arguments and its index into
                // request.albums.
                albumThreads[i] = new AlbumFetchThread(this, this, i);
                exec.execute(albumThreads[i]);
                String logMessage = "Album " + i + ": " + request.albums[i];
            }

            // Starts true so the loop waits at least once; it ends when a wake-up finds no task
            // running, or on interrupt or expiry.
            boolean anyRunning = true;
            while (anyRunning)
            {
                // wait() requires this monitor; it is released while waiting and taken back before
                // wait returns.
                synchronized (this)
                {
                    try
                    {
                        // Returns after notify or notifyAll on this scheduler or after a spurious
                        // wake-up; an interrupt during the wait comes as InterruptedException
                        // instead.
                        wait();                        // Waiting for notify

                        // An interrupt during wait throws rather than reaching here, so this test
                        // sees only one that arrived after wait returned.
                        if (Thread.interrupted())
                        {
                            for (AlbumFetchThread album : albumThreads)
                                album.interrupt();
                            break;
                        }

                        // Expiry seen after a wake-up interrupts every task and reports -1010 at
                        // once, and the pool is then not shut down by this method.
                        if (expiredServiceType >= 0)
                        {
                            for (AlbumFetchThread album : albumThreads)
                                album.interrupt();
                            notifyCallbacks(0, -1010, null, null);
                            return;
                        }

                        // After each wake-up, every task's isRunning() is ORed into the loop
                        // condition.
                        anyRunning = false;

                        for (AlbumFetchThread album : albumThreads)
                            anyRunning |= album.isRunning();
                    }
                    catch (InterruptedException e)
                    {
                        // The exception clears the flag and anyRunning keeps its value, so the
                        // loop goes on waiting.
                        e.printStackTrace();
                    }
                }
            }
            // shutdown stops new submissions and lets queued tasks run; it does not wait for them.
            exec.shutdown();
        }

        if (!Thread.interrupted())
        {
            // Expiry set after the loop ended still turns the report into -1010.
            if (expiredServiceType >= 0)
                notifyCallbacks(0, -1010, null, null);
            else
                notifyCallbacks(0, lastResult, null, null);
        }
    }

    /**
     * Deletes a post on slot 0, 1 or 2 by type. On success the stored copy is removed and a
     * broadcast goes out; these steps run without an interrupt check, and only notifyCallbacks
     * tests the flag.
     */
    private void deletePost()
    {
        switch (request.serviceType)
        {
        case 1:
            lastResult = services[0].deletePost(request.postId);
            break;
        case 2:
            lastResult = services[1].deletePost(request.postId);
            break;
        case 4:
            lastResult = services[2].deletePost(request.postId);
            break;
        default:
            lastResult = -1001;
            break;
        }

        if (lastResult == -1010)
            expiredServiceType = request.serviceType;

        if (lastResult == 0)
        {
            String logMessage = "Delete thread ok, thread ID:" + request.threadId;
            LocalDataStore.deletePostByServerId(request.postId, request.serviceType);

            // Send Intent to notify the refresh done
            context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_POSTS_REFRESHED"));
        }

        notifyCallbacks(0, lastResult, null, null);
    }

    /**
     * Fetches the tags of one photo from slot 0 or 3 and, on success, replaces that photo's stored
     * tags.
     */
    private void refreshPhotoTags()
    {
        String logMessage = "refreshPhotoTags, photoID:" + request.photoId;

        ArrayList tagList = new ArrayList();

        switch (request.serviceType)
        {
        case 1:
            lastResult = services[0].getPhotoTags(request.photoId, tagList);
            break;
        case 16:
            lastResult = services[3].getPhotoTags(request.photoId, tagList);
            break;
        default:
            lastResult = -1001;
            break;
        }

        if (!Thread.interrupted())
        {
            if (lastResult == -1010)
                expiredServiceType = request.serviceType;

            if (lastResult == 0)
            {
                logMessage = "Get photo tag ok, photo ID:" + request.photoId;
                // The delete comes before the insert, so a tag removed on the server also leaves
                // the store.
                LocalDataStore.deleteTagsByPhoto(request.serviceType, request.photoId);
                LocalDataStore.insertTags(tagList);
            }
            notifyCallbacks(0, lastResult, null, null);
        }
    }

    /**
     * Wraps each string of request.photoTags in a Tag and sends them to slot 0 or 3; nothing is
     * stored locally, and only the result code is reported.
     */
    private void addPhotoTags()
    {
        // Requires photoTags to be non-null, since its length is read here.
        String logMessage = "addPhotoTags, photoID:" + request.photoId + ", tags:" + request.photoTags.length;
        ArrayList<Tag> tags = new ArrayList<Tag>();
        int total = request.photoTags.length;

        for (int i = 0; i < total; i++)
            tags.add(new Tag(request.photoTags[i]));

        switch (request.serviceType)
        {
        case 1:
            lastResult = services[0].addPhotoTags(request.photoId, tags);
            break;
        case 16:
            lastResult = services[3].addPhotoTags(request.photoId, tags);
            break;
        default:
            lastResult = -1001;
            break;
        }

        if (!Thread.interrupted())
        {
            if (lastResult == -1010)
                expiredServiceType = request.serviceType;

            if (lastResult == 0)
                logMessage = "Add photo tag ok, photo ID:" + request.photoId;

            notifyCallbacks(0, lastResult, null, null);
        }
    }

    /**
     * Fetches all events from slot 0, updates the saved latest-event marker, replaces the stored
     * events and their guest lists for the request's type and broadcasts. Types 0 and 1 both work;
     * other types report -1001.
     */
    private void refreshEvents()
    {
        ArrayList<Event> eventList = new ArrayList<Event>();
        SharedPreferences sharedPreference = context.getSharedPreferences("PreferenceForWebService", Context.MODE_PRIVATE);
        Event latestEvent = new Event();

        if (sharedPreference != null)
        {
            latestEvent.setEid(sharedPreference.getString("LatestEventID", null));
            latestEvent.setServiceType(sharedPreference.getInt("LatestEventType", 0));
            latestEvent.setUpdateTime(sharedPreference.getLong("LatestEventTime", 0L));
        }

        switch (request.serviceType)
        {
        // Type 0 also goes to slot 0, and 0 is also passed to the delete calls.
        case 0:
        case 1:
            lastResult = services[0].getEvents(eventList);
            break;
        default:
            lastResult = -1001;
            break;
        }

        if (!Thread.interrupted())
        {
            if (lastResult == -1010)
                expiredServiceType = request.serviceType;

            if (lastResult == 0)
            {
                boolean updateLatestId = false;
                if (eventList.size() > 0)
                {
                    // Update latest event info
                    Event tempEvent = eventList.get(0);

                    // Only the list's first event is compared with the marker, which is replaced
                    // when none was saved or when that event is strictly newer.
                    if (latestEvent.getEid() == null)
                    {
                        latestEvent.setEid(tempEvent.getEid());
                        latestEvent.setUpdateTime(tempEvent.getUpdateTime());
                        latestEvent.setServiceType(tempEvent.getServiceType());
                        updateLatestId = true;
                    }
                    else if (latestEvent.getUpdateTime() < tempEvent.getUpdateTime())
                    {
                        latestEvent.setEid(tempEvent.getEid());
                        latestEvent.setUpdateTime(tempEvent.getUpdateTime());
                        latestEvent.setServiceType(tempEvent.getServiceType());
                        updateLatestId = true;
                    }

                    if (updateLatestId)
                    {
                        SharedPreferences.Editor editor = sharedPreference.edit();
                        if (editor != null)
                        {
                            editor.putString("LatestEventID", latestEvent.getEid()).commit();
                            editor.putInt("LatestEventType", latestEvent.getServiceType()).commit();
                            editor.putLong("LatestEventTime", latestEvent.getUpdateTime()).commit();
                        }
                    }
                }

                // Delete the guest lists of the old events
                LocalDataStore.deleteEventGuestsByServerType(request.serviceType);

                // Delete all the old data
                LocalDataStore.deleteEventsByServerType(request.serviceType);

                // Inserted after both deletes, so guests and events from earlier fetches of this
                // type are gone before the new ones land.
                LocalDataStore.insertEvents(eventList);

                // Extras are set only when the marker changed; the broadcast itself goes out on
                // every success.
                Intent intent = new Intent("com.nortavel.nssgg.ACTION_EVENT_REFRESHED");
                if (updateLatestId)
                {
                    intent.putExtra("EVENT_ID_NEW", latestEvent.getEid());
                    intent.putExtra("EVENT_TYPE_NEW", latestEvent.getServiceType());
                }
                context.sendBroadcast(intent);
            }
            notifyCallbacks(0, lastResult, null, null);
        }
    }

    /**
     * Refreshes one event and its status.
     */
    private void refreshEvent()
    {
        // With no stored event, no service call is made and lastResult keeps the -100 that run()
        // set, which is what the callbacks get.
        Event event = LocalDataStore.findEvent(request.serviceType, request.eventId);

        if (event != null)
        {
            switch (request.serviceType)
            {
            case 0:
            case 1:
                // The stored event object is passed to the service and saved as it stands after
                // the call.
                lastResult = services[0].refreshEvent(event);
                break;
            default:
                lastResult = -1001;
                break;
            }

            // Returns without a callback, so an interrupted refresh leaves the session unanswered.
            if (Thread.interrupted())
                return;

            if (lastResult == -1010)
                expiredServiceType = request.serviceType;

            if (lastResult == 0)
            {
                LocalDataStore.updateEvent(event);

                Intent intent = new Intent("com.nortavel.nssgg.ACTION_EVENT_REFRESHED");
                context.sendBroadcast(intent);
            }
        }
        notifyCallbacks(0, lastResult, null, null);
    }

    /**
     * Gets the wall posts of one person or event, with their photos.
     */
    private void refreshWallPosts()
    {
        ArrayList list_array = new ArrayList();
        ArrayList photo_list_array = new ArrayList();

        switch (request.serviceType) 
        {
        case 0:
        case 1:
            // Types 0 and 1 both go to slot 0; request.totalNum is passed through, and posts and
            // photos come back in separate lists.
            lastResult = services[0].getWallPosts(request.peopleId, list_array, photo_list_array, request.totalNum);
            break;
        default:
            lastResult = -1001;
            break;
        }

        if (!Thread.interrupted())
        {
            if (lastResult == -1010)
                expiredServiceType = request.serviceType;

            // On success every stored wall post of this type is deleted before the new posts and
            // photos are inserted.
            if (lastResult == 0)
            {
                // Delete all the old data
                LocalDataStore.deleteWallPostsByServerType(request.serviceType);

                // Add all the records into database
                LocalDataStore.insertWallPosts(list_array);
                LocalDataStore.insertPhotos(photo_list_array);
            }
            notifyCallbacks(0, lastResult, null, null);
        }
    }

    /**
     * Stores the latest-notification marker and deletes the cached notifications before inserting
     * the new ones. The broadcast counts the items newer than the stored count time.
     */
    private void refreshNotifications()
    {
        SharedPreferences sharedPreference = context.getSharedPreferences("PreferenceForWebService", Context.MODE_PRIVATE);
        Notification latestNotification = new Notification();
        ArrayList<Notification> notificationList = new ArrayList<Notification>();
        // Defaults to 0 when no preferences exist, and then every notification with a positive
        // time counts as new.
        long initCountTime;

        if (sharedPreference != null)
        {
            latestNotification.setNotificationId(sharedPreference.getString("LatestNotificationID", null));
            latestNotification.setServiceType(sharedPreference.getInt("LatestNotificationType", 0));
            latestNotification.setUpdateTime(sharedPreference.getLong("LatestNotificationTime", 0L));
            initCountTime = sharedPreference.getLong("LatestNotificationCountTime", 0L);
        }
        else
            initCountTime = 0L;

        switch (request.serviceType)
        {
        case 0:
        case 1:
            lastResult = services[0].getNotifications(notificationList);
            break;
        default:
            lastResult = -1001;
            break;
        }

        if (!Thread.interrupted())
        {
            if (lastResult == -1010)
                expiredServiceType = request.serviceType;

            // Taken even on failure and sent as the record count at the end.
            int size = notificationList.size();

            if (lastResult == 0)
            {
                String logMessage = "Refresh notifications ok, notificationList_counts:" + size;
                boolean updateLatestId = false;

                if (size > 0)
                {
                    // Update latest Notification info
                    Notification tempNotification = notificationList.get(0);

                    // The marker is replaced when none was saved or when the first notification is
                    // strictly newer.
                    if (latestNotification.getNotificationId() == null)
                    {
                        latestNotification.setNotificationId(tempNotification.getNotificationId());
                        latestNotification.setUpdateTime(tempNotification.getUpdateTime());
                        latestNotification.setServiceType(tempNotification.getServiceType());
                        updateLatestId = true;
                    }
                    else if (latestNotification.getUpdateTime() < tempNotification.getUpdateTime())
                    {
                        latestNotification.setNotificationId(tempNotification.getNotificationId());
                        latestNotification.setUpdateTime(tempNotification.getUpdateTime());
                        latestNotification.setServiceType(tempNotification.getServiceType());
                        updateLatestId = true;
                    }

                    if (updateLatestId)
                    {
                        SharedPreferences.Editor editor = sharedPreference.edit();
                        if (editor != null)
                        {
                            editor.putString("LatestNotificationID", latestNotification.getNotificationId()).commit();
                            editor.putInt("LatestNotificationType", latestNotification.getServiceType()).commit();
                            editor.putLong("LatestNotificationTime", latestNotification.getUpdateTime()).commit();
                        }
                    }
                }

                // Delete the old notifications of this type
                LocalDataStore.deleteNotificationsByServerType(request.serviceType);
                // The notifications of this type are deleted first, so the store holds only this
                // fetch's notifications for the type.
                LocalDataStore.insertNotifications(notificationList);

                // Send Intent to notify the refresh done
                Intent intent = new Intent("com.nortavel.nssgg.ACTION_NOTIFICATION_REFRESHED");
                if (updateLatestId)
                {
                    int newNotifications = 0;

                    // Counts items newer than the saved count time; example: count time 500 and
                    // items at 700, 600 and 400 give 2.
                    for (int index = 0; index < notificationList.size(); index++)
                        if (notificationList.get(index).getUpdateTime() > initCountTime)
                            newNotifications++;

                    intent.putExtra("NOTIFICATION_ID_NEW", latestNotification.getNotificationId());
                    intent.putExtra("NOTIFICATION_TYPE_NEW", latestNotification.getServiceType());
                    intent.putExtra("NOTIFICATION_COUNT_NEW", newNotifications);
                }
                context.sendBroadcast(intent);
            }
            notifyCallbacks(size, lastResult, null, null);
        }
    }

    /**
     * Fetches event guests, filtered by status and guest type. It reports
     * the list's size only on success.
     */
    private void refreshEventGuests()
    {
        ArrayList list_array = new ArrayList();

        switch (request.serviceType)
        {
        case 1:
            lastResult = services[0].getEventGuests(request.eventId, request.eventStatusType, request.guestType, list_array);
            break;
        default:
            lastResult = -1001;
            break;
        }

        if (!Thread.interrupted())
        {
            if (lastResult == -1010)
                expiredServiceType = request.serviceType;

            // The list goes to the callbacks and is not stored; its size counts only on success,
            // otherwise 0.
            notifyCallbacks(lastResult == 0 ? list_array.size() : 0, lastResult, null, list_array);
        }
    }

    /**
     * Fetches pending friend requests from slot 0, slot 2, or both for type 0, and on success
     * replaces the stored requests and broadcasts.
     */
    private void refreshFriendRequests()
    {
        int totalRecords = 0;
        ArrayList resultList = new ArrayList();

        switch (request.serviceType)
        {
        case 0:
        {
            // For type 0 both enabled slots append into the same list; a disabled slot counts as
            // success.
            int result1;
            if (enabledServices[0])
                result1 = services[0].getFriendRequests(resultList);
            else
                result1 = 0;

            int result2;
            if (enabledServices[2])
                result2 = services[2].getFriendRequests(resultList);
            else
                result2 = 0;

            // The first slot's failure wins; example: -5 and -7 report -5, while 0 and -7 report
            // -7.
            if (result1 == 0 && result2 == 0)
                lastResult = 0;
            else if (result1 != 0)
                lastResult = result1;
            else if (result2 != 0)
                lastResult = result2;
            break;
        }
        case 1:
            lastResult = services[0].getFriendRequests(resultList);
            break;
        case 4:
            lastResult = services[2].getFriendRequests(resultList);
            break;
        default:
            lastResult = -1001;
            break;
        }

        if (!Thread.interrupted())
        {
            if (lastResult == -1010)
                expiredServiceType = request.serviceType;

            if (lastResult == 0)
            {
                String logMessage = "DBManager refresh friend request serviceType:" + request.serviceType;

                // The delete uses request.serviceType as given, including 0 for the combined
                // fetch.
                LocalDataStore.deleteFriendRequestsByServerType(request.serviceType);
                totalRecords = resultList.size();
                LocalDataStore.insertFriendRequests(resultList);

                // update observer
                context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_FRIEND_REQUEST_REFRESHED"));
            }
            notifyCallbacks(totalRecords, lastResult, null, null);
        }
    }

    /**
     * Sends an answer for request.peopleId to slot 0 or 2, with hasMore passed through; on success
     * the stored request is removed and, when hasMore is true, the person is marked a friend.
     */
    private void respondFriendRequest()
    {
        switch (request.serviceType)
        {
        case 1:
            lastResult = services[0].respondFriendRequest(request.peopleId, request.hasMore);
            break;
        case 4:
            lastResult = services[2].respondFriendRequest(request.peopleId, request.hasMore);
            break;
        default:
            lastResult = -1001;
            break;
        }

        if (!Thread.interrupted())
        {
            if (lastResult == -1010)
                expiredServiceType = request.serviceType;

            if (lastResult == 0)
            {
                // The stored request is removed whatever hasMore is.
                LocalDataStore.deleteFriendRequests(request.serviceType, request.peopleId);

                if (request.hasMore)
                {
                    People people = LocalDataStore.findPeople(request.peopleId, request.serviceType);

                    if (people != null)
                    {
                        people.setFriend(true);
                        LocalDataStore.updatePeople(people);
                    }
                }

                // update observer
                context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_FRIEND_REQUEST_REFRESHED"));
            }
            notifyCallbacks(0, lastResult, null, null);
        }
    }

    /**
     * Creates an album on slot 0 or 3 from the request's title, description and location; type 16
     * can send a photo with it, by stored id or by file path.
     */
    private void createAlbum() 
    {
        Album newAlbum = new Album();
        newAlbum.setName(request.albumTitle);
        newAlbum.setDescription(request.albumDescription);
        newAlbum.setLocation(request.albumLocation);
        Photo newPhoto;

        switch (request.serviceType)
        {
        case 1:
            // Slot 0 gets no photo, no path and 0 as the last argument.
            lastResult = services[0].createAlbum(newAlbum, null, null, 0);
            newPhoto = null;
            break;
        case 16:
            // A stored photo is looked up only when photoId is non-empty.
            if (request.photoId != null && request.photoId.length() > 0)
                newPhoto = LocalDataStore.findPhoto(request.serviceType, request.photoId);
            else
                newPhoto = null;

            // A non-empty photoPath replaces any stored photo with a new one carrying the
            // request's photo title and description.
            if (request.photoPath != null && request.photoPath.length() > 0)
            {
                newPhoto = new Photo();
                newPhoto.setName(request.photoTitle);
                newPhoto.setDescription(request.photoDescription);
            }

            lastResult = services[3].createAlbum(newAlbum, newPhoto, request.photoPath, 20480);
            break;
        default:
            lastResult = -1001;
            newPhoto = null;
            break;
        }

        if (!Thread.interrupted())
        {
            if (lastResult == -1010)
                expiredServiceType = request.serviceType;

            String albumId;
            if (lastResult == 0)
            {
                ArrayList<Album> list = new ArrayList<Album>();
                list.add(newAlbum);
                LocalDataStore.insertAlbums(list);

                // The album's server id is read after the call and sent to the callbacks as the
                // posted id; on failure null is sent.
                albumId = newAlbum.getServerId();

                // Save the photo that was added to the new album
                if (request.serviceType == 16 && newPhoto != null)
                    LocalDataStore.insertPhoto(newPhoto);
            }
            else
                albumId = null;

            notifyCallbacks(0, lastResult, albumId, null);
        }
    }

    /**
     * Searches users on the slot for the type with the request's name, offset and totalNum;
     * results go to the callbacks and are not stored.
     */
    private void searchPeople()
    {
        ArrayList list_array = new ArrayList();

        switch (request.serviceType)
        {
        case 1:
            lastResult = services[0].searchUsers(request.queryName, list_array, request.offset, request.totalNum);
            break;
        case 2:
            lastResult = services[1].searchUsers(request.queryName, list_array, request.offset, request.totalNum);
            break;
        case 4:
            // For type 4 the results are then marked by friendship, before the interrupt check and
            // whether or not the search succeeded.
            lastResult = services[2].searchUsers(request.queryName, list_array, request.offset, request.totalNum);

            // Mark the people by friendship
            markCurrentAccountPeople(list_array);
            break;
        case 16:
            lastResult = services[3].searchUsers(request.queryName, list_array, request.offset, request.totalNum);
            break;
        default:
            lastResult = -1001;
            break;
        }

        if (!Thread.interrupted())
        {
            if (lastResult == -1010)
                expiredServiceType = request.serviceType;

            notifyCallbacks(0, lastResult, null, list_array);
        }
    }

    /**
     * Sends a friend request with request.contents to slot 0, 1 or 2. On success any stored
     * request for that person is removed, and the person is stored, updating an existing row or
     * inserting a new one.
     */
    private void updatePeopleInfo()
    {
        People friend = LocalDataStore.findPeople(request.peopleId, request.serviceType);
        boolean update;        // is update or insert?

        // A person not yet stored gets a new object holding only its id, so the service always
        // receives a non-null person.
        if (friend == null)
        {
            friend = new People();
            friend.setPeopleId(request.peopleId);
            update = false;
        }
        else
            update = true;

        switch (request.serviceType)
        {
        case 1:
            lastResult = services[0].sendFriendRequest(friend, request.contents);
            break;
        case 2:
            lastResult = services[1].sendFriendRequest(friend, request.contents);
            break;
        case 4:
            lastResult = services[2].sendFriendRequest(friend, request.contents);
            break;
        default:
            lastResult = -1001;
            break;
        }

        if (!Thread.interrupted())
        {
            if (lastResult == -1010)
                expiredServiceType = request.serviceType;

            if (lastResult == 0)
            {
                LocalDataStore.deleteFriendRequests(request.serviceType, request.peopleId);

                // friend cannot be null here because the null case was replaced above; update
                // chooses between updatePeople and insertPeople.
                if (friend != null)
                {
                    if (update)
                        LocalDataStore.updatePeople(friend);
                    else
                        LocalDataStore.insertPeople(friend);
                }
            }
            notifyCallbacks(0, lastResult, null, null);
        }
    }

    /**
     * Asks slot 0 for a preview of request.linkUrl; on success the filled LinkPreview goes out as
     * a one-element list, on failure the list is null.
     */
    private void getLinkPreview()
    {
        LinkPreview preview = new LinkPreview();
        preview.setLink(request.linkUrl);

        switch (request.serviceType)
        {
        case 1:
            lastResult = services[0].getLinkPreview(preview);
            break;
        default:
            lastResult = -1001;
            break;
        }

        if (!Thread.interrupted())
        {
            if (lastResult == -1010)
                expiredServiceType = request.serviceType;

            List list;
            if (lastResult == 0)
            {
                list = new ArrayList();
                list.add(preview);
            }
            else
                list = null;

            notifyCallbacks(0, lastResult, null, list);
        }
    }

    /**
     * Gets the likes of a post, comment, album or photo.
     */
    private void refreshLikes()
    {
        List list = new ArrayList();
        int likeCount;

        // The stored like count comes from the target's type; it is 0 when the type is null or
        // unknown or the object is not stored.
        if (request.targetType != null)
        {
            if (request.targetType.equals("post"))
            {
                Post post = LocalDataStore.getPost(request.targetId, request.serviceType);
                likeCount = post != null ? post.getLikeCount() : 0;
            }
            else if (request.targetType.equals("comment"))
            {
                Comment comment = LocalDataStore.findComment(request.targetId, request.serviceType);
                likeCount = comment != null ? comment.getLikeCount() : 0;
            }
            else if (request.targetType.equals("album"))
            {
                Album album = LocalDataStore.findAlbum(request.targetId, request.serviceType);
                likeCount = album != null ? album.getLikeCount() : 0;
            }
            else if (request.targetType.equals("photo"))
            {
                Photo photo = LocalDataStore.findPhoto(request.serviceType, request.targetId);
                likeCount = photo != null ? photo.getLikeCount() : 0;
            }
            else
                likeCount = 0;
        }
        else
            likeCount = 0;

        switch (request.serviceType)
        {
        case 1:
            // The first call passes true and the second false, both with the same list, so the
            // final callback gets whatever both calls left in it.
            lastResult = services[0].getLikes(request.targetId, request.targetType, (ArrayList) list, true, likeCount);
            // Report the first part, then fetch the rest
            if (lastResult == 0 && list.size() > 0)
            {
                // Partial results go out without clearing the session, so the final
                // notifyCallbacks below still reaches the same callbacks.
                notifyPeriodicCallbacks(0, lastResult, list);
                lastResult = services[0].getLikes(request.targetId, request.targetType, (ArrayList) list, false, likeCount);
            }
            break;
        default:
            lastResult = -1001;
            break;
        }

        if (!Thread.interrupted())
        {
            if (lastResult == -1010)
                expiredServiceType = request.serviceType;

            notifyCallbacks(0, lastResult, null, list);
        }
    }

    /**
     * Deletes an album on slot 0 or 3. On success the album row and its photos are removed from
     * the store, before any interrupt check.
     */
    private void deleteAlbum() 
    {
        switch (request.serviceType)
        {
        case 1:
            lastResult = services[0].deleteAlbum(request.albumId);
            break;
        case 16:
            lastResult = services[3].deleteAlbum(request.albumId);
            break;
        default:
            lastResult = -1001;
            break;
        }

        if (lastResult == -1010)
            expiredServiceType = request.serviceType;

        if (lastResult == 0)
        {
            LocalDataStore.deleteAlbumByServerId(request.serviceType, request.albumId);
            LocalDataStore.deletePhotosByAlbum(request.serviceType, request.albumId);
        }

        if (!Thread.interrupted())
            notifyCallbacks(0, lastResult, null, null);
    }

    /**
     * Deletes a photo on slot 0 or 3. On success the stored photo is removed and its album's count
     * drops by one, all before the interrupt check.
     */
    private void deletePhoto()
    {
        switch (request.serviceType)
        {
        case 1:
            lastResult = services[0].deletePhoto(request.photoId);
            break;
        case 16:
            lastResult = services[3].deletePhoto(request.photoId);
            break;
        default:
            lastResult = -1001;
            break;
        }

        if (lastResult == -1010)
            expiredServiceType = request.serviceType;

        if (lastResult == 0)
        {
            Photo photo = LocalDataStore.findPhoto(request.serviceType, request.photoId);

            if (photo != null)
            {
                LocalDataStore.deletePhoto(request.serviceType, request.photoId);

                // Update the photo count of the album
                if (photo.getAlbumServerId() != null && photo.getAlbumServerId().length() > 0)
                {
                    // findAlbum takes the album id first and the type second, using the photo's
                    // own server type.
                    Album album = LocalDataStore.findAlbum(photo.getAlbumServerId(), photo.getServerType());

                    if (album != null)
                    {
                        // Example: an album with count 12 is saved with 11; a photo with no album
                        // id changes no count.
                        album.setCount(album.getCount() - 1);
                        LocalDataStore.updateAlbum(album);
                    }
                }
            }
        }

        if (!Thread.interrupted())
            notifyCallbacks(0, lastResult, null, null);
    }

    /**
     * Dispatches on taskType. Each branch ends by reporting through notifyCallbacks unless an
     * interrupt stops it, and any Exception that escapes a branch is reported as -1002.
     */
    @Override
    public final void run() 
    {
        // The thread was built with super() and no Runnable, so Thread.run does nothing here.
        super.run();

        String logMessage = "Scheduler thread started [" + taskType + "]";
        // The starting code; branches that never assign lastResult report -100, such as cases 45
        // and 46 or a missing event.
        lastResult = -100;

        try
        {
            switch (taskType)
            {
            // Each service type follows one pattern: sign in on its slot, then update the stored
            // account or insert a new one, give the account to the slot and enable it.
            case 1:        // sign in
            {
                Account newAccount = new Account();
                lastResult = -100;

                switch (request.serviceType)
                {
                case 1:
                    // Use the Facebook native client if it is installed
                    if (isFacebookInstalled())
                    {
                        // Slot 0 must hold the client class cast here, or a ClassCastException
                        // goes to the outer catch and -1002 is reported.
                        FacebookClient2 facebookClient = (FacebookClient2) services[0];
                        // On this path the request's password is set on the account and verified,
                        // instead of signing in with account name and password.
                        newAccount.setPassword(request.password);
                        newAccount.setServerType(1);
                        newAccount.setLoginTime(System.currentTimeMillis());
                        facebookClient.setAccount(newAccount);
                        lastResult = facebookClient.verifyAccount(newAccount);
                    }
                    else
                    {
                        lastResult = services[0].signIn(request.account, request.password, newAccount);
                    }

                    if (lastResult == 0)
                    {
                        // An existing row keeps its id; only password, people id and login time
                        // are copied from the new account.
                        Account oldAccount = LocalDataStore.getAccount(request.serviceType);

                        // already authorized before -- update
                        if (oldAccount != null)
                        {
                            oldAccount.setPassword(newAccount.getPassword());
                            oldAccount.setPeopleId(newAccount.getPeopleId());
                            oldAccount.setLoginTime(System.currentTimeMillis());
                            LocalDataStore.updateAccount(oldAccount);
                            // The slot is given newAccount, while the store keeps oldAccount with
                            // the copied fields.
                            services[0].setAccount(newAccount);
                            enabledServices[0] = true;
                        }
                        // otherwise -- create
                        else
                        {
                            // A negative id from insertAccount counts as failure: it becomes
                            // lastResult and the slot stays disabled.
                            int newAccountId = LocalDataStore.insertAccount(newAccount);

                            if (newAccountId >= 0)
                            {
                                newAccount.setId(newAccountId);
                                services[0].setAccount(newAccount);
                                enabledServices[0] = true;
                            }
                            else
                            {
                                lastResult = newAccountId;
                                logMessage = "Facebook account insert to database fail, " + lastResult;
                            }
                        }
                    }
                    notifyCallbacks(0, lastResult, null, null);
                    break;

                // Same pattern for type 2 on slot 1.
                case 2:
                    lastResult = services[1].signIn(request.account, request.password, newAccount);

                    if (lastResult == 0)
                    {
                        Account oldAccount = LocalDataStore.getAccount(request.serviceType);

                        if (oldAccount != null)
                        {
                            oldAccount.setPassword(newAccount.getPassword());
                            oldAccount.setPeopleId(newAccount.getPeopleId());
                            oldAccount.setLoginTime(System.currentTimeMillis());
                            LocalDataStore.updateAccount(oldAccount);
                            services[1].setAccount(newAccount);
                            enabledServices[1] = true;
                        }
                        else
                        {
                            int newAccountId = LocalDataStore.insertAccount(newAccount);

                            if (newAccountId >= 0)
                            {
                                newAccount.setId(newAccountId);
                                services[1].setAccount(newAccount);
                                enabledServices[1] = true;
                            }
                            else
                            {
                                lastResult = newAccountId;
                                logMessage = "Twitter account insert to database fail, " + lastResult;
                            }
                        }
                    }
                    notifyCallbacks(0, lastResult, null, null);
                    break;

                // Same pattern for type 4 on slot 2.
                case 4:
                    lastResult = services[2].signIn(request.account, request.password, newAccount);

                    if (lastResult == 0)
                    {
                        Account oldAccount = LocalDataStore.getAccount(request.serviceType);

                        if (oldAccount != null)
                        {
                            oldAccount.setPassword(newAccount.getPassword());
                            oldAccount.setPeopleId(newAccount.getPeopleId());
                            oldAccount.setLoginTime(System.currentTimeMillis());
                            LocalDataStore.updateAccount(oldAccount);
                            services[2].setAccount(newAccount);
                            enabledServices[2] = true;
                        }
                        else
                        {
                            int newAccountId = LocalDataStore.insertAccount(newAccount);

                            if (newAccountId >= 0)
                            {
                                newAccount.setId(newAccountId);
                                services[2].setAccount(newAccount);
                                enabledServices[2] = true;

                                // Get the client language
                                context.getResources().getConfiguration().locale.getLanguage();
                            }
                            else
                            {
                                lastResult = newAccountId;
                                logMessage = "Plurk account insert to database fail, " + lastResult;
                            }
                        }
                    }
                    notifyCallbacks(0, lastResult, null, null);
                    break;

                // Type 8 uses slot 4 and enabledServices[4], matching flagToServiceIndex.
                case 8:
                    lastResult = services[4].signIn(request.account, request.password, newAccount);

                    if (lastResult == 0)
                    {
                        Account oldAccount = LocalDataStore.getAccount(request.serviceType);

                        if (oldAccount != null)
                        {
                            oldAccount.setPassword(newAccount.getPassword());
                            oldAccount.setPeopleId(newAccount.getPeopleId());
                            oldAccount.setLoginTime(System.currentTimeMillis());
                            LocalDataStore.updateAccount(oldAccount);
                            services[4].setAccount(newAccount);
                            enabledServices[4] = true;
                        }
                        else
                        {
                            int newAccountId = LocalDataStore.insertAccount(newAccount);

                            if (newAccountId >= 0)
                            {
                                newAccount.setId(newAccountId);
                                services[4].setAccount(newAccount);
                                enabledServices[4] = true;
                            }
                            else
                            {
                                lastResult = newAccountId;
                                logMessage = "Picasa account insert to database fail, " + lastResult;
                            }
                        }
                    }
                    notifyCallbacks(0, lastResult, null, null);
                    break;

                // Type 16 uses slot 3, matching flagToServiceIndex.
                case 16:
                    lastResult = services[3].signIn(request.account, request.password, newAccount);

                    if (lastResult == 0)
                    {
                        Account oldAccount = LocalDataStore.getAccount(request.serviceType);

                        if (oldAccount != null)
                        {
                            oldAccount.setPassword(newAccount.getPassword());
                            oldAccount.setPeopleId(newAccount.getPeopleId());
                            oldAccount.setLoginTime(System.currentTimeMillis());
                            LocalDataStore.updateAccount(oldAccount);
                            services[3].setAccount(newAccount);
                            enabledServices[3] = true;
                        }
                        else
                        {
                            int newAccountId = LocalDataStore.insertAccount(newAccount);

                            if (newAccountId >= 0)
                            {
                                newAccount.setId(newAccountId);
                                services[3].setAccount(newAccount);
                                enabledServices[3] = true;
                            }
                            else
                            {
                                lastResult = newAccountId;
                                logMessage = "Flickr account insert to database fail, " + lastResult;
                            }
                        }
                    }
                    notifyCallbacks(0, lastResult, null, null);
                    break;

                // Any other type reports -1001 and changes nothing.
                default:
                    lastResult = -1001;
                    notifyCallbacks(0, lastResult, null, null);
                    break;
                }
                break;
            }

            // Each type signs out on its slot, disables the slot, deletes that type's stored data
            // and removes its latest-post key; the clean-up runs whatever the sign-out call
            // returned.
            case 2:        // sign out
            {
                // Private mode is the same mode the refresh methods use, so the same preference file is
                // opened.
                SharedPreferences sharedPreference = context.getSharedPreferences("PreferenceForWebService", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor;

                if (sharedPreference != null)
                    editor = sharedPreference.edit();
                else
                    editor = null;

                switch (request.serviceType)
                {
                case 1:
                    lastResult = services[0].signOut();
                    enabledServices[0] = false;
                    // Every stored row of this service type is removed, so a later sign-in starts
                    // from an empty cache.
                    LocalDataStore.deleteByServerType(request.serviceType);

                    if (editor != null)
                        editor.remove("FacebookLatestPost").commit();

                    notifyCallbacks(0, lastResult, null, null);
                    break;

                case 2:
                    lastResult = services[1].signOut();
                    enabledServices[1] = false;
                    LocalDataStore.deleteByServerType(request.serviceType);

                    if (editor != null)
                        editor.remove("TwitterLatestPost").commit();

                    notifyCallbacks(0, lastResult, null, null);
                    break;

                case 4:
                    lastResult = services[2].signOut();
                    enabledServices[2] = false;
                    LocalDataStore.deleteByServerType(request.serviceType);

                    if (editor != null)
                        editor.remove("PlurkLatestPost").commit();

                    notifyCallbacks(0, lastResult, null, null);
                    break;

                case 8:
                    lastResult = services[4].signOut();
                    enabledServices[4] = false;
                    LocalDataStore.deleteByServerType(request.serviceType);

                    if (editor != null)
                        editor.remove("PicasaLatestPost").commit();

                    notifyCallbacks(0, lastResult, null, null);
                    break;

                case 16:
                    lastResult = services[3].signOut();
                    enabledServices[3] = false;
                    LocalDataStore.deleteByServerType(request.serviceType);

                    if (editor != null)
                        editor.remove("FlickrLatestPost").commit();

                    notifyCallbacks(0, lastResult, null, null);
                    break;

                default:
                    lastResult = -1001;
                    notifyCallbacks(0, lastResult, null, null);
                    break;
                }
                break;
            }

            case 3:
                refreshAllPosts();
                break;

            // Types 1 and 4 share one branch: type 1 passes a fresh Post to the service, type 4
            // passes the stored post.
            case 4:        // get the comments of a post
                switch (request.serviceType)
                {
                case 1:
                case 4:
                {
                    logMessage = "refresh comments [" + request.serviceType + "]";

                    ArrayList commentsList = new ArrayList();
                    Post post = new Post();

                    if (request.serviceType == 1)
                        lastResult = services[0].getComments(request.targetId, post, commentsList, request.totalNum);
                    else
                    {
                        post = LocalDataStore.getPost(request.targetId, 4);
                        lastResult = services[2].getComments(request.targetId, post, commentsList, request.totalNum);
                    }

                    if (!Thread.interrupted())
                    {
                        if (lastResult == -1010)
                            expiredServiceType = request.serviceType;

                        if (lastResult == 0)
                        {
                            // Delete all the old data, then insert the latest data
                            LocalDataStore.deleteByBelong(request.targetId, request.serviceType);
                            LocalDataStore.insertComments(commentsList);
                            // The comments of the target are deleted before the insert, and the
                            // post's counts are updated from the object the call worked on.
                            LocalDataStore.updatePostCounts(post);
                        }
                        // commentsList.size() is sent even on failure, as whatever the call put in
                        // the list.
                        notifyCallbacks(commentsList.size(), lastResult, null, null);
                    }
                    break;
                }
                default:
                    lastResult = -1001;
                    notifyCallbacks(0, lastResult, null, null);
                    break;
                }
                break;

            // Builds the post from the current account's stored person like updateTimeline, but
            // sends it through the type's slot first and stores it only on success.
            case 5:        // publish a post
            {
                Post myPost = new Post();
                // Requires a stored account and person row for the type; missing ones throw into
                // the outer catch.
                Account account = LocalDataStore.getAccount(request.serviceType);
                People my_people = LocalDataStore.findPeople(account.getPeopleId(), request.serviceType);
                People target_group;

                if (request.peopleId != null && !request.peopleId.equals(my_people.getPeopleId()))
                    target_group = LocalDataStore.findPeople(request.peopleId, request.serviceType);
                else
                    target_group = null;

                myPost.setPeopleName(my_people.getName());
                myPost.setIcon(my_people.getIcon());
                myPost.setPicture(request.linkPreviewUrl);

                if (target_group != null)
                {
                    myPost.setTargetId(target_group.getPeopleId());
                    myPost.setTargetName(target_group.getName());
                }

                switch (request.serviceType)
                {
                case 1:
                    lastResult = services[0].publishPost(request.peopleId, request.contents, request.link, myPost);
                    break;
                case 2:
                    lastResult = services[1].publishPost(request.peopleId, request.contents, request.link, myPost);
                    break;
                case 4:
                    lastResult = services[2].publishPost(request.peopleId, request.contents, request.link, myPost);
                    break;
                case 8:
                    lastResult = services[4].publishPost(request.peopleId, request.contents, request.link, myPost);
                    break;
                case 16:
                    lastResult = services[3].publishPost(request.peopleId, request.contents, request.link, myPost);
                    break;
                default:
                    lastResult = -1001;
                    break;
                }

                if (!Thread.interrupted())
                {
                    if (lastResult == -1010)
                        expiredServiceType = request.serviceType;

                    if (lastResult == 0)
                    {
                        LocalDataStore.insertPost(myPost);
                        // Any non-null peopleId also calls savePost, including the user's own id.
                        if (request.peopleId != null)
                            LocalDataStore.savePost(myPost);
                    }
                    notifyCallbacks(0, lastResult, null, null);

                    if (lastResult == 0)
                        context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_POSTS_REFRESHED"));
                }
                break;
            }

            case 6:        // publish a comment on a post
            {
                Comment newComment = new Comment();
                People myinfo;

                // The commenter is the person named by peopleId, or else the current account's
                // person; a missing row leaves the name and icon unset.
                if (request.peopleId != null)
                    myinfo = LocalDataStore.findPeople(request.peopleId, request.serviceType);
                else
                {
                    Account account = LocalDataStore.getAccount(request.serviceType);
                    myinfo = LocalDataStore.findPeople(account.getPeopleId(), request.serviceType);
                }

                if (myinfo != null)
                {
                    newComment.setPeopleName(myinfo.getName());
                    newComment.setPeopleIcon(myinfo.getIcon());
                }

                // The post's update time is copied onto the comment before it is sent.
                Post post = LocalDataStore.getPost(request.targetId, request.serviceType);
                if (post != null)
                    newComment.setPostTime(post.getUpdateTime());

                switch (request.serviceType)
                {
                case 1:
                    lastResult = services[0].postComment(request.targetId, request.contents, newComment);
                    break;
                case 4:
                    lastResult = services[2].postComment(request.targetId, request.contents, newComment);
                    break;
                default:
                    lastResult = -1001;
                    break;
                }

                if (!Thread.interrupted())
                {
                    if (lastResult == -1010)
                        expiredServiceType = request.serviceType;

                    if (lastResult == 0)
                    {
                        LocalDataStore.insertComment(newComment);

                        // Update the comment count of the post
                        if (post != null)
                        {
                            // The stored count grows by one only after success; for example 4
                            // becomes 5.
                            post.setCommentNumber(post.getCommentNumber() + 1);
                            LocalDataStore.updatePostCounts(post);
                        }
                    }
                    notifyCallbacks(0, lastResult, null, null);
                }
                break;
            }

            case 7:        // like a post
                switch (request.serviceType)
                {
                case 1:
                    lastResult = services[0].likePost(request.targetId);
                    break;
                case 2:
                    lastResult = services[1].likePost(request.targetId);
                    break;
                case 4:
                    lastResult = services[2].likePost(request.targetId);
                    break;
                default:
                    lastResult = -1001;
                    break;
                }

                if (!Thread.interrupted())
                {
                    if (lastResult == -1010)
                        expiredServiceType = request.serviceType;

                    if (lastResult == 0)
                    {
                        Post post = LocalDataStore.getPost(request.targetId, request.serviceType);
                        // The count rises only when the stored post was not liked yet, so a
                        // repeated like does not count twice.
                        if (post != null && !post.isLike())
                        {
                            post.setLikeCount(post.getLikeCount() + 1);
                            post.setIsLike(true);
                            LocalDataStore.updatePostCounts(post);
                        }
                    }
                    notifyCallbacks(0, lastResult, null, null);
                }
                break;

            case 8:
                refreshFriends();
                break;

            case 9:        // get people information
            {
                People person = new People();

                try
                {
                    switch (request.serviceType)
                    {
                    case 1:
                        lastResult = services[0].fetchPeople(request.peopleId, person);
                        break;
                    case 2:
                        lastResult = services[1].fetchPeople(request.peopleId, person);
                        break;
                    case 4:
                        lastResult = services[2].fetchPeople(request.peopleId, person);
                        break;
                    case 8:
                        lastResult = services[4].fetchPeople(request.peopleId, person);
                        break;
                    case 16:
                        lastResult = services[3].fetchPeople(request.peopleId, person);
                        break;
                    default:
                        lastResult = -1001;
                        break;
                    }

                    // break here leaves the whole task switch, skipping the notifyCallbacks after
                    // the try, so an interrupt sends no answer.
                    if (Thread.interrupted())
                        break;

                    if (lastResult == -1010)
                    {
                        expiredServiceType = request.serviceType;
                        notifyCallbacks(0, lastResult, null, null);
                        // -1010 is reported here, and the break skips the second report at the
                        // end.
                        break;
                    }

                    if (lastResult == 0)
                    {
                        // A person not yet stored is inserted first; updatePeople then runs in
                        // both cases.
                        if (LocalDataStore.findPeople(person.getPeopleId(), person.getServerType()) == null)
                            LocalDataStore.insertPeople(person);
                        LocalDataStore.updatePeople(person);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    logMessage = "Exception " + e.toString();
                    // Any Exception in the fetch or store calls becomes -1002 and goes through the
                    // shared report below.
                    lastResult = -1002;
                }
                notifyCallbacks(0, lastResult, null, null);
                break;
            }

            case 10:        // unlike a post
                switch (request.serviceType)
                {
                case 1:
                    lastResult = services[0].unlikePost(request.targetId);
                    break;
                case 2:
                    lastResult = services[1].unlikePost(request.targetId);
                    break;
                case 4:
                    lastResult = services[2].unlikePost(request.targetId);
                    break;
                default:
                    lastResult = -1001;
                    break;
                }

                if (!Thread.interrupted())
                {
                    if (lastResult == -1010)
                        expiredServiceType = request.serviceType;

                    if (lastResult == 0)
                    {
                        Post post = LocalDataStore.getPost(request.targetId, request.serviceType);
                        // Only a liked post is decremented, so a repeated unlike cannot lower the
                        // count twice.
                        if (post != null && post.isLike())
                        {
                            post.setLikeCount(post.getLikeCount() - 1);
                            post.setIsLike(false);
                            LocalDataStore.updatePostCounts(post);
                        }
                    }
                    notifyCallbacks(0, lastResult, null, null);
                }
                break;

            case 11:
                refreshGroupPosts();
                break;

            case 12:        // get the albums of a person
            {
                ArrayList albumList = new ArrayList();

                try
                {
                    switch (request.serviceType)
                    {
                    case 1:
                        lastResult = services[0].getAlbums(request.peopleId, albumList);
                        break;
                    case 2:
                        lastResult = services[1].getAlbums(request.peopleId, albumList);
                        break;
                    case 4:
                        lastResult = services[2].getAlbums(request.peopleId, albumList);
                        break;
                    case 8:
                        lastResult = services[4].getAlbums(request.peopleId, albumList);
                        break;
                    case 16:
                        lastResult = services[3].getAlbums(request.peopleId, albumList);
                        break;
                    default:
                        lastResult = -1001;
                        break;
                    }

                    // Expiry is tested before the interrupt here, so -1010 goes to
                    // notifyCallbacks, and that break also skips the report at the end.
                    if (lastResult == -1010)
                    {
                        expiredServiceType = request.serviceType;
                        notifyCallbacks(0, lastResult, null, null);
                        break;
                    }

                    if (Thread.interrupted())
                        break;

                    if (lastResult == 0)
                    {
                        logMessage = "Get Person albums [" + albumList.size() + "]";
                        // Requires a stored account for the type; its people id decides which
                        // stored albums are deleted.
                        Account account = LocalDataStore.getAccount(request.serviceType);

                        // Is current account user
                        if (account.getPeopleId().equals(request.peopleId))
                            LocalDataStore.deleteAlbumsByPeopleId(request.peopleId);
                        else
                            LocalDataStore.deleteAlbumsOfOtherPeople(account.getPeopleId(), request.serviceType);

                        // Inserted after the delete: viewing oneself replaces one's own albums,
                        // otherwise stored albums of other people of this type are cleared first.
                        LocalDataStore.insertAlbums(albumList);

                        context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_ALBUM_REFRESHED"));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    logMessage = "Exception " + e.toString();
                    lastResult = -1002;
                }
                notifyCallbacks(0, lastResult, null, null);
                break;
            }

            case 13:        // get the photos of an album
            {
                ArrayList photoList = new ArrayList();
                // The stored album, if any, supplies the owner id for the call; null when it is
                // not stored.
                Album album = LocalDataStore.findAlbum(request.albumId, request.serviceType);

                switch (request.serviceType)
                {
                case 1:
                    lastResult = services[0].getAlbumPhotos(request.albumId, photoList, album == null ? null : album.getPeopleServerId());
                    break;
                case 16:
                    lastResult = services[3].getAlbumPhotos(request.albumId, photoList, album == null ? null : album.getPeopleServerId());
                    break;
                default:
                    lastResult = -1001;
                    break;
                }

                if (!Thread.interrupted())
                {
                    if (lastResult == -1010)
                        expiredServiceType = request.serviceType;

                    int totalRecords;
                    if (lastResult == 0)
                    {
                        logMessage = "DBManager refresh Photos serviceType:" + request.serviceType;
                        Account account = LocalDataStore.getAccount(request.serviceType);

                        // When the album belongs to the current account, all of the account's
                        // photos of this type are deleted before the album's own photos.
                        if (account != null && album != null && TextUtils.equals(account.getPeopleId(), album.getPeopleServerId()))
                            LocalDataStore.deletePhotosOfAccount(request.serviceType);

                        LocalDataStore.deletePhotosByAlbum(request.serviceType, request.albumId);

                        totalRecords = photoList.size();
                        LocalDataStore.insertPhotos(photoList);

                        context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_PHOTO_REFRESHED"));
                    }
                    else
                        totalRecords = 0;

                    notifyCallbacks(totalRecords, lastResult, null, null);
                }
                break;
            }

            case 14:        // get the photos of a person
            {
                ArrayList photoList = new ArrayList();

                switch (request.serviceType)
                {
                case 1:
                    lastResult = services[0].getPeoplePhotos(request.peopleId, photoList);
                    break;
                case 16:
                    lastResult = services[3].getPeoplePhotos(request.peopleId, photoList);
                    break;
                default:
                    lastResult = -1001;
                    break;
                }

                if (!Thread.interrupted())
                {
                    if (lastResult == -1010)
                        expiredServiceType = request.serviceType;

                    int totalRecords;
                    if (lastResult == 0)
                    {
                        logMessage = "Refresh Photos peopleID:" + request.peopleId;
                        // The account's photos and then the person's photos are deleted, with 0
                        // for both time arguments, before the new list is inserted.
                        LocalDataStore.deletePhotosOfAccount(request.serviceType);
                        LocalDataStore.deletePhotosByPeople(request.serviceType, new String[]{request.peopleId}, 0L, 0L);

                        totalRecords = photoList.size();
                        LocalDataStore.insertPhotos(photoList);

                        context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_PHOTO_REFRESHED"));
                    }
                    else
                        totalRecords = 0;

                    notifyCallbacks(totalRecords, lastResult, null, null);
                }
                break;
            }

            case 15:        // refresh the messages of a thread
            {
                logMessage = "refreshMessageByThreadID:" + request.threadId;
                ArrayList<Message> list_array = new ArrayList<Message>();

                // Type 2 has no provider and keeps lastResult at -100, so the success branch does
                // not run.
                switch (request.serviceType)
                {
                case 1:
                    lastResult = ((FacebookClient2) services[0]).getThreadMessages(request.threadId, list_array);
                    break;
                case 2:
                    break;
                default:
                    lastResult = -1001;
                    break;
                }

                if (!Thread.interrupted())
                {
                    if (lastResult == -1010)
                        expiredServiceType = request.serviceType;

                    if (lastResult == 0 && request.serviceType != 2)
                    {
                        logMessage = "Refresh messages serviceType:" + request.serviceType;
                        // The stored messages of the thread are deleted before the insert, so the
                        // thread holds only this fetch.
                        LocalDataStore.deleteMessagesByThread(request.threadId, request.serviceType);
                        LocalDataStore.insertMessages(list_array);

                        context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_MESSAGE_REFRESHED"));
                    }
                    notifyCallbacks(0, lastResult, null, null);
                }
                break;
            }

            case 16:
                refreshMessageThreads();
                break;

            case 17:        // save a message thread
            {
                new Message();
                MessageThread thread;
                // Decides between update and insert; only the type 2 branch can leave it true.
                boolean threadExists = true;

                switch (request.serviceType)
                {
                case 1:
                {
                    thread = new MessageThread();
                    // The snippet author's name and icon come from the current account's person
                    // when both are stored.
                    Account account = LocalDataStore.getAccount(request.serviceType);
                    if (account != null)
                    {
                        People people = LocalDataStore.findPeople(account.getPeopleId(), account.getServerType());
                        if (people != null)
                        {
                            thread.setSnippetAuthorName(people.getName());
                            thread.setSnippetAuthorPic(people.getIcon());
                        }
                    }
                    threadExists = false;
                    lastResult = ((FacebookClient2) services[0]).sendMessage(request.threadIds, request.subject, request.contents, thread);
                    break;
                }
                case 2:
                    // Reads threadIds[0], so the array must hold at least one id for type 2.
                    thread = LocalDataStore.findThread(request.serviceType, request.threadIds[0]);
                    if (thread == null)
                    {
                        thread = new MessageThread();
                        threadExists = false;
                    }
                    break;
                default:
                    lastResult = -1001;
                    threadExists = false;
                    thread = null;
                    break;
                }

                if (!Thread.interrupted())
                {
                    if (lastResult == -1010)
                        expiredServiceType = request.serviceType;

                    // Type 2 has no provider, so lastResult stays -100 and nothing is stored.
                    if (lastResult == 0)
                    {
                        if (threadExists)
                        {
                            ArrayList list_array = new ArrayList();
                            list_array.add(thread);
                            LocalDataStore.updateMessageThreads(list_array);
                        }
                        else
                            LocalDataStore.insertMessageThread(thread);
                    }
                    notifyCallbacks(0, lastResult, null, null);
                }
                break;
            }

            case 18:        // reply a message
            {
                MessageThread message = new MessageThread();
                new Message();

                // Type 2 has no provider, and lastResult stays -100 for it.
                switch (request.serviceType)
                {
                case 1:
                    lastResult = ((FacebookClient2) services[0]).replyMessage(request.threadId, request.contents, message);
                    break;
                case 2:
                    break;
                default:
                    lastResult = -1001;
                    break;
                }

                if (!Thread.interrupted())
                {
                    if (lastResult == -1010)
                        expiredServiceType = request.serviceType;

                    if (lastResult == 0)
                    {
                        logMessage = "Replay message ok, message ID:" + request.messageId;

                        // Update or insert is chosen from the service type and thread id that the
                        // reply call left on message.
                        if (LocalDataStore.findThread(message.getServiceType(), message.getThreadId()) != null)
                        {
                            ArrayList list_array = new ArrayList();
                            list_array.add(message);
                            LocalDataStore.updateMessageThreads(list_array);
                        }
                        else
                            LocalDataStore.insertMessageThread(message);

                        // update the threadView and the chatView
                        context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_MESSAGE_THREAD_REFRESHED"));
                        // Two broadcasts go out, one for the thread list and one for the messages.
                        context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_MESSAGE_REFRESHED"));
                    }
                    notifyCallbacks(0, lastResult, null, null);
                }
                break;
            }

            case 19:        // mark a thread as read
                switch (request.serviceType)
                {
                case 1:
                    lastResult = services[0].markThreadRead(request.threadId);
                    break;
                case 2:
                    // Type 2 counts as success without a service call, so only the local flag
                    // changes.
                    lastResult = 0;
                    break;
                default:
                    lastResult = -1001;
                    break;
                }

                if (!Thread.interrupted())
                {
                    if (lastResult == -1010)
                        expiredServiceType = request.serviceType;

                    if (lastResult == 0)
                    {
                        logMessage = "Mark thread read ok, thread ID:" + request.threadId;
                        MessageThread thread = LocalDataStore.findThread(request.serviceType, request.threadId);

                        if (thread != null)
                        {
                            thread.setRead(true);
                            LocalDataStore.updateMessageThread(thread);
                        }

                        context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_MESSAGE_THREAD_REFRESHED"));
                    }
                    notifyCallbacks(0, lastResult, null, null);
                }
                break;

            case 20:        // mark a thread as unread
                switch (request.serviceType)
                {
                case 1:
                    lastResult = services[0].markThreadUnread(request.threadId);
                    break;
                default:
                    lastResult = -1001;
                    break;
                }

                if (!Thread.interrupted())
                {
                    if (lastResult == -1010)
                        expiredServiceType = request.serviceType;

                    if (lastResult == 0)
                    {
                        logMessage = "Mark thread unread ok, thread ID:" + request.threadId;
                        MessageThread thread = LocalDataStore.findThread(request.serviceType, request.threadId);

                        if (thread != null)
                        {
                            thread.setRead(false);
                            LocalDataStore.updateMessageThread(thread);
                        }

                        context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_MESSAGE_THREAD_REFRESHED"));
                    }
                    notifyCallbacks(0, lastResult, null, null);
                }
                break;

            case 21:        // delete a message thread
                switch (request.serviceType)
                {
                case 1:
                    lastResult = services[0].deleteThread(request.threadId);
                    break;
                // Type 2 keeps lastResult at -100 from run(), so nothing is deleted and -100 is
                // reported.
                case 2:
                    break;
                default:
                    lastResult = -1001;
                    break;
                }

                // No interrupt check comes before the store change here; notifyCallbacks still
                // checks.
                if (lastResult == -1010)
                    expiredServiceType = request.serviceType;

                if (lastResult == 0)
                {
                    logMessage = "Delete thread ok, thread ID:" + request.threadId;
                    LocalDataStore.deleteThread(request.threadId, request.serviceType);

                    context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_MESSAGE_THREAD_REFRESHED"));
                }
                notifyCallbacks(0, lastResult, null, null);
                break;

            case 22:        // refresh a photo and its comments
            {
                Photo photo = new Photo();
                ArrayList commentList = new ArrayList();

                switch (request.serviceType)
                {
                case 1:
                    lastResult = services[0].refreshPhoto(request.photoId, photo, commentList);
                    break;
                case 16:
                    lastResult = services[3].refreshPhoto(request.photoId, photo, commentList);
                    break;
                default:
                    lastResult = -1001;
                    break;
                }

                if (!Thread.interrupted())
                {
                    if (lastResult == -1010)
                        expiredServiceType = request.serviceType;

                    int totalRecords;
                    if (lastResult == 0)
                    {
                        logMessage = "Refresh photo comments, photoID:" + request.photoId;
                        // The delete takes only the type, so every stored photo comment of that
                        // type goes before the new comments are inserted.
                        LocalDataStore.deletePhotoCommentsByServerType(request.serviceType);

                        totalRecords = commentList.size();
                        LocalDataStore.insertComments(commentList);
                    }
                    else
                        totalRecords = 0;

                    notifyCallbacks(totalRecords, lastResult, null, null);
                }
                break;
            }

            case 23:        // publish a photo comment
            {
                Comment comment = new Comment();
                People myinfo;

                if (request.peopleId != null)
                    myinfo = LocalDataStore.findPeople(request.peopleId, request.serviceType);
                else
                {
                    // Without a peopleId the current account must be stored, since its people id
                    // is read without a null check.
                    Account account = LocalDataStore.getAccount(request.serviceType);
                    myinfo = LocalDataStore.findPeople(account.getPeopleId(), request.serviceType);
                }

                if (myinfo != null)
                {
                    comment.setPeopleName(myinfo.getName());
                    comment.setPeopleIcon(myinfo.getIcon());
                }

                switch (request.serviceType)
                {
                case 1:
                    lastResult = services[0].postPhotoComment(request.targetId, request.contents, comment);
                    break;
                case 16:
                    lastResult = services[3].postPhotoComment(request.targetId, request.contents, comment);
                    break;
                default:
                    lastResult = -1001;
                    break;
                }

                if (!Thread.interrupted())
                {
                    if (lastResult == -1010)
                        expiredServiceType = request.serviceType;

                    if (lastResult == 0)
                    {
                        logMessage = "Publish a photo comment, photoID:" + request.targetId;
                        LocalDataStore.insertComment(comment);
                    }
                    notifyCallbacks(0, lastResult, null, null);
                }
                break;
            }

            case 24:
                setPhotoLike(true);
                break;

            case 25:
                setPhotoLike(false);
                break;

            case 26:
                refreshPhotoTags();
                break;

            case 27:
                addPhotoTags();
                break;

            case 28:
                refreshFriendRequests();
                break;

            case 29:
                respondFriendRequest();
                break;

            case 31:
                refreshEvents();
                break;

            case 32:        // set the status of an event
                switch (request.serviceType)
                {
                case 1:
                    lastResult = services[0].setEventStatus(request.eventId, request.eventStatusType);
                    break;
                default:
                    lastResult = -1001;
                    break;
                }

                if (!Thread.interrupted())
                {
                    if (lastResult == -1010)
                        expiredServiceType = request.serviceType;

                    if (lastResult == 0)
                    {
                        // The status is stored as the event's response only after the server
                        // accepted it.
                        LocalDataStore.updateEventRsvp(request.eventId, request.eventStatusType);

                        context.sendBroadcast(new Intent("com.nortavel.nssgg.ACTION_EVENT_REFRESHED"));
                    }
                    notifyCallbacks(0, lastResult, null, null);
                }
                break;

            case 33:
                refreshNotifications();
                break;

            case 34:
                refreshEventGuests();
                break;

            case 35:
                refreshWallPosts();
                break;

            case 36:
                refreshSinglePost();
                break;

            case 37:
                createAlbum();
                break;

            case 38:
                searchPeople();
                break;

            case 39:
                updatePeopleInfo();
                break;

            case 40:
                getLinkPreview();
                break;

            case 41:
                deletePost();
                break;

            case 42:
                refreshAlbums();
                break;

            case 43:
                updateTimeline();
                break;

            case 44:
                refreshLikes();
                break;

            // Cases 45 and 46 do no work and report the starting code -100.
            case 45:
                notifyCallbacks(0, lastResult, null, null);
                break;

            case 46:
                notifyCallbacks(0, lastResult, null, null);
                break;

            case 47:
                refreshPostsConcurrently();
                break;

            case 48:
                deleteAlbum();
                break;

            case 49:
                deletePhoto();
                break;

            case 50:
                searchPages();
                break;

            case 51:
                updatePersonFlags();
                break;

            case 52:
                refreshEvent();
                break;

            // Unknown task types send nothing, so the session's callbacks get no answer.
            default:
                break;
            }
        }
        catch (Exception e)
        {
            // Any Exception from a branch, such as a missing stored row or a failed cast, is
            // reported as -1002; notifyCallbacks still skips it if an interrupt is pending.
            logMessage = "Exception " + e.toString();
            e.printStackTrace();
            notifyCallbacks(0, -1002, null, null);
        }
    }
}
