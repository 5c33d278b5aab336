/*
 * Shows an ad page in a full-screen WebView with back and close buttons and a small ad label, and
 * reports analytics events for it. The intent supplies url, vertiser and adPlace; addWebPage
 * builds and loads the page and shows a progress overlay only for the first page start. When that
 * overlay is removed by the first page finish, startCountDown sends a display event and starts a
 * one-second Timer that sends a stay event after five ticks, unless finishActivity has already
 * run. Links without an http or https scheme, and any download, are handed to other apps through
 * ACTION_VIEW.
 */
package com.jalnoren.plugin.webview.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.webview.R;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.widgets.BBActivity;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("SetJavaScriptEnabled")
public class WebADActivity extends BBActivity {
    private String url;
    /**
     * Analytics label sent with each event; for adPlace 16, handleMvData may replace it with the
     * part after "|".
     */
    private String vertiser;

    private WebView mWebView;
    private RelativeLayout progressLayout;
    private RelativeLayout rootView;

    /**
     * True until the first onPageStarted shows the progress overlay, so later page starts, such as
     * after going back, show none.
     */
    private boolean isFirstEnter;

   //5秒计时，用于停留5秒后发送U控
    private static boolean countDown;
    /**
     * Static, so shared by every instance. addWebPage resets it and countDown to false, and
     * finishActivity sets it so that neither analytics sender fires after the user leaves.
     */
    private static boolean secondLater;
    /**
     * Created in startCountDown; cancelled by onPause, by finishActivity, or by the task itself
     * once five ticks pass.
     */
    private Timer countDownTimer;
    /**
     * Ticks counted by CountDownTimerTask; the stay event fires when it reaches 5.
     */
    private int second;

    /**
     * Holds the raw "type|label" text for adPlace 16, kept so repeated handleMvData calls parse
     * the same text after vertiser has been overwritten.
     */
    private String adInfo;

    private int adPlace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras and isFirstEnter are set before super.onCreate so they already hold their values
        // for whatever setup the base class runs.
        url = getIntent().getStringExtra("url");
        vertiser = getIntent().getStringExtra("vertiser");
        adPlace = getIntent().getIntExtra("adPlace", 0);

        isFirstEnter = true;
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void setScreenRotation() {
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        // Cancelling here stops the stay count, and startCountDown will not start it again because
        // countDown stays true.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /*添加两个按钮*/
    private void addBtn() {
        //按钮的总布局
        RelativeLayout btnLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Both buttons are square, a tenth of App's game height in portrait or a tenth of its game
        // width otherwise.
        final float buttonSize;
        if(App.get().isScreenVertical){
            buttonSize = App.get().gameHight / 10;
        }else{
            buttonSize = App.get().gameWidth / 10;
        }



        final Button backBtn = new Button(this);
        backBtn.setBackgroundResource(R.mipmap.jalnoren_ad_back_btn);
        RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams((int) buttonSize, (int) buttonSize);
        backBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        backBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        btnLayout.addView(backBtn, backBtnParams);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back walks the WebView history first and only closes when there is none;
                // disabling the button keeps a second tap from finishing again.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    v.setClickable(false);
                    finishActivity();
                }

            }
        });
        backBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Shrinks the button to 80% while pressed and restores it on release; returning
                // false lets the click listener still run.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        backBtn.setScaleX(0.8f);
                        backBtn.setScaleY(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        backBtn.setScaleX(1f);
                        backBtn.setScaleY(1f);
                        break;
                }
                return false;
            }
        });

        final Button cloBtn = new Button(this);
        cloBtn.setBackgroundResource(R.mipmap.jalnoren_ad_clo_btn);
        RelativeLayout.LayoutParams cloBtnParams = new RelativeLayout.LayoutParams((int) buttonSize, (int) buttonSize);
        cloBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        cloBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnLayout.addView(cloBtn, cloBtnParams);
        cloBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close ignores history and ends the activity at once.
                v.setClickable(false);
                finishActivity();
            }
        });
        cloBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cloBtn.setScaleX(0.8f);
                        cloBtn.setScaleY(0.8f);
                        break;
                    case MotionEvent.ACTION_UP:
                        cloBtn.setScaleX(1f);
                        cloBtn.setScaleY(1f);
                        break;
                }
                return false;
            }
        });
        rootView.addView(btnLayout, btnLayoutParams);

    }

    /*设置内容视图*/
    @Override
    protected View initContentView() {
        // rootView is created before addWebPage, addBtn and addADText because each adds to it;
        // that order also stacks the buttons and the label above the WebView.
        RelativeLayout layout = new RelativeLayout(this);
        rootView = new RelativeLayout(this);
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(Color.WHITE);

        layout.addView(rootView);
        addWebPage();
        addBtn();
        addADText();
        return layout;
    }

    private void addADText(){
        float size;
        if(App.get().isScreenVertical){
            size = App.get().appWidth;
        }else{
            size = App.get().appHeight;
        }

        // All sizes scale from a 720-pixel reference: with size 1080 the label is 75 by 51 pixels,
        // its margins are 15 and its text is 30.
        float textLayoutWidth = (50 * size) / 720;
        float textLayoutHeight = (34 * size) / 720;

        TextView mADTextView = new TextView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)textLayoutWidth, (int)textLayoutHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, 0, (int)((10 * size) / 720), (int)((10 * size) / 720));
        mADTextView.setLayoutParams(params);
        mADTextView.setText("广告");
        mADTextView.setBackgroundColor(UIUtil.getColor(R.color.text_bg));
        mADTextView.setTextColor(Color.WHITE);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the text size is in raw pixels.
        mADTextView.setTextSize(0, (20 * size) / 720);
        mADTextView.setGravity(Gravity.CENTER);
        rootView.addView(mADTextView,params);
    }
    //创建WebPage
    private void addWebPage() {
        //初始化状态
        countDown = false;
        secondLater = false;


        mWebView = new WebView(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mWebView.setLayoutParams(params);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        // Pages are fetched from the network rather than the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // setMediaPlaybackRequiresUserGesture(false) lets page media start without a tap; it is
        // guarded for API 17 and up, where the method exists.
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        mWebView.setWebChromeClient(
                new WebChromeClient());
        mWebView.setWebViewClient(
                new WebViewClient() {
        /*this method is a override method, url contains the destination link*/
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        boolean result;
                        // Any scheme other than http: or https: goes to another app. Returning
                        // true keeps the WebView from loading it, and if no app accepts it the
                        // failure is only logged.
                        if (!url.startsWith("http:") && !url.startsWith("https:")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            } catch (Exception e) {
                                LogUtil.e("not http or https");
                            }
                            result = true;
                        } else {
                            result = false;
                        }

        /*if the schema of URL is not http or https, the method goes to this step,
        * in order to handle the situation, we should use Intent*/
                        return result;
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description,
                                                String failingUrl) {
                        // A load error removes the progress overlay, so a later onPageFinished
                        // finds it null and the countdown does not start; the no-network screen is
                        // then laid over rootView.
                        if (progressLayout != null) {
                            view.removeView(progressLayout);
                            progressLayout = null;
                        }
                        addNoNetwork();
                        super.onPageFinished(view, url);//就阔以把url的值传进去了
                    }
          /*problem solve: every time tap the back bottom, onPageStarted will be invoked,
          in order to avoid invoking multiple times, we need a field to indicate that whether
          onPageStarted is the first time to be invoked*/

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // The overlay is built only on the first page start. Its spinner is a
                        // sixth of the screen width in both directions, and the overlay is added
                        // to the WebView itself.
                        if (progressLayout == null && isFirstEnter) {
                            progressLayout = new RelativeLayout(App.get().getCurrentAct());
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            ProgressBar progress = new ProgressBar(App.get().mainActivity);
                            float proWidth = App.get().screenWidth / 6;
                            float proHeight = App.get().screenWidth / 6;
                            RelativeLayout.LayoutParams proParams = new RelativeLayout.LayoutParams((int) proWidth, (int) proHeight);
                            proParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            progress.setIndeterminateDrawable(App.get().getResources().getDrawable(R.drawable.bb_progress_bus_anim));
                            progressLayout.addView(progress, proParams);
                            view.addView(progressLayout, layoutParams);
                            isFirstEnter = false;
                            super.onPageStarted(view, url, favicon);
                        }
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Only the finish that removes the overlay starts the countdown, so later
                        // pages don't start it again.
                        if (progressLayout != null) {
                            view.removeView(progressLayout);
                            progressLayout = null;
                            //这是一个开始计时的时机。
                            startCountDown();
                        }
                        super.onPageFinished(view, url);
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        try {
                            // The load is cancelled on any SSL error; if cancel throws, the
                            // activity closes with the fade animation.
                            handler.cancel();
                        } catch (Exception e) {
                            finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }
                }
        );

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // Any download is passed to another app via ACTION_VIEW, and the ad closes right
                // after.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

                finishActivity();
            }
        });


        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                mWebView.loadUrl(url);
            } else {
                url = "http://" + url;
                mWebView.loadUrl(url);
            }
        }
        rootView.addView(mWebView);
    }

    //开始计时方法
    private void startCountDown() {
        // Runs once per page setup. It sends the display event, then ticks every second starting
        // at once, so ticks at 0, 1, 2, 3 and 4 seconds bring second to 5 and the stay event goes
        // out about four seconds after the page finished.
        if (!countDown) {
            sendUM4ShowWeb();
            countDown = true;
            countDownTimer = new Timer();
            countDownTimer.schedule(new CountDownTimerTask(), 0, 1000);
        }
    }

    /**
     * Runs on the Timer's own thread, not the UI thread; after sending, it cancels and clears
     * countDownTimer so no further ticks occur.
     */
    private class CountDownTimerTask extends TimerTask {
        @Override
        public void run() {
            second++;
            if (second >= 5) {
                LogUtil.e("web发送umeng");
                sendUMFor5Second();

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        }
    }


    /**
     * Laid over the whole rootView; its button opens the system WiFi settings with request code 2.
     */
    private void addNoNetwork() {
        RelativeLayout noNetworkLayout = new RelativeLayout(this);
        FrameLayout.LayoutParams noNetworkLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Button noNetworkButton = new Button(this);
        noNetworkButton.setBackgroundResource(R.mipmap.jalnoren_web_no_network);//参数是图片资源id，使用R文件
        RelativeLayout.LayoutParams noNetworkButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noNetworkButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        noNetworkLayout.addView(noNetworkButton, noNetworkButtonParams);
        rootView.addView(noNetworkLayout, noNetworkLayoutParams);
        noNetworkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 2);
            }
        });
    }

    /**
     * Marks secondLater before finishing, so a tick still in progress sends no stay event.
     */
    private void finishActivity() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        /**
         * 点击和叉叉退出
         * */
        secondLater = true;

        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    //停留5秒发送umeng。
    private void sendUMFor5Second() {
        // Sends nothing once the user has left or when vertiser is empty. adPlace 4 and 17 use
        // fixed event ids, 16 takes its id from handleMvData, and any other place sends nothing.
        if (!secondLater && !TextUtils.isEmpty(vertiser)) {
            String umengId = "";
            switch (adPlace) {
                case 4://乘车
                    umengId = "e2fac5d8b71b4732bc53aba92c065a11";
                    break;
                case 16://Mv
                    umengId = handleMvData();
                    break;
                case 17://Media
                    umengId = "D50AE11F34A56F11A2DA2222343BC43B";
                    break;
            }

            if (!TextUtils.isEmpty(umengId)) {
                BBUmengAnalytics.get().sendEventWithMap(umengId, "停留超过5秒", vertiser);
            }

        }
    }

    private String handleMvData(){
        // Parses adInfo as two parts split on "|": with vertiser "1|abc" the first id is chosen
        // and vertiser becomes "abc". A first part other than "1" or "2" gives an empty id, and
        // any other part count leaves vertiser unchanged and returns an empty id.
        if(TextUtils.isEmpty(adInfo)) adInfo = vertiser;
        String umengId = "";
        String[] strs = adInfo.split("\\|");
        if(strs.length == 2) {
            if ("1".equals(strs[0])) {
                umengId = "F3CAB82FDF30AA4B0E6D61BC6C51B120";
            } else if ("2".equals(strs[0])) {
                umengId = "E3AD2F4985FF242604FC2289FEE6112B";
            }

            vertiser = strs[1];
        }

        return umengId;
    }

    private void sendUM4ShowWeb(){
        // Same checks and event ids as sendUMFor5Second, but it is called first, so for adPlace 16
        // this is the call that first splits vertiser.
        if (!secondLater && !TextUtils.isEmpty(vertiser)) {
            String umengId = "";
            switch (adPlace) {
                case 4://乘车
                    umengId = "e2fac5d8b71b4732bc53aba92c065a11";
                    break;
                case 16://Mv
                    umengId = handleMvData();
                    break;
                case 17://Media
                    umengId = "D50AE11F34A56F11A2DA2222343BC43B";
                    break;
            }

            if (!TextUtils.isEmpty(umengId)) {
                BBUmengAnalytics.get().sendEventWithMap(umengId, "展示", vertiser);
            }

        }
    }
}
