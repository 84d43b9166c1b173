/*
 * Binds ImageService through IImageServiceStub and checks how it downloads, caches, reports and
 * purges images. The images come from a local HTTP server that counts its requests. setUp clears
 * the app's files, serves one 8 by 8 PNG for the img.example.com host and binds the service. Each
 * call's outcome arrives on a Result callback, and the test waits on its latch before reading
 * count and path.
 */
package com.nortavel.nssgg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import com.nortavel.stubs.AppHost;
import com.nortavel.stubs.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageServiceTest {
    // The service's cache folders are relative to the working directory.
    private static final String URL = "http://img.example.com/people/42.png";

    /**
     * Counts requests that reach the server, so an answer from the cache can be told apart from a
     * fresh download.
     */
    private final AtomicInteger fetches = new AtomicInteger();
    private StandInServer server;
    private IUploadService images;

    /**
     * count starts at -1 so it differs from a reported 0, and path stays null unless the service
     * passes one; the latch releases a waiting test after one call.
     */
    static final class Result extends IImageServiceCallbackStub {
        final CountDownLatch done = new CountDownLatch(1);
        int count = -1;
        String path;

        public void onResult(int count, String path) {
            this.count = count;
            this.path = path;
            done.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        // Clearing the app's files before and after each test keeps an image cached by one test
        // from answering the next.
        AppHost.deleteAppFiles();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        // Every request gets the same PNG with its exact length, whatever path it asks for.
        server = new StandInServer().serve("img.example.com", exchange -> {
            fetches.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        }).start();
        ImageService service = Robolectric.buildService(ImageService.class).create().get();
        images = IImageServiceStub.asInterface(
                service.onBind(new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE")));
    }

    @After
    public void tearDown() {
        server.stop();
        AppHost.deleteAppFiles();
    }

    private Result request() throws Exception {
        Result result = new Result();
        images.uploadPhoto("ProfileActivity", "client", URL, result);
        // The service answers asynchronously, and the test waits at most ten seconds before
        // failing.
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void imageIsFetchedOnceCachedAndReported() throws Exception {
        Result first = request();
        // The first request downloads, so count is 1 and the path equals what getImagePath
        // reports. The second is answered with count 0 while the fetch count stays at 1.
        assertEquals(1, first.count);
        assertEquals(first.path, images.getImagePath(URL));
        assertTrue(new File(first.path).isFile());

        Result second = request();
        assertEquals(0, second.count);
        assertEquals(1, fetches.get());
    }

    @Test
    public void anEmptyAddressIsReportedWithNothingSaved() throws Exception {
        Result result = new Result();
        // An empty address is answered with count 0 and a null path and never reaches the server.
        images.uploadPhoto("ProfileActivity", "client", "", result);
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertEquals(0, result.count);
        assertNull(result.path);
        assertEquals(0, fetches.get());
    }

    @Test
    public void aTemporaryBatchIsReadAsAvatarsAndNotCached() throws Exception {
        Result result = new Result();
        // The batch call saves the image where getAvatarPath points but leaves getImagePath null,
        // so the image cache does not hold it.
        images.uploadVideo("PeopleAdapter", "client", new String[] {URL}, 5, result);
        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertEquals(1, result.count);
        assertTrue(new File(images.getAvatarPath(URL)).isFile());
        assertNull(images.getImagePath(URL));
    }

    @Test
    public void cacheFilesOlderThanTheGivenTimeArePurged() throws Exception {
        String path = request().path;
        // The time passed is one minute ahead, so every file cached so far is older; both the file
        // and its path entry must be gone.
        images.getAlbumInfo(System.currentTimeMillis() + 60000L);
        assertNull(images.getImagePath(URL));
        assertFalse(new File(path).exists());
    }
}
