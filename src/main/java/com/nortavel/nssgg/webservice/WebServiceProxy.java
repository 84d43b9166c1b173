/*
 * Carries ISNSWebService calls to another process over a binder. Every method obtains a Parcel
 * from begin, which already holds the interface token, then writes its arguments. Methods that
 * take a callback finish through send, which appends the callback binder. The remaining query
 * methods go straight to call, which performs a blocking transact, rethrows any exception the
 * remote side reported, and returns the int in the reply. Parcel ownership passes to call, which
 * recycles both parcels, so no method touches its data parcel after sending. The only state is the
 * remote binder given to the constructor.
 */
package com.nortavel.nssgg.webservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.nortavel.nssgg.data.Album;

import java.util.List;

// Forwards ISNSWebService calls to a remote service as binder transactions, writing each call's
// arguments in the order ISNSWebServiceStub.onTransact reads them.
final class WebServiceProxy
  implements ISNSWebService
{
  /**
   * Binder supplied by the remote side; every call is sent through it.
   */
  private IBinder remote;

  /**
   * The binder is kept as given. If the remote process dies, later transact calls throw
   * DeadObjectException, a RemoteException subclass.
   */
  WebServiceProxy(IBinder binder)
  {
    this.remote = binder;
  }

  @Override
  public final IBinder asBinder()
  {
    // The proxy hands out the remote binder itself, so passing this object on to another process
    // passes the original remote service.
    return this.remote;
  }

  /**
   * Each call gets a fresh Parcel from the pool. call recycles it, so it is used for exactly one
   * transaction.
   */
  private static Parcel begin()
  {
    Parcel data = Parcel.obtain();
    // The descriptor goes first, so the receiving side can check it with enforceInterface before
    // it reads any argument.
    data.writeInterfaceToken("com.nortavel.nssgg.webservice.ISNSWebService");
    return data;
  }

  // Sends an asynchronous call: the callback binder goes last, and the result comes back through it.
  private void send(int code, Parcel data, ISNSWebServiceCallback callback) throws RemoteException
  {
    // A null callback is still written, as a null binder, so the slot exists and the reader's
    // position stays the same.
    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
    // The int that call returns is dropped, because results of these calls come back through the
    // callback.
    call(code, data);
  }

  // Sends a call and returns the int that the synchronous calls write after the no-exception
  // header.
  private int call(int code, Parcel data) throws RemoteException
  {
    // The reply is also pooled. It is recycled in finally together with data, even when transact
    // or readException throws.
    Parcel reply = Parcel.obtain();
    try
    {
      // Flag 0 makes a two-way transaction: this thread blocks until the remote onTransact returns
      // and has filled the reply.
      this.remote.transact(code, data, reply, 0);
      // If the remote side wrote an exception into the reply header, readException throws it here;
      // otherwise it returns and the reply continues with the result.
      reply.readException();
      // A reply with nothing after the header gives 0. isLoggedIn and hasPendingUploads then
      // report false, and the counting calls report 0.
      return reply.dataAvail() > 0 ? reply.readInt() : 0;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public final void loadSettings(int syncMode, int socialNetwork, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    // Two ints precede the callback; loadSettings uses the smallest layout among the callback
    // methods.
    data.writeInt(syncMode); data.writeInt(socialNetwork);
    send(ISNSWebServiceStub.TRANSACTION_loadSettings, data, callback);
  }

  @Override
  public final void searchPhotos(int syncMode, int socialNetwork, String query, long startDate, long endDate, int flags, boolean savePhotos, int maxPhotos, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    // Both dates are written as 64-bit longs. savePhotos goes as 1 or 0, because this layout
    // writes booleans as ints. maxPhotos is the last value before the callback.
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(query); data.writeLong(startDate); data.writeLong(endDate); data.writeInt(flags); data.writeInt(savePhotos ? 1 : 0); data.writeInt(maxPhotos);
    send(ISNSWebServiceStub.TRANSACTION_searchPhotos, data, callback);
  }

  @Override
  public final void queryRange(int type, int socialNetwork, long startDate, long endDate, int flags, boolean merge, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    // merge is written as 1 or 0, after the flags int.
    data.writeInt(type); data.writeInt(socialNetwork); data.writeLong(startDate); data.writeLong(endDate); data.writeInt(flags); data.writeInt(merge ? 1 : 0);
    send(ISNSWebServiceStub.TRANSACTION_queryRange, data, callback);
  }

  @Override
  public final void sharePhoto(int syncMode, int socialNetwork, String account, String albumName, String albumId, String photoId, String photoName, String photoPath, String message, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    // Seven strings follow the two ints, and any of them may be null, since writeString encodes
    // null as a length of -1.
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account); data.writeString(albumName); data.writeString(albumId); data.writeString(photoId); data.writeString(photoName); data.writeString(photoPath); data.writeString(message);
    send(ISNSWebServiceStub.TRANSACTION_sharePhoto, data, callback);
  }

  @Override
  public final void queryAlbums(int syncMode, int socialNetwork, int type, String account, int upload, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    // upload is an int here, not a boolean, so any value passes through unchanged.
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeInt(type); data.writeString(account); data.writeInt(upload);
    send(ISNSWebServiceStub.TRANSACTION_queryAlbums, data, callback);
  }

  @Override
  public final void requestPhoto(int syncMode, int socialNetwork, String albumId, int size, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    // size is written after the album id string, so a reader must take the string before the int.
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(albumId); data.writeInt(size);
    send(ISNSWebServiceStub.TRANSACTION_requestPhoto, data, callback);
  }

  @Override
  public final void login(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    // login writes a single account string after the two ints.
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    send(ISNSWebServiceStub.TRANSACTION_loginExecute, data, callback);
  }

  @Override
  public final void logout(int syncMode, int socialNetwork, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    // logout carries no account, only the two ints.
    data.writeInt(syncMode); data.writeInt(socialNetwork);
    send(ISNSWebServiceStub.TRANSACTION_logoutExecute, data, callback);
  }

  @Override
  public final void addTags(int syncMode, int friendNetworkId, String albumId, String photoId, String message, String descntent, List photos, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    // writeList writes the element count and then each element through writeValue, so every
    // element of photos must be a type Parcel can write, or a RuntimeException is thrown. A null
    // list is written as -1.
    data.writeInt(syncMode); data.writeInt(friendNetworkId); data.writeString(albumId); data.writeString(photoId); data.writeString(message); data.writeString(descntent); data.writeList(photos);
    send(ISNSWebServiceStub.TRANSACTION_addTags, data, callback);
  }

  @Override
  public final void uploadPhoto(int syncMode, int socialNetwork, String account, int option, int operation, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    // option and operation follow the account as two separate ints.
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account); data.writeInt(option); data.writeInt(operation);
    send(ISNSWebServiceStub.TRANSACTION_uploadPhoto, data, callback);
  }

  @Override
  public final void cancelUpload(int syncMode, String photoIds, int socialNetwork, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    // The order differs from most calls here: the photo id string sits between syncMode and
    // socialNetwork.
    data.writeInt(syncMode); data.writeString(photoIds); data.writeInt(socialNetwork);
    send(ISNSWebServiceStub.TRANSACTION_cancelUpload, data, callback);
  }

  @Override
  public final void getFriends(int syncMode, String account, int maxItems, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    // No socialNetwork value is written; maxItems follows the account.
    data.writeInt(syncMode); data.writeString(account); data.writeInt(maxItems);
    send(ISNSWebServiceStub.TRANSACTION_getFriends, data, callback);
  }

  @Override
  public final void removeFriend(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    // removeFriend uses the same layout as login: two ints and an account.
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    send(ISNSWebServiceStub.TRANSACTION_removeFriend, data, callback);
  }

  @Override
  public final void uploadAlbums(int syncMode, Album[] albums, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    // writeTypedArray writes the length and then each album through its own writeToParcel. A null
    // array is written as -1 and null elements as a 0 marker. Flag 0 marks the albums as
    // arguments, not return values.
    data.writeInt(syncMode); data.writeTypedArray(albums, 0);
    send(ISNSWebServiceStub.TRANSACTION_uploadAlbums, data, callback);
  }

  @Override
  public final void renameAlbum(int syncMode, int socialNetwork, String albumId, String albumName, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    // The album id comes before the new name; both strings may be null.
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(albumId); data.writeString(albumName);
    send(ISNSWebServiceStub.TRANSACTION_renameAlbum, data, callback);
  }

  @Override
  public final void moveToAlbum(int syncMode, int socialNetwork, String[] photoIds, String albumId, String albumName, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    // writeStringArray writes the count and then each id, or -1 for a null array. The album id and
    // name follow the array.
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeStringArray(photoIds); data.writeString(albumId); data.writeString(albumName);
    send(ISNSWebServiceStub.TRANSACTION_moveToAlbum, data, callback);
  }

  @Override
  public final void setPrivacy(int syncMode, int socialNetwork, String albumId, boolean privacy, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    // privacy is written as 1 or 0 after the album id.
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(albumId); data.writeInt(privacy ? 1 : 0);
    send(ISNSWebServiceStub.TRANSACTION_setPrivacy, data, callback);
  }

  @Override
  public final void batchDelete(int albumType, int socialNetwork, String photoId, String[] photoIds, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    // The first int is albumType, not syncMode. The single photo id precedes the array of ids.
    data.writeInt(albumType); data.writeInt(socialNetwork); data.writeString(photoId); data.writeStringArray(photoIds);
    send(ISNSWebServiceStub.TRANSACTION_batchDelete, data, callback);
  }

  @Override
  public final boolean isLoggedIn() throws RemoteException
  {
    Parcel data = begin();
    // Only the interface token is sent. Any non-zero int in the reply counts as logged in.
    return call(ISNSWebServiceStub.TRANSACTION_isLoggedIn, data) != 0;
  }

  @Override
  public final int getCount(int type) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(type);
    // The value returned is the int the remote side wrote after the reply header, or 0 if it wrote
    // none.
    return call(ISNSWebServiceStub.TRANSACTION_getCount, data);
  }

  @Override
  public final int getCountByFlag(boolean allPhotos) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(allPhotos ? 1 : 0);
    // allPhotos travels as 1 or 0, the same way as the booleans of the callback methods.
    return call(ISNSWebServiceStub.TRANSACTION_getCountByFlag, data);
  }

  @Override
  public final int getCountByOption(boolean savePhotos) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(savePhotos ? 1 : 0);
    return call(ISNSWebServiceStub.TRANSACTION_getCountByOption, data);
  }

  @Override
  public final int getCountByName(String albumName) throws RemoteException
  {
    Parcel data = begin();
    data.writeString(albumName);
    // A null album name is allowed and travels as a -1 length.
    return call(ISNSWebServiceStub.TRANSACTION_getCountByName, data);
  }

  @Override
  public final boolean hasPendingUploads() throws RemoteException
  {
    Parcel data = begin();
    // Uses the same non-zero test as isLoggedIn; a missing result reads as no pending uploads.
    return call(ISNSWebServiceStub.TRANSACTION_hasPendingUploads, data) != 0;
  }

  @Override
  public final int getUnreadCount(int albumId) throws RemoteException
  {
    Parcel data = begin();
    // The album id is an int here, unlike the string ids written by the callback methods.
    data.writeInt(albumId);
    return call(ISNSWebServiceStub.TRANSACTION_getUnreadCount, data);
  }

  @Override
  public final void likePhoto(int syncMode, int socialNetwork, String account, String photoId, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    // likePhoto and unlikePhoto share this layout: two ints, the account and the photo id.
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account); data.writeString(photoId);
    send(ISNSWebServiceStub.TRANSACTION_likePhotoExecute, data, callback);
  }

  @Override
  public final void unlikePhoto(int syncMode, int socialNetwork, String account, String photoId, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account); data.writeString(photoId);
    send(ISNSWebServiceStub.TRANSACTION_unlikePhotoExecute, data, callback);
  }

  @Override
  public final void commentOnPhoto(int syncMode, int socialNetwork, String account, String photoId, String text, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account); data.writeString(photoId); data.writeString(text);
    // The comment text is the last string, after the photo id.
    send(ISNSWebServiceStub.TRANSACTION_commentOnPhotoExecute, data, callback);
  }

  @Override
  public final void followUser(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    // followUser, unfollowUser and blockUser write the same three fields; only the transaction
    // code sets them apart.
    send(ISNSWebServiceStub.TRANSACTION_followUserExecute, data, callback);
  }

  @Override
  public final void unfollowUser(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    send(ISNSWebServiceStub.TRANSACTION_unfollowUserExecute, data, callback);
  }

  @Override
  public final void blockUser(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    send(ISNSWebServiceStub.TRANSACTION_blockUserExecute, data, callback);
  }

  @Override
  public final void reportPhoto(int syncMode, int socialNetwork, String account, String photoId, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account); data.writeString(photoId);
    // reportPhoto adds the photo id after the account, like likePhoto.
    send(ISNSWebServiceStub.TRANSACTION_reportPhotoExecute, data, callback);
  }

  @Override
  public final void getFollowers(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    send(ISNSWebServiceStub.TRANSACTION_getFollowersExecute, data, callback);
  }

  @Override
  public final void getFollowing(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    send(ISNSWebServiceStub.TRANSACTION_getFollowingExecute, data, callback);
  }

  @Override
  public final void getComments(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    send(ISNSWebServiceStub.TRANSACTION_getCommentsExecute, data, callback);
  }

  @Override
  public final void getLikes(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    send(ISNSWebServiceStub.TRANSACTION_getLikesExecute, data, callback);
  }

  @Override
  public final void editComment(int syncMode, int socialNetwork, String account, String photoId, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account); data.writeString(photoId);
    send(ISNSWebServiceStub.TRANSACTION_deletePhotoExecute, data, callback);
  }

  @Override
  public final void getAlbumDetail(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    send(ISNSWebServiceStub.TRANSACTION_getAlbumDetailExecute, data, callback);
  }

  @Override
  public final void updateAlbum(int syncMode, int socialNetwork, String albumId, String photoId, int privacy, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(albumId); data.writeString(photoId); data.writeInt(privacy);
    // privacy goes as a plain int after the album and photo ids.
    send(ISNSWebServiceStub.TRANSACTION_updateAlbumExecute, data, callback);
  }

  @Override
  public final void createAlbum(int syncMode, int socialNetwork, String name, int privacy, String description, String location, String photoId, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(name); data.writeInt(privacy); data.writeString(description); data.writeString(location); data.writeString(photoId);
    // privacy sits between the name and the description, so string and int writes alternate here.
    send(ISNSWebServiceStub.TRANSACTION_createAlbumExecute, data, callback);
  }

  @Override
  public final void getPhotoInfo(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    send(ISNSWebServiceStub.TRANSACTION_getPhotoInfoExecute, data, callback);
  }

  @Override
  public final void getUserProfile(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    send(ISNSWebServiceStub.TRANSACTION_getUserProfileExecute, data, callback);
  }

  @Override
  public final void getTags(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    send(ISNSWebServiceStub.TRANSACTION_getTagsExecute, data, callback);
  }

  @Override
  public final void getNotifications(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    send(ISNSWebServiceStub.TRANSACTION_getNotificationsExecute, data, callback);
  }

  @Override
  public final void acceptInvite(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    send(ISNSWebServiceStub.TRANSACTION_acceptInviteExecute, data, callback);
  }

  @Override
  public final void declineInvite(int syncMode, int socialNetwork, String account, String userId, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account); data.writeString(userId);
    // declineInvite is the only invite call that adds a second string, the user id, after the
    // account.
    send(ISNSWebServiceStub.TRANSACTION_declineInviteExecute, data, callback);
  }

  @Override
  public final void getShares(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    send(ISNSWebServiceStub.TRANSACTION_getSharesExecute, data, callback);
  }

  @Override
  public final void getHistory(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    send(ISNSWebServiceStub.TRANSACTION_getHistoryExecute, data, callback);
  }

  @Override
  public final void refreshToken(int syncMode, int socialNetwork, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork);
    // refreshToken sends just the two ints, like logout.
    send(ISNSWebServiceStub.TRANSACTION_refreshTokenExecute, data, callback);
  }

  @Override
  public final void resetPassword(int syncMode, int socialNetwork, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork);
    send(ISNSWebServiceStub.TRANSACTION_resetPasswordExecute, data, callback);
  }

  @Override
  public final void clearCache(int syncMode, int socialNetwork, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork);
    // clearCache and syncNow share the two-int layout of refreshToken and resetPassword.
    send(ISNSWebServiceStub.TRANSACTION_clearCacheExecute, data, callback);
  }

  @Override
  public final void syncNow(int syncMode, int socialNetwork, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork);
    send(ISNSWebServiceStub.TRANSACTION_syncNowExecute, data, callback);
  }

  @Override
  public final void markRead(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    send(ISNSWebServiceStub.TRANSACTION_markReadExecute, data, callback);
  }

  @Override
  public final void pingServer(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    send(ISNSWebServiceStub.TRANSACTION_pingServerExecute, data, callback);
  }

  @Override
  public final void getSettings(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    send(ISNSWebServiceStub.TRANSACTION_getSettingsExecute, data, callback);
  }

  @Override
  public final void getStatistics(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    send(ISNSWebServiceStub.TRANSACTION_getStatisticsExecute, data, callback);
  }

  @Override
  public final void getRecommendations(int syncMode, int socialNetwork, String account, ISNSWebServiceCallback callback) throws RemoteException
  {
    Parcel data = begin();
    data.writeInt(syncMode); data.writeInt(socialNetwork); data.writeString(account);
    // getRecommendations uses the common layout of two ints and an account, followed by the
    // callback.
    send(ISNSWebServiceStub.TRANSACTION_getRecommendationsExecute, data, callback);
  }
}
