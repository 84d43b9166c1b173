/*
 * Drives the photo action sheet from start to finish. It starts the sheet by its implicit action
 * and checks that the sheet's dialog offers four options. It taps the first option and checks the
 * chooser that wraps an image GET_CONTENT request. It then feeds a picked photo back as the
 * chooser's result and checks what is forwarded to PhotoUploaderActivity, and that the sheet
 * finishes.
 */
package com.nortavel.nssgg.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.nortavel.social.R;
import com.nortavel.stubs.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.Services.class)
public class DialogActivityTest extends AccountTestBase {

    @Test
    public void theActionSheetOpensThePhotoPickerAndHandsThePhotoToTheUploader() {
        // As the album screen starts it, by its implicit action.
        Intent intent = new Intent("com.nortavel.nssgg.act.DialogActivity").putExtra("DIALOG_TYPE", 2)
                .putExtra("SERVICE_TYPE", 16);
        // Resolving the implicit action through the package manager fills in the component of
        // whichever activity answers that action, so the sheet is started the way the album screen
        // starts it.
        intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        DialogActivity sheet = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        // Runs the work the sheet posted to the main looper, so its dialog exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_list);
        // populateItems makes the list build its child rows from the adapter; performItemClick
        // below needs those rows to exist.
        shadowOf(options).populateItems();
        assertEquals(4, options.getCount());

        shadowOf(options).performItemClick(0);
        Intent chooser = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual picker request travels inside the chooser as its EXTRA_INTENT.
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Delivers a result to the sheet for the chooser request it started, with the photo Uri as
        // the result's data.
        shadowOf(sheet).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        Intent upload = shadowOf(sheet).getNextStartedActivity();
        assertEquals("com.nortavel.nssgg.act.PhotoUploaderActivity", upload.getComponent().getClassName());
        assertEquals(photo, upload.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(1000, upload.getIntExtra("dataType", 0));
        assertEquals(16, upload.getIntExtra("SERVICE_TYPE", 0));
        // The sheet finishes itself once the photo has been handed on to the uploader.
        assertTrue(sheet.isFinishing());
    }
}
