/*
 * Shows one goods item and lets the user share it. onRefresh takes the goods id from the launching
 * intent. initLayout builds a GoodsDetailPresenter, binds its views and settings, then either
 * starts the detail request or posts error code 9 to MimiGouDetailHandler. Sharing takes two
 * steps: the share button opens a channel picker with request 9251, and its result opens a share
 * web page for the chosen channel.
 */
package com.norlanix.ccl.mimigou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.mimigoModule.share.ShareExtras;
import com.norlanix.mimigoModule.act.DimenIds;
import com.norlanix.mimigoModule.act.MiMiGoShareSelectAct;
import com.norlanix.mimigoModule.act.MiMiGoShareWebView;
import com.norlanix.mimigoModule.act.StringIds;
import com.norlanix.mimigoModule.act.ViewIds;
import com.norlanix.util.HttpRequestTask;
import com.norlanix.util.ScreenUtils;
import com.norlanix.util.StorageUtils;
import com.norlanix.mimigoModule.goodslist.GoodsDetailCallback;
import com.norlanix.mimigoModule.goodslist.GoodsDetailPresenter;
import com.norlanix.mimigoModule.po.MiMiGoShareItemPo;
import com.norlanix.mimigoModule.prefs.PrefsHelper;
import com.norlanix.util.MessageSender;
import com.norlanix.util.ActivityNavigator;

import java.util.ArrayList;

public class MimiGouDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays 0 unless the intent extras hold "goods_id"; initLayout passes it to the presenter, so
     * a missing id ends in the error message.
     */
    private int goodsId;
    ImageButton backButton;
    ImageButton shareButton;
    
    GoodsDetailPresenter detailPresenter;
    Handler handler = new MimiGouDetailHandler(this);
    @Override
    public final void onRefresh() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // Without the key the previous value is kept.
        if (bundle.containsKey("goods_id")) {
        	this.goodsId = bundle.getInt("goods_id");
        }
    }
    @Override
    public final void initLayout() {
        setContentView(R.layout.activity_mimigou_detail);
        this.backButton = (ImageButton) findViewById(R.id.btn_back_titlebar);
        this.shareButton = (ImageButton) findViewById(R.id.btn_share);
        
        this.shareButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        
        // Kept in a field so onActivityResult and the handler's error case reach this same
        // presenter.
        detailPresenter = new GoodsDetailPresenter(this, this.goodsId, handler, this.networkAvailable);
        // 绑定商品详情视图与配置, 然后请求商品数据
        GoodsDetailPresenter presenter = detailPresenter;
        presenter.contentPanel = (RelativeLayout) presenter.activity.findViewById(ViewIds.contentpanel);
        presenter.scrollView = (ScrollView) presenter.activity.findViewById(ViewIds.scrollview);
        presenter.loadingImage = (ImageView) presenter.activity.findViewById(ViewIds.image_loading);
        presenter.loadingText = (TextView) presenter.activity.findViewById(ViewIds.text_loading);
        presenter.productImage = (ImageView) presenter.activity.findViewById(ViewIds.image_productdetail);
        presenter.titleText = (TextView) presenter.activity.findViewById(ViewIds.title_productdetail);
        presenter.likeText = (TextView) presenter.activity.findViewById(ViewIds.textlike_productdetail);
        presenter.commentText = (TextView) presenter.activity.findViewById(ViewIds.textcomment_productdetail);
        presenter.priceText = (TextView) presenter.activity.findViewById(ViewIds.textprice_productdetail);
        presenter.commentLayout = (LinearLayout) presenter.activity.findViewById(ViewIds.layout_comment_productdetail);
        presenter.commentLoadingText = (TextView) presenter.activity.findViewById(ViewIds.text_loading_comment_productdetail);
        presenter.imageList = (ListView) presenter.activity.findViewById(ViewIds.imagelist_productdetail);
        presenter.inflater = presenter.activity.getLayoutInflater();
        presenter.resources = presenter.activity.getResources();
        presenter.storage = StorageUtils.getStorageDir(presenter.activity, null);
        // Image width is the screen width minus two dimension offsets, e.g. 720 px minus 120 and
        // 40 gives 560 px.
        presenter.imageWidth = ScreenUtils.getScreenWidth(presenter.activity)
                - presenter.resources.getDimensionPixelOffset(DimenIds.mimigo_width_product_imagelist)
                - presenter.resources.getDimensionPixelOffset(DimenIds.mimigo_dip_40);
        presenter.loadImagePath = PrefsHelper.getValue(presenter.activity, "pref.mimigou_project_loadImagePath", "");
        presenter.imageUrlPrefix = PrefsHelper.getValue(presenter.activity, "pref.mimigou_host_url_image_prefix", "");
        presenter.vvid = PrefsHelper.getValue(presenter.activity, "pref.mimigou_project_vvid", "");
        // Three outcomes: a positive id with network starts the request with GoodsDetailCallback;
        // no network, or an id of 0 or less, posts code 9 with a matching error text, which the
        // handler shows through the presenter.
        if (presenter.goodsId > 0) {
            if (presenter.networkAvailable) {
                String url = "http://shop.example/api.php/".concat("/open2/goods/show/" + presenter.goodsId)
                        .concat("?vvid=").concat(presenter.vvid);
                new HttpRequestTask(presenter.activity, url, new GoodsDetailCallback(presenter));
            } else {
                MessageSender.send(presenter.handler, 9,
                        presenter.resources.getString(StringIds.mimigo_text_nonetwork));
            }
        } else {
            MessageSender.send(presenter.handler, 9,
                    presenter.resources.getString(StringIds.mimigo_text_requestproduct_error));
        }
    }
    @Override
    public final void onBackHome() {
        finish();
    }
    @Override
    public final void restartLocating() {}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Acts only on the picker's reply: request 9251, result 9250 and non-null data; anything
    	// else is ignored.
    	if (9251 == requestCode 
    		&& 9250 == resultCode 
    		&& null != data) {
    		String shareChannel = data.getStringExtra(ShareExtras.EXTRA_KEYS[0]);
    		GoodsDetailPresenter presenter = this.detailPresenter;
    		// The share URL needs loaded goods, so it is null before the details arrive. For goods
    		// id 42 it ends in "v1/share/goods/42/" followed by the channel and the vvid query.
    		String shareUrl = presenter.goods == null ? null
    				: "http://shop.example/api.php/".concat("v1/share/goods/")
    				.concat(String.valueOf(presenter.goods.getId()) + "/").concat(shareChannel)
    				.concat("?vvid=").concat(presenter.vvid);
    		// Only the two channels offered by onClick get a subtitle; any other channel leaves it
    		// null.
    		String subTitle = null;
    		if ("tencent".equals(shareChannel)) {
    			subTitle = "QQ微博分享";
    		} else if ("sina".equals(shareChannel)) {
    			subTitle = "新浪微博分享";
    		}
    		
	        Bundle param = new Bundle();
	        param.putString(MiMiGoShareWebView.URL_KEY, shareUrl);
	        param.putString(MiMiGoShareWebView.TITLE_KEY, subTitle);
	        param.putInt(MiMiGoShareWebView.BG_COLOR_KEY, R.color.bg_blue);
	        // The title height is the top button image's pixel height, the same measure the goods
	        // list screen uses.
	        Bitmap titleBackground = BitmapFactory.decodeResource(getResources(), R.drawable.btn_top_nor);
	        int height = titleBackground.getHeight();
            param.putInt(MiMiGoShareWebView.TITLE_HEIGHT_KEY, height);
	        ActivityNavigator.startActivityForResultFade(
	        		this, MiMiGoShareWebView.class, 
	        		1, param);
    	}
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_titlebar:
                finish();
                break;
            case R.id.btn_share:
            	// Builds the two channel choices, passed as a parcelable list under "data"; the
            	// picker's reply comes back to onActivityResult under request code 9251.
            	ArrayList<MiMiGoShareItemPo> shares = new ArrayList<MiMiGoShareItemPo>();
            	MiMiGoShareItemPo sina = new MiMiGoShareItemPo();
            	sina.setPlatform("sina");
            	sina.setTitle("新浪分享");
            	
            	MiMiGoShareItemPo tencent = new MiMiGoShareItemPo();
            	tencent.setPlatform("tencent");
            	tencent.setTitle("腾讯分享");
            	shares.add(sina);
            	shares.add(tencent);
            	
            	Bundle param = new Bundle();
            	param.putParcelableArrayList("data", shares);
            	param.putString("titleName", "选择分享");
            	param.putInt("bg", R.drawable.bg_dialog);
            	ActivityNavigator.startActivityForResultFade(
            		this, MiMiGoShareSelectAct.class, 
            		9251, param);
            	break;
        }
    }
    
}
