/*
 * Checks MainActivity's fullscreen launch, its permission answers and its back handling. Each test
 * launches the activity with the package's launcher intent, then drives permission results or
 * clicks. It reads what the shadow recorded: the last permission request, the latest toast and the
 * next started activity. Started intents queue on the shadow, so tests clear the queue first and
 * read it after each step.
 */
package com.mimevio.frontback.camerainstantly.front.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.WindowManager;

import com.mimevio.frontback.camerainstantly.front.camera.editpictures.ShowImageToEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Order matters, since assertArrayEquals compares element by element against the array the
     * activity requested.
     */
    private static final String[] BOTH = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private MainActivity launch() {
        // The package manager resolves the manifest's launcher entry, so MainActivity gets the
        // same intent a home-screen tap would give. setup() then takes it through create, start
        // and resume.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mimevio.frontback.camerainstantly.front.camera");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher);
        return controller.setup().get();
    }

    @Test
    public void launcherStartsFullScreenAndAsksForBothPermissions() {
        MainActivity activity = launch();
        // FLAG_FULLSCREEN is one bit of the window flags, so the test masks it out rather than
        // comparing the whole value.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(BOTH, request.requestedPermissions);
    }

    @Test
    public void permissionAnswerOpensTheScreenAskedForOnlyWhenBothAreGranted() {
        MainActivity activity = launch();
        // Clearing drops anything started during setup, so each null read below proves that the
        // answer just given started nothing.
        shadowOf(activity).clearNextStartedActivities();
        // A results array with one entry for two permissions starts nothing.
        activity.onRequestPermissionsResult(1306, BOTH, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        // One denial shows the toast and starts nothing.
        activity.onRequestPermissionsResult(1306, BOTH, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("camera permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With both granted and no button pressed, the camera screen is the one that opens.
        activity.onRequestPermissionsResult(1306, BOTH, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(StartCameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Permissions are not granted in the shadow application here, so this click only marks the
        // folder screen as the target. The next grant then opens the edit screen instead of the
        // camera.
        activity.findViewById(R.id.imgFolder).performClick();
        activity.onRequestPermissionsResult(1306, BOTH, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(ShowImageToEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buttonsOpenTheirScreensOnlyWithBothPermissions() {
        MainActivity activity = launch();
        shadowOf(activity).clearNextStartedActivities();
        ShadowActivity.PermissionsRequest atStart = shadowOf(activity).getLastRequestedPermission();
        activity.findViewById(R.id.imgStart).performClick();
        // A new request object proves the click asked for permissions again instead of opening the
        // screen.
        assertNotSame(atStart, shadowOf(activity).getLastRequestedPermission());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Granting on the application shadow makes permission checks pass, so the clicks below
        // open their screens without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BOTH);
        activity.findViewById(R.id.imgStart).performClick();
        assertEquals(StartCameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.imgFolder).performClick();
        assertEquals(ShowImageToEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backLeavesAfterTheRateDialog() {
        MainActivity activity = launch();
        // The RateDialog stub's showRate answers false, so back finishes the activity at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
