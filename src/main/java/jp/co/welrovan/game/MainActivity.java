/*
 * Hosts the cocos2d-x game in one Android activity and bridges its native code to platform
 * services. Static methods called from native code post work to the UI thread to add and drive
 * overlay views above the GL surface (local HTML pages, an AMoAd icon, AdMob and AdGeneration ads,
 * a loading frame, the opening movie), and native callbacks carry results back. onCreate stores
 * the activity in a static field and builds the overlay layers, so any static bridge method that
 * touches that field must not run before it. Three parallel Google Play billing flows (main, side
 * and bonus story) each create an IabHelper, consume owned items, fetch SKU details, and launch
 * purchases whose developer payload is saved to SharedPreferences by createPayload and compared
 * when the result returns. The lifecycle callbacks pass each stage on to the ad, analytics and SDK
 * helpers.
 */
package jp.co.welrovan.game;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.amoad.AMoAdLogger;
import com.amoad.AMoAdLoggerListener;
import com.amoad.AMoAdWeb;
import com.chartboost.sdk.Tracking.CBAnalytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.igaworks.IgawCommon;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.liveops.IgawLiveOps;
import com.sessionm.api.SessionM;
import com.sessionm.api.User;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.welrovan.ad.AdColonyHelper;
import jp.co.welrovan.ad.AdGenerationHelper;
import jp.co.welrovan.ad.BaseHelper;
import jp.co.welrovan.ad.ChartboostHelper;
import jp.co.welrovan.ad.MaioHelper;
import jp.co.welrovan.ad.MovieAdFinishListener;
import jp.co.welrovan.ad.SmaADHelper;
import jp.co.welrovan.ad.VungleHelper;
import jp.co.welrovan.reversetaleofgenji.R;
import jp.co.fullspeed.aid.AdController;
import jp.co.moregames.InAppBilling.utils.IabException;
import jp.co.moregames.InAppBilling.utils.IabHelper;
import jp.co.moregames.InAppBilling.utils.IabResult;
import jp.co.moregames.InAppBilling.utils.Inventory;
import jp.co.moregames.InAppBilling.utils.Purchase;
import jp.co.moregames.InAppBilling.utils.SkuDetails;

import org.apache.commons.codec.binary.Base64;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Most state is static so native code can call static methods without an instance; instance fields
 * such as the movie-ad helpers, the Chartboost helper, the tracker cache and the App Indexing
 * client are reached through the static activity field.
 */
public class MainActivity extends Cocos2dxActivity{

    // Load
    static
	{
		// Runs once when the class is initialized, before onCreate, so the native methods declared
		// in this class can bind against the loaded library; if loading fails, the class fails to
		// initialize.
		System.loadLibrary("cocos2dcpp");
	}
    
	static final public String onLaunchFromMessage  = "onLaunchFromMessage";

	///////////////////
	// データ
	static private float WEB_VIEW_CONTENT_SIZE = 320.0f; //web view コンテンツサイズ(幅)
	/**
	 * Request codes given to launchPurchaseFlow; onActivityResult matches them to pick the
	 * IabHelper of the main, side or bonus story flow, so the three values must stay distinct.
	 */
	static final private int RC_REQUEST = 1001;
	static final private int RC_REQUEST_SIDESTORY = 1002;
	static final private int RC_REQUEST_BONUSSTORY = 1003;

	// ロガー用のタグ
	private static final String TAG = "ReverseTaleOfGenji::";

	//コンテキスト
	private static MainActivity activity;	// java のMainActivity
    private static Resources resource = null;
	/**
	 * Pixel size of the default display, taken in onCreate; the local HTML views scale their
	 * 320-unit layout by windowWidht and centre vertically on windowHeight, so both must be set
	 * before any ServiceRequestLocal call runs.
	 */
	private static int windowWidht;
	private static int windowHeight;
	/**
	 * Loading overlay inflated in onCreate; it is only switched between VISIBLE and INVISIBLE by
	 * showNowLoading and hideNowLoading, so it keeps its place in the view stack.
	 */
	private static FrameLayout mNowLodingFrame;
	/**
	 * Vertical LinearLayout that stacks the local HTML webviews; each new child is positioned
	 * relative to the child before it, as traced in ServiceRequestLocalLeft.
	 */
	private static LinearLayout mWebViewRoot;
	/**
	 * Maps the native tag id to its webview; entries are added and removed inside UI-thread
	 * runnables, while ServiceExist reads the map on the calling thread, so a tag requested a
	 * moment ago may not be present yet.
	 */
	private static HashMap<Integer, WebView> mWebViews = new HashMap<Integer, WebView>();

	// for AID
    private static AdController aidAdController = null;
    /**
     * Both AID controllers stay null when their manifest lookup in onCreate throws; every use of
     * them in this class checks for null first.
     */
    private static AdController aidTextAdController = null;

	/**
	 * Created in onCreate and shared by the AdGeneration slot methods, which check it for null
	 * before use.
	 */
	private static AdGenerationHelper adGenerationHelper = null;

	//---------------------
	// アプリアナリティクス関連
	//---------------------
    private static final String GA_PROPERTY_ID = "UA-00000000-0";
	public static int GENERAL_TRACKER = 0;

	/**
	 * Lazily filled cache holding at most one Tracker per TrackerName, so repeated hits reuse the
	 * same tracker object and the fields already set on it.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	/**
	 * Builds a tracker on first request: APP_TRACKER from the property id string, GLOBAL_TRACKER
	 * from the global_tracker XML, and any other name from the ecommerce_tracker XML; synchronized
	 * on the activity, so two threads asking at once still create only one.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t;
			if(trackerId == TrackerName.APP_TRACKER) {
				t = analytics.newTracker(GA_PROPERTY_ID);
			} else if(trackerId == TrackerName.GLOBAL_TRACKER) {
				t = analytics.newTracker(R.xml.global_tracker);
			} else {
				t = analytics.newTracker(R.xml.ecommerce_tracker);
			}
			//ユーザを判別して判別したGoogle Analyticsの「ユーザー識別子」に送信する
			t.enableAdvertisingIdCollection(true);
			// Stored before returning, so the advertising-id setting made just above stays on the
			// tracker for later callers.
			mTrackers.put(trackerId, t);
		}
		return mTrackers.get(trackerId);
	}

	/**
	 * Keys of mTrackers; the three static send methods below use APP_TRACKER.
	 */
	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER
	}

	/**
	 * Sets the screen name on the shared APP_TRACKER and sends an app-view hit; because the name
	 * stays on the tracker, later hits from sendGASocialTracking, which sets none, carry the last
	 * name set here or by sendGAEventTracking.
	 */
	public static void sendGAScreenTracking(String screenName) {
		Tracker t = MainActivity.activity.getTracker(MainActivity.TrackerName.APP_TRACKER);
		//ユーザを判別して判別したGoogle Analyticsの「ユーザー識別子」に送信する
		t.enableAdvertisingIdCollection(true);
		t.setScreenName(screenName);
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	/**
	 * Sends one event hit tagged with screenName; the review dialog listener in onCreate calls it
	 * with an empty label and value 0.
	 */
	public static void sendGAEventTracking(String screenName,
											String category,
											String action,
											String label,
											int value) {
		Tracker t = MainActivity.activity.getTracker(TrackerName.APP_TRACKER);
		//ユーザを判別して判別したGoogle Analyticsの「ユーザー識別子」に送信する
		t.enableAdvertisingIdCollection(true);
		t.setScreenName(screenName);
		t.send(new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action)
				.setLabel(label)
				.setValue(value)
				.build());
	}

	/**
	 * Sends a social hit built from network, action and target; the screen name attached is
	 * whatever was last set on APP_TRACKER.
	 */
	public static void sendGASocialTracking(String network, String action, String target) {
		Tracker t = activity.getTracker(TrackerName.APP_TRACKER);
		//ユーザを判別して判別したGoogle Analyticsの「ユーザー識別子」に送信する
		t.enableAdvertisingIdCollection(true);
		t.send(new HitBuilders.SocialBuilder()
				.setNetwork(network)
				.setAction(action)
				.setTarget(target)
				.build());
	}
	//---------------------
	// end アプリアナリティクス関連
	//---------------------

    /////////////////////
    /// 広告
    ////////////////////
    private static final String AMOAD_TAG = "ad-01";
    /**
     * Serves as both the delay before the first tick and the period between ticks of
     * amoadUpdateTimer, so with 30000 ms a visible icon reloads its page on each 30 s tick.
     */
    private static final int AMOAD_UPDATE_INTERVAL = 30000;   // amoadの更新間隔(ミリ秒)
    /**
     * Number of hidden timer ticks after which the next setVisibleAmoadIcon(true) reloads at once
     * and restarts the timer; two ticks of 30 s take between 30 and 60 s of hiding, depending on
     * where in the period the icon was hidden.
     */
    private static final int AMOAD_UPDATE_WAIT_TIME = 2;   // 表示時に再ロードするまでのタイマー回数
    /**
     * Icon size in a 640-pixel-wide design; setupAmoad multiplies it by real width / 640, so on a
     * 1080-pixel-wide screen the root is (int)(114 × 1.6875) = 192 pixels square.
     */
    private static final float amoadWebViewWidth = 114.0f;
    private static final float amoadWebViewHeight = 114.0f;
    /**
     * Fixed-size holder for amoadWebView, placed by margins inside a full-screen LinearLayout;
     * setVisibleAmoadIcon detaches and reattaches the webview on each call.
     */
    private static LinearLayout mAmoadViewRoot = null;
    /**
     * Background timer created lazily by createAmoadIconintervalTimer and cancelled in onPause or
     * when a show forces a reload; null means no timer is running.
     */
    private static Timer amoadUpdateTimer = null;
    /**
     * Created once per process and moved in and out of mAmoadViewRoot instead of being recreated.
     */
    private static WebView amoadWebView = null;
    /**
     * Counts onPageFinished calls; it is read only for logging.
     */
    private static int amoad_load_counter = 0;
    /**
     * Counts timer ticks since the timer last found the icon visible; the timer zeroes it when
     * visible, and setVisibleAmoadIcon zeroes it when it forces a reload.
     */
    private static int amoad_load_wait_counter = 0;
    /**
     * True until the first setVisibleAmoadIcon(true); the timer will not start while it is true,
     * so that first show must load the page itself.
     */
    private static boolean is_first_amoad_load = true;

    /**
     * Current opening-movie view; null when no movie is on screen, including after
     * stopOpeningMovie.
     */
    private static VideoView mVideoView = null;
    private static LinearLayout mVideoViewRoot = null;
    /**
     * Playback position in milliseconds saved by pauseOpeningMovie and sought to by
     * resumeOpeningMovie; reset to 0 when the movie stops.
     */
    private static int seekPoint = 0;
    /**
     * Music-stream volume read before the movie lowers it; stopOpeningMovie writes it back.
     */
    private static int old_volume = 0;

    //-------------------
    // adgeneration関連
    //-------------------
    private static final int AdgAdType_rect     = 1;
    /**
     * Slot tags passed from native code; initAdgRect picks the container view and the init call
     * from them, and the same number is handed to AdGenerationHelper to tell the slots apart.
     */
    private static final int AdgAdType_inter_one   = 2;
	private static final int AdgAdType_inter_two   = 3;
	private static final int AdgAdType_header   = 4;
    private static final int AdgAdType_footer   = 5;
    //-------------------
    // end adgeneration関連
    //-------------------

    //-------------------
    // admob関連
    //-------------------
	private static InterstitialAd mAdMobInterStatialView = null;
	private static InterstitialAd mAdMobInterStatialButtonView = null;
    private static LinearLayout mAdmobHeaderViewRoot = null;
    private static LinearLayout mAdmobFooterViewRoot = null;
	private static AdView mAdmobHeaderView = null;
	private static AdView mAdmobFooterView = null;
	/**
	 * Set false whenever a load starts and true from onAdLoaded; native callers read it through
	 * isReadyAdmobInterstatial without going through the UI thread.
	 */
	private static boolean m_isReadyAdMobInterStatial = false;
	private static boolean m_isReadyAdMobInterStatialButton = false;

	//-------------------
    // end admob関連
    //-------------------

    ////////////////////////
    // end 広告
    ////////////////////////

    /////////////////
    // 起動
    ////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState){
        Log.i(TAG, "onCreate()");

        // super.onCreate runs before any overlay is added; each addContentView below appends a
        // layer to the content frame that draws above the layers added before it.
        super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the window gains focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// FileUtilにコンテキストをセットする
		FileUtil.setContext(this);
		DebugUtil.init(this);

        resource = getResources();

		// 画面サイズの取得
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		Point size = new Point();
		disp.getSize(size);

		// コンテキストの保存
		activity = this;

		// Display.getSize gives the app's usable area, which can leave out system bars; the AMoAd
		// icon below is scaled from FileUtil.getRealSize instead.
		windowWidht = size.x;
		windowHeight = size.y;

		// Shorthands for the two layout sizes used by the overlay frames below.
		int cp = FrameLayout.LayoutParams.WRAP_CONTENT;
		int mp = FrameLayout.LayoutParams.MATCH_PARENT;

		// ロード画像フレーム
		{
			// Inflated with no parent and added wrap-content as the first overlay, so every
			// overlay added later draws above it; it starts hidden.
			mNowLodingFrame = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.now_loading, null);
			activity.addContentView(mNowLodingFrame,
					new ViewGroup.LayoutParams(cp, cp));
			mNowLodingFrame.setVisibility(View.INVISIBLE);
		}


		// webview 作成
		{
			// Wrap-content frame holding mWebViewRoot; the local HTML views are placed by margins
			// inside it.
			FrameLayout fl = new FrameLayout(activity);
			activity.addContentView(fl,
					new ViewGroup.LayoutParams(cp, cp));

			mWebViewRoot = new LinearLayout(activity);
			mWebViewRoot.setBackgroundColor(0x00000000);
			mWebViewRoot.setOrientation(LinearLayout.VERTICAL);
			mWebViewRoot.setLayoutParams(new ViewGroup.LayoutParams(cp, cp));
			fl.addView(mWebViewRoot);


		}

		//動画用のフレーム
		{
			// Full-screen frame added after the webview frame, so the opening movie covers any
			// local HTML views; it stays empty until playOpeningMovie fills it.
			FrameLayout moviefl = new FrameLayout(activity);
			moviefl.setLayoutParams(new ViewGroup.LayoutParams(mp, mp));
			activity.addContentView(moviefl,
					new ViewGroup.LayoutParams(mp, mp));

			mVideoViewRoot = new LinearLayout(activity);
			mVideoViewRoot.setBackgroundColor(0x00000000);
			mVideoViewRoot.setOrientation(LinearLayout.VERTICAL);
			mVideoViewRoot.setLayoutParams(new ViewGroup.LayoutParams(mp, mp));
			moviefl.addView(mVideoViewRoot);


		}

        //--------------
        // 広告関連の初期化
        //--------------
		// アドジェネーションの初期化
		adGenerationHelper = new AdGenerationHelper(this);

		//admobの表示エリア作成
		createAdmobViews();
		// Must run after activity is assigned, because setupAmoad builds its views through that
		// static field; like createAdmobViews just above, it adds another full-screen layer above
		// the movie frame.
		setupAmoad();

        // AIDの初期化
        try {
            // When the application has no meta-data, metaData is null and this chain throws; the
            // catch below logs it and leaves the controller null.
            String aid_media_code = getPackageManager()
                    .getApplicationInfo(
                            getPackageName(),
                            PackageManager.GET_META_DATA
                    ).metaData.getString("aid_media_code");
            Log.i(TAG, "aid_media_code = " + aid_media_code);
            // The field is static, so when the activity is recreated in the same process the first
            // controller is kept and this block is skipped.
            if (aidAdController == null) {
                // The anonymous subclass sends the exit dialog's quit button to cocosEnd in native
                // code.
                aidAdController = new AdController(aid_media_code, this) {
                    @Override
                    protected void dialogQuitButtonWasClicked(Dialog dialog, View view) {
                        Log.i(TAG, "dialogQuitButtonWasClicked()");
                        cocosEnd();
                    }
                };
            }
        } catch (Exception e) {
            Log.w(TAG, "ReverseTaleOfGenji::[AID]Exception in onCreate");
            e.printStackTrace();
        }

        //AIDのText版
        try {
            String aid_text_media_code = getPackageManager()
                    .getApplicationInfo(
                            getPackageName(),
                            PackageManager.GET_META_DATA
                    ).metaData.getString("aid_text_media_code");
            if (aidTextAdController == null) {
                aidTextAdController = new AdController(aid_text_media_code, this);
                // Same controller type switched to plain-text creatives; showAdWall opens its
                // ON_DEMAND dialog.
                aidTextAdController.setCreativeStyle(AdController.CreativeStyle.PLAIN_TEXT);
            }
        } catch (Exception e){
            Log.w(TAG, "ReverseTaleOfGenji::[AID text]Exception in onCreate");
            e.printStackTrace();
        }

        // レビュー依頼ダイアログの設定
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(5)
                .setRemindInterval(3)
                .setShowNeutralButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
                    // Records which review-dialog button was pressed as a GA event; the dialog is
                    // configured above with install days 0, launch times 5 and a remind interval
                    // of 3.
                    @Override
                    public void onClickButton(int which) {
                        Log.d(TAG, Integer.toString(which));
                        String screenName = "ポップアップ";
                        String category = "レビュー投稿";
                        String action = "レビュー投稿（後で）";
                        // The neutral button, enabled by setShowNeutralButton, and any other value
                        // keep the default "later" action label.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            action = "レビュー投稿（レビューする）";
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            action = "レビュー投稿（断る）";
                        }
                        sendGAEventTracking(screenName, category, action, "", 0);
                    }
                });

        ///////////////////
        // moreGameSDK
        ///////////////////
        // UUIDをURLエンコード
        String utf8_uuid = FileUtil.createUUID();
        // The URL-encoded UUID becomes the IGAWorks user id; if encoding threw, the unencoded UUID
        // would be used.
        try {
            utf8_uuid = URLEncoder.encode(utf8_uuid, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // IGAWorksユーザーIDの設定
        // UUIDをユーザーIDとする
        IgawCommon.setUserId(this, utf8_uuid);

        // LiveOpsの初期化
        IgawLiveOps.initialize(this);

        ///////////////////
        // end moreGameSDK
        ///////////////////


		_progress = new ProgressDialog(this);
		// One non-cancelable spinner shared by all billing flows; showProgress and dismissProgress
		// use it directly, so no billing call may run before onCreate reaches this point.
		_progress.setCancelable(false);
		_progress.setIndeterminate(true);
		_progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);


		//-------------------------
		// 広告
		//-------------------------
		//アドジェネの追加
		{
			// The five AdGeneration layouts are added last, so they draw above every other
			// overlay; their containers are later looked up by id through activity.findViewById.
			addContentView(View.inflate(this, R.layout.adg_rect, null),
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

			addContentView(View.inflate(this, R.layout.adg_interstitial_one, null),
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

			addContentView(View.inflate(this, R.layout.adg_interstitial_two, null),
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

			addContentView(View.inflate(this, R.layout.adg_header, null),
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

			addContentView(View.inflate(this, R.layout.adg_footer, null),
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

			// 何もしないクリックリスナーを設定
			View adgRect = View.inflate(this, R.layout.adg_interstitial_one, null);
			adgRect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 何もしない
				}
			});
			View adgrectTwo = View.inflate(this, R.layout.adg_interstitial_two, null);
			adgrectTwo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 何もしない
				}
			});

			// 画面を閉じるボタン
			{
				// findViewById finds these buttons because the interstitial layouts were added to
				// the content view just above; each close button hides its own slot with the same
				// ad id and tag used to show it.
				Button adgInterOneClose = (Button) findViewById(R.id.adg_inter_one_close);
				adgInterOneClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showAdgRect(false, activity.getString(R.string.adg_inter_one_adid), AdgAdType_inter_one);
					}
				});

				Button adgInterTwoClose = (Button) findViewById(R.id.adg_inter_two_close);
				adgInterTwoClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showAdgRect(false, activity.getString(R.string.adg_inter_two_adid), AdgAdType_inter_two);
					}
				});
			}
		}
		//-------------------------
		// end 広告
		//-------------------------

        //-------------------------
        // Chart boost
        //-------------------------
        initCB();
        //-------------------------
        // end Chart boost
        //-------------------------

        //----------------------
        // GoogleAPI
        //----------------------
        initGoogleApi();
        //----------------------
        // end GoogleAPI
        //----------------------

		SessionM.getInstance().setServerType(SessionM.SERVER_TYPE_JAPAN);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so a later getIntent returns the newest one instead of the
		// launch intent.
		setIntent(intent);
	}

    @Override
    protected void onStart() {
        Log.i(TAG, "onStart()");
        super.onStart();

        //-----
        // GoogleAPI
        //-----
        mClient.connect();
        // mClient is built in onCreate by initGoogleApi, so it exists here; onStop ends an equal
        // App Indexing action before disconnecting.
        AppIndex.AppIndexApi.start(mClient, getAction());
		//-----
		// end GoogleAPI
		//-----


		//chartboostオブジェクトのstart()を呼び出す
		if (mChartboostHelper != null) {
			// The Chartboost helper receives start, resume, pause, stop and destroy as the
			// activity passes through each stage.
			mChartboostHelper.start();
		}

		SessionM.getInstance().onActivityStart(this);
    }


    /**
     * Resumes ad preloading and SDK helpers; onPause stops the same set, and helpers created later
     * by initMovieAd are skipped while still null.
     */
    @Override
    protected void onResume() {
		Log.i(TAG, "onResume()");
        super.onResume();

		// 各アドコントローラの更新の開始
        if (aidAdController != null) {
            aidAdController.startPreloading();
        }
        if (aidTextAdController != null) {
            aidTextAdController.startPreloading();
        }
		if(adGenerationHelper != null) {
			adGenerationHelper.resume();
		}

		// Seeks back to the position saved in onPause; it does nothing when no movie is on screen.
		resumeOpeningMovie();

		IgawCommon.startSession(this);
        // IgawLiveOps の即時リワード支給処理
        IgawLiveOps.resume(this);

		// Adjust session tracking is driven by this call and the matching one in onPause.
		Adjust.onResume();

		if (adColonyHelper != null) {
			adColonyHelper.resume();
		}

        if (maioHelper != null) {
            maioHelper.resume();
        }

		if (vungleHelper != null) {
			vungleHelper.resume();
		}

		if (smaADHelper != null) {
			smaADHelper.resume();
		}

		// Chartboostオブジェクトのresume()を呼び出す
		if (mChartboostHelper != null) {
            mChartboostHelper.resume();
        }

		//on resume called
		SessionM.getInstance().onActivityResume(this);
    }

    /**
     * Stops what onResume started and calls super.onPause last.
     */
    @Override
    protected void onPause() {
        Log.i(TAG, "onPause()");
		// 各アドコントローラの更新を停止
        if (aidAdController != null) {
            aidAdController.stopPreloading();
        }
        if (aidTextAdController != null) {
            aidTextAdController.stopPreloading();
        }
		if(adGenerationHelper != null) {
			adGenerationHelper.pause();
		}

		// onPause runs on the UI thread, where runOnUiThread executes its runnable immediately, so
		// the position is captured before the activity pauses.
		pauseOpeningMovie();

		IgawCommon.endSession();

		Adjust.onPause();

		if (adColonyHelper != null) {
			adColonyHelper.pause();
		}

        if (maioHelper != null) {
            maioHelper.pause();
        }

		if (vungleHelper != null) {
			vungleHelper.pause();
		}

		if (smaADHelper != null) {
			smaADHelper.pause();
		}

		//chartboostオブジェクトのpause()を呼び出す
		if (mChartboostHelper != null) {
            mChartboostHelper.pause();
        }

        // Amoadアイコンのタイマー終了
        if (amoadUpdateTimer != null) {
            amoadUpdateTimer.cancel();
            amoadUpdateTimer = null;
        }

		//on pause called
		SessionM.getInstance().onActivityPause(this);

        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "--> onStop()");

        //-----
        // GoogleAPI
        //-----
        AppIndex.AppIndexApi.end(mClient, getAction());
        // The action is ended first because ending it needs the client still connected.
        mClient.disconnect();
        //-----
        // end GoogleAPI
        //-----


		//chartboostオブジェクトのstop()を呼び出す
		if (mChartboostHelper != null) {
			mChartboostHelper.stop();
		}

		//on stop called
		SessionM.getInstance().onActivityStop(this);

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "--> onDestroy()");

		if (vungleHelper != null) {
			vungleHelper.destroy();
		}

        if (mChartboostHelper != null) {
            mChartboostHelper.destroy();
        }
        // Disposing and nulling mHelper makes a consume callback that still arrives take its
        // failure branch, which only dismisses the progress dialog.
        if (mHelper != null) mHelper.dispose();
        mHelper = null;

        // アドジェネーションのクリーンアップ
        adGenerationHelper.clean();

        super.onDestroy();
    }

    //-----------------------------
    // for google play
    //-----------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult" + "(" + requestCode + "," + resultCode + "," + data + ")");
        // Routes by request code: each branch hands the result to its story's helper only when
        // that helper exists; a code whose helper is null falls through the later tests to the
        // final else and reaches super.
        if (requestCode == RC_REQUEST && mHelper != null) {

            // Pass on the activity result to the helper for handling
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
		else if (requestCode == RC_REQUEST_SIDESTORY && mHelperSideStory != null) {

            // Pass on the activity result to the helper for handling
            if (!mHelperSideStory.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
                super.onActivityResult(requestCode, resultCode, data);
            }

		}
		else if (requestCode == RC_REQUEST_BONUSSTORY && mHelperBonusStory != null) {
			// Same handling as the branches above, for the bonus-story helper.
			if (!mHelperBonusStory.handleActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		} else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Log.d(TAG, "onCreateView()");

    	// Arguments are red, green, blue, alpha, depth and stencil bits: an RGB565 surface with no
    	// alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// TestCpp should create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    /////////////////////
    // 戻るボタン
    ////////////////////

    private boolean is_req_back_key = false;
    /**
     * While RecmWebView is showing, the back key is consumed and its release triggers a goBack;
     * while RewardWebView is showing, every key event is consumed with no action; otherwise events
     * go to the normal dispatch.
     */
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Starts true so the two web-view branches report the event as handled.
		boolean ret = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& RecmWebView.is_show) {

			// Only ACTION_UP acts, so one press gives one goBack even though the down event is
			// swallowed too.
			if (event.getAction() == KeyEvent.ACTION_UP) {
                is_req_back_key = true;
                Log.i("keydown","KEYCODE_BACK=" + KeyEvent.KEYCODE_BACK +
                        " event=" + event.getKeyCode());
                // dispatchKeyEvent already runs on the UI thread, so this runnable executes
                // immediately and finds the flag set.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("", "onKeyDown: KEYCODE_BACK");
                        if (is_req_back_key) {
                            RecmWebView.goBack();
                            is_req_back_key = false;
                        }
                    }
                });
            }
		} else if(RewardWebView.is_show) {
			// 何もしない

		} else {
        	// Reached when RewardWebView is not showing and the event is not a back key consumed
        	// for RecmWebView; its return value decides whether the game sees the key.
        	ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}




	////////////////////
	// webview
	////////////////////
	public static void ServiceRequestLocalLeft(String load_file, float left, float top, float width, float height, int tag_id) {

		// Adds a transparent JavaScript-enabled webview showing the asset page load_file.html,
		// sized and placed in a 320-wide layout scaled to the screen width, and registers it under
		// tag_id; left, width and height are scaled, top is used as raw pixels.
		Log.d("ReverseTaleOfGenji::", "ServiceRequestLocalLeft:" + tag_id);

		final int l_tag_id = tag_id;
		final String l_load_file = load_file;
		// Floats are truncated before scaling, so a left of 10.9 becomes 10 and then 33 at a 3.375
		// scale.
		final int l_left = (int)left;
		final int l_top = (int)top;
		final int l_width = (int)width;
		final int l_height = (int)height;
		// All view work happens on the UI thread; the method returns before the view exists.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// view作成
				WebView v = new WebView(activity);
				v.setBackgroundColor(0x00000000);
				v.getSettings().setJavaScriptEnabled(true);
                v.setHorizontalScrollBarEnabled(false);
                v.setVerticalScrollBarEnabled(false);

				// view クライアント設定
				v.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						Log.d("ReverseTaleOfGenji::", "shouldOverrideUrlLoading:" + url);

						String s = "";
						boolean ret = true;
						if(url.length() >= 9 && url.substring(0,9).equals("native://")) {
							s = url.replaceFirst("native","http");
							Intent browserIntent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(s));
							activity.startActivity(browserIntent);
						}
						else if(url.length() >= 10 && url.substring(0,10).equals("natives://")) {
							s = url.replaceFirst("natives","https");
							Intent browserIntent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(s));
							activity.startActivity(browserIntent);
						}
						else
						{
							// Returning false lets the webview load any other URL itself.
							ret = false;
						}
						return ret;

					}
				});

				// width, heigth設定
				final int v_width, v_height, v_top, v_left;
				// Example on a 1080-pixel-wide display: scale = 1080 / 320 = 3.375, so a 100 × 50
				// request at left 10 becomes 337 × 168 pixels with left margin 33, while top stays
				// as passed.
				float scale = windowWidht / WEB_VIEW_CONTENT_SIZE;
				v_width = (int)(l_width * scale);
				v_height = (int)(l_height * scale);
				// Top is not scaled here, unlike in ServiceRequestLocalCenter.
				v_top = l_top;
				v_left= (int)(l_left * scale);

				Log.d("ReverseTaleOfGenji::", "windowWidht:" + windowWidht);
				Log.d("ReverseTaleOfGenji::", "windowHeight:" + windowHeight);
				Log.d("ReverseTaleOfGenji::", "l_width:" + l_width);
				Log.d("ReverseTaleOfGenji::", "l_height:" + l_height);
				Log.d("ReverseTaleOfGenji::", "v_width:" + v_width);
				Log.d("ReverseTaleOfGenji::", "v_height:" + v_height);
				Log.d("ReverseTaleOfGenji::", "v_top:" + v_top);
				Log.d("ReverseTaleOfGenji::", "v_left:" + v_left);

				// ページロード
				String url = String.format("file:///android_asset/%s.html",l_load_file);
				Log.d("ReverseTaleOfGenji::", "load url:" + url);
				// Loads from the APK's assets folder; load_file is given without the .html
				// extension.
				v.loadUrl(url);

				// ハッシュマップに保存
				mWebViews.put(l_tag_id, v);

				//いま表示している1つ前のサーバレイをさげる
				{
					// Before the new view is added, the current last child gets a bottom margin of
					// minus its height, so the next child starts at that child's top instead of
					// below it; getChildAt returns null on an empty layout, and a child not yet
					// laid out has height 0 and gets no overlap.
					View last_view = mWebViewRoot.getChildAt(mWebViewRoot.getChildCount()-1);
					if(last_view != null) {
						LinearLayout.LayoutParams lp;

						lp = (LinearLayout.LayoutParams) last_view.getLayoutParams();
						// Effect on tops: a first view with top margin 50 lands at y 50, and a
						// second with top margin 30 lands at y 80, because each top margin is
						// added to the previous child's top.
						lp.bottomMargin = last_view.getHeight()*-1;
						last_view.setLayoutParams(lp);
					}
				}

				{
					// Width and height are fixed pixels; only the left and top margins position
					// the view.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(v_width, v_height);
					lp.setMargins(v_left, v_top, 0, 0);
					v.setLayoutParams(lp);
				}

				// Appended last, so it draws above the earlier webviews.
				mWebViewRoot.addView(v);



			}
		});
	}

	/**
	 * Like ServiceRequestLocalLeft, but the view is offset from the vertical centre of the screen,
	 * the left edge gains 10 design units, and every link leaves the app.
	 */
	public static void ServiceRequestLocalCenter(String load_file, float left, float top, float width, float height, int tag_id) {

		Log.d("ReverseTaleOfGenji::", "ServiceRequestLocalCenter:" + tag_id);

		final int l_tag_id = tag_id;
		final String l_load_file = load_file;
		final int l_left = (int)left;
		final int l_top = (int)top;
		final int l_width = (int)width;
		final int l_height = (int)height;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// view作成
				WebView v = new WebView(activity);
				v.setBackgroundColor(0x00000000);
				v.getSettings().setJavaScriptEnabled(true);
                v.setHorizontalScrollBarEnabled(false);
                v.setVerticalScrollBarEnabled(false);

				// view クライアント設定
				v.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						Log.d("ReverseTaleOfGenji::", "shouldOverrideUrlLoading:" + url);

						String s = url;
						if( s.length() >= 6 && s.substring(0,6).equals("native") ) {
							s = url.replaceFirst("native", "http");
						}
						Intent browserIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(s));
						activity.startActivity(browserIntent);

						return true;

					}
				});

				// width, heigth設定
				final int v_width, v_height, v_top, v_left;
				float scale = windowWidht / WEB_VIEW_CONTENT_SIZE;
				v_width = (int)(l_width * scale);
				v_height = (int)(l_height * scale);
				// Example on a 1080 × 1920 display, scale 3.375: top −50 gives 960 − 168.75 =
				// 791.25, cast to 791; left 0 gives 0 + 33.75, cast to 33.
				v_top= (int)( (windowHeight/2.0f) + (l_top * scale));
				v_left= (int)((l_left * scale) + (10.0f * scale));

				Log.d("ReverseTaleOfGenji::", "windowWidht:" + windowWidht);
				Log.d("ReverseTaleOfGenji::", "windowHeight:" + windowHeight);
				Log.d("ReverseTaleOfGenji::", "l_width:" + l_width);
				Log.d("ReverseTaleOfGenji::", "l_height:" + l_height);
				Log.d("ReverseTaleOfGenji::", "v_width:" + v_width);
				Log.d("ReverseTaleOfGenji::", "v_height:" + v_height);
				Log.d("ReverseTaleOfGenji::", "v_top:" + v_top);
				Log.d("ReverseTaleOfGenji::", "v_left:" + v_left);

				// ページロード
				String url = String.format("file:///android_asset/%s.html",l_load_file);
				Log.d("ReverseTaleOfGenji::", "load url:" + url);
				v.loadUrl(url);

				// ハッシュマップに保存
				mWebViews.put(l_tag_id, v);

				//いま表示している1つ前のサーバレイをさげる
				{
					// Same overlap step as in ServiceRequestLocalLeft.
					View last_view = mWebViewRoot.getChildAt(mWebViewRoot.getChildCount()-1);
					if(last_view != null) {
						LinearLayout.LayoutParams lp;

						lp = (LinearLayout.LayoutParams) last_view.getLayoutParams();
						lp.bottomMargin = last_view.getHeight()*-1;
						last_view.setLayoutParams(lp);
					}
				}

				{
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(v_width, v_height);
					lp.setMargins(v_left, v_top, 0, 0);
					v.setLayoutParams(lp);
				}

				mWebViewRoot.addView(v);



			}
		});
	}

	/**
	 * Returns 1 or 0 for the native caller; it reads mWebViews directly, so an addition or removal
	 * still queued on the UI thread is not seen.
	 */
	public static int ServiceExist(int tag) {

		Log.d("ReverseTaleOfGenji::", "ServiceExist:" + tag);

		return mWebViews.containsKey(tag) ? 1 : 0;

	}

	/**
	 * Removes the tagged view and clears the overlap on whatever child is then last; an unknown
	 * tag does nothing.
	 */
	public static void ServiceRemove(int tag){

		Log.d("ReverseTaleOfGenji::", "ServiceRemove:" + tag);

		final int l_tag = tag;

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				WebView v = mWebViews.get(l_tag);
				if(v != null) {
					mWebViewRoot.removeView(v);
					mWebViews.remove(l_tag);

					// 1つ前のレイヤーのwebviewを上げる
					View last_view = mWebViewRoot.getChildAt(mWebViewRoot.getChildCount() - 1);
					if (last_view != null) {
						LinearLayout.LayoutParams lp;

						lp = (LinearLayout.LayoutParams) last_view.getLayoutParams();
						// A zero margin makes the next child lay out below this one again; this
						// restores the previous view only when the removed view was the last
						// child.
						lp.bottomMargin = 0;
						last_view.setLayoutParams(lp);
					}
				}
			}
		});

	}

	////////////////////////////////
	// AID
	////////////////////////////////
	//テキスト広告ダイアログの表示
	public static void showAdWall() {
		// The isDialogShown check stops repeated calls from opening a second dialog.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (aidTextAdController!=null && !aidTextAdController.isDialogShown()) {
					aidTextAdController.showDialog(AdController.DialogType.ON_DEMAND);
				}
			}
		});
	}

	//終了ダイアログの呼び出し
	public  static void showAidExit(){
		// Opens the exit-type dialog; its quit button reaches cocosEnd through the override in
		// onCreate.
		Log.i(TAG, "showAidExit()");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (aidAdController!=null && !aidAdController.isDialogShown()) {
					aidAdController.showDialog(AdController.DialogType.ON_EXIT);
				}
			}
		});
	}

	public static void showAppliPromotionWall() {
	}

	public static void showAppliPromotionWallPopup() {
	}

	/**
	 * Returns false unconditionally.
	 */
	public static boolean isFirstShowAppliPromotionWallOnToday() {
		return false;
	}

	/**
	 * Below API 13, screens in the LARGE size bucket or above count as tablets; from API 13 a
	 * smallest width of 600 dp or more does, so a 360 dp phone gives false and a 600 dp tablet
	 * true.
	 */
	public static boolean isTablet() {
		Context context = activity.getApplicationContext();
		Resources r = context.getResources();
		Configuration configuration = r.getConfiguration();
		boolean isTablet;
		// smallestScreenWidthDp exists only from API 13, so older devices fall back to the coarse
		// size bucket.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			// SmallestWidthが取得できないのでSCREENLAYOUT_SIZE_MASKを判定に使う
			if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE) {
				isTablet = false;
			} else {
				isTablet = true;
			}
		} else if (configuration.smallestScreenWidthDp < 600) {
			isTablet = false;
		} else {
			isTablet = true;
		}

		Log.i(TAG, "  isTablet = " + isTablet);
		return isTablet;
	}

	/**
	 * Opens urlName with ACTION_VIEW on the UI thread; launchUrl below does the same directly on
	 * the calling thread.
	 */
	public static void goURL(final String urlName, final int urlType){
		Log.d(TAG, "ReverseTaleOfGenji::goURL");
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run(){
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(urlName));
				activity.startActivity(browserIntent);
			}
		});
	}

	/**
	 * Writes data to saveFilePath on the UI thread; the public Pictures directory is created if
	 * missing, but the file path is used as given and need not be inside it.
	 */
	public static void saveStill(final byte[] data, final String saveFilePath) {

	    activity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	            File savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	            File saveFile = new File(saveFilePath);

                //保存する場所が無ければ作成
	            if(!savePath.exists()){
                    // mkdir creates only the last path element.
                    savePath.mkdir();
	            }

	            try {
					FileOutputStream fos = new FileOutputStream(saveFile);
					fos.write(data);
					fos.close();
				} catch (Exception e) {
					// Failures are only logged; the caller gets no signal.
					Log.e("Debug",e.getMessage());
				}
	        }
	    });
	}

	/**
	 * Starts the activity from the calling thread without posting to the UI thread.
	 */
	public static void launchUrl(String path) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
		activity.startActivity(i);
	}

	/**
	 * monitor runs on the calling thread before the condition check is posted, so the check sees
	 * the state monitor just updated.
	 */
	public static void showReviewPopup() {
		AppRate.with(activity).monitor();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "showReviewPopup()");
				// Shows the dialog only when the library's configured conditions hold; otherwise
				// nothing happens.
				AppRate.showRateDialogIfMeetsConditions(activity);
			}
		});
	}

	/**
	 * Last value returned by isShowingReviewPopup.
	 */
	static boolean show = false;

	/**
	 * Asks the library whether the dialog would display now and caches the answer in show.
	 */
	public static boolean isShowingReviewPopup() {
		show = AppRate.isWillDiplayReview(activity);
		return show;
	}

	public static void initART() {
	}

	public static void sendARTLtv(final int ltv_id) {
	}


	////////////////////////////////
	// AMoad
	////////////////////////////////
	private static void setupAmoad() {

		// ----------
		// ログ出力設定
		// ----------
		AMoAdLogger.getInstance().setEnabled(true);
		// Forwards AMoAd log lines to logcat under the AMoAdLogger tag.
		AMoAdLogger.getInstance().setAMoAdLoggerListener(
				new AMoAdLoggerListener() {
					@Override
					public void onLog(int level, String tag, String msg,
									  Throwable throwable) {
						Log.i("AMoAdLogger", tag + ": " + msg);
					}
				});


		// ---------
		// 初期化
		// ---------
		AMoAdWeb.prepareAd(activity);

		// ----------
		// webview作成
		// ----------
		{
			// amoadViewRoot 作成
			LinearLayout fl = new LinearLayout(activity);
			// Full-screen LinearLayout whose child is the icon root; margins on that child
			// position the icon.
			activity.addContentView(fl,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			mAmoadViewRoot = new LinearLayout(activity);
			// サイズ決定
			{
				Point point = FileUtil.getRealSize(activity);
				// Scale from the real screen width to the 640 design width; amoadWebViewWidth
				// shows a worked size.
				float scale_rate = point.x / 640.0f;

				Log.i("----------", "point.x = " + point.x + ", scale_rate = " + scale_rate);
				// Plain ViewGroup.LayoutParams are set here, but LinearLayout.addView converts
				// them to LinearLayout.LayoutParams, which is why setVisibleAmoadIcon can cast
				// them to MarginLayoutParams.
				mAmoadViewRoot.setLayoutParams(new ViewGroup.LayoutParams((int) (amoadWebViewWidth * scale_rate), (int) (amoadWebViewHeight * scale_rate)));
                mAmoadViewRoot.setHorizontalScrollBarEnabled(false);
                mAmoadViewRoot.setVerticalScrollBarEnabled(false);
				fl.addView(mAmoadViewRoot);
			}

			// webviewを作成しviewrootにaddする
			if (amoadWebView == null) {
				// Built only once; a later setupAmoad reuses it and attaches it to the new root.
				amoadWebView = new WebView(activity);
				amoadWebView.getSettings().setJavaScriptEnabled(true);

				amoadWebView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// Returns the AMoAd SDK's decision on whether it handles the URL instead
						// of the webview.
						boolean isShouldOverrideUrlLoading = AMoAdWeb.shouldOverrideUrlLoading(view, url);
						Log.i("amoad::", "url = " + url + " ret=" + isShouldOverrideUrlLoading);
						return isShouldOverrideUrlLoading;
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						// Incremented once per finished page load; used only in the log line.
						amoad_load_counter++;
						Log.i("amoad::", "onPageFinished: count( " + amoad_load_counter +   " ) url=" + url);
						super.onPageFinished(view, url);
					}

					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						Log.i("amoad::", "onPageStarted: url=" + url);
						super.onPageStarted(view, url, favicon);
					}

					@Override
					public void onReceivedSslError(WebView view, SslErrorHandler handler,
												   SslError error) {
						Log.e("amoad::", "onReceivedSslError: error=" + error.toString());
						// The default WebViewClient handling cancels the load on an SSL error, so
						// the icon stays blank for that load.
						super.onReceivedSslError(view, handler, error);
					}

					@Override
					public void onReceivedError(WebView view, int errorCode, String description, String url) {
						// Errors are only logged; the next timer tick or forced reload tries
						// again.
						Log.e("amoad::", "onReceivedError: url=" + url + " desc=" + description);
					}
				});

				// Together these fit the page's wide layout into the small view.
				amoadWebView.getSettings().setLoadWithOverviewMode(true);
				amoadWebView.getSettings().setUseWideViewPort(true);

				amoadWebView.setBackgroundColor(0x00000000);
				amoadWebView.setHorizontalScrollBarEnabled(false);
				amoadWebView.setVerticalScrollBarEnabled(false);
			}

			mAmoadViewRoot.addView(amoadWebView);
			// Hidden until setVisibleAmoadIcon(true).
			mAmoadViewRoot.setVisibility(View.INVISIBLE);
		}
	}

    //Amoadアイコンのインターバルを一定で設定するタイマーを作成
	public static void createAmoadIconintervalTimer() {

        // Starts the timer only if none is running and the first page load has been made, so
        // repeated calls create no second timer.
        if (amoadUpdateTimer == null && is_first_amoad_load == false) {
            // java.util.Timer runs its tasks on its own background thread, so each tick reads view
            // state off the UI thread and posts the load back.
            amoadUpdateTimer = new Timer();
            amoadUpdateTimer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            // Counts every tick; it only stays above 0 while the icon is hidden,
                            // because a visible tick resets it.
                            amoad_load_wait_counter++;

							// Reloads only while the icon is visible; hidden ticks just accumulate
							// in amoad_load_wait_counter.
							if ( amoadWebView != null
                                    && mAmoadViewRoot.getVisibility() == View.VISIBLE) {

                                amoad_load_wait_counter = 0;

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
										Log.i("load...", "loadUrl: " + activity.getString(R.string.amoad_icon_url));
                                        // loadUrl has to run on the UI thread, hence the post.
                                        amoadWebView.loadUrl(activity.getString(R.string.amoad_icon_url));
                                    }
                                });
                            }
                        }
                    },
                    AMOAD_UPDATE_INTERVAL,
                    AMOAD_UPDATE_INTERVAL);

        }
    }

	/**
	 * Shows or hides the icon on the UI thread at margin (x, y); a negative x or y keeps the last
	 * position.
	 */
	public static void setVisibleAmoadIcon(final boolean show, final int x, final int y) {
		activity.runOnUiThread(new Runnable() {


			@Override
			public void run() {


				// 一度viewRootからviewを削除
				mAmoadViewRoot.removeAllViews();

				// 不要ならviewを隠して終了
				if (!show) {
					// Hiding leaves the webview detached and the timer running, so hidden ticks
					// build up toward a forced reload.
					mAmoadViewRoot.setVisibility(View.INVISIBLE);
					return;
				}

				//ページの新規アイコンロード
				{

					// First show: loads the page directly and clears the flag so the timer at the
					// end of this method can start.
					if (is_first_amoad_load){
                        is_first_amoad_load = false;
						amoadWebView.loadUrl(activity.getString(R.string.amoad_icon_url));
					}

                    // After two or more hidden ticks the running timer is replaced: cancelled
                    // here, the page reloaded now, and a new timer created below. Example: hidden
                    // during ticks at 60 s and 90 s, shown at 95 s, so the reload happens at 95 s
                    // and the next tick at 125 s.
                    if (amoad_load_wait_counter >= AMOAD_UPDATE_WAIT_TIME &&
                            amoadUpdateTimer != null ){
                        amoad_load_wait_counter = 0;
                        amoadUpdateTimer.cancel();
                        amoadUpdateTimer = null;
                        amoadWebView.loadUrl(activity.getString(R.string.amoad_icon_url));
                    }

				}


                // 位置更新
                if (x >=0 && y >= 0) {
					// Margins are measured from the full-screen parent's top-left corner;
					// requestLayout applies the changed params.
					ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) mAmoadViewRoot.getLayoutParams();
					param.setMargins(x, y, 0, 0);
					mAmoadViewRoot.requestLayout();
                }

				// viewを表示
				mAmoadViewRoot.setVisibility(View.VISIBLE);
				// Reattached after the removeAllViews at the start, so the webview has exactly one
				// parent.
				mAmoadViewRoot.addView(amoadWebView);

                // Starts the periodic refresh if none is running.
                createAmoadIconintervalTimer();
			}
		});
	}


	/**
	 * Plays res/raw/opening full screen at a reduced music volume; i_isEnableSkip is an int from
	 * native code where any nonzero value allows tap-to-skip, and volume scales the current music
	 * volume.
	 */
	public static void playOpeningMovie(int i_isEnableSkip, float volume){
		final boolean isEnableSkip = (i_isEnableSkip != 0) ? true : false;
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				int mp = FrameLayout.LayoutParams.MATCH_PARENT;

				// Each call adds one more movie layout to mVideoViewRoot; stopOpeningMovie removes
				// them all.
				FrameLayout fl = (FrameLayout)activity.getLayoutInflater().inflate(R.layout.movie_layout, null);
				fl.setLayoutParams(new ViewGroup.LayoutParams(mp, mp));
				mVideoViewRoot.addView(fl);

				mVideoView = (VideoView) fl.findViewById(R.id.movie_videoView);

				// android.resource URI built from the package name and the raw resource id.
				final String filepath = "android.resource://" + activity.getPackageName() + "/" + R.raw.opening;

				Log.i(TAG, "filepath = " + filepath + " isEnableSkip: " + isEnableSkip);

				fl.setBackgroundColor(0x00000000);

				AudioManager manager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
				// Example: music volume 10 and factor 0.5 give 5; the product is truncated, so 7 ×
				// 0.5 gives 3. Flags 0 show no volume UI.
				old_volume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
				manager.setStreamVolume(AudioManager.STREAM_MUSIC,
						(int)(old_volume * volume),
										0);

				// Puts the video surface above the GL surface, which is also a SurfaceView;
				// stopOpeningMovie clears it again.
				mVideoView.setZOrderMediaOverlay(true);
				mVideoView.setVideoPath(filepath);
				// Playback starts only once the media is prepared.
				mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override public void onPrepared(MediaPlayer mp) {
						mVideoView.start();
					}
				});

				// Natural end and skip share the same two steps: restore audio and remove the
				// views, then tell native code the movie ended.
				mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						stopOpeningMovie();
						activity.openingMovieEnd();
					}
				});

				// A skippable movie makes its whole frame clickable.
				if (isEnableSkip) {
					LinearLayout frame = (LinearLayout)fl.findViewById(R.id.movie_frame);
					frame.setClickable(true);
					frame.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.i(TAG, "  onClick");
							stopOpeningMovie();
							activity.openingMovieEnd();
						}
					});
				}
			}
		});
	}

	/**
	 * Restores the saved music volume, stops playback and removes every view under mVideoViewRoot.
	 */
	public static void stopOpeningMovie(){
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run(){

				//手動で音量制御

				AudioManager manager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
				manager.setStreamVolume(AudioManager.STREAM_MUSIC,
						old_volume,
						0);


				if (mVideoView != null) {
					mVideoView.setZOrderMediaOverlay(false);
					mVideoView.stopPlayback();

					// Nulling the view turns later pause and resume calls into no-ops.
					mVideoView = null;
				}

				// Reset so a later movie is not sought to this one's position.
				seekPoint = 0;

				mVideoViewRoot.removeAllViews();
			}
		});
	}

	/**
	 * Called from onPause on the UI thread, where the runnable executes at once, so the position
	 * is recorded before the activity pauses.
	 */
	public static void pauseOpeningMovie(){
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				if(mVideoView != null){
					// 再開位置を保存する
					seekPoint = mVideoView.getCurrentPosition();
				}
			}
		});
	}

	public static void resumeOpeningMovie(){
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				if (mVideoView != null) {
					// Seeks back to the position saved by pauseOpeningMovie.
					mVideoView.seekTo(seekPoint);
				}
			}
		});
	}

	/**
	 * Only visibility changes; the frame stays attached.
	 */
	public  static  void showNowLoading(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                mNowLodingFrame.setVisibility(View.VISIBLE);
			}
		});
	}

	public  static  void hideNowLoading(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mNowLodingFrame.setVisibility(View.INVISIBLE);
			}
		});
	}





	//////////////////
	// アドジェネレーション
	//////////////////
	static void initAdgRect(	final String location_id,
								final int tag) {

		// Binds an AdGeneration location id to one slot: the tag chooses the container id and
		// whether it is set up as a rectangle or as a header or footer banner; an unknown tag does
		// nothing.
		Log.i("Adgeneration",  "initAdgRect() location_id = " + location_id);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (adGenerationHelper != null) {
					RelativeLayout ad_container;

					// 種類ごとに広告を初期化
					switch (tag) {
						// The rectangle and both interstitials use initRectangle; they differ only
						// in container and tag.
						case AdgAdType_rect:
							ad_container = (RelativeLayout) activity.findViewById(R.id.adg_rect);
							adGenerationHelper.initRectangle(location_id, ad_container, AdgAdType_rect);
							break;

						case AdgAdType_inter_one:
							ad_container = (RelativeLayout) activity.findViewById(R.id.adg_inter_one);
							adGenerationHelper.initRectangle(location_id, ad_container, AdgAdType_inter_one);
							break;

						case AdgAdType_header:
							ad_container = (RelativeLayout) activity.findViewById(R.id.adg_header);
							adGenerationHelper.initBannerHeader(location_id, ad_container, AdgAdType_header);
							break;

						case AdgAdType_footer:
							ad_container = (RelativeLayout) activity.findViewById(R.id.adg_footer);
							adGenerationHelper.initBannerFooter(location_id, ad_container, AdgAdType_footer);
							break;

						case AdgAdType_inter_two:
							ad_container = (RelativeLayout) activity.findViewById(R.id.adg_inter_two);
							adGenerationHelper.initRectangle(location_id, ad_container, AdgAdType_inter_two);
							break;
					}
				}
			}
		});
	}

	/**
	 * Shows or hides a slot through the helper on the UI thread; calls made from the UI thread run
	 * at once.
	 */
	static void showAdgRect(final boolean isShow,
							final String location_id,
							final int tag) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adGenerationHelper != null) {
					adGenerationHelper.showRectangle(isShow, location_id, tag);
				}
			}
		});
	}


	///////////////////////////
	// ローカルプッシュ
	///////////////////////////
	public static void RequestLocalPush(int pushTimeSec, String message, String label) {
		Date date = new Date();
		// Fire time in epoch milliseconds: now plus pushTimeSec seconds.
		long pushTimeMSec = date.getTime();
		// The long literal makes the product long: 3,000,000 s times 1000 is 3,000,000,000, which
		// would overflow an int.
		pushTimeMSec += pushTimeSec * 1000L;

		Log.i("ReverseTaleOfGenji::", "scheduleLocalNotification::" + new Date(pushTimeMSec));
		// The label names the notification so CancelLocalPush can cancel it with the same label.
		LocalPushManager.getInstance(activity).setLocalPush(label, message, pushTimeMSec);
	}

	public static void CancelLocalPush(String label) {
		LocalPushManager.getInstance(activity).resetLocalPush(label);
	}


	/////////////////
	// 初期化の他からの呼び出し
	/////////////////

	public static int getVersionCode() {

		// Returns 0 if the package lookup fails.
		int version_code = 0;
		PackageManager pm = activity.getPackageManager();

		try {
			PackageInfo packageInfo = pm.getPackageInfo(activity.getPackageName(), 0);
			version_code = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version_code;
	}

	public static void resetReviewStatus() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "resetReviewStatus()");
				// Resets the library's agree-show state on the UI thread.
				AppRate.with(activity).clearAgreeShowDialog();
			}
		});
	}

	public static void sendAppForestResult(String pid, String scheme, boolean optOutFlag, String agreeComment) {
	}

	public static void showAdgenerationHeader() {
		Log.i(TAG, "showAdgenerationHeader()");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Already on the UI thread, so the runOnUiThread inside showAdgRect executes
				// immediately; the four header and footer wrappers work the same way.
				showAdgRect(true, activity.getString(R.string.adg_banner_header_adid), AdgAdType_header);
			}
		});
	}

	public static void hideAdgenerationHeader() {
		Log.i(TAG, "hideAdgenerationHeader()");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showAdgRect(false, activity.getString(R.string.adg_banner_header_adid), AdgAdType_header);
			}
		});
	}

	public static void showAdgenerationFooter() {
		Log.i(TAG, "showAdgenerationFooter()");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                showAdgRect(true, activity.getString(R.string.adg_banner_footer_adid), AdgAdType_footer);
			}
		});
	}

	public static void hideAdgenerationFooter() {
		Log.i(TAG, "hideAdgenerationFooter()");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
                showAdgRect(false, activity.getString(R.string.adg_banner_footer_adid), AdgAdType_footer);
			}
		});
	}

	public static void initAdgenerationInterstatial() {
		Log.i(TAG, "initAdgenerationInterstatial()");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Prepares the second interstitial slot with its ad id.
				initAdgRect(activity.getString(R.string.adg_inter_two_adid), AdgAdType_inter_two);
			}
		});

	}

	public static void showAdgenerationInterstatial() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showAdgRect(true, activity.getString(R.string.adg_inter_two_adid), AdgAdType_inter_two);
			}
		});
	}

	//admobの表示エリア作成
	private static void createAdmobViews() {
		// Two full-screen vertical layouts in one frame, one with top gravity and one with bottom
		// gravity, so a banner added to either is centred horizontally at that edge.
		int mp = FrameLayout.LayoutParams.MATCH_PARENT;

		//admob用のフレーム
		{
			FrameLayout admobfl = new FrameLayout(activity);
			admobfl.setLayoutParams(new ViewGroup.LayoutParams(mp, mp));
			activity.addContentView(admobfl,
					new ViewGroup.LayoutParams(mp, mp));

			mAdmobHeaderViewRoot = new LinearLayout(activity);
			mAdmobHeaderViewRoot.setBackgroundColor(0x00000000);
			mAdmobHeaderViewRoot.setOrientation(LinearLayout.VERTICAL);
			mAdmobHeaderViewRoot.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			mAdmobHeaderViewRoot.setLayoutParams(new ViewGroup.LayoutParams(mp, mp));
			admobfl.addView(mAdmobHeaderViewRoot);

			mAdmobFooterViewRoot = new LinearLayout(activity);
			mAdmobFooterViewRoot.setBackgroundColor(0x00000000);
			mAdmobFooterViewRoot.setOrientation(LinearLayout.VERTICAL);
			mAdmobFooterViewRoot.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			mAdmobFooterViewRoot.setLayoutParams(new ViewGroup.LayoutParams(mp, mp));
			admobfl.addView(mAdmobFooterViewRoot);

		}
	}

	/**
	 * The first call creates, attaches and loads a standard banner with unitID; later calls only
	 * make it visible again, so a different unitID makes no difference and no new request is made.
	 */
	public static void showAdmobHeader(final String unitID) {
		Log.i(TAG, "showAdmobHeader()");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mAdmobHeaderView != null) {
					mAdmobHeaderView.setVisibility(View.VISIBLE);
				} else {
					mAdmobHeaderView = new AdView(activity);
					mAdmobHeaderView.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					mAdmobHeaderView.setAdSize(AdSize.BANNER);
					mAdmobHeaderView.setAdUnitId(unitID);
					mAdmobHeaderView.setVisibility(View.VISIBLE);
					mAdmobHeaderViewRoot.addView(mAdmobHeaderView);

					AdRequest adRequest = new AdRequest.Builder().build();
					mAdmobHeaderView.loadAd(adRequest);
				}
			}
		});
	}

	public static void hideAdmobHeader() {
		Log.i(TAG, "hideAdmobHeader()");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mAdmobHeaderView != null) {
					// INVISIBLE keeps the banner's space in its layout.
					mAdmobHeaderView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * Footer counterpart of showAdmobHeader, with the same create-once behaviour.
	 */
	public static void showAdmobFooter(final String unitID) {
		Log.i(TAG, "showAdmobFooter()");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mAdmobFooterView != null) {
					mAdmobFooterView.setVisibility(View.VISIBLE);
				} else {
					mAdmobFooterView = new AdView(activity);
					mAdmobFooterView.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					mAdmobFooterView.setAdSize(AdSize.BANNER);
					mAdmobFooterView.setAdUnitId(unitID);
					mAdmobFooterView.setVisibility(View.VISIBLE);
					mAdmobFooterViewRoot.addView(mAdmobFooterView);

					AdRequest adRequest = new AdRequest.Builder().build();
					mAdmobFooterView.loadAd(adRequest);
				}
			}
		});
	}

	public static void hideAdmobFooter() {
		Log.i(TAG, "hideAdmobFooter()");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mAdmobFooterView != null) {
					mAdmobFooterView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	//AdMob Interstatial広告関係を押し出し広告用に切り分け
	public static void initAdmobInterstatialButton(final String unitID){
		// The button variants share the single interstitial and its ready flag.
		initAdmobInterstatial(unitID);
	}

	public static boolean isReadyAdmobInterstatialButton() {
		return isReadyAdmobInterstatial();
	}

	public static void forceReloadAdmobInterstatialButton() {
		forceReloadAdmobInterstatial();
	}

	public static void showAdmobInterstatialButton() {
		showAdmobInterstatial();
	}
	//AdMob Interstatial広告関係を押し出し広告用に切り分け

	public static void initAdmobInterstatial(final String unitID) {
		// Starts an interstitial load; the InterstitialAd and its listener are created only on the
		// first call, so a later unitID makes no difference and only a new request is made.
		Log.i(TAG, "initAdmobInterstatial()");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Cleared first so isReadyAdmobInterstatial reports false while a new request is
				// pending.
				m_isReadyAdMobInterStatial = false;

				if (mAdMobInterStatialView == null) {
					mAdMobInterStatialView = new InterstitialAd(activity);
					mAdMobInterStatialView.setAdUnitId(unitID);
					// The listener keeps an ad loading: closing triggers a reload, a failed load
					// retries later, and a successful load sets the ready flag.
					mAdMobInterStatialView.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							super.onAdClosed();
							Log.i(TAG, "AdmobInterstatial: AdListener: onAdClosed()");
							forceReloadAdmobInterstatial();
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							super.onAdFailedToLoad(errorCode);
							Log.i(TAG, "AdmobInterstatial: AdListener: onAdFailedToLoad()");
							// Each failure creates a new Timer; its thread calls
							// forceReloadAdmobInterstatial, which posts the load to the UI thread.
							Timer oneshot_timer = new Timer();
							// 10秒立ったら再ロードを試みる
							oneshot_timer.schedule(
									new TimerTask() {
										@Override
										public void run() {
											forceReloadAdmobInterstatial();
										}
									}
									, 10000
							);
						}

						@Override
						public void onAdLoaded() {
							super.onAdLoaded();
							Log.i(TAG, "AdmobInterstatial: AdListener: onAdLoaded()");
							m_isReadyAdMobInterStatial = true;
						}
					});
				}

				AdRequest adRequest = new AdRequest.Builder().build();
				mAdMobInterStatialView.loadAd(adRequest);
				// The flag is taken from isLoaded straight away; onAdLoaded sets it true when the
				// request completes.
				m_isReadyAdMobInterStatial = mAdMobInterStatialView.isLoaded();
			}
		});
	}

	public static boolean isReadyAdmobInterstatial() {
		return m_isReadyAdMobInterStatial;
	}

	/**
	 * Clears the flag on the caller's thread at once, then makes a new request on the UI thread;
	 * initAdmobInterstatial must have run first so mAdMobInterStatialView exists.
	 */
	public static void forceReloadAdmobInterstatial() {
		m_isReadyAdMobInterStatial = false;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdMobInterStatialView.loadAd(adRequest);
				m_isReadyAdMobInterStatial = mAdMobInterStatialView.isLoaded();
			}
		});
	}

	public static void showAdmobInterstatial() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "showAdmobInterstatial() isLoaded=" + mAdMobInterStatialView.isLoaded());
				// Shows only a loaded ad; otherwise nothing happens and no callback reaches native
				// code.
				if (mAdMobInterStatialView.isLoaded()) {
					mAdMobInterStatialView.show();
				}
			}
		});
	}



    // 広告
    ///////////////////////////////
    // in apppurchase
    ///////////////////////////////

	//------------------------
	// main story
	//------------------------
	public static void getSkuDetailsList(final String[] list) {
		// Main-story entry point: records the product ids, creates a new IabHelper and, once setup
		// succeeds, queries owned items, which leads to consuming them and then fetching SKU
		// details for native code.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The spinner stays up until a failure path or the details fetch calls
				// dismissProgress.
				showProgress("");
				// A new list on each call; the inventory and purchase listeners read skuList
				// later, so it must hold the ids native code will buy.
				skuList = new ArrayList<String>();
				int len = list.length;
				for(int i=0;i<len;++i){
					skuList.add(list[i]);
				}

                /* グーグルプレイ上でRSA暗号をセットし
                的のアプリのIDと紐付ける。*/
				mHelper = new IabHelper(activity, base64EncodedPublicKey);

				mHelper.enableDebugLogging(false);

				Log.d(TAG, "ReverseTaleOfGenji::Starting setup.");
				mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					public void onIabSetupFinished(IabResult result) {
						Log.d(TAG, "ReverseTaleOfGenji::Setup finished.");


						// On setup failure the spinner is dismissed and native code receives no
						// product list.
						if (!result.isSuccess()) {
							// Oh noes, there was a problem.
							dismissProgress();
						} else {
							// 所持アイテムの問い合わせ
							mHelper.queryInventoryAsync(mGotInventoryListener);
						}

					}
				});

			}
		});
	}
    // Listener that's called when we finish querying the items and subscriptions we own
    static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // For each configured id that Play reports as owned, checks the stored payload, reports
        // success or failure to native code and queues the item; every owned item is consumed
        // whatever the payload result, and SKU details are fetched afterwards.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "ReverseTaleOfGenji::Query inventory finished.");

            // Is it a failure?
            if (result.isFailure()) {
				Log.d(TAG, "ReverseTaleOfGenji::Query inventory finished. failure");
                dismissProgress();
                return;
            }
            // Collects the owned purchases passed to consumeAsync after the loop.
            ArrayList<Purchase> list = new ArrayList<Purchase>();

            Log.d(TAG, "ReverseTaleOfGenji::Query inventory was successful.");

			/*
			 * アイテムリストを取得する想定。
			 * アイテムのリストは、定義している消費型アイテムのリストから取得
			 */

            for(String s_product : skuList) {
                Log.d(TAG,"ReverseTaleOfGenji::before request comsume:" + s_product);
                // Null when the id is not owned.
                Purchase inv_Item = inventory.getPurchase(s_product);
                Log.d(TAG,"ReverseTaleOfGenji::before request comsume:" + inv_Item);
                if (inv_Item != null) {

                    Log.d(TAG, "ReverseTaleOfGenji::We have purchase. Consuming it." + s_product);
                    list.add(inv_Item);

					// A payload matching the one saved by createPayload sends the item to native
					// code as a success.
					if (verifyDeveloperPayload(inv_Item)) {

                        Log.d(TAG, "ReverseTaleOfGenji::server_update::valid payload");
                        onFinishedPurchase(true, s_product);

                        Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");

						try {
							Log.d(TAG, "########## Send it to Chartboost PIT ###########");

							SkuDetails skuDetails = inventory.getSkuDetails(s_product);
							if( skuDetails != null && inv_Item != null) {

								// The purchase's original JSON is passed as the order-id argument
								// of the Chartboost tracking call.
								String strOrderId = inv_Item.getOriginalJson();

								// "test" is used when the purchase carries no signature.
								String strOrderSignature = "test";
								if(!TextUtils.isEmpty(inv_Item.getSignature())) {
									strOrderSignature = inv_Item.getSignature();
								}
								if(TextUtils.isEmpty(strOrderSignature)){
									strOrderSignature = "test";
								}

								if (skuDetails != null) {
									// Currency is fixed to JPY; title, description and price come
									// from skuDetails.
									CBAnalytics.trackInAppGooglePlayPurchaseEvent(
											skuDetails.getTitle(),
											skuDetails.getDescription(),
											skuDetails.getPrice(),
											"JPY",
											inv_Item.getSku(),
											strOrderId,
											strOrderSignature);
								}
							}

						} catch (Exception e) {
							Log.d(TAG, e.getMessage());
						}
					}
                    else {
                        Log.d(TAG, "ReverseTaleOfGenji::server_update::invalid payload");

                        // Mismatched payload: the stored payload for this product is blanked and
                        // native code is told the purchase failed, though the item is still
                        // consumed after the loop.
                        SharedPreferences pref =
                                PreferenceManager.getDefaultSharedPreferences(activity);
                        SharedPreferences.Editor edit = pref.edit();
                        edit.putString(s_product + "payload", "");
                        edit.commit();
                        onFinishedPurchase(false, s_product);
                    }
                }
            }
            // We know this is the PURCHASE_TYPE_INAPP request because we
            // only queried one type.

            showProgress("","処理中...");
            // 消費型なのでコンシュームさせる
            mHelper.consumeAsync(list, mConsumeMultiFinishedListener);

			// 商品名を取得するためにsku詳細をゲットする
			getAllSkuDetails();

        }
    };

    // Called when consumption is complete
    static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Result of consuming one purchase; both paths only dismiss the spinner, since the item
        // was already reported by the purchase listener.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "ReverseTaleOfGenji::Consumption finished. Purchase: " + purchase + ", result: " + result);

            // We know this is the PURCHASE_TYPE_INAPP sku because
            // that's the only one we queried.
            if (result.isFailure() || mHelper == null) {
				Log.d(TAG, "ReverseTaleOfGenji::End consumption flow. failure");
                dismissProgress();
                return;
            }



            Log.d(TAG, "ReverseTaleOfGenji::End consumption flow.");

            dismissProgress();
        }
    };

    // Called when consumption is complete
    static IabHelper.OnConsumeMultiFinishedListener mConsumeMultiFinishedListener = new IabHelper.OnConsumeMultiFinishedListener() {
        // Result of consuming a batch; the spinner is dismissed once, whether a result failed or
        // all succeeded.
        public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
            Log.d(TAG, "ReverseTaleOfGenji::Consumption finished. Purchase: " + purchases.toString() + ", result: " + results.toString());

            // We know this is the PURCHASE_TYPE_INAPP sku because
            // that's the only one we queried.
            // resultsの数だけ存在する筈なので、全て正常終了していれば正常

            for (IabResult result : results) {
                if (result.isFailure() || mHelper == null) {
					Log.d(TAG, "ReverseTaleOfGenji::End consumption flow. failure");
                    dismissProgress();

                    return;
                }
            }


            Log.d(TAG, "ReverseTaleOfGenji::End consumption flow.");

            dismissProgress();
        }
    };



	//------------------------
	// side story
	//------------------------
    public static void getSideStorySkuDetailsList(final String[] list) {
        // Side-story counterpart of getSkuDetailsList with its own id list, helper and listeners.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress("");
		        skuListSideStory = new ArrayList<String>();
		        int len = list.length;
		        for(int i=0;i<len;++i){
		        	skuListSideStory.add(list[i]);
		        }

                /* グーグルプレイ上でRSA暗号をセットし
                的のアプリのIDと紐付ける。*/
                mHelperSideStory = new IabHelper(activity, base64EncodedPublicKey);

                mHelperSideStory.enableDebugLogging(false);

                Log.d(TAG, "ReverseTaleOfGenji::Starting setup.");
                mHelperSideStory.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    public void onIabSetupFinished(IabResult result) {
                        Log.d(TAG, "ReverseTaleOfGenji::Setup finished.");


                        // On setup failure the spinner is dismissed without a native callback from
                        // here.
                        if (!result.isSuccess()) {
                            // Oh noes, there was a problem.
                            dismissProgress();
                        } else {
                            // 所持アイテムの問い合わせ
							mHelperSideStory.queryInventoryAsync(mGotSideStoryInventoryListener);
                        }

                    }
                });

            }
        });
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    static IabHelper.QueryInventoryFinishedListener mGotSideStoryInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Same steps as the main inventory listener, but a failed query also sends native code
        // null product arrays, and payloads are checked with verifyDeveloperSideStoryPayload.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "ReverseTaleOfGenji::Query inventory finished.");

            // Is it a failure?
            if (result.isFailure()) {
                Log.d(TAG, "ReverseTaleOfGenji::Query inventory finished. failure");
                dismissProgress();
                // Null arrays tell native code that the side-story product list is unavailable.
                onSuccessGetSideStoryProductId(null, null, null, null);
                return;
            }
            ArrayList<Purchase> list = new ArrayList<Purchase>();

            Log.d(TAG, "ReverseTaleOfGenji::Query inventory was successful.");

			/*
			 * アイテムリストを取得する想定。
			 * アイテムのリストは、定義している消費型アイテムのリストから取得
			 */

            for(String s_product : skuListSideStory) {
                Log.d(TAG,"ReverseTaleOfGenji::before request comsume:" + s_product);
                Purchase inv_Item = inventory.getPurchase(s_product);
                Log.d(TAG,"ReverseTaleOfGenji::before request comsume:" + inv_Item);
                if (inv_Item != null) {

                    Log.d(TAG, "ReverseTaleOfGenji::We have purchase. Consuming it." + s_product);
                    list.add(inv_Item);

                    if (verifyDeveloperSideStoryPayload(inv_Item)) {

                        Log.d(TAG, "ReverseTaleOfGenji::server_update::valid payload");
                        onFinishedSideStoryPurchase(true, s_product);
                        Log.d(TAG, "ReverseTaleOfGenji::onFinishedSideStoryPurchase::");

                        Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");

						try {
							Log.d(TAG, "########## Send it to Chartboost PIT ###########");

							SkuDetails skuDetails = inventory.getSkuDetails(s_product);
							if( skuDetails != null && inv_Item != null) {

								String strOrderId = inv_Item.getOriginalJson();

								String strOrderSignature = "test";
								if(!TextUtils.isEmpty(inv_Item.getSignature())) {
									strOrderSignature = inv_Item.getSignature();
								}
								if(TextUtils.isEmpty(strOrderSignature)){
									strOrderSignature = "test";
								}

								if (skuDetails != null) {
									CBAnalytics.trackInAppGooglePlayPurchaseEvent(
											skuDetails.getTitle(),
											skuDetails.getDescription(),
											skuDetails.getPrice(),
											"JPY",
											inv_Item.getSku(),
											strOrderId,
											strOrderSignature);
								}
							}

						} catch (Exception e) {
							Log.d(TAG, e.getMessage());
						}

                    }
                    else {
                        Log.d(TAG, "ReverseTaleOfGenji::server_update::invalid payload");

                        SharedPreferences pref =
                                PreferenceManager.getDefaultSharedPreferences(activity);
                        SharedPreferences.Editor edit = pref.edit();
                        edit.putString(s_product + "payload", "");
                        edit.commit();
                        onFinishedSideStoryPurchase(false, s_product);
                    }
                }
            }
            // We know this is the PURCHASE_TYPE_INAPP request because we
            // only queried one type.

            showProgress("","処理中...");
            // 消費型なのでコンシュームさせる
            mHelperSideStory.consumeAsync(list, mSideStoryConsumeMultiFinishedListener);

			// 商品名を取得するためにsku詳細をゲットする
			getAllSideStorySkuDetails();

        }
    };

    // Called when consumption is complete
    static IabHelper.OnConsumeFinishedListener mSideStoryConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Side-story single consume result; both paths only dismiss the spinner.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "ReverseTaleOfGenji::Consumption finished. Purchase: " + purchase + ", result: " + result);

            // We know this is the PURCHASE_TYPE_INAPP sku because
            // that's the only one we queried.
            if (result.isFailure() || mHelperSideStory == null) {
                Log.d(TAG, "ReverseTaleOfGenji::End consumption flow. failure");
                dismissProgress();

                return;
            }



            Log.d(TAG, "ReverseTaleOfGenji::End consumption flow.");

            dismissProgress();
        }
    };

    // Called when consumption is complete
    static IabHelper.OnConsumeMultiFinishedListener mSideStoryConsumeMultiFinishedListener = new IabHelper.OnConsumeMultiFinishedListener() {
        // Side-story batch consume result; the spinner is dismissed once either way.
        public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
            Log.d(TAG, "ReverseTaleOfGenji::Consumption finished. Purchase: " + purchases.toString() + ", result: " + results.toString());

            // We know this is the PURCHASE_TYPE_INAPP sku because
            // that's the only one we queried.
            // resultsの数だけ存在する筈なので、全て正常終了していれば正常

            for (IabResult result : results) {
                if (result.isFailure() || mHelperSideStory == null) {
                    Log.d(TAG, "ReverseTaleOfGenji::End consumption flow. failure");
                    dismissProgress();

                    return;
                }
            }


            Log.d(TAG, "ReverseTaleOfGenji::End consumption flow.");

            dismissProgress();
        }
    };


	//------------------------
	// bonus story
	//------------------------
	public static void getBonusStorySkuDetailsList(final String[] list) {
		// Bonus-story counterpart of getSkuDetailsList; its helper has debug logging switched on.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showProgress("");
				skuListBonusStory = new ArrayList<String>();
				int len = list.length;
				for(int i=0;i<len;++i){
					skuListBonusStory.add(list[i]);
				}

                /* グーグルプレイ上でRSA暗号をセットし
                的のアプリのIDと紐付ける。*/
				mHelperBonusStory = new IabHelper(activity, base64EncodedPublicKey);

				mHelperBonusStory.enableDebugLogging(true);

				Log.d(TAG, "ReverseTaleOfGenji::Starting setup.");
				mHelperBonusStory.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					public void onIabSetupFinished(IabResult result) {
						Log.d(TAG, "ReverseTaleOfGenji::Setup finished.");


						if (!result.isSuccess()) {
							// Oh noes, there was a problem.
							dismissProgress();
						} else {
							// 所持アイテムの問い合わせ
							mHelperBonusStory.queryInventoryAsync(mGotBonusStoryInventoryListener);
						}

					}
				});

			}
		});
	}

	// Listener that's called when we finish querying the items and subscriptions we own
	static IabHelper.QueryInventoryFinishedListener mGotBonusStoryInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Bonus-story inventory listener; a failed query only dismisses the spinner, with no
		// native callback from here.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "ReverseTaleOfGenji::Query inventory finished.");

			// Is it a failure?
			if (result.isFailure()) {
				Log.d(TAG, "ReverseTaleOfGenji::Query inventory finished. failure");
				dismissProgress();
				return;
			}
			ArrayList<Purchase> list = new ArrayList<Purchase>();

			Log.d(TAG, "ReverseTaleOfGenji::Query inventory was successful.");

			/*
			 * アイテムリストを取得する想定。
			 * アイテムのリストは、定義している消費型アイテムのリストから取得
			 */

			for(String s_product : skuListBonusStory) {
				Log.d(TAG,"ReverseTaleOfGenji::before request comsume:" + s_product);
				Purchase inv_Item = inventory.getPurchase(s_product);
				Log.d(TAG,"ReverseTaleOfGenji::before request comsume:" + inv_Item);
				if (inv_Item != null) {

					Log.d(TAG, "ReverseTaleOfGenji::We have purchase. Consuming it." + s_product);
					list.add(inv_Item);

					if (verifyDeveloperBonusStoryPayload(inv_Item)) {

						Log.d(TAG, "ReverseTaleOfGenji::server_update::valid payload");
						onFinishedBonusStoryPurchase(true, s_product);
						Log.d(TAG, "ReverseTaleOfGenji::onFinishedBonusStoryPurchase::");

						Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");

						try {
							Log.d(TAG, "########## Send it to Chartboost PIT ###########");

							SkuDetails skuDetails = inventory.getSkuDetails(s_product);
							if( skuDetails != null && inv_Item != null) {

								String strOrderId = inv_Item.getOriginalJson();

								String strOrderSignature = "test";
								if(!TextUtils.isEmpty(inv_Item.getSignature())) {
									strOrderSignature = inv_Item.getSignature();
								}
								if(TextUtils.isEmpty(strOrderSignature)){
									strOrderSignature = "test";
								}

								if (skuDetails != null) {
									CBAnalytics.trackInAppGooglePlayPurchaseEvent(
											skuDetails.getTitle(),
											skuDetails.getDescription(),
											skuDetails.getPrice(),
											"JPY",
											inv_Item.getSku(),
											strOrderId,
											strOrderSignature);
								}
							}

						} catch (Exception e) {
							Log.d(TAG, e.getMessage());
						}

					}
					else {
						Log.d(TAG, "ReverseTaleOfGenji::server_update::invalid payload");

						SharedPreferences pref =
								PreferenceManager.getDefaultSharedPreferences(activity);
						SharedPreferences.Editor edit = pref.edit();
						edit.putString(s_product + "payload", "");
						edit.commit();
						onFinishedBonusStoryPurchase(false, s_product);
					}
				}
			}
			// We know this is the PURCHASE_TYPE_INAPP request because we
			// only queried one type.

			showProgress("","処理中...");
			// 消費型なのでコンシュームさせる
			mHelperBonusStory.consumeAsync(list, mBonusStoryConsumeMultiFinishedListener);

			// 商品名を取得するためにsku詳細をゲットする
			getAllBonusStorySkuDetails();

		}
	};

	// Called when consumption is complete
	static IabHelper.OnConsumeFinishedListener mBonusStoryConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Bonus-story single consume result; both paths only dismiss the spinner.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "ReverseTaleOfGenji::Consumption finished. Purchase: " + purchase + ", result: " + result);

			// We know this is the PURCHASE_TYPE_INAPP sku because
			// that's the only one we queried.
			if (result.isFailure() || mHelperBonusStory == null) {
				Log.d(TAG, "ReverseTaleOfGenji::End consumption flow. failure");
				dismissProgress();

				return;
			}



			Log.d(TAG, "ReverseTaleOfGenji::End consumption flow.");

			dismissProgress();
		}
	};

	// Called when consumption is complete
	static IabHelper.OnConsumeMultiFinishedListener mBonusStoryConsumeMultiFinishedListener = new IabHelper.OnConsumeMultiFinishedListener() {
		// Bonus-story batch consume result; the spinner is dismissed once either way.
		public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
			Log.d(TAG, "ReverseTaleOfGenji::Consumption finished. Purchase: " + purchases.toString() + ", result: " + results.toString());

			// We know this is the PURCHASE_TYPE_INAPP sku because
			// that's the only one we queried.
			// resultsの数だけ存在する筈なので、全て正常終了していれば正常

			for (IabResult result : results) {
				if (result.isFailure() || mHelperBonusStory == null) {
					Log.d(TAG, "ReverseTaleOfGenji::End consumption flow. failure");
					dismissProgress();

					return;
				}
			}


			Log.d(TAG, "ReverseTaleOfGenji::End consumption flow.");

			dismissProgress();
		}
	};

    /**
     * Main purchase result: on success the purchased sku, if listed in skuList, is consumed, and a
     * matching payload notifies Chartboost, Adbrix, Adjust and native code with success, while a
     * mismatch reports failure; a failed or cancelled flow reports nothing from here.
     */
    static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            if (!result.isFailure()) {

				for(String s_product : skuList) {
					if (purchase.getSku().equals(s_product)) {

						showProgress("", "処理中...");
						// Consumption starts before the payload check, so the item is consumed
						// whichever way the check goes.
						mHelper.consumeAsync(purchase, mConsumeFinishedListener);

						// 購入成功したらチャートブーストに送信する
						if (verifyDeveloperPayload(purchase)) {
							Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
							try {
								Log.d(TAG, "########## Send it to Chartboost PIT ###########");

								// Uses the cache filled by getAllSkuDetails; if that fetch has not
								// run, skuDetails is null and only the Chartboost event is
								// skipped.
								SkuDetails skuDetails = skuDetailsList.get(s_product);
								if (skuDetails != null && purchase != null) {

									String strOrderId = purchase.getOriginalJson();

									String strOrderSignature = "test";
									if (!TextUtils.isEmpty(purchase.getSignature())) {
										strOrderSignature = purchase.getSignature();
									}
									if (TextUtils.isEmpty(strOrderSignature)) {
										strOrderSignature = "test";
									}

									if (skuDetails != null) {
										CBAnalytics.trackInAppGooglePlayPurchaseEvent(
												skuDetails.getTitle(),
												skuDetails.getDescription(),
												skuDetails.getPrice(),
												"JPY",
												purchase.getSku(),
												strOrderId,
												strOrderSignature);
									}
								}

							} catch (Exception e) {
								Log.d(TAG, e.getMessage());
							}

							onFinishedPurchase(true, s_product);

							// Adbrix消費通知
							IgawAdbrix.buy(s_product);

							// Adjustイベント送信
							AdjustPurchaseEvent adjustEvent = AdjustPurchaseEvent.getPurchaseEvent(s_product);
							// Adjust gets an event only for ids that AdjustPurchaseEvent maps,
							// with revenue in yen.
							if (adjustEvent != null) {
								AdjustEvent event = new AdjustEvent(adjustEvent.getAdjustToken());
								// 日本円なので第二引数に "JPY" を入れて渡す
								event.setRevenue(adjustEvent.getPrice(), "JPY");
								Adjust.trackEvent(event);
							}

						} else {
							onFinishedPurchase(false, s_product);
						}
					}
				}

            }
        }
    };


	//------------------------
	// sidestory mHelperSideStory
	//------------------------
    static IabHelper.OnIabPurchaseFinishedListener mSideStoryPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Side-story purchase listener: the same steps with the side list, helper and SKU cache;
        // the payload check is the same preference comparison used by the main flow.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            if (!result.isFailure()) {

                for(String s_product : skuListSideStory) {
                    if (purchase.getSku().equals(s_product)) {

                        showProgress("", "処理中...");
                        mHelperSideStory.consumeAsync(purchase, mSideStoryConsumeFinishedListener);

                        // 購入成功したらチャートブーストに送信する
						if (verifyDeveloperPayload(purchase)) {
							Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
							try {
								Log.d(TAG, "########## Send it to Chartboost PIT ###########");

								SkuDetails skuDetails = skuDetailsListSideStory.get(s_product);
								if (skuDetails != null && purchase != null) {

									String strOrderId = purchase.getOriginalJson();

									String strOrderSignature = "test";
									if (!TextUtils.isEmpty(purchase.getSignature())) {
										strOrderSignature = purchase.getSignature();
									}
									if (TextUtils.isEmpty(strOrderSignature)) {
										strOrderSignature = "test";
									}

									if (skuDetails != null) {
										CBAnalytics.trackInAppGooglePlayPurchaseEvent(
												skuDetails.getTitle(),
												skuDetails.getDescription(),
												skuDetails.getPrice(),
												"JPY",
												purchase.getSku(),
												strOrderId,
												strOrderSignature);
									}
								}

							} catch (Exception e) {
								Log.d(TAG, e.getMessage());
							}

							onFinishedSideStoryPurchase(true, s_product);

							// Adbrix消費通知
							IgawAdbrix.buy(s_product);

							// Adjustイベント送信
							Log.i(TAG, "OnIabPurchaseFinishedListener::");
							AdjustPurchaseEvent adjustEvent = AdjustPurchaseEvent.getSideStoryPurchaseEvent(s_product);
							if (adjustEvent != null) {
								AdjustEvent event = new AdjustEvent(adjustEvent.getAdjustToken());
								// 日本円なので第二引数に "JPY" を入れて渡す
								event.setRevenue(adjustEvent.getPrice(), "JPY");
								Adjust.trackEvent(event);
							}

						} else {

							onFinishedSideStoryPurchase(false, s_product);

						}
                    }
                }


            }
        }
    };

	//------------------------
	// bonus story mHelperBonusStory
	//------------------------
	static IabHelper.OnIabPurchaseFinishedListener mBonusStoryPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Bonus-story purchase listener: the same steps with the bonus list, helper and SKU cache,
		// plus a log of the result.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			if (!result.isFailure()) {
				Log.d(TAG, "[Bonus]onIabPurchaseFinished. result.isFailure()=" + result.isFailure());

				for(String s_product : skuListBonusStory) {
					if (purchase.getSku().equals(s_product)) {

						showProgress("", "処理中...");
						mHelperBonusStory.consumeAsync(purchase, mBonusStoryConsumeFinishedListener);

						// 購入成功したらチャートブーストに送信する
						if (verifyDeveloperPayload(purchase)) {
							Log.d(TAG, " ####### Its in the inventory consuming the item !!!!");
							try {
								Log.d(TAG, "########## Send it to Chartboost PIT ###########");

								SkuDetails skuDetails = skuDetailsListBonusStory.get(s_product);
								if (skuDetails != null && purchase != null) {

									String strOrderId = purchase.getOriginalJson();

									String strOrderSignature = "test";
									if (!TextUtils.isEmpty(purchase.getSignature())) {
										strOrderSignature = purchase.getSignature();
									}
									if (TextUtils.isEmpty(strOrderSignature)) {
										strOrderSignature = "test";
									}

									if (skuDetails != null) {
										CBAnalytics.trackInAppGooglePlayPurchaseEvent(
												skuDetails.getTitle(),
												skuDetails.getDescription(),
												skuDetails.getPrice(),
												"JPY",
												purchase.getSku(),
												strOrderId,
												strOrderSignature);
									}
								}

							} catch (Exception e) {
								Log.d(TAG, e.getMessage());
							}

							onFinishedBonusStoryPurchase(true, s_product);

							// Adbrix消費通知
							IgawAdbrix.buy(s_product);

							// Adjustイベント送信
							Log.i(TAG, "OnIabPurchaseFinishedListener::");
							AdjustPurchaseEvent adjustEvent = AdjustPurchaseEvent.getBonusStoryPurchaseEvent(s_product);
							if (adjustEvent != null) {
								AdjustEvent event = new AdjustEvent(adjustEvent.getAdjustToken());
								// 日本円なので第二引数に "JPY" を入れて渡す
								event.setRevenue(adjustEvent.getPrice(), "JPY");
								Adjust.trackEvent(event);
							}

						} else {

							onFinishedBonusStoryPurchase(false, s_product);

						}
					}
				}


			}
		}
	};

    /**
     * Native callbacks implemented in the loaded library; the four arrays are parallel, index i
     * describing one product.
     */
    public static native void onSuccessGetProductId(String[] productIds, final String[] titles, final String[] descriptions, final String[] prices);

    /**
     * Reports the outcome for one sku; called from the inventory and purchase listeners.
     */
    public static native void onFinishedPurchase(Boolean success, final String sku);

	public static native void onSuccessGetSideStoryProductId(String[] productIds, final String[] titles, final String[] description, final String[] prices);

	public static native void onFinishedSideStoryPurchase(Boolean success, final String sku);

	public static native void onSuccessGetBonusStoryProductId(String[] productIds, final String[] titles, final String[] description, final String[] prices);

	public static native void onFinishedBonusStoryPurchase(Boolean success, final String sku);

    /**
     * RSA public key passed to each IabHelper; the same key serves all three flows.
     */
    static final private String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhd+Qe6iZcl9I0t9sIC0T0/P98E0lm3NtPrJAfBHsm54+kCltzADP/c5SXgWnKeA2qDwEGNR9aFmavEHKEevKp34b/SaXp4xCaTEhH2Bs95IdJ4dvvDFNixlR3vhcGSukmlpO/SHUhQY0tY5pdEiBxE5YcJIPmPdfYNqilCrNAxhRZaUxIGlLTuy7M8hxDgZc+Lv34pDdo/ILkk1FSje8cg/6UjQ/Sd5Ht3Xbp1612ya9Iw3e8g+RZr09GRGadi75VE78p4Kc1kGrknRaeZL5K66rkKe+XnTZYg0n7F22Bl08GTn3t2HkoiBDu7cshR3QB490voMjHQOJWd55kA6IQQIDAQAB";
    /**
     * Product ids per flow, replaced on each call of the matching get*SkuDetailsList.
     */
    static private ArrayList<String> skuList;
	static private ArrayList<String> skuListSideStory;
	static private ArrayList<String> skuListBonusStory;
    /**
     * One helper per flow, each created anew by its get*SkuDetailsList, so a purchase call needs
     * that call to have run first.
     */
    static private IabHelper mHelper;
	static private IabHelper mHelperSideStory;
	static private IabHelper mHelperBonusStory;
    /**
     * Spinner created in onCreate and shared by every billing flow.
     */
    static private ProgressDialog _progress;

	/**
	 * SKU details keyed by product id, filled by the getAll*SkuDetails methods and read by the
	 * purchase listeners.
	 */
	static private HashMap<String, SkuDetails> skuDetailsList = new HashMap<String, SkuDetails>();
	static private HashMap<String, SkuDetails> skuDetailsListSideStory = new HashMap<String, SkuDetails>();
	static private HashMap<String,SkuDetails> skuDetailsListBonusStory = new HashMap<String, SkuDetails>();
	/**
	 * Fetches details for every id in skuList and hands them to native code as parallel arrays; on
	 * any error it dismisses the spinner without a callback.
	 */
	public static void getAllSkuDetails()
    {
        // 呼び出し元のスレッドで同期実行される
        Thread getProductsThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "ReverseTaleOfGenji::getAllSkuDetails:start");
                boolean error = false;

                Inventory inv = null;
                try {
                    // queryInventory blocks until Play answers, and since the thread is run in
                    // place, so does the caller.
                    inv = mHelper.queryInventory(true, skuList);
                }
                catch(IabException exception)
                {
                    Log.d(TAG, "ReverseTaleOfGenji::getAllSkuDetails:IabException");
                    exception.printStackTrace();
                    error = true;
                }

                if(inv != null && !error)
                {
                    int count = skuList.size();
                    Log.d(TAG, "ReverseTaleOfGenji::getAllSkuDetails::" + count);
                    String[] productIDs = new String[count];
                    String[] descs = new String[count];
                    String[] titles = new String[count];
                    String[] prices = new String[count];
                    // p always equals i here, because a missing entry breaks out of the loop
                    // before p advances.
                    int p = 0;
                    for(int i = 0; i < count; i++)
                    {
                        // One id without details fails the whole fetch: for ids a, b, c with b
                        // missing, a stays cached in skuDetailsList but native code receives
                        // nothing.
                        if(inv.hasDetails(skuList.get(i)) == false)
                        {
                            error = true;
                            break;
                        }

                        SkuDetails skuDetails = inv.getSkuDetails(skuList.get(i));
						// Cached under the sku that Play reports.
						skuDetailsList.put(skuDetails.getSku(), skuDetails);

                        prices[p] = skuDetails.getPrice();
                        productIDs[p] = skuDetails.getSku();
                        titles[p] = skuDetails.getTitle();
                        descs[p] = skuDetails.getDescription();
                        p++;

                        Log.d(TAG, "ReverseTaleOfGenji::getAllSkuDetails::price:" + skuDetails.getPrice());
                        Log.d(TAG, "ReverseTaleOfGenji::getAllSkuDetails::productID:" + skuDetails.getSku());
                        Log.d(TAG, "ReverseTaleOfGenji::getAllSkuDetails::title:" + skuDetails.getTitle());
                        Log.d(TAG, "ReverseTaleOfGenji::getAllSkuDetails::desc:" + skuDetails.getDescription());
                    }

                    if(!error)
                    {
                        dismissProgress();
                        // The spinner is dismissed before native code receives the list.
                        onSuccessGetProductId(productIDs, titles, descs, prices);
                    }
                }
                else
                {
                    error = true;
                }

                if(error)
                {
                    dismissProgress();
                }
            }
        });

        // run instead of start: the Thread object only wraps the Runnable here.
        getProductsThread.run();
    }



	/**
	 * Side-story counterpart of getAllSkuDetails; on any error native code receives null arrays.
	 */
	public static void getAllSideStorySkuDetails() {

		Thread getProductsThread = new Thread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "ReverseTaleOfGenji::getAllSkuDetails:start");
				boolean error = false;

				Inventory inv = null;
				try {
					inv = mHelperSideStory.queryInventory(true, skuListSideStory);
				}
				catch(IabException exception)
				{
					Log.d(TAG, "ReverseTaleOfGenji::getAllSkuDetails:IabException");
					exception.printStackTrace();
					error = true;
				}

				if(inv != null && !error)
				{
					int count = skuListSideStory.size();
					Log.d(TAG, "ReverseTaleOfGenji::getAllSkuDetails::" + count);
					String[] productIDs = new String[count];
					String[] descs = new String[count];
					String[] titles = new String[count];
					String[] prices = new String[count];
					int p = 0;
					for(int i = 0; i < count; i++)
					{
						if(inv.hasDetails(skuListSideStory.get(i)) == false)
						{
							error = true;
							break;
						}

						SkuDetails skuDetails = inv.getSkuDetails(skuListSideStory.get(i));
						skuDetailsListSideStory.put(skuDetails.getSku(), skuDetails);

						prices[p] = skuDetails.getPrice();
						productIDs[p] = skuDetails.getSku();
						titles[p] = skuDetails.getTitle();
						descs[p] = skuDetails.getDescription();
						p++;

						Log.d(TAG, "ReverseTaleOfGenji::getAllSideStorySkuDetails::price:" + skuDetails.getPrice());
						Log.d(TAG, "ReverseTaleOfGenji::getAllSideStorySkuDetails::productID:" + skuDetails.getSku());
						Log.d(TAG, "ReverseTaleOfGenji::getAllSideStorySkuDetails::title:" + skuDetails.getTitle());
						Log.d(TAG, "ReverseTaleOfGenji::getAllSideStorySkuDetails::desc:" + skuDetails.getDescription());
					}

					if(!error)
					{
						dismissProgress();
						onSuccessGetSideStoryProductId(productIDs, titles, descs, prices);
					}
				}
				else
				{
					error = true;
				}

				if(error)
				{
					dismissProgress();
					onSuccessGetSideStoryProductId(null, null, null, null);
				}
			}
		});

		getProductsThread.run();
	}

	/**
	 * Bonus-story counterpart of getAllSkuDetails; on any error native code receives null arrays.
	 */
	public static void getAllBonusStorySkuDetails() {

		Thread getProductsThread = new Thread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "ReverseTaleOfGenji::getAllSkuDetails:start");
				boolean error = false;

				Inventory inv = null;
				try {
					inv = mHelperBonusStory.queryInventory(true, skuListBonusStory);
				}
				catch(IabException exception)
				{
					Log.d(TAG, "ReverseTaleOfGenji::getAllSkuDetails:IabException");
					exception.printStackTrace();
					error = true;
				}

				if(inv != null && !error)
				{
					int count = skuListBonusStory.size();
					Log.d(TAG, "ReverseTaleOfGenji::getAllSkuDetails::" + count);
					String[] productIDs = new String[count];
					String[] descs = new String[count];
					String[] titles = new String[count];
					String[] prices = new String[count];
					int p = 0;
					for(int i = 0; i < count; i++)
					{
						if(inv.hasDetails(skuListBonusStory.get(i)) == false)
						{
							error = true;
							break;
						}

						SkuDetails skuDetails = inv.getSkuDetails(skuListBonusStory.get(i));
						skuDetailsListBonusStory.put(skuDetails.getSku(), skuDetails);

						prices[p] = skuDetails.getPrice();
						productIDs[p] = skuDetails.getSku();
						titles[p] = skuDetails.getTitle();
						descs[p] = skuDetails.getDescription();
						p++;

						Log.d(TAG, "ReverseTaleOfGenji::getAllBonusStorySkuDetails::price:" + skuDetails.getPrice());
						Log.d(TAG, "ReverseTaleOfGenji::getAllBonusStorySkuDetails::productID:" + skuDetails.getSku());
						Log.d(TAG, "ReverseTaleOfGenji::getAllBonusStorySkuDetails::title:" + skuDetails.getTitle());
						Log.d(TAG, "ReverseTaleOfGenji::getAllBonusStorySkuDetails::desc:" + skuDetails.getDescription());
					}

					if(!error)
					{
						dismissProgress();
						onSuccessGetBonusStoryProductId(productIDs, titles, descs, prices);
					}
				}
				else
				{
					error = true;
				}

				if(error)
				{
					dismissProgress();
					onSuccessGetBonusStoryProductId(null, null, null, null);
				}
			}
		});

		getProductsThread.run();
	}



    /**
     * Launches the main-story purchase with a new payload; getSkuDetailsList must have run so
     * mHelper exists.
     */
    static public void purchaseProductId(final String productId)
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                /*購入リクエストです。リクエストパラメータは、RCコード,productId,リスナーとなります*/
                mHelper.launchPurchaseFlow
				(
                        activity,
                        productId,
                        RC_REQUEST,
                        mPurchaseFinishedListener,
                        createPayload(productId)
                );

                // Called right after launching, not after completion; the result arrives through
                // mPurchaseFinishedListener.
                onPurchase(productId);
            }
        });
    }

	/**
	 * Side-story purchase launch; getSideStorySkuDetailsList must have run so mHelperSideStory
	 * exists.
	 */
	static public void purchaseSideStoryProductId(final String productId)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
                /*購入リクエストです。リクエストパラメータは、RCコード,productId,リスナーとなります*/
				mHelperSideStory.launchPurchaseFlow
						(
								activity,
								productId,
								RC_REQUEST_SIDESTORY,
								mSideStoryPurchaseFinishedListener,
								createPayload(productId)
						);

				onSideStoryPurchase(productId);
			}
		});
	}

	/**
	 * Bonus-story purchase launch; getBonusStorySkuDetailsList must have run so mHelperBonusStory
	 * exists.
	 */
	static public void purchaseBonusStoryProductId(final String productId)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
                /*購入リクエストです。リクエストパラメータは、RCコード,productId,リスナーとなります*/
				mHelperBonusStory.launchPurchaseFlow
						(
								activity,
								productId,
								RC_REQUEST_BONUSSTORY,
								mBonusStoryPurchaseFinishedListener,
								createPayload(productId)
						);

				onBonusStoryPurchase(productId);
			}
		});
	}

	static public native void onPurchase(String productId);

	static public native void onSideStoryPurchase(String productId);

	static public native void onBonusStoryPurchase(String productId);

    /**
     * Builds the developer payload: the current local time formatted, MD5 hashed and Base64
     * encoded, then saved under productId + "payload" so the verify methods can compare it with
     * what Play returns.
     */
    static String createPayload(String productId)
    {
        String payload = "";
        Date date = new Date();
        // EE and zz add weekday and time-zone names, so the hashed text also depends on locale and
        // zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd(EE)HH:mm:ss.SSSzz");
        payload = df.format(date);

        // for md5
        try {
            // If MD5 were unavailable, the plain timestamp string would be stored and returned
            // instead.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            byte[] src = messageDigest.digest(payload.getBytes());
            // 16 digest bytes encode to 24 Base64 characters, the last two being '=' padding.
            byte[] dst = Base64.encodeBase64(src);
            payload = new String(dst, "UTF-8");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }


        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor edit = pref.edit();
        // A later payload for the same product overwrites this one, so only the most recently
        // launched purchase of that product can match.
        edit.putString(productId + "payload", payload);
        // commit writes synchronously, so the value is stored before launchPurchaseFlow receives
        // it.
        edit.commit();

        return payload;
    }

    /**
     * Compares the payload Play returns with the one saved for the same sku; a sku with nothing
     * saved compares against "".
     */
    static boolean verifyDeveloperPayload(Purchase p)
    {

        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(activity);

        String lc_payload = pref.getString(p.getSku()+"payload", "");

        String payload = p.getDeveloperPayload();
        // 購入時に保存したpayloadと比較して改ざんを検出
        return payload.equals(lc_payload);
    }

	/**
	 * Same comparison as verifyDeveloperPayload; the side-story inventory listener uses it.
	 */
	static boolean verifyDeveloperSideStoryPayload(Purchase p)
	{

		SharedPreferences pref =
				PreferenceManager.getDefaultSharedPreferences(activity);

		String lc_payload = pref.getString(p.getSku()+"payload", "");

		String payload = p.getDeveloperPayload();
		// 保存したpayloadと比較して改ざんを検出
		return payload.equals(lc_payload);
	}

	/**
	 * Same comparison as verifyDeveloperPayload; the bonus-story inventory listener uses it.
	 */
	static boolean verifyDeveloperBonusStoryPayload(Purchase p)
	{

		SharedPreferences pref =
				PreferenceManager.getDefaultSharedPreferences(activity);

		String lc_payload = pref.getString(p.getSku()+"payload", "");

		String payload = p.getDeveloperPayload();
		// 保存したpayloadと比較して改ざんを検出
		return payload.equals(lc_payload);
	}

	/**
	 * Shows the spinner with a default loading message; it posts to the two-argument form, which
	 * posts again but runs at once when already on the UI thread.
	 */
	protected static void showProgress(final String title) {

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showProgress(title, "ロード中...");
			}
		});
	}

	/**
	 * Sets title and message and shows the shared dialog on the UI thread.
	 */
	protected static void showProgress(final String title, final String pMessage) {

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_progress.setTitle(title);
				_progress.setMessage(pMessage);
				_progress.show();
			}
		});
	}

	/**
	 * Called without posting, from whatever thread runs the listener or fetch; it cancels the
	 * dialog only when it is showing.
	 */
	protected static void dismissProgress(){
		if(_progress.isShowing()){
			_progress.cancel();
		}
	}


    ///////////////////////////////
    // end in apppurchase
    ///////////////////////////////

	// メール送信
	public static void sendMail(final String address, final String subject, final String text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SENDTO);
				// ACTION_SENDTO with a mailto URI targets apps that send email; subject and body
				// travel as extras.
				intent.setData(Uri.parse("mailto:" + address));
				intent.putExtra(Intent.EXTRA_SUBJECT, subject);
				intent.putExtra(Intent.EXTRA_TEXT, text);

				activity.startActivity(intent);
			}
		});
	}


	/*################################*/
	/* 広告全体                        */
	/*################################*/
	////////////////////////////////////
	// 動画広告初期化
	///////////////////////////////////
	public static void initMovieAd(final int init_target, final int movie_type){
		// Creates the helper for one movie-ad network when init_target is AD_MOVIE_INIT_DIRECT;
		// other targets do nothing. Each call replaces that network's helper, and AdColony and
		// maio keep the zone list returned by init for req_code lookups.
		activity.runOnUiThread(new Runnable () {
			@Override
			public void run() {
				if (init_target == BaseHelper.AD_MOVIE_INIT_DIRECT) {
					// AdColony
					if(movie_type == BaseHelper.AD_MOVIE_TYPE_Adcolony) {
						activity.adColonyHelper = new AdColonyHelper();
						// The returned zone ids are what getZoneIdByReqCode later picks from.
						activity.adColonyZoneIdList = activity.adColonyHelper.init(
								activity,
								new MovieAdFinishListener() {
									@Override
									public void onAdFinished(boolean isShown, int req_code) {
										MainActivity.onAdColonyAdFinished(isShown, req_code);
									}

									@Override
									public void onCloseEndCard() {

									}
								}
						);

						for(int i = 0; i < activity.adColonyZoneIdList.size(); ++i) {
							Log.w("initMovieAd","adColonyZoneIdList[" + i + "]: " + activity.adColonyZoneIdList.get(i));
						}
					}

					// maio
					else if(movie_type == BaseHelper.AD_MOVIE_TYPE_Maio) {
						activity.maioHelper = new MaioHelper();
						activity.maioZoneIdList = activity.maioHelper.init(
								activity,
								new MovieAdFinishListener() {
									@Override
									public void onAdFinished(boolean isShown, int req_code) {
										MainActivity.onMaioAdFinished(isShown, req_code);
									}

									@Override
									public void onCloseEndCard() {

									}
								}
						);

						for(int i = 0; i < activity.maioZoneIdList.size(); ++i) {
							Log.w("initMovieAd","maioZoneIdList[" + i + "]: " + activity.maioZoneIdList.get(i));
						}
					}

					// Vungle
					else if(movie_type == BaseHelper.AD_MOVIE_TYPE_Vungle) {
						activity.vungleHelper = new VungleHelper();
						activity.vungleHelper.init(
								activity,
								new MovieAdFinishListener() {
									@Override
									public void onAdFinished(boolean isShown, int req_code) {
										MainActivity.onVungleAdFinished(isShown, req_code);
									}

									@Override
									public void onCloseEndCard() {

									}
								}
						);
					}

					// SmaAD
					else if(movie_type == BaseHelper.AD_MOVIE_TYPE_Smaad) {
						activity.smaADHelper = new SmaADHelper();
						activity.smaADHelper.init(
								activity,
								new MovieAdFinishListener() {
									@Override
									public void onAdFinished(boolean isShown, int req_code) {
										MainActivity.onSmaadAdFinished(isShown, req_code);
									}

									@Override
									public void onCloseEndCard() {
										MainActivity.onSmaadCloseEndCard();
									}
								}
						);
					}

					//Chartboost
					else if(movie_type == BaseHelper.AD_MOVIE_TYPE_Chartboost) {
						// The Chartboost helper is made in onCreate, so here the reward movie is
						// only cached.
						cacheCBMovie();
					}
					}
				}
			});
	}

	///////////////////////////////////
	// AdColony 動画広告
	///////////////////////////////////
	private AdColonyHelper adColonyHelper = null;
	/**
	 * Zone list returned by AdColonyHelper.init.
	 */
	private List<String> adColonyZoneIdList;

	/**
	 * −1 while AdColony is not initialized; otherwise the helper's state for the zone picked by
	 * req_code with priority 0.
	 */
	public static int getAdColonyState(int req_code) {

		if(activity.adColonyHelper == null) {
			return -1;
		}

		return activity.adColonyHelper.getState(BaseHelper.getZoneIdByReqCode(activity.adColonyZoneIdList, req_code, 0));
	}

	public static boolean isReadyAdColony(int req_code) {
		if(activity.adColonyHelper != null) {
			return activity.adColonyHelper.isReady(BaseHelper.getZoneIdByReqCode(activity.adColonyZoneIdList, req_code, 0));
		}
		else {
			return false;
		}
	}

	/**
	 * If AdColony was never initialized, native code is told at once that no ad was shown.
	 */
	public static void showAdColony(final int req_code) {
		activity.runOnUiThread(new Runnable () {
			@Override
			public void run() {
				if(activity.adColonyHelper == null) {
					onAdColonyAdFinished(false, req_code);
				}
				else {
					activity.adColonyHelper.show(BaseHelper.getZoneIdByReqCode(activity.adColonyZoneIdList, req_code, 0), req_code);
				}
			}
		});
	}

	public static native void onAdColonyAdFinished(boolean isShown, int req_code);


	///////////////////////////////////
	// maio 動画広告
	///////////////////////////////////
	private MaioHelper maioHelper = null;
    /**
     * Zone list returned by MaioHelper.init, looked up by req_code and priority.
     */
    private List<String> maioZoneIdList;

	/**
	 * Folds two zone states into one code, or −1 when maio is not initialized. Example: HIGH ready
	 * and LOW not ready gives 3.
	 */
	public static int getMaioState(int req_code) {
		int retVal = 0;
		if(activity.maioHelper == null) {
			retVal = -1;
		}
		else {
			// A state of 0 counts as ready here.
			boolean lReady1 = activity.maioHelper.getState(BaseHelper.getZoneIdByReqCode(activity.maioZoneIdList, req_code, BaseHelper.MOVIE_PRIORITY_HIGH)) == 0;
			boolean lReady2 = activity.maioHelper.getState(BaseHelper.getZoneIdByReqCode(activity.maioZoneIdList, req_code, BaseHelper.MOVIE_PRIORITY_LOW)) == 0;

			// 0: 両方準備完了, 1: どちらも未準備, 2: LOWのみ準備完了, 3: HIGHのみ準備完了
			if(lReady2) {
				retVal = lReady1 ? 0 : 2;
			}
			else {
				retVal = lReady1 ? 3 : 1;
			}
		}

		return retVal;
	}

	/**
	 * The single '|' evaluates both isReady calls even when the first is true.
	 */
	public static boolean isReadyMaio(int req_code) {
		if(activity.maioHelper == null) {
			return false;
		}
		else {
			// どちらかの優先度で準備できていればtrue
			return 	activity.maioHelper.isReady(BaseHelper.getZoneIdByReqCode(activity.maioZoneIdList, req_code, BaseHelper.MOVIE_PRIORITY_HIGH))
					| activity.maioHelper.isReady(BaseHelper.getZoneIdByReqCode(activity.maioZoneIdList, req_code, BaseHelper.MOVIE_PRIORITY_LOW));
		}
	}

	/**
	 * Prefers the high-priority zone, falls back to the low one, and reports not shown when
	 * neither is ready or maio is not initialized.
	 */
	public static void showMaio(final int req_code) {
		activity.runOnUiThread(new Runnable () {
			@Override
			public void run() {
				if(activity.maioHelper == null) {
					onMaioAdFinished(false, req_code);
				}
				else if(activity.maioHelper.isReady(
						BaseHelper.getZoneIdByReqCode(
								activity.maioZoneIdList, req_code, BaseHelper.MOVIE_PRIORITY_HIGH))
						){
					activity.maioHelper.show(
							BaseHelper.getZoneIdByReqCode(
									activity.maioZoneIdList, req_code, BaseHelper.MOVIE_PRIORITY_HIGH)
							, req_code);

				}
				else if(activity.maioHelper.isReady(
						BaseHelper.getZoneIdByReqCode(
								activity.maioZoneIdList, req_code, BaseHelper.MOVIE_PRIORITY_LOW))
					) {
					activity.maioHelper.show(
							BaseHelper.getZoneIdByReqCode(
									activity.maioZoneIdList, req_code, BaseHelper.MOVIE_PRIORITY_LOW)
							, req_code);
				}
				else {
					onMaioAdFinished(false, req_code);
				}
			}
		});
	}

	public static native void onMaioAdFinished(boolean isShown, int req_code);

	///////////////////////////////////
	// Vungle 動画広告
	///////////////////////////////////
	private VungleHelper vungleHelper = null;

	/**
	 * −1 while Vungle is not initialized.
	 */
	public static int getVungleState() {
		if(activity.vungleHelper == null) {
			return -1;
		}

		return activity.vungleHelper.getState();
	}

	public static boolean isReadyVungle() {
		if(activity.vungleHelper == null) {
			return false;
		}

		return activity.vungleHelper.isReady();
	}

	/**
	 * req_code is passed through so the finish callback can return it to native code.
	 */
	public static void showVungle(final int req_code) {
		activity.runOnUiThread(new Runnable () {
			@Override
			public void run() {
				if(activity.vungleHelper == null) {
					onVungleAdFinished(false, req_code);
				}
				else {
					activity.vungleHelper.show(req_code);
				}
			}
		});
	}

	public static native void onVungleAdFinished(boolean isShown, int req_code);

	///////////////////////////////////
	// smaad 動画広告
	///////////////////////////////////
	private SmaADHelper smaADHelper = null;

	/**
	 * −1 while SmaAD is not initialized.
	 */
	public static int getSmaadState(int req_code) {
		return activity.smaADHelper == null ? -1 : activity.smaADHelper.getState();
	}

	public static boolean isReadySmaad(int req_code) {
		return activity.smaADHelper == null ? false : activity.smaADHelper.isReady();
	}

	/**
	 * If SmaAD was never initialized, native code is told at once that no ad was shown.
	 */
	public static void showSmaad(final int req_code) {
		activity.runOnUiThread(new Runnable () {
			@Override
			public void run() {
				if(activity.smaADHelper == null) {
					onSmaadAdFinished(false, req_code);
				}
				else {
					activity.smaADHelper.show(req_code);
				}
			}
		});
	}

	public static native void onSmaadAdFinished(boolean isShown, int req_code);
	/**
	 * Native callback for the SmaAD end card closing.
	 */
	public static native void onSmaadCloseEndCard();

	//////////////////////////////////
	// Chart boost
	/////////////////////////////////
	ChartboostHelper mChartboostHelper = null;

	// 初期化
	public void initCB()
	{
		// Called from onCreate after activity is set; finish and end-card events go to the two
		// native Chartboost callbacks.
		mChartboostHelper = new ChartboostHelper();
		mChartboostHelper.init(activity,
				new MovieAdFinishListener() {
					@Override
					public void onAdFinished(boolean isShown, int req_code) {
						MainActivity.onCBAdFinished(isShown, req_code);
					}

					@Override
					public void onCloseEndCard() {
						MainActivity.onCBCloseEndCard();
					}
				}
		);
	}

	///////////////////////////////
	// リワード動画
	//////////////////////////////
	public static int getCBMovieState(int req_code) {
		// Reward-movie location name comes from resources; −1 when there is no helper.
		return activity.mChartboostHelper == null ? -1 : activity.mChartboostHelper.getState(activity.getString(R.string.chartboost_location_reward_movie));
	}

	public static boolean isReadyCBMovie(int req_code) {
		return activity.mChartboostHelper == null ? false : activity.mChartboostHelper.isReady(activity.getString(R.string.chartboost_location_reward_movie));
	}

	/**
	 * Reports not shown when there is no helper or nothing is cached, so native code gets an
	 * answer even when nothing plays.
	 */
	public static void showCBMovie(final int req_code) {
		activity.runOnUiThread(new Runnable () {
			@Override
			public void run() {
				if(activity.mChartboostHelper == null) {
					onCBAdFinished(false, req_code);
				}
				else if(activity.mChartboostHelper.isReady(activity.getString(R.string.chartboost_location_reward_movie))) {
					activity.mChartboostHelper.show(activity.getString(R.string.chartboost_location_reward_movie), req_code);
				}
				else {
					onCBAdFinished(false, req_code);
				}
			}
		});
	}

	///////////////////////////////
	// タイトルインターステイシャル
	//////////////////////////////
	static int getCBInterstitialState() {
		return activity.mChartboostHelper == null ? -1 : activity.mChartboostHelper.getState(activity.getString(R.string.chartboost_location_startup_interstitial));
	}

	public static boolean isReadyCBInterstitial() {
		return activity.mChartboostHelper == null ? false : activity.mChartboostHelper.isReady(activity.getString(R.string.chartboost_location_startup_interstitial));
	}

	/**
	 * Shows the startup interstitial only when cached; otherwise nothing happens and no callback
	 * is made.
	 */
	public static void showCBInterstitial() {
		activity.runOnUiThread(new Runnable () {
			@Override
			public void run() {
				if( activity.mChartboostHelper != null
						&& activity.mChartboostHelper.isReady(activity.getString(R.string.chartboost_location_startup_interstitial))) {
					activity.mChartboostHelper.show(activity.getString(R.string.chartboost_location_startup_interstitial), 0);
				}
			}
		});
	}

	///////////////////////////////
	// ストーリー終了後のインターステイシャル
	//////////////////////////////
		public static int getCBStoryEndInterstitialMovieState() {
			// The story-end interstitial uses the location string named
			// chartboost_location_admob_location.
			return activity.mChartboostHelper == null ? -1 : activity.mChartboostHelper.getState(activity.getString(R.string.chartboost_location_admob_location));
		}

		public static boolean isReadyCBStoryEndInterstitial() {
			return activity.mChartboostHelper == null ? false : activity.mChartboostHelper.isReady(activity.getString(R.string.chartboost_location_admob_location));
		}

		public static void showCBStoryEndInterstitial() {
			activity.runOnUiThread(new Runnable () {
				@Override
				public void run() {
					if( activity.mChartboostHelper != null
						&& activity.mChartboostHelper.isReady(activity.getString(R.string.chartboost_location_admob_location))) {
							activity.mChartboostHelper.show(activity.getString(R.string.chartboost_location_admob_location), 0);
					}
				}
			});
		}

	/**
	 * Caching requests for the three locations are posted to the UI thread and do nothing without
	 * a helper.
	 */
	public static void cacheCBMovie() {
		activity.runOnUiThread(new Runnable () {
			@Override
			public void run() {
				if(activity.mChartboostHelper != null) {
					activity.mChartboostHelper.cacheAd(activity.getString(R.string.chartboost_location_reward_movie));
				}
			}
		});
	}

	public static void cacheCBInterstitial() {
		activity.runOnUiThread(new Runnable () {
			@Override
			public void run() {
				if(activity.mChartboostHelper != null) {
					activity.mChartboostHelper.cacheAd(activity.getString(R.string.chartboost_location_startup_interstitial));
				}
			}
		});
	}

	public static void cacheCBStoryEndInterstitial() {
		activity.runOnUiThread(new Runnable () {
			@Override
			public void run() {
				if(activity.mChartboostHelper != null) {
					activity.mChartboostHelper.cacheAd(activity.getString(R.string.chartboost_location_admob_location));
				}
			}
		});
	}

	public static native void onCBCloseEndCard();
	public static native void onCBAdFinished(boolean isShown, int req_code);

	//------------------------
	// リワードWeb画面
	//------------------------
	public static void showRewardWebView(String url) {
		// Hands the URL to RewardWebView on the calling thread; the native callbacks below report
		// close, reload, reward completion and download-page navigation.
		RewardWebView.loadurl(activity, url);
	}

	public static native void onCloseFromRewardWebView();
	public static native void onReloadFromRewardWebView();
	public static native void onRewardCompleteFromRewardWebView();
	public static native void onGotoDLPageFromRewardWebView();

	/**
	 * Native hook for turning background music on or off.
	 */
	public static native void enableBGMSound(boolean isEnable);
	///////////////////////////////
	// おすすめページ表示
	///////////////////////////////

	public native void openingMovieEnd();

	/**
	 * Instance natives; cocosEnd is called when the AID exit dialog's quit button is pressed.
	 */
	public native void cocosEnd();

	public native void keyBackEvent();

	public native void addTicket(int ticket);

	public native void showAfterBanner(boolean isShow);

	/**
	 * Hands the URL to RecmWebView; dispatchKeyEvent sends back presses to it while it is showing.
	 */
	public static void showRecmWebView(String url){
		RecmWebView.loadurl(activity, url);
	}
    ///////////////////////////////
    // おすすめページここまで
    ///////////////////////////////

	//----------------------
	// GoogleAPI (App Indexing)
	//----------------------
	private GoogleApiClient mClient;
	/**
	 * App Indexing data read from string resources in initGoogleApi.
	 */
	private Uri mUrl;
	private String mTitle;
	private String mDescription;

	public void initGoogleApi() {
		// Built in onCreate; onStart connects it and onStop disconnects it.
		mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
		mUrl = Uri.parse(activity.getString(R.string.appindexing_api_url));
		mTitle = activity.getString(R.string.appindexing_api_title);
		mDescription = activity.getString(R.string.appindexing_api_description);
	}

	/**
	 * Builds a completed ViewAction for the app's title, description and URL; start and end each
	 * receive a separately built but equal action.
	 */
	public Action getAction() {
		Thing object = new Thing.Builder()
				.setName(mTitle)
				.setDescription(mDescription)
				.setUrl(mUrl)
				.build();

		return new Action.Builder("http://schema.org/ViewAction")
				.setObject(object)
				.setActionStatus("http://schema.org/CompletedActionStatus")
				.build();
	}

    //////////////////////////////
    // 楽天 (SessionM)
    //////////////////////////////
	public static void showRakutenRdCenter(){
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run(){
				// Opens the SessionM portal on the UI thread.
				SessionM.getInstance().presentActivity(SessionM.ActivityType.PORTAL);
			}
		});
	}

    public static int getRakutenRdNotGetMissionCount(){
    	// Reads from SessionM's current user on the calling thread.
    	User user = SessionM.getInstance().getUser();
    	return user.getUnclaimedAchievementCount();
	}

	/**
	 * Logs the mission name as a SessionM action on the UI thread.
	 */
	public static void sendRakutenRdMission(final String mission){
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run(){
				// ミッション名でアクションをログする
				SessionM.getInstance().logAction(mission);
			}
		});
	}

	////////////////////////////////
	// New App確認
	///////////////////////////////
	public static boolean isInstallApp(String package_name){
		PackageManager packageManager = activity.getPackageManager();
		boolean is_installed = false;
		try {
			// getApplicationInfo throws NameNotFoundException for a package that is not installed,
			// which maps to false.
			packageManager.getApplicationInfo(package_name, 0);
			Log.i(TAG, "[" + package_name + "] is found");
			is_installed = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			Log.i(TAG, "[" + package_name + "] is not found");
			is_installed = false;
		}

		return is_installed;
	}

	public static void openInstallApp(final String package_name){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PackageManager pm = activity.getPackageManager();
				// getLaunchIntentForPackage returns null when the package is missing or has no
				// launcher entry; the exception startActivity then throws is caught and logged.
				Intent intent = pm.getLaunchIntentForPackage(package_name);
				try {
					activity.startActivity(intent);
				}
				catch (Exception e){
					Log.i(TAG, "[" + package_name + "] is not found");
				}

			}
		});
	}
}
