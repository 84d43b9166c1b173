/*
 * Exercises the photo uploader end to end, from picking a photo to reading the upload back. A
 * generated JPEG reaches the uploader either through the album screen's photo sheet and a picker
 * result, or through a share intent. The test then chooses or creates a target album, uploads, and
 * reads albums and photos back from the services through the base class's accounts. Each screen in
 * the chain is built by hand from the intent the previous one queued, and results are fed back
 * with receiveResult. The tagging tests add a face detector shadow so the tag screen finds one
 * face, or leave it out so none is found.
 */
package com.nortavel.nssgg.act;

import static com.nortavel.stubs.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nortavel.nssgg.data.Album;
import com.nortavel.nssgg.data.People;
import com.nortavel.nssgg.data.Photo;
import com.nortavel.nssgg.data.Tag;
import com.nortavel.nssgg.db.LocalDataStore;
import com.nortavel.nssgg.webservice.FlickrManager;
import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Photos into albums as Ann reaches the uploader: from the album screen's photo sheet, or shared
 * from another app; with a friend tagged on the TagFaces screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class PhotoUploadTest extends AlbumsTestBase {
    /** A photo in the gallery, as a picker returns it. */
    static Uri photo() throws Exception {
        // A real 64 x 48 JPEG goes to a temporary file, removed when the JVM exits, because the
        // uploader decodes the picked image. Its size is what the tag test's percentages are
        // measured against.
        File file = File.createTempFile("beach", ".jpg");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** The uploader as the album screen's add button and the photo sheet start it. */
    PhotoUploaderActivity uploaderFromTheSheet(AlbumManagementActivity page) throws Exception {
        // The add button queues the sheet as a separate screen, built here from that intent.
        page.findViewById(R.id.more_btn).performClick();
        DialogActivity sheet = Robolectric.buildActivity(DialogActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        pick(0);
        // The sheet's first entry asks for a photo for result; handing back the file's Uri makes
        // the sheet start the uploader.
        Intent chooser = shadowOf(sheet).getNextStartedActivityForResult().intent;
        shadowOf(sheet).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo()));
        PhotoUploaderActivity uploader = Robolectric.buildActivity(PhotoUploaderActivity.class,
                shadowOf(sheet).getNextStartedActivity()).setup().get();
        // The uploader enables its submit button only after it has the photo, so this serves as
        // the ready signal.
        until(() -> uploader.submitButton.isEnabled());
        return uploader;
    }

    ArrayList photosIn(String albumId) {
        ArrayList photos = new ArrayList();
        // A non-zero result from the album query fails the test at once instead of yielding an
        // empty list.
        assertEquals(0, ann.getAlbumPhotos(albumId, photos, null));
        return photos;
    }

    @Test
    public void uploadFromTheSheetIntoAnAlbum() throws Exception {
        PhotoUploaderActivity uploader = uploaderFromTheSheet(albumsPage());
        uploader.albumButton.performClick();
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_list) != null
                && ShadowDialog.getLatestDialog().isShowing());
        pick(0);
        // The first entry of the album dialog is the holidays album.
        assertEquals(holidays.getServerId(), uploader.albumId);
        uploader.titleInput.setText("Beach");
        uploader.descriptionInput.setText("Our first swim");
        uploader.submitButton.performClick();
        // The upload runs in the background, so the album is polled until the photo shows up.
        until(() -> photosIn(holidays.getServerId()).size() == 1);
        // On this service the stored photo's name carries the description text.
        assertEquals("Our first swim", ((Photo) photosIn(holidays.getServerId()).get(0)).getName());
        assertTrue(uploader.isFinishing());
    }

    /** Alice's Flickr album of that name, or null. */
    Album flickrAlbum(String name) {
        // Reads the albums through a FlickrManager on stored account 16; the first album with the
        // name wins, and no match gives null.
        ArrayList albums = new ArrayList();
        assertEquals(0, new FlickrManager(LocalDataStore.getAccount(16)).getAlbums(alice, albums));
        for (Object album : albums) {
            if (name.equals(((Album) album).getName())) {
                return (Album) album;
            }
        }
        return null;
    }

    @Test
    public void uploadIntoANewAlbum() throws Exception {
        AlbumManagementActivity page = albumsPage();
        // The second tab's albums are the ones read back below through FlickrManager.
        page.findViewById(R.id.tab2).performClick();
        PhotoUploaderActivity uploader = uploaderFromTheSheet(page);
        uploader.albumSelectButton.performClick();
        Dialog newAlbum = ShadowDialog.getLatestDialog();
        ((EditText) newAlbum.findViewById(R.id.first_input)).setText("Summer");
        ((EditText) newAlbum.findViewById(R.id.third_input)).setText("Days at the sea");
        // The first input is the album name and the third its description. Confirming only sets
        // the album button; the album itself is made when the photo is uploaded.
        newAlbum.findViewById(R.id.confirm_button).performClick();
        assertEquals("Summer", uploader.albumButton.getText().toString());
        uploader.titleInput.setText("Beach");
        uploader.descriptionInput.setText("Our first swim");
        uploader.submitButton.performClick();

        // Polled because the album appears only once the upload has created it.
        until(() -> flickrAlbum("Summer") != null);
        Album summer = flickrAlbum("Summer");
        assertEquals("Days at the sea", summer.getDescription());
        ArrayList photos = new ArrayList();
        assertEquals(0, new FlickrManager(LocalDataStore.getAccount(16)).getAlbumPhotos(summer.getServerId(), photos, null));
        // Here the title becomes the photo's name and the description stays separate.
        assertEquals("Beach", ((Photo) photos.get(0)).getName());
        assertEquals("Our first swim", ((Photo) photos.get(0)).getDescription());
    }

    @Test
    public void aNewAlbumNeedsAName() throws Exception {
        PhotoUploaderActivity uploader = uploaderFromTheSheet(albumsPage());
        uploader.albumSelectButton.performClick();
        Dialog newAlbum = ShadowDialog.getLatestDialog();
        EditText name = (EditText) newAlbum.findViewById(R.id.first_input);
        View confirm = newAlbum.findViewById(R.id.confirm_button);
        ((EditText) newAlbum.findViewById(R.id.third_input)).setText("Days at the sea");
        // With only a description the confirm button stays disabled. It follows whether the name
        // field is empty, turning on with a name and off again when the name is cleared.
        assertFalse(confirm.isEnabled());
        name.setText("Summer");
        assertTrue(confirm.isEnabled());
        name.setText("");
        assertFalse(confirm.isEnabled());
    }

    @Test
    public void shareAPhotoFromAnotherApp() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo());
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(send, 0);
        // Exactly one declared screen accepts an image share, and it is the uploader.
        assertEquals(1, handlers.size());
        assertEquals(PhotoUploaderActivity.class.getName(), handlers.get(0).activityInfo.name);

        // Built straight from the share intent; with no album chosen, the uploader shows a dialog
        // to choose the service.
        PhotoUploaderActivity uploader = Robolectric.buildActivity(PhotoUploaderActivity.class, send).setup().get();
        until(() -> uploader.submitButton.isEnabled());
        ListView services = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_list);
        // Each row's title comes from a row view the adapter builds afresh; only the Facebook row
        // is clicked.
        for (int i = 0; i < services.getAdapter().getCount(); i++) {
            if ("Facebook".equals(((TextView) services.getAdapter().getView(i, null, services)
                    .findViewById(R.id.menu_item_title)).getText().toString())) {
                services.performItemClick(null, i, services.getAdapter().getItemId(i));
            }
        }
        uploader.descriptionInput.setText("From the gallery");
        uploader.submitButton.performClick();

        // The shared photo's album is not chosen by the test, so every album is scanned for one
        // holding just this photo.
        until(() -> {
            ArrayList albums = new ArrayList();
            ann.getAlbums(null, albums);
            for (Object album : albums) {
                ArrayList photos = photosIn(((Album) album).getServerId());
                if (photos.size() == 1 && "From the gallery".equals(((Photo) photos.get(0)).getName())) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * The platform's face detector, which the stand-in detector asks, finding one face in the test
     * photo, its eyes 16 px apart about (24, 22); Robolectric's finds none. As the platform's, it
     * reads RGB_565 bitmaps only.
     */
    @Implements(FaceDetector.class)
    public static class OneFace {
        /**
         * Reports one face for RGB_565 bitmaps and none for any other config, so an image decoded
         * in another config leaves the tag screen empty.
         */
        @Implementation
        protected int fft_detect(Bitmap bitmap) {
            return bitmap.getConfig() == Bitmap.Config.RGB_565 ? 1 : 0;
        }

        @Implementation
        protected void fft_get_face(FaceDetector.Face face, int i) {
            // The face's fields are private, so they are set by reflection; every face index gets
            // the same midpoint and eye distance.
            ReflectionHelpers.setField(face, "mMidPointX", 24f);
            ReflectionHelpers.setField(face, "mMidPointY", 22f);
            ReflectionHelpers.setField(face, "mEyesDist", 16f);
        }
    }

    /** The tag screen as the uploader's tag-faces button opens it, once it has the photo. */
    static TagFacesActivity tagFaces(PhotoUploaderActivity uploader) throws InterruptedException {
        // The tag button must be visible here, which it is once the uploader has the photo.
        assertEquals(View.VISIBLE, uploader.uploadButton.getVisibility());
        uploader.uploadButton.performClick();
        // Peeking leaves the request queued, so save() can take the same intent when it hands the
        // result back.
        TagFacesActivity tagging = Robolectric.buildActivity(TagFacesActivity.class,
                shadowOf(uploader).peekNextStartedActivityForResult().intent).setup().get();
        until(() -> tagging.confirmButton.isEnabled());
        return tagging;
    }

    /** Saves the tags and hands them back to the uploader, as the platform does. */
    static void save(TagFacesActivity tagging, PhotoUploaderActivity uploader) {
        tagging.confirmButton.performClick();
        ShadowActivity shadow = shadowOf(tagging);
        assertTrue(tagging.isFinishing());
        // The result goes back with the request intent peeked in tagFaces, and with the code and
        // data the tag screen set on finishing.
        shadowOf(uploader).receiveResult(shadowOf(uploader).getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    @Config(shadows = { AppHost.Services.class, OneFace.class })
    public void tagAFriendOnAPhoto() throws Exception {
        PhotoUploaderActivity uploader = uploaderFromTheSheet(albumsPage());
        TagFacesActivity tagging = tagFaces(uploader);
        // One face found shows the first tag row and hides the second.
        assertEquals(View.VISIBLE, tagging.tagViews[0].getVisibility());
        assertEquals(View.GONE, tagging.tagViews[1].getVisibility());
        tagging.tagButtons[0].performClick();
        ListView friends = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_list);
        for (int i = 0; i < friends.getAdapter().getCount(); i++) {
            if ("Ben Cole".equals(((People) friends.getAdapter().getItem(i)).getName())) {
                pick(i);
            }
        }
        // Picking the friend in the dialog fills the first tag's name field.
        assertEquals("Ben Cole", tagging.tagEditTexts[0].getText().toString());
        save(tagging, uploader);
        uploader.descriptionInput.setText("With Ben");
        uploader.submitButton.performClick();

        // Kept outside the poll so the found tags remain after it; cleared for each photo so it
        // only ever holds one photo's tags.
        ArrayList tags = new ArrayList();
        until(() -> {
            ArrayList albums = new ArrayList();
            ann.getAlbums(null, albums);
            for (Object album : albums) {
                for (Object photo : photosIn(((Album) album).getServerId())) {
                    tags.clear();
                    ann.getPhotoTags(((Photo) photo).getServerId(), tags);
                    if (!tags.isEmpty()) {
                        return true;
                    }
                }
            }
            return false;
        });
        Tag ben = (Tag) tags.get(0);
        assertEquals("101", ben.getPeopleId());
        assertEquals("Ben Cole", ben.getPeopleName());
        // The face's centre, in percent of the photo (64 x 48).
        assertEquals(37.5, ben.getXCoord(), 0.01);
        // The y value is 22 / 48 = 45.83 %, hence the looser tolerance; the x above is 24 / 64 =
        // 37.5 %.
        assertEquals(45.8, ben.getYCoord(), 0.1);
    }

    @Test
    public void tagFacesWithNoFaceFoundSavesNoTag() throws Exception {
        PhotoUploaderActivity uploader = uploaderFromTheSheet(albumsPage());
        TagFacesActivity tagging = tagFaces(uploader);
        // Without the face shadow no face is found, so every tag row is hidden and saving hands
        // back no tags.
        for (View row : tagging.tagViews) {
            assertEquals(View.GONE, row.getVisibility());
        }
        save(tagging, uploader);
        assertEquals(0, uploader.tagFaces.length);
    }
}
