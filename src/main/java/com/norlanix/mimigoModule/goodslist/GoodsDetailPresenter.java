package com.norlanix.mimigoModule.goodslist;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlanix.mimigoModule.act.LayoutIds;
import com.norlanix.mimigoModule.act.StringIds;
import com.norlanix.mimigoModule.act.ViewIds;
import com.norlanix.mimigoModule.po.GoodsPo;
import com.norlanix.mimigoModule.view.ImageLoader;
import com.norlanix.util.MessageSender;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The 眯眯购 detail screen's views and data: GoodsDetailCallback hands it the goods, its
 * comments and its images; the buy button sends handler message 12 with the buy URL.
 */
public final class GoodsDetailPresenter implements View.OnClickListener {
	public Activity activity;
	public int goodsId;
	public Handler handler;
	public boolean networkAvailable;
	public RelativeLayout contentPanel;
	public ScrollView scrollView;
	public ImageView loadingImage;
	public TextView loadingText;
	public ImageView productImage;
	public TextView titleText;
	public TextView likeText;
	public TextView commentText;
	public TextView priceText;
	public LinearLayout commentLayout;
	public TextView commentLoadingText;
	public ListView imageList;
	public LayoutInflater inflater;
	public Resources resources;
	/** The storage root, null without external storage (then no image is fetched). */
	public String storage;
	/** The width of the image strip's images, px. */
	public int imageWidth;
	public String loadImagePath;
	public String imageUrlPrefix;
	public String vvid;
	/** The goods shown, null until the detail has come. */
	public GoodsPo goods;

	public GoodsDetailPresenter(Activity activity, int goodsId, Handler handler, boolean networkAvailable) {
		this.activity = activity;
		this.goodsId = goodsId;
		this.handler = handler;
		this.networkAvailable = networkAvailable;
	}

	/** Fills the screen: comments are {username, avatar, time, content}, images {pic, width, height}. */
	void show(GoodsPo goods, JSONArray comments, JSONArray images) {
		this.goods = goods;
		titleText.setText(goods.getTitle());
		likeText.setText("喜欢 " + goods.getLoveNum());
		commentText.setText("评论 " + goods.getCommentNum());
		priceText.setText("￥" + goods.getPrice() + " 购买");
		priceText.setOnClickListener(this);
		ImageLoader.load(productImage, storage, imageUrlPrefix, loadImagePath, goods.getImgSrc());
		int commentCount = comments == null ? 0 : comments.length();
		if (commentCount == 0) {
			commentLoadingText.setText(resources.getString(StringIds.mimigo_text_nocontent_comment));
		} else {
			commentLoadingText.setVisibility(View.GONE);
		}
		for (int i = 0; i < commentCount; i++) {
			JSONObject comment = comments.optJSONObject(i);
			View row = inflater.inflate(LayoutIds.mimigo_listitem_product_comment, commentLayout, false);
			((TextView) row.findViewById(ViewIds.title_listitem_produce_comment)).setText(comment.optString("username"));
			((TextView) row.findViewById(ViewIds.timestr_listitem_produce_comment)).setText(comment.optString("time"));
			((TextView) row.findViewById(ViewIds.content_listitem_produce_comment)).setText(comment.optString("content"));
			ImageLoader.load((ImageView) row.findViewById(ViewIds.imageview_listitem_produce_comment), storage,
					imageUrlPrefix, loadImagePath, comment.optString("avatar"));
			commentLayout.addView(row);
		}
		// the strip sits in the scroll view, so the list is as high as all its rows
		final ArrayList<View> rows = new ArrayList<View>();
		int listHeight = 0;
		for (int i = 0; images != null && i < images.length(); i++) {
			JSONObject image = images.optJSONObject(i);
			View row = inflater.inflate(LayoutIds.mimigo_listitem_productimage, imageList, false);
			ImageView imageView = (ImageView) row.findViewById(ViewIds.imageview_listitem_productimage);
			imageView.getLayoutParams().width = imageWidth;
			imageView.getLayoutParams().height = image.optInt("width") > 0
					? imageWidth * image.optInt("height") / image.optInt("width") : imageWidth;
			ImageLoader.load(imageView, storage, imageUrlPrefix, loadImagePath, image.optString("pic"));
			row.measure(View.MeasureSpec.makeMeasureSpec(imageWidth, View.MeasureSpec.UNSPECIFIED), 0);
			listHeight += row.getMeasuredHeight() + (i > 0 ? imageList.getDividerHeight() : 0);
			rows.add(row);
		}
		imageList.getLayoutParams().height = listHeight;
		imageList.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return rows.size();
			}

			@Override
			public Object getItem(int position) {
				return rows.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return rows.get(position);
			}
		});
		loadingImage.setVisibility(View.GONE);
		loadingText.setVisibility(View.GONE);
		contentPanel.setVisibility(View.VISIBLE);
	}

	/** Puts the text (message 9: no network, no goods, a failed request) in place of the loader. */
	public void showError(String text) {
		loadingImage.setVisibility(View.GONE);
		loadingText.setVisibility(View.VISIBLE);
		loadingText.setText(text);
	}

	@Override
	public void onClick(View v) {
		// 消息12：购买
		MessageSender.send(handler, 12, goods.getUrl());
	}
}
