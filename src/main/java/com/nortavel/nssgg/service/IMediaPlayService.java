package com.nortavel.nssgg.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of MediaPlayService: the playlist screens control playback through it. seekTo
 * takes a percentage of the duration; durations and positions are in ms.
 */
public interface IMediaPlayService extends IInterface {
	/**
	 * The argument is a percentage, not ms: 50 on a 200000 ms duration means the 100000 ms point.
	 */
	long seekTo(long position) throws RemoteException;

	void play() throws RemoteException;

	void play(String media, boolean encrypted) throws RemoteException;

	boolean isPlaying() throws RemoteException;

	void pause() throws RemoteException;

	void resume() throws RemoteException;

	void stop() throws RemoteException;

	long getDuration() throws RemoteException;

	long getPosition() throws RemoteException;
}
