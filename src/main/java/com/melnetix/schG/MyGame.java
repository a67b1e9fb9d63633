/*
 * Hosts the game as an Android activity and links its canvases to storage, ads, analytics, server
 * requests and billing. On create it sets up landscape scaling and opens the SQLite save store. It
 * then builds the logo, menu and game canvases, loads saved data and picks a language, starts
 * Unity Ads, Flurry and a Play Billing client, and shows the logo canvas. Every database helper
 * closes the shared static db, reopens it writable through oph, runs one operation and closes it
 * again, so init must have set oph first. Server calls go through startTask, whose Task writes the
 * reply into MCanvas.CON_RESULT. A purchase is consumed first and only then rewarded through
 * setInAppResult.
 */
package com.melnetix.schG;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.vending.billing.IInAppBillingService;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class MyGame extends MMain {

    static final String AD_UNITY_ID = "YOUR_UNITY_GAME_ID";
    static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    /**
     * Request methods picked in Task.doInBackground: only CONNECT_TYPE_ARENAINFO is sent as POST,
     * and every other type is sent as GET.
     */
    static final byte GET_METHOD = 0;
    static final byte POST_METHOD = 1;

    static long startMemory, totalMemory;

    public static final String DB_NAME = "schg.db";
    public static final String DB_DATATABLE = "datatable";
    public static final String DB_BOXTABLE = "boxtable";
    public static final String DB_ETCTABLE = "etctable";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which drops all five tables and
     * recreates them empty, so every saved blob and post row is lost.
     */
    public static final int DB_VER = 1;
    /**
     * Index 0 names the key column and index 1 the blob column; the DB helpers and the CREATE
     * statements in DBOpenHeler both build on this order.
     */
    public static String[] DATA_COLS = { "_id", "data" };
    public static String[] BOX_COLS = { "_id", "data" };
    public static String[] ETC_COLS = { "_id", "data" };

    /**
     * Static, so both fields outlive an activity recreate; each DB helper replaces db with a fresh
     * writable handle from oph and closes it before returning.
     */
    static DBOpenHeler oph;
    static SQLiteDatabase db;

    GameCanvas gameCanvas;
    MenuCanvas menuCanvas;
    LogoCanvas logoCanvas;

    public static Context mContext;

    boolean couponLenOK;
    Coupon mCoupon;
    Locale locEN, locZH, locES, locKR;
    IInAppBillingService mService;
    public boolean hasMenuKey;
    public boolean hasBackKey;

    public List<SkuDetails> mSkuDetailsList;
    SharedPreferences pref;

    Map<String, String> articleParams = new HashMap<String, String>();

    public static final String DB_ITEMTABLE = "itemtable";
    public static String[] ITEM_COLS = {"_id", "data"};
    public static final String DB_POSTTABLE = "posttable";
    public static Post[] post;
    public static int totPost;

    private String mAccessToken;
    private String mOpenId;
    private String mTradeNo;
    private String mPlatform;
    private String mUsername;
    private String mUid;
    private String resMsg;
    /**
     * Written by showAds (-1) and showRewardVideo, then read in onUnityAdsFinish to pick the
     * reward; -1 matches neither reward type, so a plain video grants nothing.
     */
    byte rewardType;
    static final byte REWARD_TYPE_THUNDER = 0;
    static final byte REWARD_TYPE_RULET = 1;

    private Activity mActivity;
    public BillingManager mBillingManager;
    public BillingClient mBillingClient;
    /**
     * Index into Data.strInappName, set in BillingManager.purchase and read later by
     * setInAppResult once the purchase is consumed; values below 5 are gem products, 5 and up
     * select row curSkuId - 5 of Data.ar_inappPack.
     */
    int curSkuId;

    private InterstitialAd mInterstitialAd;


    public Handler adHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before BillingManager is built, because its constructor builds the
        // billing client from mContext; saveString and loadString also read it.
        mContext = this;
        mActivity = this;

        // Must run before the canvases are used: it builds logoCanvas, menuCanvas and gameCanvas,
        // opens db and loads the saved data the rest of onCreate relies on.
        init();

        mBillingManager = new BillingManager();

        // The listener handles the result of each video; rewards are granted only from its finish
        // callback.
        UnityAds.initialize(this, AD_UNITY_ID, new UnityAdsListener(), false);

        /** Flurry Analytics Start */
        new FlurryAgent.Builder()
                .withDataSaleOptOut(false) // CCPA - If true, and there is no user consent, do not report any associated data to third parties.
                .withCaptureUncaughtExceptions(true) // If true, exception will be recorded by Flurry
                .withIncludeBackgroundSessionsInMetrics(true) // If true, will report sessions for when app is in background
                .withLogLevel(Log.VERBOSE) // Controls the SDK output for debugging
                .withPerformanceMetrics(FlurryPerformance.ALL) // Controls Flurry automatic session tracking and instrumentation
                .build(this, "YOUR_FLURRY_API_KEY");
        // logoCanvas exists only after init, so this call has to come last.
        setMode(logoCanvas, -1);
    }

    /**
     * Plays the "video" placement only when Unity Ads reports it ready, and otherwise does
     * nothing; rewardType is set to -1 so finishing this video grants no reward.
     */
    public void showAds()
    {
        if( UnityAds.isReady("video")) {
            rewardType = -1;
            UnityAds.show(this, "video");
        }
    }
    /**
     * Returns false when "rewardedVideo" is not ready, so the caller can react at once. rewardType
     * is stored even then. The reward itself arrives later from onUnityAdsFinish.
     */
    public boolean showRewardVideo(byte type) {
        boolean ret = true;
        rewardType = type;
        if( UnityAds.isReady("rewardedVideo"))
        {
            UnityAds.show(this, "rewardedVideo");
        } else {
            ret = false;
        }
        return ret;
    }

    // Setup a UnityAdsListener
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // Only a fully watched video pays out; a skipped or failed one leaves the state as it
            // was. THUNDER spawns a reward of 5 just below screen centre, and RULET starts the
            // menu roulette.
            if (finishState == UnityAds.FinishState.COMPLETED) {
                if( rewardType == REWARD_TYPE_THUNDER )
                    MCanvas.createReward2((byte)4, MCanvas.midX, MCanvas.midY + 100, 5, (byte) 3);
                else if( rewardType == REWARD_TYPE_RULET ) {
                    menuCanvas.startRulet();
                }
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }
    }

    /**
     * articleParams is kept between calls, so each logged event carries every key set so far; a
     * repeated key replaces its earlier value.
     */
    public void setLog(String key, String value) {
        articleParams.put(key, value);
        FlurryAgent.logEvent("Article_Read", articleParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void setUserInfo(boolean set) {
    }

    /**
     * Runs from the consume listener after Play Billing confirms a consume. It adds currency,
     * spawns the matching on-screen rewards, saves and reloads item data, then reports the
     * purchase to the server.
     */
    public void setInAppResult() {
        if (curSkuId < 5) {
            // Single gem products: the amount comes from MCanvas.getInappMount, and the gems are
            // added and shown as one reward.
            int mount = MCanvas.getInappMount(1, curSkuId);
            TOT_JEM += mount;
            MCanvas.createReward( (byte)1, MCanvas.midX, MCanvas.midY, mount );
        } else {
            // packages: gems
            int mount = Data.ar_inappPack[curSkuId - 5][1];
            TOT_JEM += mount;
            MCanvas.createReward( (byte)1, MCanvas.midX, MCanvas.midY, mount );

            // + gold
            mount = Data.ar_inappPack[curSkuId - 5][0];
            TOT_GOLD += mount;
            // Splits the gold into tot coins of val1 each, with the remainder in the last coin
            // (val2), so the coins always add up to mount. For example, 505 gives 51 coins: 50 of
            // 10 plus one of 5. Above 200 coins the count is capped: 2500 gives 200 coins, with
            // val1 = 2500/199 = 12 and val2 = 2500 - 199*12 = 112.
            int tot = mount / 10 + 1, val1 = 10;
            if (tot > 200) {
                tot = 200;
                val1 = mount / 199;
            }
            int val2 = mount - (tot - 1) * val1;
            MCanvas.createGoldReward( (byte)0, MCanvas.midX, MCanvas.midY, tot, val1, val2 );

            // role +
            mount = Data.ar_inappPack[curSkuId-5][2];
            MCanvas.createReward2((byte)4, MCanvas.midX, MCanvas.midY, mount, (byte)3);
            // Only packs clear the buy-pack flag, count the pack and save the etc data.
            menuCanvas.flag_buyPack = false;
            TOT_BUYPACKAGE++;
            MCanvas.saveEtcData( true );
        }
        // Both branches end here: a sound plays, item data is saved and then reloaded.
        MCanvas.sndPlayer.playSound( 8, false );
        MCanvas.saveItemData( true );
        LOG( "=================inappResult ==============" );
        MCanvas.loadItemData();

        // Reports the purchase to the server as connection type 3. The third argument is null
        // because Task always reads three arguments and skips null ones.
        startTask( (byte) 3,
                "id=" + USER_NAME,
                "type=" + Data.strInappName[curSkuId], null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onRestart() {
        // oph is static, so it is recreated only if it is missing when the activity restarts.
        if (oph == null)
            oph = new DBOpenHeler(this, DB_NAME, DB_VER);
        super.onRestart();
    }

    // Main Activity Active START
    @Override
    protected void onResume() {
        // Restarts the current canvas and puts it back into sticky immersive mode before the
        // framework resumes, since the system bars may have reappeared while paused.
        if (curr != null) {
            curr.start();
            curr.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        super.onResume();

    }

    public static void pauseApp(int count) {
    }

    //////////////////////////////////////////////////////// 정지 ////////////////////
    @Override
    protected void onPause() {
        if (MyGame.curr != null) {
            MyGame.curr.stop();
            MCanvas.StopSound();
            // A battle in progress is paused, so on return the game shows the pause state instead
            // of going on at once.
            if (MyGame.curr == gameCanvas && gameCanvas.gameState == CONST.GSTATE_BATTLE) {
                gameCanvas.setPause(true);
            }
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the active canvas and its sound; onStop does the same, so the canvas is stopped
        // twice when the activity is destroyed after stopping.
        if (MyGame.curr != null) {
            curr.stop();
            MCanvas.StopSound();
        }

        super.onDestroy();
    }

    @Override
    protected void onStop() {
        if (MyGame.curr != null) {
            curr.stop();
            MCanvas.StopSound();
        }

        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void mStartApp() {
    }

    @Override
    public void init() {

        //--------------------------------------- display setting
        setDisp();

        //--------------------------------- game setting
        oph = new DBOpenHeler(this, DB_NAME, DB_VER);
        // db is static and can stay open from an earlier init, for example after setLocale calls
        // recreate, so it is closed before a new handle is opened.
        if (db != null)
            db.close();
        db = null;
        db = oph.getWritableDatabase();


        logoCanvas = new LogoCanvas(this);
        menuCanvas = new MenuCanvas(this);
        gameCanvas = new GameCanvas(this);


        // Loading the saved data must come before the retention and locale checks below, which
        // read GAMESTART_TIME, TOT_RETENTION and LOCALE_TYPE.
        MCanvas.loadGameData();
        MCanvas.loadEtcData();
        MCanvas.loadItemData();

        // Adds at most one retention step per init. With TOT_RETENTION 2, the bar is
        // GAMESTART_TIME + 3*86400, and a later launch raises the count only to 3 even if more
        // time has passed.
        if (getCurTime() > GAMESTART_TIME + (TOT_RETENTION + 1) * 86400) {
            TOT_RETENTION++;
            MCanvas.saveEtcData(true);
        }

        Configuration config = getBaseContext().getResources().getConfiguration();
        Locale locale;
        // API 24 itself takes the legacy path, which still reads config.locale; newer levels read
        // the first entry of the locale list.
        if (Build.VERSION.SDK_INT > 24)
            locale = getSystemLocale(config);
        else locale = getSystemLocaleLegacy(config);
        // LOCALE_TYPE is -1 only before a language has been chosen. The first two characters of
        // the system locale are compared, ignoring case, with Data.strLocale. The first match is
        // used, index 1 is the fallback, and the choice is saved at once.
        if (LOCALE_TYPE == -1) {
            String loc = locale.toString().substring(0, 2);
            LOG("LOCALE =======================================================================" + loc);

            for (int i = 0; i < Data.strLocale.length; i++) {
                if (loc.equalsIgnoreCase(Data.strLocale[i])) {
                    LOCALE_TYPE = (byte) i;
                    break;
                }
            }
            if (LOCALE_TYPE == -1) LOCALE_TYPE = 1;

            MCanvas.saveEtcData(true);
        }
        // Only index 0 counts as Korean.
        LANGUAGE_KR = (LOCALE_TYPE == 0);

        // Forces the app resources to the chosen language whatever the system locale is.
        config.locale = new Locale(Data.strLocale[LOCALE_TYPE]);
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // Swaps two entries so that arLocale[0] holds the chosen language. For example, with
        // LOCALE_TYPE 3 it writes arLocale[0] = 3 and arLocale[3] = 0.
        if (LOCALE_TYPE != 0) {
            Data.arLocale[0] = LOCALE_TYPE;
            Data.arLocale[LOCALE_TYPE] = 0;
        }
        // Lets static canvas code reach this activity, for example for startTask or the billing
        // manager.
        MCanvas.ma = this;
    }

    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    public static void setSystemLocaleLegacy(Configuration config, Locale locale) {
        config.locale = locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static void setSystemLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
    }

    /**
     * Fixes landscape, takes the real screen size as the long and short side whatever the current
     * rotation, and maps a logical 1280x720 canvas onto it.
     */
    public void setDisp() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        Point appUsableSize = new Point();
        this.getWindowManager().getDefaultDisplay().getRealSize(appUsableSize);

        int width = appUsableSize.x;
        int height = appUsableSize.y;
        // set actual display size
        if (width > height) {
            scrW2 = width;
            scrH2 = height;
        } else {
            scrW2 = height;
            scrH2 = width;
        }

        scrW = 1280;
        scrH = 720;

        // Height always sets the scale. Width uses its own scale only when the screen is narrower
        // than 16:9; note that scrH2/9 is integer division. At 1024x768 the test is 1024 < 85*16 =
        // 1360, so dispW = 0.8 and dispH ≈ 1.07; at 1920x1080 both are 1.5.
        MCanvas.dispH = (float) scrH2 / scrH;
        if (scrW2 < scrH2 / 9 * 16)
            MCanvas.dispW = (float) scrW2 / scrW;
        else MCanvas.dispW = MCanvas.dispH;

        scrWW = scrW + 300;

        ////////////////////////////
        MCanvas.midY = scrH / 2;
        // Works out the visible logical width from the aspect ratio, with integer division before
        // the float. At 1920x1080 the rate is 16, so midX = 640 and adtX = 0. At 2340x1080 the
        // rate is 19, so midX is 760, capped to 700, and adtX is 60.
        float rate = scrW2 * 9 / scrH2;
        MCanvas.midX = ((int) (80f * rate)) / 2;
        if (MCanvas.midX > 700) MCanvas.midX = 700;

        // Visible logical width in canvas units: 1280 for 16:9 and 1520 for 2340x1080.
        scrRW = scrW2 * 9 / scrH2 * 80;
        MCanvas.adtX = MCanvas.midX - 640;
        MCanvas.adtY = 0;
        MCanvas.ADT_W = scrW;
        MCanvas.ADT_H = scrH;
    }

    @Override
    public void pauseApp() {
    }

    @Override
    public void resumeApp() {
    }

    @Override
    public void mDestroyApp() {
    }

    public void exitApp() {
        // Ends the process at once without going through onPause or onDestroy, so anything not yet
        // saved is lost.
        System.exit(0);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        Log.i("onKeyDown", "" + keyCode);

        if (curr != null)
            curr.mKeyReleased(keyCode);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (curr != null)
            curr.mKeyPressed(keyCode);
        return true;
    }

    /**
     * Returns null when the package lookup fails.
     */
    public static String getCurVersion(Context context) {
        String name = null;
        try {
            PackageInfo i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            name = i.versionName;
        } catch (Exception ex) {
        }
        return name;
    }

    /**
     * Table codes: 0 data, 1 box, 2 etc, 3 item. Inserts one row keyed by index; any other code
     * only reopens and closes db. If the key already exists, SQLiteDatabase.insert returns -1 and
     * changes nothing.
     */
    public static void createDB(int table, byte[] data, byte index) {
        if (db != null)
            db.close();
        db = null;
        db = oph.getWritableDatabase();
        ContentValues values = new ContentValues();
        if (table == 0) {
            values.put(DATA_COLS[0], index); // 키값
            values.put(DATA_COLS[1], data); // 실제 값
            db.insert(DB_DATATABLE, null, values);
        } else if (table == 1) {
            values.put(BOX_COLS[0], index); // 키값
            values.put(BOX_COLS[1], data); // 실제 값

            db.insert(DB_BOXTABLE, null, values);
        } else if (table == 2) {
            values.put(ETC_COLS[0], index); // 키값
            values.put(ETC_COLS[1], data); // 실제 값
            db.insert(DB_ETCTABLE, null, values);
        } else if(table == 3) {
            values.put(ITEM_COLS[0], index);
            values.put(ITEM_COLS[1], data);
            db.insert(DB_ITEMTABLE, null, values);
        }

        if (db != null)
            db.close();
    }

    /**
     * The WHERE clause matches only the row keyed 0, whatever index is given; index is written
     * into that row's key column. With no such row nothing changes, so createDB must have stored
     * it first.
     */
    public static void updateDB(int table, byte[] data, byte index) {
        if (db != null)
            db.close();
        db = null;
        db = oph.getWritableDatabase();
        ContentValues values = new ContentValues();
        if (table == 0) {
            values.put(DATA_COLS[0], index); // 키값
            values.put(DATA_COLS[1], data); // 실제 값

            db.update(DB_DATATABLE, values, DATA_COLS[0] + "=" + 0, null);
        } else if (table == 1) {
            values.put(BOX_COLS[0], index); // 키값
            values.put(BOX_COLS[1], data); // 실제 값

            db.update(DB_BOXTABLE, values, BOX_COLS[0] + "=" + 0, null);
        } else if (table == 2) {
            values.put(ETC_COLS[0], index); // 키값
            values.put(ETC_COLS[1], data); // 실제 값
            db.update(DB_ETCTABLE, values, ETC_COLS[0] + "=" + 0, null);
        } else if(table == 3) {
            values.put(ITEM_COLS[0], index); // 키값
            values.put(ITEM_COLS[1], data); // 실제 값
            db.update(DB_ITEMTABLE, values, ITEM_COLS[0] + "=" + 0, null);
        }
        if (db != null)
            db.close();
    }

    /**
     * Handles only table 4, the post table: it updates the row with the given id, then logs every
     * row's id and column 5, which is state in the post schema.
     */
    public static void updateDB2(int table, int id, String dec, int reward, int val, int time, int state) {
        if (db != null)
            db.close();
        db = null;
        db = oph.getWritableDatabase();
        ContentValues values = new ContentValues();
        if (table == 4) {
            values.put("dec", dec);
            values.put("reward", reward);
            values.put("val", val);
            values.put("time", time);
            values.put("state", state);

            int result = db.update(MyGame.DB_POSTTABLE, values, "id=" + id, null);
            LOG("UPDATE DB ==> ========================" + id + " rows : " + result);

            Cursor c = db.query(false, MyGame.DB_POSTTABLE, null, null, null, null, null, null, null);
            if (c != null) {
                while (c.moveToNext()) {
                    LOG("UPDATE DB ==>  ==================ID :" + c.getInt(0) + " USED : " + c.getInt(5) );
                }
                c.close();
            }
        }
        if (db != null)
            db.close();
    }

    /**
     * Deletes by id from the post table only; other table codes just reopen and close db.
     */
    public static void deleteDB(int table, int id) {
        if (db != null)
            db.close();
        db = null;
        db = oph.getWritableDatabase();

        if (table == 4) {
            db.delete(MyGame.DB_POSTTABLE, "id=" + id, null);
        }
        if (db != null)
            db.close();
    }

    /**
     * Returns the blob from the first row of the chosen table. On an empty table, moveToFirst
     * fails and getBlob throws; the catch logs the error and the method returns null, as it also
     * does for an unknown table code. The cursor is closed on every path before db closes.
     */
    public static byte[] selectDB(int table, byte cnt) {
        Cursor c = null;
        byte[] b = null;
        try {
            if (db != null)
                db.close();
            db = null;
            db = oph.getWritableDatabase();

            if (table == 0) {
                c = db.query(false, MyGame.DB_DATATABLE, null, null, null, null, null, null, null);
                if (c != null) {
                    c.moveToFirst();
                    b = c.getBlob(c.getColumnIndex(MyGame.DATA_COLS[1]));
                }

            } else if (table == 1) {
                c = db.query(true, MyGame.DB_BOXTABLE, null, null, null, null, null, null, null);
                if (c != null) {
                    c.moveToFirst();
                    b = c.getBlob(c.getColumnIndex(MyGame.BOX_COLS[1]));
                }

            } else if (table == 2) {
                c = db.query(true, MyGame.DB_ETCTABLE, null, null, null, null, null, null, null);
                if (c != null) {
                    c.moveToFirst();
                    b = c.getBlob(c.getColumnIndex(MyGame.ETC_COLS[1]));
                }
            } else if (table == 3) {
                c = db.query(true, MyGame.DB_ITEMTABLE, null, null, null, null, null, null, null);
                if (c != null) {
                    c.moveToFirst();
                    b = c.getBlob(c.getColumnIndex(MyGame.ITEM_COLS[1]));
                }
            }
        } catch (Exception ex) {
            if (c != null) {
                c.close();
                c = null;
            }
            LOG("DB SELECT EXCEP =============================================== " + ex);
        } finally {
            if (c != null)
                c.close();
        }
        if (db != null)
            db.close();

        return b;
    }

    /**
     * Creates the schema: four key/blob tables that each hold one save record, plus the post
     * table.
     */
    class DBOpenHeler extends SQLiteOpenHelper {
        String strDataCreate = "CREATE TABLE " + DB_DATATABLE + " (" + DATA_COLS[0]
                + " BYTE PRIMARY KEY, " + DATA_COLS[1] + " BLOB);";

        String strOptCreate = "CREATE TABLE " + DB_BOXTABLE + " (" + BOX_COLS[0]
                + " BYTE PRIMARY KEY, " + BOX_COLS[1] + " BLOB);";

        String strEtcCreate = "CREATE TABLE " + DB_ETCTABLE + " (" + ETC_COLS[0]
                + " BYTE PRIMARY KEY, " + ETC_COLS[1] + " BLOB);";

        String strItemCreate = "CREATE TABLE " + DB_ITEMTABLE + " (" + ITEM_COLS[0]
                + " BYTE PRIMARY KEY, " + ITEM_COLS[1] + " BLOB);";

        /**
         * Column order id, dec, reward, val, time, state matters: updateDB2 reads state by
         * position 5.
         */
        String strPostCreate = "CREATE TABLE " + DB_POSTTABLE + " (" + "id integer primary key autoincrement"
                + ", dec text, reward integer default 0, val integer default 0, time integer default 0, state integer default 0);";

        public DBOpenHeler(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A failing CREATE is swallowed, so any tables after it in this block are not created.
            try {
                db.execSQL(strDataCreate);
                db.execSQL(strOptCreate);
                db.execSQL(strEtcCreate);
                db.execSQL(strItemCreate);
                db.execSQL(strPostCreate);
            } catch (SQLException ex) {
            }
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // Drops every table before recreating the schema, so an upgrade throws away all saved
            // data.
            db.execSQL("DROP TABLE " + DB_DATATABLE);
            db.execSQL("DROP TABLE " + DB_BOXTABLE);
            db.execSQL("DROP TABLE " + DB_ETCTABLE);
            db.execSQL("DROP TABLE " + DB_ITEMTABLE);
            db.execSQL("DROP TABLE " + DB_POSTTABLE);
            onCreate(db);
        }

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Shows resMsg in a dialog whose single button only dismisses it.
        return new AlertDialog.Builder(this)
                .setTitle("\ufffd\u317c?\ufffd\ufffd?\ufffd\ubc76\ufffd\ufffd")
                .setMessage(resMsg)
                .setPositiveButton("?\ufffd\uc388\ubca1\ufffd\ufffd??????????", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .create();
    }


    public void googleSignIn() {
    }


    public void googleSignOut() {
    }


    public void onSignInFailed() {
        Toast.makeText(this, "Fail to login" , Toast.LENGTH_LONG).show();
    }


    /**
     * Only types 0 and 1 change anything. The default locale and resources are set, the choice is
     * saved, and recreate runs onCreate and init again, which reapplies
     * Data.strLocale[LOCALE_TYPE].
     */
    public void setLocale(byte type, boolean reset) {
        LOG("SET LOCALE ===================================="+type);
        Configuration newConfig = new Configuration();
        Locale locale = null;

        if(type == 0) locale = new Locale("kr");
        else if(type == 1) locale = new Locale("en");
        if(locale != null) {
            Locale.setDefault(locale);
            newConfig.locale = locale;
            getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
            LOCALE_TYPE = type;
            MCanvas.saveEtcData(true);
            recreate();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext ( newBase );
    }

    // TO CHECK TIME ZONE ===========================================================
    public static void getLocaleTime() {
        TimeZone.getDefault ( );
        // Writes every time zone ID the runtime knows to the log.
        String[] str = TimeZone.getAvailableIDs ( );
        for ( int i = 0; i < str.length; i++ ) {
            LOG ( "TIMEZONE ================" + str[i] );
        }
    }

    /**
     * True only when an active network exists and is connected.
     */
    public boolean isNetConnected() {
        boolean ret = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService ( Context.CONNECTIVITY_SERVICE );
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo ( );
        if(networkInfo != null && networkInfo.isConnected()) ret = true;
        return ret;
    }

    /**
     * Shows a text-entry dialog. State 0 searches for a player ID and state 1 redeems a coupon;
     * any other state shows the text field with no buttons.
     */
    public void setTextInputPop(String str, byte state) {

        LOG("SET TEXT POPUP =============================" + 0);
        couponLenOK = false;
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(str);
        final EditText name = new EditText(this);
        alert.setView(name);
        if (state == 0) {
            alert.setPositiveButton(MCanvas.strInfo[40], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    String str = name.getText().toString();
                    // An empty ID gives popup 9 and one longer than 8 characters gives popup 23.
                    // Otherwise the ID is kept in INPUT_ID and sent as a search request.
                    if (str.length() > 0) {
                        if (str.length() > 8) {
                            MCanvas.setPopup(23, 1);
                        } else {
                            INPUT_ID = str;
                            startTask(CONST.CONNECT_TYPE_SEARCHID, "id=" + str, null, null);
                        }
                    } else MCanvas.setPopup(9, 1);
                }
            });
        } else if (state == 1) {

            alert.setPositiveButton(MCanvas.strInfo[40], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    String str = name.getText().toString();
                    if (str == null) MCanvas.setPopup(27, 1); // 쿠폰 번호가 없습니다!
                    else if (str.length() == 12) {
                        COUPON_TYPE = -1;
                        mCoupon = new Coupon(str);
                        if (mCoupon.chkUseable()) {
                            byte conType = 12;
                            if (mCoupon.type == 0) conType = 11;
                            else if (mCoupon.type == 4) conType = 13;
                            startTask(conType, "code=" + str, "name=" + USER_NAME, null);
                        }
                    } else MCanvas.setPopup(19, 1);
                }
            });
            alert.setNegativeButton(MCanvas.strInfo[41], new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
        }

        alert.show();
    }

    /**
     * True as soon as any ASCII digit appears, not only when every character is one: "ab3" gives
     * true, while "abc" and "" give false.
     */
    public boolean isNumString(String str) {
        boolean ret = false;
        for (int i = 0; i < str.length(); i++) {
            int val = str.charAt(i);
            if (48 <= val && val <= 57) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Writes to the private "pref" file; commit saves the value before returning.
     */
    public void saveString(String key, String str) {
        pref = mContext.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        if (pref != null) {
            SharedPreferences.Editor ed = pref.edit();
            ed.putString(key, str);
            ed.commit();
        }
    }

    /**
     * Returns null when the key has never been saved.
     */
    public String loadString(String key) {
        String ret = null;
        pref = mContext.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        if (pref != null) ret = pref.getString(key, null);
        return ret;
    }

    /**
     * Builds a form-encoded POST body. Only CONNECT_TYPE_ARENAINFO adds fields; for any other type
     * the map stays empty and null is returned.
     */
    public byte[] getPostData2bytes(byte type) {
        byte[] ret = null;
        Map<String, Object> params = new LinkedHashMap<>();

        if (type == CONST.CONNECT_TYPE_ARENAINFO) {
            // Falls back to INPUT_ID when no user name has been set yet.
            if (USER_NAME == null) params.put("id", INPUT_ID);
            else params.put("id", USER_NAME);
            params.put("lv", LAST_MAP);
            params.put("trophy", TOT_TROPHY);

            // Each of the 7 unit slots sends the unit id, with 1 for an empty slot, and then its
            // level. The 5 spell slots send spell ids, with 0 for empty, and levels. Negative
            // levels go out as 0.
            int id;
            for (int i = 0; i < 7; i++) {
                byte idx = Data.ar_unitSlot[i];
                if (idx > -1) id = Data.ar_getUnit[idx];
                else id = 1;
                params.put("unit" + i, id);
            }

            for (int i = 0; i < 7; i++) {
                byte idx = Data.ar_unitSlot[i];
                if (idx > -1) id = Data.ar_getUnit[idx];
                else id = 1;
                int lv;
                if (Data.unitLv[id] > -1) lv = Data.unitLv[id];
                else lv = 0;
                params.put("unit_lv" + i, lv);
            }

            for (int i = 0; i < 5; i++) {
                byte idx = Data.ar_magicSlot[i];
                if (idx > -1) id = Data.ar_getMagic[idx];
                else id = 0;
                params.put("spell" + i, id);
            }

            for (int i = 0; i < 5; i++) {
                byte idx = Data.ar_magicSlot[i];
                if (idx > -1) id = Data.ar_getMagic[idx];
                else id = 0;
                int lv;
                if (Data.magicLv[id] > -1) lv = Data.magicLv[id];
                else lv = 0;
                params.put("spell_lv" + i, lv);
            }

            for (int i = 0; i < 18; i++) {
                int lv;
                if (Data.skillLv[i] > -1) lv = Data.skillLv[i];
                else lv = 0;
                params.put("skill_lv" + i, lv);
            }

            // Sends upgradeLv entries 1 and 2 as build_lv0 and build_lv1, clamped to 0 or more.
            for (int i = 0; i < 2; i++) {
                int lv = Data.upgradeLv[i + 1];
                if (lv < 0) lv = 0;
                params.put("build_lv" + i, lv);
            }
        }

        // LinkedHashMap keeps insertion order, so the body lists fields in the order they were
        // added. ret is rebuilt after each pair, so it holds the full string when the loop ends;
        // an encoding error gives null.
        StringBuilder data = new StringBuilder ( );
        for ( Map.Entry<String, Object> param : params.entrySet ( ) ) {
            if ( data.length ( ) != 0 ) data.append ( '&' );
            try {
                data.append ( URLEncoder.encode ( param.getKey ( ), "UTF-8" ) );
                data.append ( '=' );
                data.append ( URLEncoder.encode ( String.valueOf ( param.getValue ( ) ), "UTF-8" ) );
                ret = data.toString ( ).getBytes("UTF-8");
            } catch (UnsupportedEncodingException ex) {
                ret = null;
                break;
            }
        }
        return ret;
    }

    /**
     * Always reads three arguments, so every caller passes exactly three and uses null for unused
     * ones. CON_TYPE must be set before new Task(), because the Task copies it when it is built.
     * CON_RESULT is reset to null, so it stays null if the request fails.
     */
    public void startTask(byte type, String... arg) {
        MCanvas.connect_cnt = 0;
        MCanvas.CON_RESULT = null;
        MCanvas.CON_TYPE = type;
        new Task ( ).execute ( arg[0], arg[1], arg[2] );
        MCanvas.CHK_CON = true;
    }


    public class Task extends AsyncTask<String, String, String> {
        // The request type, kept from startTask, since a later startTask sets CON_TYPE again.
        byte type = MCanvas.CON_TYPE;

        @Override
        protected void onPreExecute() {
            super.onPreExecute ( );
        }

        @Override
        protected String doInBackground(String... params) {
            // Builds the URL from the type and the arguments, sends the request, and stores the
            // reply in MCanvas.CON_RESULT according to the type.
            StringBuilder result = new StringBuilder ( );
            String link = "http://game-server.example/heroes/";
            byte mType = GET_METHOD;
            if(type == CONST.CONNECT_TYPE_ARENAINFO) mType = POST_METHOD;
            // Alarm and version-check types fetch a static HTML page in the current language: base
            // + "html/" + phpName[type] + locale code + ".html". "en" is used when LOCALE_TYPE is
            // unset or out of range.
            if ( type != CONST.CONNECT_TYPE_ALRAM && type != CONST.CONNECT_TYPE_VERCHECK ) {
                link += Data.phpName[type];
                // Each param is one key=value pair: it is URL-encoded, and its first '=' (%3D) is
                // put back as the separator, so a typed name or code goes through as its text.
                try {
                    // For example, "id=ab c" encodes to "id%3Dab+c", and restoring the first %3D
                    // gives "id=ab+c".
                    if ( params[0] != null ) link += "?" + URLEncoder.encode ( params[0], "UTF-8" ).replaceFirst ( "%3D", "=" );
                    if ( params[1] != null ) link += "&" + URLEncoder.encode ( params[1], "UTF-8" ).replaceFirst ( "%3D", "=" );
                    if ( params[2] != null ) link += "&" + URLEncoder.encode ( params[2], "UTF-8" ).replaceFirst ( "%3D", "=" );
                } catch (UnsupportedEncodingException ex) {
                }
            } else {
                String s = "en";
                if(LOCALE_TYPE != -1 && Data.strLocale.length > LOCALE_TYPE )
                    s = Data.strLocale[LOCALE_TYPE];
                link += "html/" + Data.phpName[type] + s + ".html";
            }


            LOG("URL :" + link);

            HttpURLConnection con = null;
            try {
                // add url link
                URL url = new URL ( link );

                // connect url
                con = ( HttpURLConnection ) url.openConnection ( );
                if ( con != null ) {
                    // POST sends the arena body from getPostData2bytes. The 10-second connect
                    // timeout and cache setting apply only to GET.
                    if ( mType == POST_METHOD ) {
                        con.setDoOutput ( true );
                        OutputStream ops = con.getOutputStream ( );
                        ops.write ( MyGame.this.getPostData2bytes(type) );
                        ops.close ( );
                    } else {
                        con.setConnectTimeout ( 10000 );
                        con.setUseCaches( false );
                    }

                    // response status
                    if ( con.getResponseCode ( ) == 200 ) {
                        // Receive the response from the server
                        BufferedReader br = new BufferedReader ( new InputStreamReader ( con.getInputStream ( ) ) );
                        String line = null;

                        int cnt = 0;
                        // Alarm and version-check replies keep their line breaks and are trimmed.
                        if ( type == CONST.CONNECT_TYPE_ALRAM || type == CONST.CONNECT_TYPE_VERCHECK) {
                            while (( line = br.readLine ( ) ) != null ) {
                                result.append ( line + '\n' );
                            }
                            MCanvas.CON_RESULT = result.toString ( ).trim ( );
                        } else if( type == CONST.CONNECT_TYPE_HOTPATCH ) {
                            while (( line = br.readLine ( ) ) != null ) {
                                Data.hotPatch[cnt++] = Integer.parseInt ( line );
                            }
                            SOCIAL_VAL = Data.hotPatch[CONST.PATCH_SOCIAL_TYPE];
                            USEABLE_COUPON = Data.hotPatch[CONST.PATCH_USEABLE_COUPON];
                            EVENT_GEM_IDX = Data.hotPatch[CONST.PATCH_GEM_BONUS_IDX];
                            MCanvas.CON_RESULT = result.toString ( ).trim ( );
                        } else if( type == CONST.CONNECT_TYPE_ERAND || type == CONST.CONNECT_TYPE_GETPOST || type == CONST.CONNECT_TYPE_PLAYERINFO || type == CONST.CONNECT_TYPE_ARENARANK ) {
                            while (( line = br.readLine ( ) ) != null ) {
                                result.append ( line );
                            }
                            MCanvas.CON_RESULT = result.toString ( ).trim ( );
                        } else {
                            // Only the first line is used. ARENAID keeps it raw, which is null on
                            // an empty body; the other types append it, so an empty body gives the
                            // text "null".
                            if ( type == CONST.CONNECT_TYPE_ARENAID ) {
                                MCanvas.CON_RESULT = br.readLine ( );
                            } else {
                                result.append ( br.readLine ( ) );
                                MCanvas.CON_RESULT = result.toString ( ).trim ( );
                            }
                        }
                        br.close ( );
                    }
                }

            } catch (Exception e) {
                // A failure is only printed. Data written before it, such as earlier hotPatch
                // entries, stays in place.
                System.out.println ( e );
            } finally {
                // Also on a failed read or parse, which leaves the reply unread.
                if ( con != null ) con.disconnect ( );
            }

            LOG ( Data.phpName[type] + " : TASK RESULT ============================" + MCanvas.CON_RESULT );
            // The reply reaches the game through MCanvas.CON_RESULT, which is written from this
            // background thread.
            return MCanvas.CON_RESULT;
        }

    }

    /** Billing manager */
    public class BillingManager implements PurchasesUpdatedListener {
        public BillingManager() {

            // This manager is the purchase listener. Setup success is only logged, and a
            // disconnect is not retried here.
            mBillingClient = BillingClient.newBuilder ( mContext ).setListener ( this ).build ( );
            mBillingClient.startConnection ( new BillingClientStateListener() {
                                                 @Override
                                                 public void onBillingSetupFinished(int billingResponseCode) {
                                                     if ( billingResponseCode == BillingClient.BillingResponse.OK ) {
                                                         LOG ( "CONNECT BILLING MANAGER=================" );
                                                     }
                                                 }

                                                 @Override
                                                 public void onBillingServiceDisconnected() {
                                                 }
                                             }
            );
        }

        /**
         * Asks Play Billing for details on every product in Data.strInappName. The list is stored
         * only on an OK reply with a non-null list; failures are only logged.
         */
        public void getSkuDetailList() {
            List<String> skuIdList = new ArrayList<String> ( );
            for ( int i = 0; i < Data.strInappName.length; i++ ) {
                skuIdList.add ( Data.strInappName[i] );
            }
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder ( );
            params.setSkusList ( skuIdList ).setType ( "inapp" );
            mBillingClient.querySkuDetailsAsync ( params.build ( ),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(int responseCode,
                                                         List<SkuDetails> skuDetailsList) {
                            if ( responseCode != BillingClient.BillingResponse.OK ) {
                                LOG ( "ERROR OCCURED WHILE GET INAPP INFO : " + responseCode );
                            } else {
                                if ( skuDetailsList != null ) {
                                    for ( int i = 0; i < skuDetailsList.size ( ); i++ ) {
                                        SkuDetails skuDetail = skuDetailsList.get ( i );
                                        LOG ( "SKU INFO [" + i + "] ======" + skuDetail.getTitle ( ) + " / " + skuDetail.getPrice ( ) );
                                    }
                                    mSkuDetailsList = skuDetailsList;
                                } else LOG ( "NO INAPP INFO : " + responseCode );
                            }
                        }
                    } );

        }

        /**
         * curSkuId is set before the billing flow so the later consume rewards this product. If
         * the item is already owned, the owned purchases are fed through onPurchasesUpdated to be
         * consumed, and each one that is consumed grants the reward for this curSkuId.
         */
        public void purchase(int type) {
            curSkuId = type;
            BillingFlowParams flowParams = BillingFlowParams.newBuilder ( )
                    .setType ( BillingClient.SkuType.INAPP )
                    .setSku ( Data.strInappName[type] )
                    .build ( );
            if ( mBillingClient.launchBillingFlow ( mActivity, flowParams ) == BillingClient.BillingResponse.ITEM_ALREADY_OWNED ) {
                curSkuId = type;
                Purchase.PurchasesResult purchasesResult =
                        mBillingClient.queryPurchases ( BillingClient.SkuType.INAPP );
                onPurchasesUpdated ( BillingClient.BillingResponse.OK,
                        purchasesResult.getPurchasesList ( ) );
            }
        }

        @Override
        public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
            // Cancelled or failed flows return a non-OK code and grant nothing.
            if ( responseCode == BillingClient.BillingResponse.OK ) {
                for ( Purchase purchase : purchases ) {
                    handlePurchase ( purchase );
                }
            }
        }

        /**
         * The reward is granted only after a consume succeeds, so a consume that fails grants
         * nothing; each purchase consumed here runs setInAppResult once.
         */
        ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                if ( responseCode == BillingClient.BillingResponse.OK ) {

                    LOG ( "CONSUME ==================" + purchaseToken );
                    setInAppResult ( );
                }
            }
        };

        /**
         * Consuming lets the same product be bought again; the reward follows in consumeListener.
         */
        private void handlePurchase(Purchase purchase) {
            mBillingClient.consumeAsync(purchase.getPurchaseToken(), consumeListener);
        }


    }

/////////////////////// billing end ////////////////////////

}
