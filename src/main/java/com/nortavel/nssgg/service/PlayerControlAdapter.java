/*
 * Exposes the media play service's player through the stub interface by forwarding seek, play,
 * pause, stop, duration and position calls straight to service.player.
 */
package com.nortavel.nssgg.service;

final class PlayerControlAdapter extends IMediaPlayServiceStub {
	
	// Fields
	// ==================================================
	final MediaPlayService service;

	
	// Constructors
	// ==================================================
	
	// Accept service instance from caller
	PlayerControlAdapter(MediaPlayService theService) {
		// The adapter holds no player of its own, and each call reads service.player at call time,
		// so it uses whatever player the service holds then.
		service = theService;
	}
	
	
	// Methods
	// ==================================================
	
	@Override
	final public long seekTo(final long position) {
		return service.player.seekTo(position);
	};
	
	@Override
	final public void play(String media, boolean encrypted) {};

	@Override
	final public void play() {
		service.player.play();
	};

	@Override
	final public boolean isPlaying() {
		return service.player.isPlaying();
	};

	@Override
	final public void pause() {
		service.player.pause();
	};

	/**
	 * Resume has no separate player call and restarts through player.play(), just as play() does.
	 */
	@Override
	final public void resume() {
		service.player.play();
	};

	@Override
	final public void stop() {
		service.player.stop();
	};
	
	@Override
	final public long getDuration() {
		return service.player.getDuration();
	}
	
	@Override
	final public long getPosition() {
		return service.player.getCurrentPosition();
	}
	
}
