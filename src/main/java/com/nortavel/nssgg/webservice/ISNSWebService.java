/*
 * Declares a Binder interface for a remote photo and social-network service. A few queries return
 * an int or boolean directly; every other call returns nothing and takes an ISNSWebServiceCallback
 * that the implementation can use to report back. ISNSWebServiceStub receives these calls in the
 * serving process, reads each argument off a Parcel in the declared order and then invokes the
 * implementation. Its asInterface gives callers either the local object or a proxy. Every method
 * declares RemoteException because a call may cross processes, and parameter order is part of the
 * wire format, not only of the Java signature.
 */
package com.nortavel.nssgg.webservice;

import android.os.IInterface;
import android.os.RemoteException;

import com.nortavel.nssgg.data.Album;

import java.util.List;

public interface ISNSWebService extends IInterface
{
	/**
	 * Most calls start with syncMode and socialNetwork and end with the callback. The stub reads
	 * the two ints and then a strong binder, so a caller must send exactly that sequence.
	 */
	public void loadSettings(int syncMode, int socialNetwork, ISNSWebServiceCallback callback) throws RemoteException;
    /**
     * savePhotos has no boolean form on the wire: it travels as an int, and the stub treats any
     * nonzero value as true. The two dates travel as longs.
     */
    public void searchPhotos(int syncMode, int socialNetwork, String query, long startDate, long endDate, int flags, boolean savePhotos, int maxPhotos, ISNSWebServiceCallback callback) throws RemoteException;
    public void queryRange(int type, int socialNetwork, long startDate, long endDate, int flags, boolean merge, ISNSWebServiceCallback callback) throws RemoteException;
	/**
	 * The seven String parameters are matched only by position, so swapping two of them at a call
	 * site still compiles and marshals without error.
	 */
	public void sharePhoto(int syncMode, int socialNetwork, String account, String albumName, String albumId, String photoId, String photoName, String photoPath, String message, ISNSWebServiceCallback callback) throws RemoteException;
	public void queryAlbums(int syncMode, int socialNetwork, int type, String account, int upload, ISNSWebServiceCallback callback) throws RemoteException;
	public void requestPhoto(int syncMode, int socialNetwork, String albumId, int size, ISNSWebServiceCallback callback) throws RemoteException;
	public void login(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
	public void logout(int syncMode, int socialNetwork, ISNSWebServiceCallback callback) throws RemoteException;
	/**
	 * photos is a raw List that the stub rebuilds with readArrayList and its own class loader.
	 * Each element must therefore be something a Parcel can write and that loader can resolve.
	 */
	public void addTags(int syncMode, int friendNetworkId, String albumId, String photoId, String message, String descntent,  List photos, ISNSWebServiceCallback callback) throws RemoteException;
    public void uploadPhoto(int syncMode, int socialNetwork, String account, int option, int operation, ISNSWebServiceCallback callback) throws RemoteException;
    /**
     * Here the String comes before socialNetwork, and the stub reads it in that order.
     */
    public void cancelUpload(int syncMode, String photoIds, int socialNetwork, ISNSWebServiceCallback callback) throws RemoteException;
	public void getFriends(int syncMode, String account, int maxItems, ISNSWebServiceCallback callback) throws RemoteException;
    public void removeFriend(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
	public void uploadAlbums(int syncMode, Album[] albums, ISNSWebServiceCallback callback) throws RemoteException;
	public void renameAlbum(int syncMode, int socialNetwork, String albumId, String albumName, ISNSWebServiceCallback callback) throws RemoteException;
	public void moveToAlbum(int syncMode, int socialNetwork, String[] photoIds, String albumId, String albumName, ISNSWebServiceCallback callback) throws RemoteException;
    public void setPrivacy(int syncMode, int socialNetwork, String albumId, boolean privacy, ISNSWebServiceCallback callback) throws RemoteException;
	/**
	 * batchDelete starts with albumType where other calls take syncMode, and it takes both a
	 * single photoId and an array of ids.
	 */
	public void batchDelete(int albumType, int socialNetwork, String photoId, String[] photoIds, ISNSWebServiceCallback callback) throws RemoteException;
	/**
	 * These count and flag queries take no callback and return their answer in the reply, so the
	 * calling thread waits for it. Booleans come back as 1 or 0.
	 */
	public boolean isLoggedIn() throws RemoteException;
	public int getCount(int type) throws RemoteException;
	public int getCountByFlag(boolean allPhotos) throws RemoteException;
    public int getCountByOption(boolean savePhotos) throws RemoteException;
	public int getCountByName(String albumName) throws RemoteException;
	public boolean hasPendingUploads() throws RemoteException;
	/**
	 * The album id here is an int, while every other album id in this interface is a String.
	 */
	public int getUnreadCount(int albumId) throws RemoteException;

	/**
	 * likePhoto through getLikes share one shape: syncMode, socialNetwork, account, any extra
	 * Strings, then the callback.
	 */
	public void likePhoto(int syncMode, int socialNetwork, String account, String photoId, ISNSWebServiceCallback callback) throws RemoteException;
	public void unlikePhoto(int syncMode, int socialNetwork, String account, String photoId, ISNSWebServiceCallback callback) throws RemoteException;
	public void commentOnPhoto(int syncMode, int socialNetwork, String account, String photoId, String text, ISNSWebServiceCallback callback) throws RemoteException;
	public void followUser(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
	public void unfollowUser(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
	public void blockUser(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
	public void reportPhoto(int syncMode, int socialNetwork, String account, String photoId, ISNSWebServiceCallback callback) throws RemoteException;
	public void getFollowers(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
	public void getFollowing(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
	public void getComments(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
	public void getLikes(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;

	/**
	 * The stub dispatches editComment under the code named TRANSACTION_deletePhotoExecute, so that
	 * is the code a caller of editComment must send.
	 */
	public void editComment(int syncMode, int socialNetwork, String account, String photoId, ISNSWebServiceCallback callback) throws RemoteException;
	public void getAlbumDetail(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
	public void updateAlbum(int syncMode, int socialNetwork, String albumId, String photoId, int privacy, ISNSWebServiceCallback callback) throws RemoteException;
	/**
	 * createAlbum places its int privacy between name and three further Strings, and the stub
	 * reads it at that position.
	 */
	public void createAlbum(int syncMode, int socialNetwork, String name, int privacy, String description, String location, String photoId, ISNSWebServiceCallback callback) throws RemoteException;
	public void getPhotoInfo(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
	public void getUserProfile(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
	public void getTags(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
	public void getNotifications(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
	public void acceptInvite(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
	public void declineInvite(int syncMode, int socialNetwork, String account, String userId, ISNSWebServiceCallback callback) throws RemoteException;
	public void getShares(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
	public void getHistory(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
	/**
	 * These four calls carry no account, only syncMode, socialNetwork and the callback.
	 */
	public void refreshToken(int syncMode, int socialNetwork, ISNSWebServiceCallback callback) throws RemoteException;
	public void resetPassword(int syncMode, int socialNetwork, ISNSWebServiceCallback callback) throws RemoteException;
	public void clearCache(int syncMode, int socialNetwork, ISNSWebServiceCallback callback) throws RemoteException;
	public void syncNow(int syncMode, int socialNetwork, ISNSWebServiceCallback callback) throws RemoteException;
	public void markRead(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
	public void pingServer(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
	public void getSettings(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
	public void getStatistics(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
	public void getRecommendations(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException;
}
