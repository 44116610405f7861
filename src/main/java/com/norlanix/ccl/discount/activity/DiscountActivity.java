/*
 * Shows the discount merchant list in a WebView, but only after the device has been located.
 * initLayout binds the views, opens the locating dialog (id 1) and starts LocationHelper, which
 * reports back through the shared handler. On success the handler reads the city id and
 * coordinates from preferences and loads the list page; on failure it shows a tap-to-retry header.
 * Page-load progress, the page count sent from JavaScript and taps on list items also reach the
 * handler as messages. The cancelled flag stops late location results once the dialog is
 * cancelled, and pending blocks a second detail launch until the first one has been dispatched.
 */
package com.norlanix.ccl.discount.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.MessageSender;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.ActivityCallbacks;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.activity.LazyScrollView;
import com.norlanix.ccl.base.utils.HeaderBinder;
import com.norlanix.ccl.base.utils.LocationHelper;
import com.norlanix.ccl.base.utils.PageLoadClient;
import com.norlanix.ccl.base.utils.WebViewConfigurer;
import com.norlanix.ccl.merchants.activity.MerchantsDetailActivtiy;

/**
 * 打折商家列表
 */
public class DiscountActivity extends BaseActivity implements ViewTreeObserver.OnPreDrawListener, ActivityCallbacks {
    LazyScrollView scrollView; //自动加载的滚动视图
    WebView webView; //网页显示的WebView
    RelativeLayout titleBar; //标题栏
    TextView leftTitleText; //标题文字
    GridView bottomBar; //底部菜单栏
    LinearLayout descLayout; //描述布局
    ImageView loadingImage; //加载进度图
    TextView descText; //描述文本
    /**
     * Set in Java2Js.getItem and cleared by handler case 32 after the detail activity starts, so
     * taps that arrive before then are dropped.
     */
    boolean pending = false; //标记详情页跳转尚未完成
    /**
     * Set only by the dialog's cancel listener and never reset in this class, so every location
     * result after a cancel is ignored.
     */
    boolean cancelled = false; //标记定位过程取消
    /**
     * cityId, latitude and longitude are filled from preferences in case 10000; a cityId of 0 is
     * treated as a failed location.
     */
    int cityId;
    double latitude;
    double longitude;
    /**
     * Built in initLayout with the handler, so location outcomes arrive as messages 10000 and
     * 10001; onLocateTimeout reuses it to retry.
     */
    LocationHelper locator;//定位助手
    @Override public final void onRefresh() {

    }
    /**
     * The dialog is shown before the locator starts, so the dismissDialog(1) calls in cases 10000
     * and 10001 always have a dialog to close.
     */
    @Override public final void initLayout() {
        setContentView(R.layout.activity_discount);
        webView = (WebView) findViewById(R.id.webview);
        scrollView = (LazyScrollView) findViewById(R.id.scroll_webview);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        leftTitleText = (TextView) findViewById(R.id.text_title_left);
        bottomBar = (GridView) findViewById(R.id.bottom_bar);
        descLayout = (LinearLayout) findViewById(R.id.layout_desc);
        loadingImage = (ImageView) findViewById(R.id.image_loading);
        descText = (TextView) findViewById(R.id.text_desc);
        this.setupGridMenuWithSelection(0, bottomBar, -1);
        leftTitleText.setText(menuTitles[2]);
        leftTitleText.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        // The title bar takes the pixel height of the decoded back-button bitmap, so it matches
        // that image's size.
        params.height = BitmapFactory.decodeResource(getResources(), R.drawable.btn_back_on).getHeight();
        titleBar.setLayoutParams(params);
        scrollView.initScrollListeners(); //设置可以启动自动加载
        scrollView.setOnScrollListener(this);
        // Lets onPreDraw start the loading animation once the image is about to be drawn.
        loadingImage.getViewTreeObserver().addOnPreDrawListener(this);
        this.showDialog(1);
        locator = new LocationHelper(handler, this);
        locator.checkLocationServiceAgain(this.networkAvailable);
    }
    Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10005: //开始载入内容,显示进度
                    // A new binder is built for each message; it keeps no state between calls and
                    // only toggles the header and the web view.
                    HeaderBinder binder = new HeaderBinder(descLayout, descText, loadingImage);
                    binder.updateBar(true, true, "正在加载数据...");
                    HeaderBinder.setWebViewVisible(false, webView);
                    break;

                case 10006: //完成内容载入,显示网页
                    binder = new HeaderBinder(descLayout, descText, loadingImage);
                    binder.updateBar(false, false, null);
                    HeaderBinder.setWebViewVisible(true, webView);
                    break;

                case 10000: //定位成功
                    // After a cancel the activity is already finishing, so a late success must not
                    // load the page.
                    if (cancelled) break;
                    DiscountActivity.this.dismissDialog(1);
                    // Position comes from values stored in preferences, not from the message;
                    // float preferences are widened to double.
                    cityId = PreferenceHelper.getIntPref(DiscountActivity.this, "pref.last_city_id");
                    latitude = PreferenceHelper.getFloatPref(DiscountActivity.this, "pref.helplocation_latiude");
                    longitude = PreferenceHelper.getFloatPref(DiscountActivity.this, "pref.helplocation_longtitude");
                    // A zero city id is handled like a failure, but the dialog is already
                    // dismissed, so only the retry header appears.
                    if (cityId == 0) {
                        onLocateTimeout();
                        break;
                    }
                    // This setup runs again on every successful retry; the JavaScript name "go"
                    // must match window.go in requestPageCount.
                    WebViewConfigurer.setupWebView(webView, DiscountActivity.this.getResources());
                    webView.addJavascriptInterface(new Java2Js(), "go");
                    webView.setWebViewClient(new PageLoadClient(handler, webView, 0));
                    // The query always asks for page 1 and sends latitude as x and longitude as y;
                    // for example, cityId 12 yields city_id=12.
                    String url = "http://discount.example:8080/android/"
                        .concat("dazhe_shops.php?")
                        .concat("act=html")
                        .concat("&city_id=" + cityId)
                        .concat("&x=" + latitude)
                        .concat("&y=" + longitude)
                        .concat("&page=1");
                    webView.loadUrl(url);
                    break;

                case 10001: //定位失败
                    if (!cancelled) {
                        DiscountActivity.this.dismissDialog(1);
                        onLocateTimeout();
                    }
                    break;
                case 31: //页数返回
                    // The count comes from Java2Js.get_page_count.
                    onPageCountReady(msg.obj.toString());
                    break;

                case 32: //详情直接跳转,使用单独的activity
                    Bundle bundle = new Bundle();
                    bundle.putString("req_url", msg.obj.toString());
                    // Request code 50; pending is cleared only after the launch, so the next tap
                    // is accepted again.
                    ActivityNavigator.startActivityForResultFade(DiscountActivity.this, MerchantsDetailActivtiy.class, 50, bundle);
                    pending = false;
                    break;
                default:
                    break;
            }
        }
	};

    /**
     * Hides the page and turns the header text into a retry button: a tap reopens dialog 1 and
     * restarts GPS, and the outcome comes back as message 10000 or 10001.
     */
    final void onLocateTimeout() {
    	HeaderBinder binder = new HeaderBinder(descLayout, descText, loadingImage);
    	binder.updateBar(false, true, "定位超时,点击刷新!");
        HeaderBinder.setWebViewVisible(false, webView);
        descText.setOnClickListener(new View.OnClickListener() { //重新定位
            @Override public void onClick(View v) {
                showDialog(1);
                locator.startGpsReceiver(networkAvailable);
            }
        });
	}

    /** 销毁Webview的缓存和activity资源 */
    final void clearCacheAndFinish() {
        // Passing true also removes the WebView's disk cache files, not only the in-memory cache.
        if (webView != null) webView.clearCache(true);
        finish();
    }

    @Override public final void onBackHome() {
        clearCacheAndFinish();
    }
    public final void onPageCountReady(String count) {
        // The page script is called only when the count is exactly "1"; any other value is
        // ignored.
        if ("1".equals(count)) webView.loadUrl("javascript:window.DazheGetData('dazhe_shops.php')");
	}

	@Override public final void restartLocating() {

	}
	//========下拉到最后的时候自动加载下一页========
    @Override public final void requestPageCount() {
        // Reads the hidden page_count field from the page and sends it back through
        // go.get_page_count, which becomes message 31 and then onPageCountReady.
        webView.loadUrl("javascript:window.go.get_page_count(document.getElementById('page_count').value)");
    }

    /**
     * These methods run on the WebView's JavaScript thread, so they only post messages and let the
     * handler do all view and activity work.
     */
    class Java2Js {
        @JavascriptInterface
        public void getItem(String url) {
            if (!pending) {
                pending = true;
                // The page supplies a relative path, which is appended to the same base address
                // used for the list.
                MessageSender.send(handler, 32, "http://discount.example:8080/android/".concat(url));
            }
        }

        @JavascriptInterface
        public void get_page_count(String count) {
            MessageSender.send(handler, 31, count);
        }
    }

    //========定位过程的进度对话框=======
    @Override protected Dialog onCreateDialog(int id) {
        String title = null, msg = null;
        ProgressDialog dialog = new ProgressDialog(this);
        if (id == 1) {
            title = "提示";
            msg = "正在定位中，请稍等...";
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    cancelled = true;
                    clearCacheAndFinish();
                }
            });
        }
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The loading image's background must be an AnimationDrawable, or the cast throws; returning
     * true lets drawing go ahead.
     */
    @Override public boolean onPreDraw() {
        ((AnimationDrawable) loadingImage.getBackground()).start();
        return true;
    }
}
