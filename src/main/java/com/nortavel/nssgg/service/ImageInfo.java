/*
 * Pairs an image URL with an upload service payload.
 */
package com.nortavel.nssgg.service;

public final class ImageInfo {
	public String url;
	public IUploadService payload;
}
