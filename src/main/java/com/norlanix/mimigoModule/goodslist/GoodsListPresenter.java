/*
 * Runs the goods waterfall's paging. loadData and onHeaderRefresh request page 1, while
 * onScrollBottom and footer taps go through loadNextPage for page pageno + 1. request sets
 * loading, parses the reply's "goods" array and "total", and hands the result to showPage, or a
 * failure to showFailure, through runOnUiThread; both of those clear loading again. The
 * constructor sets only four fields, so the public view, string, resources and adapter fields must
 * be assigned before loadData or any listener callback runs.
 */
package com.norlanix.mimigoModule.goodslist;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.mimigoModule.act.StringIds;
import com.norlanix.mimigoModule.po.GoodsPo;
import com.norlanix.mimigoModule.view.PullToRefreshView;
import com.norlanix.mimigoModule.view.WaterFallAdapter;
import com.norlanix.mimigoModule.view.WaterFallScrollView;
import com.norlanix.util.HttpRequestTask;
import com.norlanix.util.HttpUtils;
import com.norlanix.util.MessageSender;
import com.norlanix.util.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The 眯眯购 waterfall's data: page 1 on start and on pull-to-refresh, the next page when the
 * list reaches its bottom or the footer is tapped, 20 goods a page. A tapped item sends handler
 * message 0 with a Bundle holding int "goods_id".
 */
public final class GoodsListPresenter implements PullToRefreshView.OnHeaderRefreshListener,
		WaterFallScrollView.OnScrollBottomListener, View.OnClickListener {
	/**
	 * Number of goods a full page holds; showPage treats a shorter page as the last one.
	 */
	static final int PAGE_SIZE = 20;

	public boolean networkAvailable;
	public Handler handler;
	public Activity activity;
	public View footerView;
	public WaterFallScrollView waterFallScrollView;
	public PullToRefreshView pullToRefreshView;
	public ImageView loadingImage;
	public TextView loadingText;
	public ImageView footerLoadingImage;
	public TextView footerLoadingText;
	public String loadImagePath;
	public String imageUrlPrefix;
	public String vvid;
	public Resources resources;
	public WaterFallAdapter adapter;
	/** The last page shown, 0 before the first. */
	int pageno;
	/**
	 * True from request until showPage or showFailure runs, so scroll, footer and refresh triggers
	 * that arrive during a request are dropped.
	 */
	boolean loading;
	/**
	 * Recomputed by each showPage; while true, loadNextPage does nothing until a page-1 reload
	 * resets it.
	 */
	boolean complete;

	public GoodsListPresenter(boolean networkAvailable, Handler handler, Activity activity, View footerView) {
		this.networkAvailable = networkAvailable;
		this.handler = handler;
		this.activity = activity;
		this.footerView = footerView;
		// Footer taps reach onClick, which loads the next page.
		footerView.setOnClickListener(this);
	}

	/** Shows the loading state and requests page 1; offline, says so instead. */
	public void loadData() {
		loadingImage.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
		loadingText.setText(resources.getString(StringIds.mimigo_text_loading));
		// Hidden while page 1 loads; showPage or showFailure shows it again once there are items.
		footerView.setVisibility(View.GONE);
		if (networkAvailable) {
			request(1);
		} else {
			loadingImage.setVisibility(View.GONE);
			loadingText.setText(resources.getString(StringIds.mimigo_text_nonetwork));
			// No request will finish this refresh, so the header is closed here or it would stay
			// spinning.
			pullToRefreshView.onHeaderRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull during a load is ignored, but its header still has to be closed, since no request
		// will close it.
		if (loading) {
			view.onHeaderRefreshComplete();
			return;
		}
		// Rechecked on every pull, because the value passed to the constructor may be stale.
		networkAvailable = HttpUtils.isNetworkConnected(activity);
		loadData();
	}

	@Override
	public void onScrollBottom() {
		loadNextPage();
	}

	@Override
	public void onClick(View v) {
		if (v == footerView) {
			loadNextPage();
		} else if (v.getTag() instanceof GoodsPo) {
			Bundle bundle = new Bundle();
			bundle.putInt("goods_id", ((GoodsPo) v.getTag()).getId());
			// 消息0：打开商品详情
			MessageSender.sendMessage(handler, 0, bundle);
		}
	}

	/** The next page, unless one is on its way, all are shown or page 1 never came. */
	void loadNextPage() {
		// pageno is 0 until page 1 arrives, so bottom events on a list that has not loaded yet are
		// ignored.
		if (loading || complete || pageno == 0) {
			return;
		}
		networkAvailable = HttpUtils.isNetworkConnected(activity);
		if (networkAvailable) {
			showFooter(true, StringIds.mimigo_text_loading);
			request(pageno + 1);
		} else {
			// Offline: no request is made and loading stays false, so the next scroll or footer
			// tap tries again.
			showFooter(false, StringIds.mimigo_text_nonetwork);
		}
	}

	private void request(final int page) {
		// Set before the task starts, so a second trigger during this request is ignored.
		loading = true;
		String url = "http://shop.example/api.php/open2/goods/list?pageno=" + page + "&vvid=" + vvid;
		new HttpRequestTask(activity, url, new ResultCallback() {
			@Override
			public void doResultHanler(String result) {
				final ArrayList<GoodsPo> goods = new ArrayList<GoodsPo>();
				final int total;
				try {
					JSONObject reply = new JSONObject(result);
					JSONArray list = reply.getJSONArray("goods");
					for (int i = 0; i < list.length(); i++) {
						goods.add(toGoods(list.getJSONObject(i)));
					}
					// A missing "goods" or "total", or a bad item, throws and goes to
					// doExceptionHandler, so a half-parsed page is never shown.
					total = reply.getInt("total");
				} catch (JSONException e) {
					doExceptionHandler();
					return;
				}
				// showPage changes views, so it is posted to the UI thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showPage(page, total, goods);
					}
				});
			}

			@Override
			public void doExceptionHandler() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showFailure(page);
					}
				});
			}
		});
	}

	void showPage(int page, int total, ArrayList<GoodsPo> goods) {
		loading = false;
		// Page 1 replaces the list rather than adding to it, and ends any pull-to-refresh.
		if (page == 1) {
			adapter.clear();
			pullToRefreshView.onHeaderRefreshComplete();
		}
		pageno = page;
		adapter.addItems(goods);
		// Example with 20-item pages: if total is 45, page 2 ends with 40 items, not complete;
		// page 3 brings 5, and 5 < 20 makes it complete. If total is 40, a full page 2 reaches 40
		// >= 40, so no empty page 3 is requested.
		complete = goods.size() < PAGE_SIZE || adapter.getCount() >= total;
		loadingImage.setVisibility(View.GONE);
		// An empty first page leaves only the no-content text and keeps the footer hidden.
		if (adapter.getCount() == 0) {
			loadingText.setText(resources.getString(StringIds.mimigo_text_nocontent));
		} else {
			loadingText.setVisibility(View.GONE);
			showFooter(false, complete ? StringIds.mimigo_text_loaddatacomplete : StringIds.mimigo_text_showmore);
		}
	}

	void showFailure(int page) {
		loading = false;
		// Items already shown are kept after a failed page 1; only the refresh header is closed.
		if (page == 1) {
			pullToRefreshView.onHeaderRefreshComplete();
		}
		if (adapter.getCount() == 0) {
			loadingImage.setVisibility(View.GONE);
			loadingText.setText(resources.getString(StringIds.mimigo_text_requestproduct_error));
		} else {
			// pageno is unchanged, so tapping this footer asks for the same page again.
			showFooter(false, StringIds.mimigo_text_clicktoloading);
		}
	}

	private void showFooter(boolean busy, int textId) {
		footerView.setVisibility(View.VISIBLE);
		footerLoadingImage.setVisibility(busy ? View.VISIBLE : View.GONE);
		footerLoadingText.setText(resources.getString(textId));
	}

	/** A goods item of the list or detail reply (the tb_good column names). */
	static GoodsPo toGoods(JSONObject json) throws JSONException {
		GoodsPo goods = new GoodsPo();
		goods.setId(json.getInt("id"));
		goods.setName(json.optString("name"));
		goods.setPic(json.optString("pic"));
		goods.setPrice(json.optString("price"));
		goods.setWidth(json.optInt("width"));
		goods.setHeight(json.optInt("height"));
		goods.setLoveNum(json.optInt("love_num"));
		goods.setCommentNum(json.optInt("comment_num"));
		goods.setUrl(json.optString("url"));
		return goods;
	}
}
