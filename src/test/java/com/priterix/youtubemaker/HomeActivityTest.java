/*
 * Drives the home screen under Robolectric with shadowed permissions and media, and checks that
 * each way of getting a video ends in an editor start that carries the right path. The three ways
 * are importing through the picker, recording with the camera, and importing a clip without sound.
 * It also checks that a billing inventory sets the purchase flags. Most tests build the activity
 * with granted(), act through clicks and shadow receiveResult calls, and then read the next
 * started activity. The iapvar flags are static, so the @After hook clears them to keep one test's
 * purchases out of the next.
 */
package com.priterix.youtubemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.kbeanie.multipicker.api.Picker;
import com.priterix.youtubemaker.iap.iapvar;
import com.priterix.youtubemaker.util.IabResult;
import com.priterix.youtubemaker.util.Inventory;
import com.priterix.youtubemaker.util.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeActivityTest {

    @After
    public void resetFlags() {
        iapvar.font_v1 = iapvar.watermark_v1 = iapvar.sound_v1 = iapvar.filter_v1 = iapvar.overlay_v1 = iapvar.allproduct_v1 = false;
    }

    /** The README's start command: launches the manifest's MAIN/LAUNCHER activity and saves its screen. */
    @Test
    public void start() throws Exception {
        // The launch intent comes from the package manager, so the test opens whatever activity
        // the manifest marks as launcher; the class is then loaded by the name in the intent's
        // component.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Idling the main looper runs work posted during creation before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home instanceof HomeActivity);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_import).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_record).getVisibility());
        // With nothing granted beforehand, the home screen asks for three permissions on start,
        // the same three that granted() grants in the other tests.
        assertEquals(3, shadowOf(home).getLastRequestedPermission().requestedPermissions.length);
        assertFalse(iapvar.allproduct_v1);

        // The decor view is drawn at its laid-out size into a bitmap and written as a PNG under
        // target; the quality argument has no effect on lossless PNG.
        View root = home.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Without permissions, an import click makes a new permission request instead of picking;
        // assertNotSame compares identity, so a fresh request object must appear even if it asks
        // for the same permissions.
        ShadowActivity.PermissionsRequest first = shadowOf(home).getLastRequestedPermission();
        home.findViewById(R.id.tv_import).performClick();
        assertNotSame(first, shadowOf(home).getLastRequestedPermission());
    }

    /**
     * Granting the three permissions before creating the screen lets the import and record clicks
     * go straight to the picker or camera instead of asking first.
     */
    private ActivityController<HomeActivity> granted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /**
     * Writes a 2 s clip under external storage; only a clip with sound also has
     * METADATA_KEY_HAS_AUDIO registered as "yes" with the shadow retriever, so a silent clip
     * reports no audio key at all.
     */
    private static File video(String name, boolean audio) throws Exception {
        File f = TestMedia.video(new File(Environment.getExternalStorageDirectory(), name), 2, audio);
        if (audio) ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        return f;
    }

    /**
     * getNextStartedActivity removes the entry it returns, so each call sees the next start; the
     * start must be the editor, and its "uri" extra is what the tests compare.
     */
    private static String editorUri(Activity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(EditFixActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("uri");
    }

    @Test
    public void importOpensEditorOnPickedFile() throws Exception {
        HomeActivity home = granted().get();
        File f = video("in.mp4", true);
        home.findViewById(R.id.tv_import).performClick();
        // The import click starts the picker for a result, and the request code marks it as a
        // device video pick.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Picker.PICK_VIDEO_DEVICE, pick.requestCode);
        // Clearing the queue makes the null check below see only starts caused by the content URI
        // result.
        shadowOf(home).clearNextStartedActivities();
        // A content URI with no file behind it shows no export progress and opens nothing.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/9")));
        assertFalse(home.progressExport.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        // A file URI to a video with sound opens the editor on that exact path.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        assertEquals(f.getPath(), editorUri(home));
    }

    @Test
    public void recordOpensEditorAlsoAfterRecreation() throws Exception {
        // The second pass recreates the activity between starting the camera and getting its
        // result, so the output location the screen chose has to survive recreation.
        for (boolean recreate : new boolean[]{false, true}) {
            ActivityController<HomeActivity> controller = granted();
            controller.get().findViewById(R.id.tv_record).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(controller.get()).getNextStartedActivityForResult();
            assertEquals(Picker.PICK_VIDEO_CAMERA, pick.requestCode);
            // The test writes the recording itself at the EXTRA_OUTPUT location, as a camera app
            // would.
            Uri out = pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            File f = TestMedia.video(new File(out.getPath()), 2, true);
            ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
            if (recreate) controller.recreate();
            // The result intent is empty, as a camera's can be, so the screen must fall back on
            // the location it handed out.
            shadowOf(controller.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
            assertEquals(f.getPath(), editorUri(controller.get()));
        }
    }

    @Test
    public void silentVideoGetsAudioTrackFirst() throws Exception {
        HomeActivity home = granted().get();
        File f = video("mute.mp4", false);
        home.findViewById(R.id.tv_import).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(f)));
        // The silent clip is handled off the main thread, so the test polls until a started
        // activity with a component shows up.
        TestMedia.waitFor(() -> shadowOf(home).peekNextStartedActivity().getComponent() != null);
        File copy = new File(Environment.getExternalStorageDirectory(), "YoutubeMaker/temp/vidsementara.mp4");
        // The editor gets a copy in the temp folder rather than the picked file, and the copy now
        // has more than zero seconds of audio.
        assertEquals(copy.getAbsolutePath(), editorUri(home));
        assertTrue(TestMedia.audioSeconds(copy) > 0);

        // Three bytes are no video: the import must close its progress dialog and start nothing.
        File broken = new File(Environment.getExternalStorageDirectory(), "broken.mp4");
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        home.findViewById(R.id.tv_import).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(broken)));
        // Clearing right after the result means any editor start during processing would make the
        // final null check fail.
        shadowOf(home).clearNextStartedActivities();
        TestMedia.waitFor(() -> !home.progressExport.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void inventorySetsFlags() {
        HomeActivity home = granted().get();
        // An inventory holding only the overlay purchase turns on overlay_v1 and none of the
        // others.
        Inventory inventory = new Inventory();
        inventory.mPurchaseMap.put(iapvar.OVERLAY_SKU, new Purchase(iapvar.OVERLAY_SKU));
        home.mGotInventoryListener.onQueryInventoryFinished(new IabResult(0, "OK"), inventory);
        assertTrue(iapvar.overlay_v1);
        assertFalse(iapvar.font_v1 || iapvar.sound_v1 || iapvar.filter_v1 || iapvar.watermark_v1 || iapvar.allproduct_v1);
        // Adding the all-products purchase turns on every flag; overlay_v1 is already true from
        // the step before.
        inventory.mPurchaseMap.put(iapvar.ALLPRODUCT_SKU, new Purchase(iapvar.ALLPRODUCT_SKU));
        home.mGotInventoryListener.onQueryInventoryFinished(new IabResult(0, "OK"), inventory);
        assertTrue(iapvar.font_v1 && iapvar.sound_v1 && iapvar.filter_v1 && iapvar.watermark_v1 && iapvar.allproduct_v1);
    }
}
