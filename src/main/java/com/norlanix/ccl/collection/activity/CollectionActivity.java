/*
 * Screen that shows the user's saved favourites in two swipeable tabs, each a page holding a web
 * view that loads a favourites list over HTTP. initLayout builds both pages, loads the first and
 * wires the tab buttons to the ViewPager. loadPage loads a page's web view once and records it in
 * webViews. Pages report back through uiHandler: load start and end update a loading bar, a count
 * message reloads the list through JavaScript, and a detail message saves the item locally before
 * opening the matching detail screen. Both handlers use currentTab to choose the page they act on.
 */
package com.norlanix.ccl.collection.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.banktel.adapter.PagesAdapter;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.activity.LazyScrollView;
import com.norlanix.ccl.base.activity.ActivityCallbacks;
import com.norlanix.ccl.base.bank.CollectionDao;
import com.norlanix.ccl.base.bank.GoodsDao;
import com.norlanix.ccl.base.po.CollectionPo;
import com.norlanix.ccl.base.utils.HeaderBinder;
import com.norlanix.ccl.base.utils.WebViewConfigurer;
import com.norlanix.ccl.base.utils.WebViewUtils;
import com.norlanix.ccl.base.utils.PageLoadClient;
import com.norlanix.ccl.main.activity.IndexActivity;
import com.norlanix.ccl.merchants.activity.MerchantsDetailActivtiy;
import com.norlanix.ccl.mimigou.activity.MimiGouDetailActivity;
import com.norlanix.ccl.preferential.activity.PreferentialDetailActivity;
import com.norlanix.mimigoModule.goodslist.GoodsListController;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.MessageSender;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;

public class CollectionActivity extends BaseActivity implements View.OnClickListener, ViewTreeObserver.OnPreDrawListener, ActivityCallbacks {
    /**
     * Index of the visible tab, 0 or 1. It selects the web view, the description views and which
     * detail screen openDetail starts.
     */
    int currentTab;
    Button eventTabButton;
    Button merchantTabButton;
    GridView bottomBar;
    ViewPager viewPager;
    ImageView tabSlider;
    int indicatorX;
    private LayoutInflater inflater;
    ImageView headerLoadingImage;
    ImageView footerLoadingImage;
    GoodsListController mimigoAdapter;
    /**
     * Height given to each page's scroll container, read in initLayout from
     * WebViewUtils.getContentHeight.
     */
    private int webViewHeight;
    /**
     * Inflated page views in tab order; a page's position in this list is its tab index.
     */
    private LinkedList pageViews = new LinkedList();
    /**
     * Maps a page index to its loaded web view. A missing or null entry means that page has not
     * been loaded.
     */
    SparseArray webViews = new SparseArray();
    SparseArray loadingImages = new SparseArray();
    SparseArray descLayouts = new SparseArray();
    SparseArray descTexts = new SparseArray();
    LinkedList tabButtons = new LinkedList();
    /**
     * Reset to false when a detail is opened and again when a detail screen returns with request
     * code 50.
     */
    boolean itemClicked = false;

    /**
     * Loads a page only when webViews is non-empty, has no view for that index and the page
     * exists. Because the view is stored at the end, each page is loaded at most once. It sizes
     * the scroll container and installs a JavaScript bridge named go. It also attaches a
     * PageLoadClient that reports load events to uiHandler with the page index.
     */
    void loadPage(int index) {
        if (this.webViews != null && this.webViews.size() > 0 && this.webViews.get(index) == null && this.pageViews != null && this.pageViews.size() > 0 && this.pageViews.size() > index) {
            View page = (View) this.pageViews.get(index);
            WebView webview = (WebView) page.findViewById(R.id.webview);
            LazyScrollView lazyScrollView = (LazyScrollView) page.findViewById(R.id.scroll_webview);
            lazyScrollView.initScrollListeners();
            lazyScrollView.setOnScrollListener(this);
            ViewGroup.LayoutParams webviewParams = lazyScrollView.getLayoutParams();
            webviewParams.height = this.webViewHeight;
            webviewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lazyScrollView.setLayoutParams(webviewParams);
            WebViewConfigurer.setupWebView(webview, getResources());
            webview.addJavascriptInterface(new Java2Js(this), "go");
            webview.setWebViewClient(new PageLoadClient(this.uiHandler, webview, index));
            // The query asks for HTML, the stored server IMEI id, page 1 and module_id equal to
            // index + 1, so the first tab requests module 1 and the second module 2.
            StringBuilder sb = new StringBuilder("http://server.example:8080/android/");
            StringBuilder sb2 = new StringBuilder("fav_list.php");
            sb2.append("?act=").append("html");
            sb2.append("&imei_id=").append(String.valueOf(PreferenceHelper.getIntPref(this, "pref.server_imei_id")));
            sb2.append("&page=").append("1");
            sb2.append("&module_id=").append(index + 1);
            webview.loadUrl(sb.append(sb2.toString()).toString());
            this.webViews.put(index, webview);
        }
    }

    /**
     * The id is everything after the last "id=" in the url, so "...?id=42" gives 42; a url with no
     * number there makes parseInt throw NumberFormatException. If no record exists for that id and
     * type, one is inserted. It stores the id in the sort field, the current time in milliseconds
     * in the cover field and the type in the title field.
     */
    private static void saveCollection(String url, String type) {
        String id = url.substring(url.lastIndexOf("id=") + "id=".length());
        CollectionDao collectionDao = new CollectionDao();
        if (!CollectionDao.exists(Integer.parseInt(id), type)) {
            CollectionPo collectionPo = new CollectionPo();
            collectionPo.setCollectionSort(Integer.parseInt(id));
            collectionPo.setCollectionCover(String.valueOf(System.currentTimeMillis()));
            collectionPo.setCollectionTitle(type);
            collectionDao.insert(collectionPo);
        }
    }

    @Override
    public final void onRefresh() {
    }

    /**
     * Tab 0 saves the url as "pre" and opens the preferential detail; tab 1 saves it as "mer" and
     * opens the merchant detail. Both use request code 50, which onActivityResult uses to reload
     * the list. Any other tab value only resets itemClicked.
     */
    public final void openDetail(String url) {
        this.itemClicked = false;
        switch (this.currentTab) {
            case 0: {
                saveCollection(url, "pre");
                Bundle bundle = new Bundle();
                bundle.putString("req_url", url);
                ActivityNavigator.startActivityForResultFade(this, PreferentialDetailActivity.class, 50, bundle);
                break;
            }
            case 1: {
                saveCollection(url, "mer");
                Bundle bundle = new Bundle();
                bundle.putString("req_url", url);
                ActivityNavigator.startActivityForResultFade(this, MerchantsDetailActivtiy.class, 50, bundle);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void initLayout() {
        MobclickAgent.onEvent(this, "COLLECTION_MODULE");
        setContentView(R.layout.activity_collection);
        this.bottomBar = (GridView) findViewById(R.id.bottom_bar);
        this.eventTabButton = (Button) findViewById(R.id.btn_type_2);
        this.merchantTabButton = (Button) findViewById(R.id.btn_type_3);
        this.tabSlider = (ImageView) findViewById(R.id.tab_slider);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager_selectbank);
        this.webViewHeight = WebViewUtils.getContentHeight(this);
        this.inflater = getLayoutInflater();
        // These null entries make webViews non-empty, which loadPage requires. Key 0 is still
        // absent, so get(0) returns null and page 0 passes loadPage's check.
        this.webViews.put(1, null);
        this.webViews.put(2, null);
        this.eventTabButton.setText("特惠活动");
        this.merchantTabButton.setText("周边优惠");
        this.eventTabButton.setOnClickListener(this);
        this.merchantTabButton.setOnClickListener(this);
        this.tabButtons.add(this.eventTabButton);
        this.tabButtons.add(this.merchantTabButton);
        // Builds one page per tab button. The description layout, text and loading image of each
        // page are stored under its tab index so the handlers can find them. Each loading image
        // registers this activity as a pre-draw listener to start its animation.
        for (int i = 0; i < this.tabButtons.size(); i++) {
            View pageView = this.inflater.inflate(R.layout.webview_item_page, null);
            LinearLayout descLayout = (LinearLayout) pageView.findViewById(R.id.layout_desc);
            TextView descText = (TextView) pageView.findViewById(R.id.text_desc);
            ImageView loadingImage = (ImageView) pageView.findViewById(R.id.image_loading);
            loadingImage.getViewTreeObserver().addOnPreDrawListener(this);
            this.loadingImages.append(i, loadingImage);
            this.descLayouts.append(i, descLayout);
            this.descTexts.append(i, descText);
            this.pageViews.add(pageView);
        }
        // Only the first tab is loaded up front.
        loadPage(0);
        this.viewPager.setAdapter(new PagesAdapter(this.pageViews));
        this.viewPager.setOnPageChangeListener(new MyOnPageChageListener(this));
        this.viewPager.setCurrentItem(0);
        // getLeft is read before any layout pass has run, so it may still be 0 here.
        this.indicatorX = this.eventTabButton.getLeft();
        this.tabSlider.scrollTo(this.indicatorX, 0);
        this.eventTabButton.setSelected(true);
        ViewGroup.LayoutParams params = this.tabSlider.getLayoutParams();
        // The slider spans half the screen width, one half per tab.
        params.width = ScreenUtils.getDisplayMetrics(this).widthPixels / 2;
        this.tabSlider.setLayoutParams(params);
        setupGridMenuWithSelection(0, this.bottomBar, -1);
    }

    /**
     * Clears the cache of each loaded web view, including disk files, then opens the index screen
     * and finishes this one. Null placeholders in webViews are skipped.
     */
    @Override
    public final void onBackHome() {
        if (this.webViews != null && this.webViews.size() > 0) {
            for (int i = 0; i < this.webViews.size(); i++) {
                WebView wv = (WebView) this.webViews.get(i);
                if (wv != null) {
                    wv.clearCache(true);
                }
            }
        }
        ActivityNavigator.startActivityRightAndFinish(this, IndexActivity.class);
    }

    @Override
    public final void restartLocating() {
    }

    /**
     * Acts only when count is exactly "1". It then calls the current tab's JavaScript fetch
     * function so the page refreshes its list in place.
     */
    public final void reloadFavList(String count) {
        WebView wv;
        if ("1".equals(count)) {
            wv = (WebView) this.webViews.get(this.currentTab);
            String url = null;
            switch (this.currentTab) {
                case 0:
                    url = "javascript:window.FavEventGetData('fav_list.php')";
                    break;
                case 1:
                    url = "javascript:window.FavMerGetData('fav_list.php')";
                    break;
            }
            wv.loadUrl(url);
        }
    }

    /**
     * Asks the current page to pass the value of its page_count element to the bridge method
     * go.get_page_count.
     */
    @Override
    public final void requestPageCount() {
        WebView wv;
        if (this.webViews != null && this.webViews.size() > 0) {
            wv = (WebView) this.webViews.get(this.currentTab);
            wv.loadUrl("javascript:window.go.get_page_count(" + "document.getElementById('page_count').value" + ")");
        }
    }

    /**
     * Message 13 carries a page number. The handler looks up the ids of "mimi" favourites on that
     * page and fetches their goods, or null when there are none. It sends the result with code 5
     * to the image handler of mimigoAdapter. Message 0 carries a Bundle, which is tagged with this
     * activity's name and used to open the goods detail with request code 13.
     */
    Handler commandHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String pageNo;
            Bundle bundle;
            ArrayList favoriteIds;
            ArrayList favoritesData;
            switch (msg.what) {
                case 13:
                    pageNo = msg.obj.toString();
                    favoriteIds = CollectionDao.listRefIds("mimi", Integer.parseInt(pageNo));
                    if (favoriteIds == null || favoriteIds.size() == 0) {
                        favoritesData = null;
                    } else {
                        favoritesData = GoodsDao.queryByIds(favoriteIds);
                    }
                    MessageSender.sendMessage(CollectionActivity.this.mimigoAdapter.getImageHandler(), 5, favoritesData);
                    return;
                case 0:
                    bundle = (Bundle) msg.obj;
                    bundle.putString("from_activity", "CollectionActivity");
                    ActivityNavigator.startActivityForResultFade(CollectionActivity.this, MimiGouDetailActivity.class, 13, bundle);
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Request 50 comes from openDetail: result 10009 with data reloads the current tab's web view.
     * Request 13 with result 16 comes from the goods detail and may refresh the first page of
     * goods.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (50 == requestCode) {
            this.itemClicked = false;
            if (10009 == resultCode && data != null && this.webViews != null && this.webViews.size() > 0) {
                ((WebView) this.webViews.get(this.currentTab)).reload();
            }
        } else if (13 == requestCode && 16 == resultCode && data != null) {
            // Defaults to false when the extra is missing.
            boolean isNeedRefresh = data.getBooleanExtra("INTENTKEY_MIMIGO_LIST_UPDATE", false);
            // no goods list is built on this screen, so there is none to refresh
            if (isNeedRefresh && this.mimigoAdapter != null) {
                ArrayList favoriteIds = CollectionDao.listRefIds("mimi", 1);
                ArrayList favoritesData = null;
                if (!(favoriteIds == null || favoriteIds.size() == 0)) {
                    favoritesData = GoodsDao.queryByIds(favoriteIds);
                }
                this.mimigoAdapter.showGoods(favoritesData);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab button only moves the pager, to page 0 or page 1.
        switch (view.getId()) {
            case R.id.btn_type_2:
                this.viewPager.setCurrentItem(0);
                return;
            case R.id.btn_type_3:
                this.viewPager.setCurrentItem(1);
                return;
            default:
                return;
        }
    }

    /**
     * Only id 2 gets a title, message and cancel listener. Any other id yields a progress dialog
     * with a null title and message. Every dialog is indeterminate and can be cancelled with Back
     * but not by touching outside it.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        String msg = null;
        String title = null;
        ProgressDialog dialog = new ProgressDialog(this);
        switch (id) {
            case 2:
                title = "提示";
                msg = "数据加载中，请稍等...";
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                break;
        }
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public boolean onPreDraw() {
        if (this.headerLoadingImage != null) {
            ((AnimationDrawable) this.headerLoadingImage.getBackground()).start();
        }
        if (this.loadingImages != null && this.loadingImages.size() > 0) {
            for (int i = 0; i < this.loadingImages.size(); i++) {
                // The images were appended under keys 0 to n-1, so looking them up by loop index
                // finds each one.
                ImageView iv = (ImageView) this.loadingImages.get(i);
                if (iv != null) {
                    ((AnimationDrawable) iv.getBackground()).start();
                }
            }
        }
        if (this.footerLoadingImage != null) {
            ((AnimationDrawable) this.footerLoadingImage.getBackground()).start();
        }
        return true;
    }

    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 31 carries a count string for reloadFavList, and message 32 carries a detail
            // url for openDetail.
            switch (msg.what) {
                case 31:
                    CollectionActivity.this.reloadFavList(msg.obj.toString());
                    return;
                case 32:
                    CollectionActivity.this.openDetail(msg.obj.toString());
                    return;
                // Message 10005 means a page started loading. HeaderBinder shows a loading message
                // in the current tab's bar and hides the web view of the page given in arg1.
                case 10005:
                    int loadingPage = msg.arg1;
                    new HeaderBinder((LinearLayout) CollectionActivity.this.descLayouts.get(CollectionActivity.this.currentTab), (TextView) CollectionActivity.this.descTexts.get(CollectionActivity.this.currentTab), (ImageView) CollectionActivity.this.loadingImages.get(CollectionActivity.this.currentTab)).updateBar(true, true, "正在加载数据...");
                    HeaderBinder.setWebViewVisibleAt(false, loadingPage, CollectionActivity.this.webViews);
                    return;
                // Message 10006 means a page finished loading. The bar of the page in arg1, rather
                // than the current tab's, is reset, and that page's web view is shown again.
                case 10006:
                    int loadedPage = msg.arg1;
                    new HeaderBinder((LinearLayout) CollectionActivity.this.descLayouts.get(loadedPage), (TextView) CollectionActivity.this.descTexts.get(loadedPage), (ImageView) CollectionActivity.this.loadingImages.get(loadedPage)).updateBar(false, false, null);
                    HeaderBinder.setWebViewVisibleAt(true, loadedPage, CollectionActivity.this.webViews);
                    return;
                default:
                    return;
            }
        }
    };
}
