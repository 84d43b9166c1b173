package com.nortavel.nssgg.util;

/**
 * Where a photo was taken, in degrees, as its EXIF GPS tags give it.
 */
public final class GpsLocation {
	public double latitude;
	public double longitude;
}
