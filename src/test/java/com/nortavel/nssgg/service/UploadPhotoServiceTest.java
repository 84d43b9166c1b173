/*
 * Queues a photo upload to UploadPhotoService by intent and checks the result on both ends. The
 * progress notice must end clearable and read 100% complete, and the photo stored by
 * FacebookStandIn must carry the title, the face tag and a place taken from the file's EXIF GPS
 * data. Setup signs in through SNSManager, writes a small JPEG with GPS tags to a temp file and
 * prepares the image cache folder. Teardown clears the cache, stops the host and deletes the file.
 */
package com.nortavel.nssgg.service;

import static com.nortavel.stubs.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nortavel.nssgg.data.Tag;
import com.nortavel.nssgg.util.DisplayUtils;
import com.nortavel.social.R;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsApi;
import com.nortavel.stubs.AppHost;
import com.nortavel.stubs.FacebookStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class UploadPhotoServiceTest {
    /**
     * The facebook field is kept so the test can sign in again later for an access token.
     */
    private AppHost host;
    private FacebookStandIn facebook;
    private SnsApi api;
    private File photo;

    @Before
    public void signInAnn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        facebook = new FacebookStandIn(new String(Files.readAllBytes(Paths.get(
                getClass().getResource("/facebook-seed.json").toURI())), StandardCharsets.UTF_8));
        host = AppHost.start(facebook);
        // as the main page does when it starts
        DisplayUtils.init(app);
        api = new SNSManager(app);
        AppHost.await(cb -> api.refresh(cb));
        AppHost.await(cb -> api.login(1, "ann@example.com", "secret", cb));

        // A photo taken at the lake, with its place in EXIF
        photo = File.createTempFile("lake", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 64 by 48 bitmap compressed at quality 90 gives a valid JPEG for
            // ExifInterface to rewrite.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        // EXIF stores degrees, minutes and seconds as rationals. 25/1,3/1,0/1 is 25 + 3/60 = 25.05
        // north and 121/1,30/1,0/1 is 121 + 30/60 = 121.5 east, the numbers the place check
        // expects. saveAttributes writes them into the file.
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "25/1,3/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "121/1,30/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
        exif.saveAttributes();
        // FacebookClient2 writes the re-encoded photo into the image cache folder
        new File("data/data/com.nortavel.nssgg/ImageCached").mkdirs();
    }

    @After
    public void stop() {
        api.clearCache();
        host.stop();
        photo.delete();
    }

    @Test
    public void aQueuedPhotoReachesFacebookWithTitleTagsAndPlaceAndTheUploadEndsComplete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The tag names user id 101 at a position of 12 by 8, and the uploaded photo is later
        // found among that user's photos.
        Tag ben = new Tag("101");
        ben.setLeft(12);
        ben.setTop(8);
        // The extras give the file path, title, an empty description, the location flag, service
        // type 1, data type 1000 and the tag array. The keys must match what the service reads.
        Intent upload = new Intent("com.nortavel.nssgg.service.INTENT_UPLOAD_PHOTO");
        upload.putExtra("dataPath", photo.getPath());
        upload.putExtra("dataTitle", "At the lake");
        upload.putExtra("dataDescription", "");
        upload.putExtra("hasLocationInfo", true);
        upload.putExtra("serviceType", 1);
        upload.putExtra("dataType", 1000);
        upload.putExtra("tagface", new Tag[] {ben});
        upload.putExtra("fromFacebookShare", false);
        app.startService(upload);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The progress notice stays non-clearable while the upload runs, so the wait ends once the
        // notice under that id exists without FLAG_NO_CLEAR.
        until(() -> {
            Notification n = shadowOf(notifications).getNotification(500775);
            return n != null && (n.flags & Notification.FLAG_NO_CLEAR) == 0;
        });
        Notification done = shadowOf(notifications).getNotification(500775);
        // The notice's RemoteViews are inflated into a throwaway parent so the status TextView's
        // text can be read.
        FrameLayout parent = new FrameLayout(app);
        TextView status = (TextView) done.contentView.apply(app, parent).findViewById(R.id.progress_status);
        assertEquals("100% complete", status.getText().toString());

        // Ben's tagged photos, as Facebook holds them
        String token = facebook.signIn("ann@example.com", "secret");
        // A token from a fresh sign-in lets the test query the host directly for photos tagged
        // with user 101, and the first entry is taken as the upload.
        try (InputStream in = new URL(host.server.baseUrl() + "/graph.facebook.com/101/photos?access_token=" + token).openStream()) {
            JSONObject uploaded = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getJSONArray("data").getJSONObject(0);
            assertEquals("At the lake", uploaded.getString("name"));
            assertEquals("Ben Cole", uploaded.getJSONObject("tags").getJSONArray("data").getJSONObject(0).getString("name"));
            JSONObject place = uploaded.getJSONObject("place").getJSONObject("location");
            // Coordinates are compared within 0.0001, so the degree-minute conversion above has to
            // come through exactly.
            assertEquals(25.05, place.getDouble("latitude"), 0.0001);
            assertEquals(121.5, place.getDouble("longitude"), 0.0001);
        }
    }
}
