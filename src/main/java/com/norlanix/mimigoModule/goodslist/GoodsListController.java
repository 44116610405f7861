/*
 * Fills a grid with a page of GoodsPo results and starts their image downloads. showGoods resets
 * the paging values in params, refills goods and items, sets a new GoodsAdapter and attaches the
 * tap, scroll and load-more listeners, which all share params and post to handler or imageHandler.
 * The views and params are used without null checks, so they must be assigned before showGoods
 * runs.
 */
package com.norlanix.mimigoModule.goodslist;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanix.mimigoModule.adapter.GoodsAdapter;
import com.norlanix.util.ImageDownloadTask;
import com.norlanix.util.StorageUtils;
import com.norlanix.mimigoModule.po.GoodsPo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 处理列表相关的一些事件
 */
public final class GoodsListController{

	/**
	 * Keys of each row map built by buildItems, in the order id, image source, title, price, tag;
	 * keys[1] is always set to an empty string.
	 */
	public static final String[] keys = { "id", "img_src", "title", "price", "tag" };

    Activity activity;
    /**Goods adapter*/
    GoodsAdapter adapter;
    /**返回数据列表*/
    ArrayList goods;
    /**画面数据列表*/
    ArrayList items;
    /**UI描画所使用*/
    GridView gridView;
    /**UI描画所使用*/
    LinearLayout loadMoreView;
    /**UI描画所使用：图片控件*/
    ImageView emptyImage;
    /**UI描画所使用：文字控件*/
    TextView emptyText;
    /**是否自动加载*/
    boolean autoLoad;
    String baseUrl;
    String subDir;
    /**用于控制列表的请求参数，及列表的展示*/
    HashMap params;
    /**图片下载完成后的反馈*/
	Handler imageHandler;
	/**
	 * Receives message 0 from row taps and message 13 with the next pageno from the scroll and
	 * load-more listeners.
	 */
	Handler handler;

	public final Handler getImageHandler(){
		return imageHandler;
	}
	/**
	 * 展示商品
	 */
	public final void showGoods(ArrayList goods){
		// The footer is hidden and the paging values reset first: pageno back to 1, isNext to 1 so
		// the scroll listener can fire once, isComplete to 0; this happens even when the new list
		// is empty.
		this.loadMoreView.setVisibility(View.GONE);
		//初始化商品参数
		this.params.put("isInit", "0");
		this.params.put("isNext", "1");
        this.params.put("pageno", "1");
        this.params.put("isComplete", "0");
		if (goods!=null&&goods.size() > 0) {
			//重置列表参数
			if (this.goods != null && this.goods.size() > 0) {
				this.goods.clear();
			}
			if (this.items != null && this.items.size() > 0) {
				this.items.clear();
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (goods != null && goods.size() > 0) {
				//将返回数据放入数据列表
				if (goods != null && goods.size() > 0) {
					if (this.goods == null || this.goods.size() == 0) {
                        this.goods.addAll(goods);
                    }else{
                        this.goods.addAll(goods);
                    }
				}
				//build UI数据
				final ArrayList targetItems = this.buildItems(goods);
				if (targetItems != null && targetItems.size() > 0) {
					this.items.addAll(targetItems);
				}
				
				
				//设置adapter
				adapter = new GoodsAdapter(activity, items);
				
				gridView.setAdapter(adapter);
				
				gridView.setVisibility(View.VISIBLE);
				emptyImage.setVisibility(View.GONE);
				emptyText.setVisibility(View.GONE);
				
				//item 点击事件
				gridView.setOnItemClickListener(new GoodsItemClickListener(this));

				//download images
				this.downloadImages(goods);
			}

			//合理配置 自动加载更多 or 需要手动点击加载更多
			this.gridView.setOnScrollListener(new ScrollLoadListener(this));
			// A page shorter than PAGE_SIZE sets isComplete to 1, which stops ScrollLoadListener
			// from requesting more; a full page keeps it at 0 and gives the load-more footer its
			// click handler.
			if (goods.size() < GoodsListPresenter.PAGE_SIZE) {
				params.put("isComplete", "1");
			} else {
				this.loadMoreView.setOnClickListener(new LoadMoreClickListener(this));
			}
		} else {
			this.gridView.setVisibility(View.GONE);
			this.loadMoreView.setVisibility(View.GONE);
			this.emptyImage.setVisibility(View.GONE);
			this.emptyText.setText("抱歉,没有相关数据!");
			this.emptyText.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Builds one map per goods entry; the tag counts up from pageno times PAGE_SIZE, so with
	 * pageno 1 the rows are tagged PAGE_SIZE, PAGE_SIZE plus 1 and so on, and price gets a ￥
	 * prefix.
	 */
	final private ArrayList buildItems(final ArrayList goods) {
		final ArrayList items = new ArrayList();
		final int list_size = goods.size();
		int orderIdCount = Integer.parseInt((String) params.get("pageno"))*GoodsListPresenter.PAGE_SIZE;
		for (int i = 0; i < list_size; i++) {
			final HashMap map = new HashMap();
			final GoodsPo goodspo = (GoodsPo) goods.get(i);
			map.put(keys[0], "" + goodspo.getId());
			
			map.put(keys[1], "");
			
			map.put(keys[2], goodspo.getTitle());
			
			map.put(keys[3], "￥" + goodspo.getPrice());

			map.put(keys[4], orderIdCount+"");
			items.add(map);
            ++orderIdCount;
		}
		return items;
	}
	/**
	 * Resolves both paths to canonical form, which removes . and .. segments and follows symbolic
	 * links, then accepts the target only if it equals the base or starts with the base plus a
	 * separator; the separator check keeps /x/ab from passing as inside /x/a. An IOException
	 * counts as outside.
	 */
	private static boolean isInsideBase(final String base, final String dir, final String name) {
		try {
			final String basePath = new File(base).getCanonicalPath();
			final String targetPath = new File(dir, name).getCanonicalPath();
			return targetPath.equals(basePath) || targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	private void downloadImages(final ArrayList goods) {
		final String imageLocalBaseUrl = StorageUtils.getStorageDir(activity, null);
		if (imageLocalBaseUrl != null) {
			// Starts from the same number as buildItems and advances with every item, so goods i
			// gets the tag of item i.
			int orderIdCount = Integer.parseInt((String) params.get("pageno"))*GoodsListPresenter.PAGE_SIZE;
			
			if (goods != null && goods.size() > 0) {
				for (int i = 0; i < goods.size(); i++) {
					final GoodsPo goodspo = (GoodsPo) goods.get(i);
					final String imgSrc = goodspo.getImgSrc();
					/** 商品存在图片信息时 */
					if (imgSrc != null && imgSrc.length() > 0) {
						// For imgSrc a/b/c.jpg the sub directory is a/b/ and the file goes under
						// storage dir plus subDir plus a/b/; with no slash, lastIndexOf gives -1,
						// so the sub directory is empty and the whole string is the name.
						final String img_sub_dir = imgSrc.substring(0, imgSrc.lastIndexOf("/") + 1);
						final String absoluteImageLocalUrl = imageLocalBaseUrl.concat(subDir).concat(img_sub_dir);

						/** 获取图片名称 */
						String img_name = imgSrc.substring(imgSrc.lastIndexOf("/") + 1);
						// Names without "!" lose their extension ("c.jpg" becomes "c"). A name
						// like "c.jpg!200", or one without a dot, is kept whole.
						if (-1 == img_name.indexOf("!") && -1 != img_name.lastIndexOf(".")) {
							img_name = img_name.substring(0, img_name.lastIndexOf("."));
						}
						// A source path whose .. segments lead out of storage dir plus subDir is
						// not downloaded and gets the same what 2 message as a missing image.
						if (isInsideBase(imageLocalBaseUrl.concat(subDir), absoluteImageLocalUrl, img_name)) {
							final ImageDownloadTask imageDownloadThread = new ImageDownloadTask(this.baseUrl.concat(imgSrc), absoluteImageLocalUrl, img_name,
									imageHandler, String.valueOf(orderIdCount + i), this.autoLoad);
							imageDownloadThread.start();
						} else {
							final Message message = imageHandler.obtainMessage();
							message.what = 2;
							message.arg1 = goodspo.getId();
							imageHandler.sendMessage(message);
						}
					} else {//商品不存在图片信息：消息2，arg1为商品id
						final Message message = imageHandler.obtainMessage();
						message.what = 2;
						message.arg1 = goodspo.getId();
						imageHandler.sendMessage(message);
					}
				}
			}
		}
	}
}
