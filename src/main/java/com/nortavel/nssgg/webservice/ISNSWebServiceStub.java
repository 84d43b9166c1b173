/*
 * Receives ISNSWebService calls arriving over Binder and turns each into a direct call on the
 * concrete subclass, which supplies the method bodies. A numbered transaction code identifies each
 * call. onTransact checks the interface token, reads the arguments off the data Parcel in
 * parameter order and rebuilds any callback binder as an ISNSWebServiceCallback. It then invokes
 * the method and writes a no-exception header, plus any int result, into the reply. asInterface is
 * the client entry point, returning the in-process object when the binder is local and a
 * WebServiceProxy otherwise. Both the code numbering and the read order for each call must agree
 * with whatever sends the parcels.
 */
package com.nortavel.nssgg.webservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.nortavel.nssgg.data.Album;

/**
 * Being abstract, the stub leaves every ISNSWebService method to a subclass, and, as asBinder
 * shows, the instance itself serves as the IBinder.
 */
public abstract class ISNSWebServiceStub extends Binder implements ISNSWebService
{
    /**
     * Each code is one more than the one before it: searchPhotos is FIRST_CALL_TRANSACTION, which
     * is 1, then loginExecute is 2, removeFriend 3, queryRange 4 and so on. The chain follows this
     * listing, not the method order of the interface.
     */
    static final int TRANSACTION_searchPhotos = Binder.FIRST_CALL_TRANSACTION;
    /**
     * Inserting, removing or reordering a line in this chain renumbers every later code, so a
     * sender built against the old list would reach the wrong case or fall through to Binder's
     * default.
     */
    static final int TRANSACTION_loginExecute = TRANSACTION_searchPhotos + 1;
    static final int TRANSACTION_removeFriend = TRANSACTION_loginExecute + 1;
    static final int TRANSACTION_queryRange = TRANSACTION_removeFriend + 1;
    static final int TRANSACTION_queryAlbums = TRANSACTION_queryRange + 1;
    static final int TRANSACTION_loadSettings = TRANSACTION_queryAlbums + 1;
    static final int TRANSACTION_getFriends = TRANSACTION_loadSettings + 1;
    static final int TRANSACTION_cancelUpload = TRANSACTION_getFriends + 1;
    static final int TRANSACTION_renameAlbum = TRANSACTION_cancelUpload + 1;
    static final int TRANSACTION_logoutExecute = TRANSACTION_renameAlbum + 1;
    static final int TRANSACTION_addTags = TRANSACTION_logoutExecute + 1;
    static final int TRANSACTION_followUserExecute = TRANSACTION_addTags + 1;
    static final int TRANSACTION_createAlbumExecute = TRANSACTION_followUserExecute + 1;
    static final int TRANSACTION_unfollowUserExecute = TRANSACTION_createAlbumExecute + 1;
    static final int TRANSACTION_blockUserExecute = TRANSACTION_unfollowUserExecute + 1;
    /**
     * getCount lands at FIRST_CALL_TRANSACTION + 15, that is 16, counting the fifteen constants
     * above it.
     */
    static final int TRANSACTION_getCount = TRANSACTION_blockUserExecute + 1;
    static final int TRANSACTION_getUnreadCount = TRANSACTION_getCount + 1;
    static final int TRANSACTION_getFollowersExecute = TRANSACTION_getUnreadCount + 1;
    static final int TRANSACTION_uploadAlbums = TRANSACTION_getFollowersExecute + 1;
    static final int TRANSACTION_getFollowingExecute = TRANSACTION_uploadAlbums + 1;
    static final int TRANSACTION_getCommentsExecute = TRANSACTION_getFollowingExecute + 1;
    static final int TRANSACTION_getLikesExecute = TRANSACTION_getCommentsExecute + 1;
    static final int TRANSACTION_getAlbumDetailExecute = TRANSACTION_getLikesExecute + 1;
    static final int TRANSACTION_getPhotoInfoExecute = TRANSACTION_getAlbumDetailExecute + 1;
    static final int TRANSACTION_batchDelete = TRANSACTION_getPhotoInfoExecute + 1;
    static final int TRANSACTION_getUserProfileExecute = TRANSACTION_batchDelete + 1;
    static final int TRANSACTION_refreshTokenExecute = TRANSACTION_getUserProfileExecute + 1;
    static final int TRANSACTION_moveToAlbum = TRANSACTION_refreshTokenExecute + 1;
    static final int TRANSACTION_commentOnPhotoExecute = TRANSACTION_moveToAlbum + 1;
    static final int TRANSACTION_getTagsExecute = TRANSACTION_commentOnPhotoExecute + 1;
    static final int TRANSACTION_getNotificationsExecute = TRANSACTION_getTagsExecute + 1;
    static final int TRANSACTION_acceptInviteExecute = TRANSACTION_getNotificationsExecute + 1;
    static final int TRANSACTION_getSharesExecute = TRANSACTION_acceptInviteExecute + 1;
    static final int TRANSACTION_resetPasswordExecute = TRANSACTION_getSharesExecute + 1;
    static final int TRANSACTION_setPrivacy = TRANSACTION_resetPasswordExecute + 1;
    static final int TRANSACTION_clearCacheExecute = TRANSACTION_setPrivacy + 1;
    static final int TRANSACTION_getHistoryExecute = TRANSACTION_clearCacheExecute + 1;
    static final int TRANSACTION_likePhotoExecute = TRANSACTION_getHistoryExecute + 1;
    static final int TRANSACTION_syncNowExecute = TRANSACTION_likePhotoExecute + 1;
    static final int TRANSACTION_requestPhoto = TRANSACTION_syncNowExecute + 1;
    static final int TRANSACTION_updateAlbumExecute = TRANSACTION_requestPhoto + 1;
    static final int TRANSACTION_sharePhoto = TRANSACTION_updateAlbumExecute + 1;
    static final int TRANSACTION_getCountByName = TRANSACTION_sharePhoto + 1;
    static final int TRANSACTION_uploadPhoto = TRANSACTION_getCountByName + 1;
    static final int TRANSACTION_unlikePhotoExecute = TRANSACTION_uploadPhoto + 1;
    static final int TRANSACTION_markReadExecute = TRANSACTION_unlikePhotoExecute + 1;
    static final int TRANSACTION_reportPhotoExecute = TRANSACTION_markReadExecute + 1;
    /**
     * This is code 48, and onTransact routes it to editComment.
     */
    static final int TRANSACTION_deletePhotoExecute = TRANSACTION_reportPhotoExecute + 1;
    static final int TRANSACTION_declineInviteExecute = TRANSACTION_deletePhotoExecute + 1;
    static final int TRANSACTION_pingServerExecute = TRANSACTION_declineInviteExecute + 1;
    static final int TRANSACTION_getSettingsExecute = TRANSACTION_pingServerExecute + 1;
    static final int TRANSACTION_getStatisticsExecute = TRANSACTION_getSettingsExecute + 1;
    static final int TRANSACTION_getRecommendationsExecute = TRANSACTION_getStatisticsExecute + 1;
    static final int TRANSACTION_getCountByFlag = TRANSACTION_getRecommendationsExecute + 1;
    static final int TRANSACTION_getCountByOption = TRANSACTION_getCountByFlag + 1;
    static final int TRANSACTION_isLoggedIn = TRANSACTION_getCountByOption + 1;
    /**
     * hasPendingUploads closes the chain at FIRST_CALL_TRANSACTION + 56, i.e. 57, giving 57 codes
     * for the 57 methods of ISNSWebService. A new method needs a new constant appended here and a
     * matching case below.
     */
    static final int TRANSACTION_hasPendingUploads = TRANSACTION_isLoggedIn + 1;

    /**
     * attachInterface records this object under the service descriptor, which lets
     * queryLocalInterface in asInterface find it when caller and service share a process.
     */
    public ISNSWebServiceStub() {
        attachInterface(this, "com.nortavel.nssgg.webservice.ISNSWebService");
    }

    /**
     * Turns a raw IBinder into an ISNSWebService. Null stays null, and a binder whose local
     * interface matches this descriptor is returned as is, so its calls skip parceling entirely.
     * Any other binder is wrapped in a WebServiceProxy.
     */
    public static ISNSWebService asInterface(IBinder obj)
    {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.nortavel.nssgg.webservice.ISNSWebService");
        // The instanceof check covers an object registered under the same descriptor string that
        // does not implement this interface; such a binder is proxied instead of cast.
        if (iin != null && iin instanceof ISNSWebService) {
            return (ISNSWebService) iin;
        }
        return new WebServiceProxy(obj);
    }

    /**
     * The object handed to clients and the object whose onTransact runs are one and the same.
     */
    public IBinder asBinder() {
        return this;
    }

    /**
     * For a two-way call, the caller gets its reply only after the chosen method returns, so long
     * work inside these methods holds up the caller. If a method throws, writeNoException is never
     * reached and the exception leaves onTransact.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        switch (code) {
        // INTERFACE_TRANSACTION is Binder's built-in descriptor query; answering with the
        // descriptor lets the other side learn which interface this binder speaks.
        case INTERFACE_TRANSACTION: {
            reply.writeString("com.nortavel.nssgg.webservice.ISNSWebService");
            return true;
        }
        case TRANSACTION_loadSettings: {
            // enforceInterface reads the interface token at the head of the parcel and throws if
            // it does not name this descriptor, so it must come before any argument is read.
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // The callback arrives as a strong binder. asInterface returns null when the sender
            // wrote a null binder, so implementations may receive a null callback.
            loadSettings(data.readInt(), data.readInt(),	ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            // writeNoException puts the success header in the reply, and void calls write nothing
            // after it.
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_loginExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // login reads the account String after the two ints, so it has three fields before the
            // callback.
            login(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_logoutExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // logout reads no account, so only the two ints precede the callback.
            logout(data.readInt(), data.readInt(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_queryRange: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // The sixth field is an int turned into the merge flag: 0 gives false, and 1 or any
            // other nonzero value gives true. The two dates are read with readLong and must have
            // been written as 64-bit longs, or every later field would shift.
            queryRange(data.readInt(), data.readInt(), data.readLong(), data.readLong(), data.readInt(), data.readInt()!=0, ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_queryAlbums: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // queryAlbums reads int, int, int, String, int, so the trailing upload int follows the
            // account.
            queryAlbums(data.readInt(), data.readInt(), data.readInt(), data.readString(), data.readInt(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getFriends: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // getFriends reads only one int before the account String, with maxItems after it.
            getFriends(data.readInt(), data.readString(), data.readInt(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_removeFriend: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // removeFriend does carry a socialNetwork int, unlike getFriends, so its account is
            // the third field.
            removeFriend(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_uploadAlbums: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // createTypedArray reads a length and then each element through Album.CREATOR, so the
            // sender must have written the array in the matching typed-array layout.
            uploadAlbums(data.readInt(), (Album[]) data.createTypedArray(Album.CREATOR), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_cancelUpload: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // Reads int, String, int, so the String sits between syncMode and socialNetwork on the
            // wire as well.
            cancelUpload(data.readInt(), data.readString(), data.readInt(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_uploadPhoto: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // uploadPhoto reads two ints and the account, then option and operation as two more
            // ints.
            uploadPhoto(data.readInt(), data.readInt(), data.readString(), data.readInt(), data.readInt(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_requestPhoto: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // requestPhoto reads the album id String and then the size int.
            requestPhoto(data.readInt(), data.readInt(), data.readString(), data.readInt(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_searchPhotos: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // Field order here is int, int, String, long, long, int, int, int and then the
            // callback. The seventh field becomes savePhotos through != 0, and the eighth is
            // maxPhotos.
            searchPhotos(data.readInt(), data.readInt(), data.readString(), data.readLong(), data.readLong(), data.readInt(), data.readInt() != 0, data.readInt(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_sharePhoto: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // Nine reads, two ints then seven Strings, are applied to account, albumName, albumId,
            // photoId, photoName, photoPath and message strictly in order.
            sharePhoto(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_renameAlbum: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // renameAlbum reads the album id before the new name; both are Strings, so only their
            // position tells them apart.
            renameAlbum(data.readInt(), data.readInt(), data.readString(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_addTags: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // The photos list is read with readArrayList and this class's loader, so its elements
            // must come from classes that loader can find, and the method receives the whole list
            // as one argument.
            addTags(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString(), data.readString(), data.readArrayList(this.getClass().getClassLoader()), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_moveToAlbum: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // createStringArray reads the photo id array before the album id and name Strings.
            moveToAlbum(data.readInt(), data.readInt(), data.createStringArray(), data.readString(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_setPrivacy: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // The privacy flag arrives as an int and becomes true for any nonzero value.
            setPrivacy(data.readInt(), data.readInt(), data.readString(), data.readInt() != 0, ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_batchDelete: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // The first int is albumType, and the single photoId String is read before the String
            // array.
            batchDelete(data.readInt(), data.readInt(), data.readString(), data.createStringArray(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getCount: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // Each count query reads its one argument, writes the no-exception header and then the
            // int result, so a reader must consume the header before the value.
            int result = getCount(data.readInt());
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }
        case TRANSACTION_getUnreadCount: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // The id is read with readInt, matching the int parameter of getUnreadCount.
            int result = getUnreadCount(data.readInt());
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }
        case TRANSACTION_getCountByName: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            int result = getCountByName(data.readString());
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }
        case TRANSACTION_getCountByFlag: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // The boolean argument arrives as an int, so a sender passing 0 asks for false and
            // anything else asks for true.
            int result = getCountByFlag(data.readInt() != 0);
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }
        case TRANSACTION_getCountByOption: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            int result = getCountByOption(data.readInt() != 0);
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }
        case TRANSACTION_isLoggedIn: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // isLoggedIn has no arguments after the token, and its boolean goes back as 1 or 0.
            boolean result = isLoggedIn();
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }
        case TRANSACTION_hasPendingUploads: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // hasPendingUploads is the last of the direct-result queries and, like isLoggedIn,
            // encodes true as 1.
            boolean result = hasPendingUploads();
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }
        case TRANSACTION_likePhotoExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // From likePhoto through getLikes, each case reads syncMode, socialNetwork, the
            // account String and any further Strings, with the callback last.
            likePhoto(data.readInt(), data.readInt(), data.readString(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_unlikePhotoExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            unlikePhoto(data.readInt(), data.readInt(), data.readString(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_commentOnPhotoExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // commentOnPhoto reads one more String than likePhoto: the text follows the photo id.
            commentOnPhoto(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_followUserExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // followUser, unfollowUser and blockUser read the same three fields, so sending one of
            // their codes in place of another would still parse cleanly and reach the other
            // method.
            followUser(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_unfollowUserExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            unfollowUser(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_blockUserExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            blockUser(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_reportPhotoExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // reportPhoto reads the photo id after the account, as likePhoto does.
            reportPhoto(data.readInt(), data.readInt(), data.readString(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getFollowersExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // getFollowers, getFollowing, getComments and getLikes each read just syncMode,
            // socialNetwork and account before the callback.
            getFollowers(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getFollowingExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            getFollowing(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getCommentsExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            getComments(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getLikesExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            getLikes(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_deletePhotoExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // Under the deletePhotoExecute code this calls editComment, reading two ints and then
            // two Strings: the account and then the photo id.
            editComment(data.readInt(), data.readInt(), data.readString(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getAlbumDetailExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            getAlbumDetail(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_updateAlbumExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // updateAlbum reads albumId and photoId, then privacy as a plain int that is passed
            // through without conversion to a boolean.
            updateAlbum(data.readInt(), data.readInt(), data.readString(), data.readString(), data.readInt(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_createAlbumExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // createAlbum reads name, then the int privacy, then description, location and
            // photoId, so the int sits between Strings on the wire.
            createAlbum(data.readInt(), data.readInt(), data.readString(), data.readInt(), data.readString(), data.readString(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getPhotoInfoExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            getPhotoInfo(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getUserProfileExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            getUserProfile(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getTagsExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            getTags(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getNotificationsExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            getNotifications(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_acceptInviteExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            acceptInvite(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_declineInviteExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // declineInvite reads a second String, userId, after the account, unlike acceptInvite.
            declineInvite(data.readInt(), data.readInt(), data.readString(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getSharesExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            getShares(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getHistoryExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            getHistory(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_refreshTokenExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // No String is read in this case or the three that follow, so the callback binder is
            // the third field.
            refreshToken(data.readInt(), data.readInt(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_resetPasswordExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            resetPassword(data.readInt(), data.readInt(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_clearCacheExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            clearCache(data.readInt(), data.readInt(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_syncNowExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            syncNow(data.readInt(), data.readInt(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_markReadExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // markRead returns to the account-carrying shape: two ints, one String, then the
            // callback.
            markRead(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_pingServerExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            // pingServer, getSettings, getStatistics and getRecommendations share the three-field
            // shape of markRead.
            pingServer(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getSettingsExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            getSettings(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getStatisticsExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            getStatistics(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        case TRANSACTION_getRecommendationsExecute: {
            data.enforceInterface("com.nortavel.nssgg.webservice.ISNSWebService");
            getRecommendations(data.readInt(), data.readInt(), data.readString(), ISNSWebServiceCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        }
        // Codes matched by no case go to Binder's own onTransact, which handles its built-in
        // system codes and returns false for codes it does not recognize.
        return super.onTransact(code, data, reply, flags);
    }
}
