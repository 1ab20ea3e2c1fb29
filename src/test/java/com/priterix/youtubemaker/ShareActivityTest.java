/*
 * Opens the share screen on a 1 s video under external storage and follows each of its outcomes in
 * one run. It checks that the file is handed to the media scanner and announced in a toast. Each
 * share button must send the video through a chooser as a FileProvider content URI, not as a file
 * path. The gallery button must open a rating dialog: declining leads to a feedback email chooser,
 * and accepting leads to a second dialog and then the store page.
 */
package com.priterix.youtubemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareActivityTest {
    /**
     * Share and email actions go through a chooser, so the intent to check is the one wrapped in
     * EXTRA_INTENT.
     */
    private static Intent chosen(ShareActivity share) {
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Idling after the click lets the dialog's handler, and any dialog or activity it starts, run
     * before the next check.
     */
    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One test: FileProvider keeps the first external folder it sees in a static cache. */
    @Test
    public void savesSharesAndAsksForReview() throws Exception {
        File video = TestMedia.video(new File(Environment.getExternalStorageDirectory(), "YoutubeMaker/result.mp4"), 1, true);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("uri", video.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getAbsolutePath()));
        assertTrue(ShadowToast.showedToast("Saved : YoutubeMaker/result.mp4"));
        // The expected URI uses the provider's external_files root with the same path relative to
        // external storage as the file.
        Uri expected = Uri.parse("content://com.priterix.youtubemaker.com.psd2filters.youtubemaker.provider/external_files/YoutubeMaker/result.mp4");
        for (int id : new int[]{R.id.ll_facebook, R.id.ll_instagram, R.id.ll_whatshapp, R.id.ll_youtube, R.id.ll_vine}) {
            share.findViewById(id).performClick();
            Intent send = chosen(share);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        // The gallery button shows the rating dialog instead of sharing.
        share.findViewById(R.id.ll_gallery).performClick();
        click(DialogInterface.BUTTON_NEGATIVE);
        Intent mail = chosen(share);
        // Declining the rating leads to an email chooser, typed as a mail message, addressed to
        // the feedback inbox.
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        share.findViewById(R.id.ll_gallery).performClick();
        // Accepting shows a follow-up dialog; accepting that one opens the store's details page
        // for this package through ACTION_VIEW.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("We are stoked that you loved our app", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.priterix.youtubemaker", store.getDataString());
    }
}
