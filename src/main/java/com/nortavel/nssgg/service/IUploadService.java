/*
 * Declares the calls a bound upload service offers across a Binder, each declared to throw
 * RemoteException. Six return int codes, while getImagePath and getAvatarPath return strings for
 * an album name or a token. The three upload calls each take an IImageServiceCallback.
 */
package com.nortavel.nssgg.service;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IUploadService extends IInterface {
	public abstract String getImagePath(String albumName)
			throws RemoteException;

	public abstract int getStatus() throws RemoteException;

	public abstract String getAvatarPath(String token) throws RemoteException;

	public abstract int uploadPhoto(String photoData, String album,
			String postHash, IImageServiceCallback callback)
			throws RemoteException;

	public abstract int uploadVideo(String photoData, String desc,
			String[] friendsId, int friendListLength,
			IImageServiceCallback callback) throws RemoteException;

	public abstract int uploadPhotoWithTags(String photoData, String desc,
			String[] friendsId, int friendListLength,
			IImageServiceCallback callback) throws RemoteException;

	public abstract int deletePhoto(String photoData) throws RemoteException;

	public abstract int getAlbumInfo(long id) throws RemoteException;
}
