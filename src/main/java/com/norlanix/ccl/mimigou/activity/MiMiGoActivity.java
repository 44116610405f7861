/*
 * Shows the goods list screen: a bottom grid menu, a pull-to-refresh area with a footer spinner,
 * and a link to an intro page. initLayout builds the views, then hands them with stored settings
 * to a GoodsListPresenter and starts its first load. The presenter receives this activity's
 * MiMiGoActivityHandler, which opens goods details. One pre-draw listener keeps the frame
 * animations of both spinners running.
 */
package com.norlanix.ccl.mimigou.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.main.activity.IndexActivity;
import com.norlanix.mimigoModule.act.ShowWebActivity;
import com.norlanix.mimigoModule.act.ViewIds;
import com.norlanix.mimigoModule.goodslist.GoodsListPresenter;
import com.norlanix.mimigoModule.prefs.PrefsHelper;
import com.norlanix.mimigoModule.view.PullToRefreshView;
import com.norlanix.mimigoModule.view.WaterFallAdapter;
import com.norlanix.mimigoModule.view.WaterFallScrollView;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MiMiGoActivity extends BaseActivity implements View.OnClickListener, ViewTreeObserver.OnPreDrawListener {
    /**
     * Image views whose background frame animations onPreDraw starts; initLayout fills it with the
     * top spinner and the footer spinner.
     */
    ArrayList animatedViews = new ArrayList();
    LayoutInflater inflater;
    GridView bottomBar;
	LinearLayout urlLayout;
	PullToRefreshView refreshView;
	ImageView loadingImage;
    View footerView;
    ImageView footerLoadingImage;

    Handler handler = new MiMiGoActivityHandler(this);
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {}
    @Override
    public final void onRefresh() {}
    @Override
    public final void initLayout() {
        // 友盟统计事件
        MobclickAgent.onEvent(this, "MIMIGOU_MODULE");
        setContentView(R.layout.activity_mimigo);
        bottomBar = (GridView) findViewById(R.id.bottom_bar);
        urlLayout = (LinearLayout) findViewById(R.id.layout_mimigo_url);
        refreshView = (PullToRefreshView) findViewById(R.id.mimigo_pull_refresh_view_productlist);
        loadingImage = (ImageView) findViewById(R.id.mimigo_image_loading);

        inflater = MiMiGoActivity.this.getLayoutInflater();
        // 初始化List底部需要的,List加载更多Loading效果
        footerView = inflater.inflate(R.layout.mimigo_view_footer_listview, null);
        footerLoadingImage = (ImageView) footerView.findViewById(R.id.image_loading_footer);

        // 动画播放
        loadingImage.getViewTreeObserver().addOnPreDrawListener(this);
        animatedViews.add(loadingImage);
        refreshView.addView(footerView);
        footerLoadingImage.getViewTreeObserver().addOnPreDrawListener(this);
        animatedViews.add(footerLoadingImage);

        urlLayout.setOnClickListener(this);

        // The numeric arguments are passed as they stand to BaseActivity's menu setup.
        super.setupGridMenuWithSelection(3, bottomBar, 3);
        // 绑定商品列表视图与配置, 然后加载数据
        GoodsListPresenter presenter = new GoodsListPresenter(networkAvailable, handler, this, footerView);
        presenter.waterFallScrollView = (WaterFallScrollView) presenter.activity.findViewById(ViewIds.waterFallScrollView_productlist);
        presenter.pullToRefreshView = (PullToRefreshView) presenter.activity.findViewById(ViewIds.mimigo_pull_refresh_view_productlist);
        presenter.loadingImage = (ImageView) presenter.activity.findViewById(ViewIds.mimigo_image_loading);
        presenter.loadingText = (TextView) presenter.activity.findViewById(ViewIds.mimigo_text_loading);
        presenter.loadImagePath = PrefsHelper.getValue(presenter.activity, "pref.mimigou_project_loadImagePath", "");
        presenter.imageUrlPrefix = PrefsHelper.getValue(presenter.activity, "pref.mimigou_host_url_image_prefix", "");
        presenter.vvid = PrefsHelper.getValue(presenter.activity, "pref.mimigou_project_vvid", "");
        presenter.resources = presenter.activity.getResources();
        presenter.pullToRefreshView.setOnHeaderRefreshListener(presenter);
        presenter.adapter = new WaterFallAdapter(presenter.activity, presenter.waterFallScrollView,
                presenter.imageUrlPrefix, presenter.loadImagePath, presenter);
        presenter.footerLoadingImage = (ImageView) presenter.footerView.findViewById(ViewIds.image_loading_footer);
        presenter.footerLoadingText = (TextView) presenter.footerView.findViewById(ViewIds.text_loading_footer);
        presenter.loadData();
    }
    @Override
    public final void onBackHome() {
        ActivityNavigator.startActivityRightAndFinish(this, IndexActivity.class);
    }
    @Override
    public final void restartLocating() {}
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_mimigo_url:
                // Without a network only a short toast is shown and no page opens.
                if (networkAvailable) {
	                Bundle extras = new Bundle();
	                extras.putString("title", "眯眯购介绍");
	                extras.putString("url", "http://service.example:8080/android/intro.html");
                    extras.putInt("title_text_size", 18);
                    extras.putBoolean("isShouldOverrideUrl", false);
                    extras.putInt("title_bg", R.color.bg_blue);
                    // 获取加载页面标题的高度
                    int titleHeight = BitmapFactory.decodeResource(this.getResources(), R.drawable.btn_top_nor)
	                    .getHeight();
                    extras.putInt("title_Hight", titleHeight);
                    // Request code 14; this activity's onActivityResult ignores every result.
                    ActivityNavigator.startActivityForResultFade(this, ShowWebActivity.class,
                    	    14, extras);
                }else {
                    ToastHelper.showShort(this, getString(R.string.text_nonetwork));
                }
                break;
        }
    }
    @Override
	public boolean onPreDraw() {
		// Starts each listed spinner's animation on every draw pass; with an empty list it returns
		// false, which cancels that draw pass.
		if(animatedViews!=null && animatedViews.size()>0){
			for (int i = 0; i < animatedViews.size(); i++) {
				AnimationDrawable frameAnimation = (AnimationDrawable) ((ImageView)animatedViews.get(i)).getBackground();
	            frameAnimation.start();
			}
			return true;
		}else{
			return false;
		}
		
	}
}
