/*
 * Handles the finished video, given as an absolute file path in the uri extra, and offers to share
 * it or to confirm it is in the gallery. onCreate turns the path into a content Uri through a
 * FileProvider, asks the media scanner to index the file, and points five share rows at one
 * chooser. Unless iapvar.allproduct_v1 is set, it also loads a banner and an interstitial ad.
 * Meanwhile a Firebase Remote Config fetch decides whether the gallery row opens a review prompt
 * and supplies that prompt's title and message. In the first prompt, No opens a feedback email and
 * Yes leads to a second prompt that opens the store listing.
 */
package com.priterix.youtubemaker;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.priterix.youtubemaker.iap.iapvar;

import java.io.File;

public class ShareActivity extends AppCompatActivity {
    LinearLayout llGallery = null;
    LinearLayout llFacebook = null;
    LinearLayout llInstagram = null;
    LinearLayout llWhatshapp = null;
    LinearLayout llYoutube = null;
    LinearLayout llVine = null;
    private FirebaseRemoteConfig mFirebaseRemoteConfig ;
    /**
     * 1 lets the gallery row open the review prompt. It is replaced by the remote value
     * is_reviewPromptShare only when a fetch succeeds, so it stays 1 if the fetch fails or is
     * still running.
     */
    private  int show =  1;
    /**
     * Absolute path of the video from the uri extra; when it is null the activity finishes.
     */
    String newString;
    /**
     * Filled only by a successful Remote Config fetch; until then the first dialog shows an empty
     * title and message.
     */
    String titlePromt="";
    String messagePromt="";
    /**
     * Content Uri built from newString, which shareTo hands out with read permission.
     */
    Uri uriVideo;
    /**
     * Builds a new interstitial on each call and shows it as soon as it loads; a failed load is
     * only logged. The ad unit id comes from string resources.
     */
    void StartIklan()
    {
        //iklan mulai
        final InterstitialAd mInterstitialAd = new InterstitialAd(ShareActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.interest_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("pesan","addss failed");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("pesan","addss sucees");
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
        mInterstitialAd.loadAd((new AdRequest.Builder()).build());
        //iklan selesai

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // The fetch is asynchronous and bound to this activity, so its values can arrive after the
        // user has already tapped the gallery row.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().
                setDeveloperModeEnabled(false).build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // 5 is the cache expiration in seconds, so values fetched less than five seconds earlier
        // are reused rather than fetched again.
        mFirebaseRemoteConfig.fetch(5).
        addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // activateFetched makes the fetched values the ones that getDouble and
                    // getString return.
                    mFirebaseRemoteConfig.activateFetched();
                    // The remote number is cast to int, so 1.0 keeps the prompt on, 0.0 turns it
                    // off, and 1.9 still gives 1.
                    show=    (int) mFirebaseRemoteConfig.getDouble("is_reviewPromptShare");

                        titlePromt=    mFirebaseRemoteConfig.getString("reviewPromptShare_Title");
                        messagePromt=    mFirebaseRemoteConfig.getString("reviewPromptShare_Message");
                }


            }
        });





        // Recreated instances finish, and so do launches without the uri extra. finish() does not
        // leave onCreate, so the rest of the method still runs.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                newString= null;
            } else {
                newString= extras.getString("uri");
            }
        } else {
            finish();
        }
        if (newString==null) finish();




        // The authority is the package name plus a fixed suffix and must match the FileProvider
        // declared for the app, or getUriForFile cannot map the file.
        if (newString!=null) uriVideo= FileProvider.getUriForFile(this, getApplicationContext().getPackageName()+".com.psd2filters.youtubemaker.provider", new File(newString));
        else finish();

        llGallery = (LinearLayout) findViewById(R.id.ll_gallery);
        llFacebook = (LinearLayout) findViewById(R.id.ll_facebook);
        llInstagram = (LinearLayout) findViewById(R.id.ll_instagram);
        llWhatshapp = (LinearLayout) findViewById(R.id.ll_whatshapp);
        llYoutube = (LinearLayout) findViewById(R.id.ll_youtube);
        llVine= (LinearLayout) findViewById(R.id.ll_vine);



        // The tap writes nothing; the file is indexed by addVideo in onCreate. It only shows a
        // confirmation and, when show is 1, opens the review prompt.
        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ShareActivity.this, "Saved to Gallery", Toast.LENGTH_SHORT).show();

                if (show==1)
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    showpromt1();
                    }
                });
            }
        });
        // All five share rows call the same generic chooser; none of them targets a particular
        // app.
        llFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo();
            }
        });
        llInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo();
            }
        });
        llWhatshapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo();
            }
        });
        llYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo();
            }
        });
        llVine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo();
            }
        });

        Log.d("pesan","Uri string ="+newString);

        // Ads load only while the allproduct_v1 flag is false, so single-feature purchases do not
        // remove them.
        if (iapvar.allproduct_v1==false) {
            MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.app_unit_id));
            AdView adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            StartIklan();
            Log.d("pesano","start iklan cokk");
        }


        if (newString!=null)
        {
            Toast.makeText(this, "Saved : "+newString.replace(Environment.getExternalStorageDirectory().getAbsolutePath()+"/","").replace("file://",""), Toast.LENGTH_LONG).show();
            addVideo(new File(newString));
        }
    }
    /**
     * The file is always given the MIME type video/mp4, whatever its extension. No completion
     * callback is passed, so the scan result is not observed.
     */
    public void addVideo( File videoFile ) {
        // MediaStore refuses a _data path on insert since Android 10; its scanner adds the file.
        MediaScannerConnection.scanFile(this, new String[]{videoFile.getAbsolutePath()}, new String[]{"video/mp4"}, null);
    }
    /**
     * First review dialog. No opens an email chooser for feedback, and Yes dismisses it and opens
     * showpromt2.
     */
    private void showpromt1()
    {
        final AlertDialog alertDialog = new AlertDialog.Builder(ShareActivity.this).create();
        alertDialog.setTitle(titlePromt);
        alertDialog.setMessage(messagePromt);

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String emailaddress = "feedback@mail.example";
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                // EXTRA_EMAIL expects an array of recipients; the body is left empty.
                email.putExtra(Intent.EXTRA_EMAIL, new String[] { emailaddress });
                email.putExtra(Intent.EXTRA_SUBJECT, "Youtube Maker Android Feedback");
                email.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(email, "Youtube Maker Android Feedback"));
                }
                catch (ActivityNotFoundException ex) {
                    Toast.makeText(ShareActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
               showpromt2();
            }
        });

        // Button colors are set in the show listener because getButton returns the buttons only
        // after the dialog has been created by show().
        alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);

            }
        });
        //Show Alert
        alertDialog.show();
    }
    /**
     * Second dialog with fixed texts; only Yes leaves the app, opening the store page for this
     * package.
     */
    private void showpromt2()
    {
        final AlertDialog alertDialog = new AlertDialog.Builder(ShareActivity.this).create();
        alertDialog.setTitle("We are stoked that you loved our app");
        alertDialog.setMessage("Would you mind taking a moment to rate our app?");
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                Log.d("pesan","test="+appPackageName);
                try {
                    // The market: scheme needs an installed store app; when none handles it, the
                    // web listing for the same package id opens instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);

            }
        });
        //Show Alert
        alertDialog.show();
    }
    private void shareTo()
    {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uriVideo);
        share.setType("video/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share to"));
    }
}
