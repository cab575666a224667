/*
 * Tests the share screen and the saved-pictures folder screen against real files in the folder
 * named by Constant.NAME_FOLDER under external storage. savedPicture writes an 8×8 JPEG and sets
 * its modified time so that newest-first ordering can be checked. Each activity is then built with
 * Robolectric, and the test inspects its views, the intents it started and the toasts it showed.
 */
package com.mimevio.frontback.camerainstantly.front.camera;

import static com.mimevio.frontback.camerainstantly.front.camera.CameraTestSupport.jpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.mimevio.frontback.camerainstantly.front.camera.editpictures.ShowImageToEditActivity;
import com.mimevio.frontback.camerainstantly.front.camera.editpictures.models.ImageModel;
import com.mimevio.frontback.camerainstantly.front.camera.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ShareAndFolderTest {

    private static File savedPicture(String name, long modified) throws IOException {
        // The path is plain string concatenation with Constant.NAME_FOLDER, built the same way
        // TakePictureTest's folder() builds it.
        File folder = new File(Environment.getExternalStorageDirectory() + Constant.NAME_FOLDER);
        // The result is ignored. mkdirs returns false when the folder already exists, as on a
        // second call within a test.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(8, 8, Color.RED, Color.BLUE));
        }
        // This is set after the write, because writing updates the modified time. The folder
        // screen orders its items by this value.
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void shareScreenShowsThePictureSharesItAndBackOpensTheCamera() throws Exception {
        File picture = savedPicture("dualCamera_1.jpg", 1000);
        ShowAndShareImageActivity activity = Robolectric.buildActivity(ShowAndShareImageActivity.class,
                new Intent().putExtra(Constant.LINK_IMAGE_SAVE, picture.getPath())).setup().get();
        ImageView imgPhotoShow = activity.findViewById(R.id.imgPhotoShow);
        // The drawable appears only after work off the main thread posts back. The loop therefore
        // alternates draining the looper with 20 ms sleeps, for at most 100 rounds (about two
        // seconds).
        for (int i = 0; i < 100 && imgPhotoShow.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(imgPhotoShow.getDrawable());

        activity.findViewById(R.id.imgShareMore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content URI from the named provider authority, not as a file
        // path, but the URI path still ends with the file name.
        assertEquals("content", uri.getScheme());
        assertEquals("com.utils.cameraclone.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/dualCamera_1.jpg"));

        activity.findViewById(R.id.imgShareFacebook).performClick();
        // Robolectric's package manager has no Facebook app installed, so the button shows a toast
        // and starts nothing.
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Back both opens the camera screen and finishes this one.
        activity.onBackPressed();
        assertEquals(StartCameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void folderScreenListsSavedPicturesNewestFirstAndATapOpensTheShareScreen() throws Exception {
        File older = savedPicture("dualCamera_1.jpg", 1000);
        File newer = savedPicture("dualCamera_2.jpg", 2000);
        ShowImageToEditActivity activity = Robolectric.buildActivity(ShowImageToEditActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gvImages);

        assertEquals(2, grid.getAdapter().getCount());
        // Newest first: the file stamped 2000 comes before the one stamped 1000.
        assertEquals(newer.getAbsolutePath(), ((ImageModel) grid.getAdapter().getItem(0)).getUri());
        assertEquals(older.getAbsolutePath(), ((ImageModel) grid.getAdapter().getItem(1)).getUri());
        // Position 1 is the older picture after the sort; performItemClick takes the view, the
        // position and the id.
        grid.performItemClick(null, 1, 1);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowAndShareImageActivity.class.getName(), share.getComponent().getClassName());
        // The path travels as a string extra under LINK_IMAGE_SAVE, the same key the share screen
        // was given in the test above.
        assertEquals(older.getAbsolutePath(), share.getStringExtra(Constant.LINK_IMAGE_SAVE));
    }

    @Test
    public void withNoFolderYetTheGridIsEmpty() {
        // No picture is saved here, so the folder is absent, and the screen gives an empty adapter
        // instead of failing.
        ShowImageToEditActivity activity = Robolectric.buildActivity(ShowImageToEditActivity.class).setup().get();
        assertEquals(0, ((GridView) activity.findViewById(R.id.gvImages)).getAdapter().getCount());
    }
}
