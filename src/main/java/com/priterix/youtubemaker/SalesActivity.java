/*
 * Shows an upsell screen for one paid feature, picked by an integer extra, and runs an in-app
 * billing purchase for that feature or for the all-features bundle. onCreate reads the extra into
 * kindSales and sets the texts. It then starts IabHelper setup; when setup reports back, it asks
 * for details of six SKUs and replaces the buy labels with store prices. A tap on a buy row
 * launches the purchase flow; the store result comes back through onActivityResult into the
 * helper, which calls mPurchaseFinishedListener to set static flags in iapvar and finish with
 * RESULT_OK. The static active flag gates the inventory query.
 */
package com.priterix.youtubemaker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priterix.youtubemaker.iap.iapvar;
import com.priterix.youtubemaker.util.IabHelper;
import com.priterix.youtubemaker.util.IabResult;
import com.priterix.youtubemaker.util.Inventory;
import com.priterix.youtubemaker.util.Purchase;

import java.util.ArrayList;

public class SalesActivity extends AppCompatActivity {

    TextView tvTitle=null;
    TextView tvTitle2=null;
    TextView tvDescription=null;
    TextView tvBuy=null;
    TextView tvBuyAll=null;
    LinearLayout llBuy=null;
    LinearLayout llBuyall=null;
    /**
     * Read from the INT_I_NEED extra in onCreate. Values 1 to 5 map to the watermark, effect,
     * font, filter and sound SKUs on the buy row. Value 0 only sets texts and launches nothing,
     * and -1 means the intent carried no extras.
     */
    int kindSales=-1; //0= filter,1=watermark

    /**
     * Assigned near the end of onCreate, after both click listeners are installed, so every
     * callback checks it for null before use.
     */
    IabHelper mHelper;
    /**
     * Static, so it is shared by every instance of this activity. It is true between onStart and
     * onStop, and the setup callback only starts the inventory query while it is true.
     */
    static boolean active = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        tvTitle=(TextView)findViewById(R.id.tv_title);
        tvTitle2=(TextView)findViewById(R.id.tv_title2);
        tvDescription=(TextView)findViewById(R.id.tv_descrip);
        tvBuy=(TextView)findViewById(R.id.tv_buy);
        tvBuyAll=(TextView)findViewById(R.id.tv_buyall);
        llBuy=(LinearLayout)findViewById(R.id.ll_buy);
        llBuyall=(LinearLayout)findViewById(R.id.ll_buyall);
        // The bundle row always buys allproduct_v1, whatever kindSales holds.
        llBuyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                {
                    if (mHelper!=null)  try {
                        // 10001 is the request code the helper later matches in
                        // handleActivityResult; the last argument is the developer payload string.
                        mHelper.launchPurchaseFlow(SalesActivity.this, "com.priterix.youtubemaker.allproduct_v1", 10001,   mPurchaseFinishedListener, "mypurchasetoken");
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        // Thrown when another helper operation is still running; the tap is then
                        // dropped with only a stack trace.
                        e.printStackTrace();
                    }

                }

            }
        });
        llBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("pesan", "Clicked...");
                if (mHelper!=null) try
                {

                    // The SKU follows kindSales. For example, kindSales 3 launches font_v1, while
                    // 0, -1 or any other value matches no branch and the tap does nothing.
                    if (kindSales==1) mHelper.launchPurchaseFlow(SalesActivity.this, "com.priterix.youtubemaker.watermark_v1", 10001, mPurchaseFinishedListener, "mypurchasetoken");
                    else  if (kindSales==2) mHelper.launchPurchaseFlow(SalesActivity.this, "com.priterix.youtubemaker.effect_v1", 10001, mPurchaseFinishedListener, "mypurchasetoken");
                    else  if (kindSales==3) mHelper.launchPurchaseFlow(SalesActivity.this, "com.priterix.youtubemaker.font_v1", 10001,  mPurchaseFinishedListener, "mypurchasetoken");
                    else if (kindSales==4)  mHelper.launchPurchaseFlow(SalesActivity.this, "com.priterix.youtubemaker.filter_v1", 10001, mPurchaseFinishedListener, "mypurchasetoken");
                    else if (kindSales==5)  mHelper.launchPurchaseFlow(SalesActivity.this, "com.priterix.youtubemaker.sound_v1", 10001, mPurchaseFinishedListener, "mypurchasetoken");
                } catch (IabHelper.IabAsyncInProgressException e) {
                    Log.d("pesan","Error launching purchase flow. Another async operation in progress.");
                }
            }
        });



        // A fresh launch reads the extra. A recreated instance is finished instead, but finish()
        // does not leave onCreate, so the steps below still run with kindSales at -1.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                kindSales= -1;
            } else {
                // getInt yields 0 when the key is absent, so an extras bundle without INT_I_NEED
                // gets the texts of case 0.
                kindSales= extras.getInt("INT_I_NEED");
            }
        } else {
            finish();
        }

        Log.d("pesan","jenis="+kindSales);
        // Sets fallback labels that the price query may overwrite later. Values outside 0 to 5
        // keep the layout's own texts.
        if (kindSales==0) {
            tvTitle.setText("Unlock Premium Filters");
            tvTitle2.setText("Unlock Premium Filters");
            tvDescription.setText("Over 20+ Professionally Designed Premium Filters");
            tvBuy.setText("Unlock Premium Filters");
        }
        else if (kindSales==1) {
            tvTitle.setText("Remove Watermark");
            tvTitle2.setText("Remove Watermark");
            tvDescription.setText("Remove watermark forever with this pack");
            tvBuy.setText("Remove Watermark");
        }
        else if (kindSales==2) {
            tvTitle.setText("Unlock Premium Glitch Effects");
            tvTitle2.setText("Unlock Premium Glitch Effects");
            tvDescription.setText("Over 20+ professionally designed Glitch effects");
            tvBuy.setText("Premium Glitch Effects");
        }
        else if (kindSales==3) {
            tvTitle.setText("Unlock Premium Fonts");
            tvTitle2.setText("Unlock Premium Fonts");
            tvDescription.setText("Over 20+ professionally Fonts");
            tvBuy.setText("Premium Fonts");
        }
        else if (kindSales==4) {
            tvTitle.setText("Unlock Premium Filters");
            tvTitle2.setText("Unlock Premium Filters");
            tvDescription.setText("Over 20+ professionally Filters");
            tvBuy.setText("Premium Filters");
        }
        else if (kindSales==5) {
            tvTitle.setText("Unlock Premium Sounds");
            tvTitle2.setText("Unlock Premium Sounds");
            tvDescription.setText("Over 20+ professionally Sounds");
            tvBuy.setText("Premium Sounds");
        }


        //IAP
        String base64EncodedPublicKey = getString(R.string.base64_encoded);
        // The base64 key comes from string resources and goes to the helper together with this
        // activity.
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // Setup is asynchronous. The listener runs later, and the inventory query can only start
        // from inside it.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
        {

            @Override
            public void onIabSetupFinished(IabResult result)
            {
                // Success and failure are only logged; the inventory query below is attempted in
                // both cases.
                if (!result.isSuccess())
                    Log.d("pesan","In-app Billing setup failed: " + result);
                    else
                {
                    Log.d("pesan","In-app Billing is set up OK ="+result.getMessage());
                }

                Log.d("pesan","Setup successful. Querying inventory.");
                try
                {

                    // All six SKUs are requested, so one query can price both the single-feature
                    // label and the bundle label.
                    ArrayList<String> skuList = new ArrayList<String> ();
                    skuList.add("com.priterix.youtubemaker.sound_v1");
                    skuList.add("com.priterix.youtubemaker.filter_v1");
                    skuList.add("com.priterix.youtubemaker.watermark_v1");
                    skuList.add("com.priterix.youtubemaker.effect_v1");
                    skuList.add("com.priterix.youtubemaker.font_v1");
                    skuList.add("com.priterix.youtubemaker.allproduct_v1");
                    // true asks for item details along with owned purchases, and null means no
                    // subscription SKUs. The query is skipped if the activity is not between
                    // onStart and onStop when setup finishes.
                    if (mHelper!=null) if (active==true) mHelper.queryInventoryAsync(true,skuList, null, new IabHelper.QueryInventoryFinishedListener()
                    {

                        // Runs when the query returns. It builds a price label for the product
                        // picked by kindSales and another for the bundle, and leaves both labels
                        // untouched on failure.
                        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                            // Have we been disposed of in the meantime? If so, quit.
                            if (mHelper == null) return;

                            // Is it a failure?
                            if (result.isFailure()) {
                                return;
                            }
                            // Stays empty when kindSales has no product or the store gave no
                            // details for its SKU. For example, kindSales 4 with details for
                            // filter_v1 gives "Premium filters for " followed by the store's price
                            // string.
                            String harga="";
                            if (kindSales==1) {
                                if (inventory.hasDetails("com.priterix.youtubemaker.watermark_v1")) harga="Remove Watermark for " + inventory.getSkuDetails("com.priterix.youtubemaker.watermark_v1").getPrice();
                            }else if (kindSales==2) {
                                if (inventory.hasDetails("com.priterix.youtubemaker.effect_v1")) harga="Premium Glitch Effects for " + inventory.getSkuDetails("com.priterix.youtubemaker.effect_v1").getPrice();
                            }else if (kindSales==3) {
                                if (inventory.hasDetails("com.priterix.youtubemaker.font_v1")) harga="Premium Fonts for " + inventory.getSkuDetails("com.priterix.youtubemaker.font_v1").getPrice();
                            }else if (kindSales==4) {
                                if (inventory.hasDetails("com.priterix.youtubemaker.filter_v1")) harga="Premium filters for " +inventory.getSkuDetails("com.priterix.youtubemaker.filter_v1").getPrice();
                            }
                            else if (kindSales==5) {
                                if (inventory.hasDetails("com.priterix.youtubemaker.sound_v1")) harga="Premium sounds for " + inventory.getSkuDetails("com.priterix.youtubemaker.sound_v1").getPrice();
                            }
                            String hargaAll="";
                            String textAll="";
                            if (inventory.hasDetails("com.priterix.youtubemaker.allproduct_v1"))  {
                                hargaAll=inventory.getSkuDetails("com.priterix.youtubemaker.allproduct_v1").getPrice();
                                textAll="Unlock All Feature for "+hargaAll;
                            }
                            // The length() > 1 checks skip empty strings, so the labels set in
                            // onCreate stay in place when no price came back.
                            if (harga.length()>1) tvBuy.setText(harga);
                            if (hargaAll.length()>1) tvBuyAll.setText(textAll);
                            Log.d("pesan","sudah cek semua pur="+inventory.mSkuMap.size());
                        }
                    });
                }
                catch (IabHelper.IabAsyncInProgressException e)
                {
                }
            }
        });
    }
    @Override
    public void onStart()
    {
        super.onStart();
        // Read by the setup callback to decide whether to start the inventory query.
        active = true;
    }
    @Override
    public void onStop()
    {
        super.onStop();
        active = false;
    }
    @Override
    public void onDestroy() {

        super.onDestroy();
    }
    /**
     * The purchase flow returns here. The helper consumes results carrying its request code and
     * then calls mPurchaseFinishedListener; all other results go to the superclass. mHelper is
     * used without a null check, so this expects onCreate to have built it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d("pesan","onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data))
        {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
        else
        {
            Log.d("pesan","onActivityResult handled by IABUtil.");
        }
    }
    /**
     * Runs once the store reports the purchase outcome. On success it sets the iapvar flags for
     * the bought SKU and closes the screen with RESULT_OK and an empty intent, so the calling
     * activity can react.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
    {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            Log.d("pesan","Sebelum Keluarrrrrrrrr");
            if (mHelper == null) return;
            // A failed or cancelled purchase returns early, leaving every flag unchanged and the
            // screen open for another try.
            if (result.isFailure()) {
                return;
            }
            // A purchase carries one SKU, so at most one of these independent if blocks matches.
            if(purchase.getSku().equals("com.priterix.youtubemaker.filter_v1")) {
                Log.d("pesan","bayar=com.priterix.youtubemaker.filter_v1");
                iapvar.filter_v1=true;
            }
            if(purchase.getSku().equals("com.priterix.youtubemaker.sound_v1")) {
                Log.d("pesan","bayar=com.priterix.youtubemaker.sound_v1");
                iapvar.sound_v1=true;
            }
            if(purchase.getSku().equals("com.priterix.youtubemaker.watermark_v1")) {
                Log.d("pesan","bayar=com.priterix.youtubemaker.watermark_v1");
                iapvar.watermark_v1=true;
            }
            if(purchase.getSku().equals("com.priterix.youtubemaker.effect_v1")) {
                Log.d("pesan","bayar=com.priterix.youtubemaker.effect_v1");
                // The glitch effect product is recorded under the overlay_v1 flag.
                iapvar.overlay_v1=true;
            }
            if(purchase.getSku().equals("com.priterix.youtubemaker.font_v1")) {
                Log.d("pesan","bayar=com.priterix.youtubemaker.font_v1");
                iapvar.font_v1=true;
            }


            // The bundle sets all five feature flags as well as allproduct_v1, which ShareActivity
            // checks to skip its ads.
            if(purchase.getSku().equals("com.priterix.youtubemaker.allproduct_v1")) {
                iapvar.filter_v1=true;
                iapvar.sound_v1=true;
                iapvar.watermark_v1=true;
                iapvar.overlay_v1=true;
                iapvar.font_v1=true;
                iapvar.allproduct_v1=true;
                Log.d("pesan","bayar=com.priterix.youtubemaker.allproduct_v1");
            }
            Log.d("pesan","Keluarrrrrrrrr");
            // The flags live in static fields of iapvar, and this listener does not write them
            // anywhere else before finishing.
            Intent returnIntent = new Intent();
            setResult(RESULT_OK,returnIntent);
            finish();
        }
    };

}
