/*
 * Lays goods out in COLUMNS vertical columns. The constructor adds equal-weight columns to the
 * scroll view's container and registers the presenter for scroll-bottom events. addItems places
 * each item in the column with the smallest tracked height and counts it. clear empties the
 * columns and resets heights and count; the presenter reads getCount to decide completeness and
 * the empty state.
 */
package com.norlanix.mimigoModule.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanix.mimigoModule.act.LayoutIds;
import com.norlanix.mimigoModule.act.ViewIds;
import com.norlanix.mimigoModule.goodslist.GoodsListPresenter;
import com.norlanix.mimigoModule.po.GoodsPo;
import com.norlanix.util.ScreenUtils;
import com.norlanix.util.StorageUtils;

import java.util.List;

/**
 * Lays goods out in the scroll view's container as equal columns, each item going to the
 * shortest column, its image as high as the column width and the goods' width/height give. Taps
 * on items and the scroll reaching the bottom go to the presenter.
 */
public class WaterFallAdapter {
	static final int COLUMNS = 3;

	final Activity activity;
	final String imageUrlPrefix;
	final String loadImagePath;
	final GoodsListPresenter presenter;
	final LinearLayout[] columns = new LinearLayout[COLUMNS];
	/**
	 * Running sum of each column's measured item heights; it is kept here rather than read from
	 * the views, and clear must reset it together with the views.
	 */
	final int[] heights = new int[COLUMNS];
	final int columnWidth;
	int count;

	public WaterFallAdapter(Activity activity, WaterFallScrollView scrollView, String imageUrlPrefix,
			String loadImagePath, GoodsListPresenter presenter) {
		this.activity = activity;
		this.imageUrlPrefix = imageUrlPrefix;
		this.loadImagePath = loadImagePath;
		this.presenter = presenter;
		LinearLayout container = (LinearLayout) scrollView.findViewById(ViewIds.waterFallScrollView_container);
		// Integer division: a 1080 px screen gives 360 per column.
		columnWidth = ScreenUtils.getScreenWidth(activity) / COLUMNS;
		for (int i = 0; i < COLUMNS; i++) {
			columns[i] = new LinearLayout(activity);
			columns[i].setOrientation(LinearLayout.VERTICAL);
			container.addView(columns[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		}
		scrollView.setOnScrollBottomListener(presenter);
	}

	public void addItems(List<GoodsPo> goods) {
		String storage = StorageUtils.getStorageDir(activity, null);
		for (GoodsPo item : goods) {
			int shortest = 0;
			for (int i = 1; i < COLUMNS; i++) {
				// The strict < sends ties to the lower index, so empty columns fill left to right.
				shortest = heights[i] < heights[shortest] ? i : shortest;
			}
			View view = activity.getLayoutInflater().inflate(LayoutIds.mimigo_view_waterfallitem, columns[shortest], false);
			ImageView image = (ImageView) view.findViewById(ViewIds.image_view_waterfallitem);
			int imageWidth = columnWidth - view.getPaddingLeft() - view.getPaddingRight();
			// Example: an image width of 340 and goods 600 × 900 give 340 × 900 / 600 = 510. A
			// width of 0 gives a square 340.
			image.getLayoutParams().height = item.getWidth() > 0 ? imageWidth * item.getHeight() / item.getWidth() : imageWidth;
			((TextView) view.findViewById(ViewIds.text_view_waterfallitem)).setText(item.getTitle() + " ￥" + item.getPrice());
			view.setTag(item);
			view.setOnClickListener(presenter);
			columns[shortest].addView(view);
			// The view is measured at exactly the column width with unspecified height, so its
			// height is known before layout and the next item can pick its column.
			view.measure(View.MeasureSpec.makeMeasureSpec(columnWidth, View.MeasureSpec.EXACTLY), 0);
			heights[shortest] += view.getMeasuredHeight();
			count++;
			// The image height is already fixed, so the download does not shift the columns when
			// it arrives.
			ImageLoader.load(image, storage, imageUrlPrefix, loadImagePath, item.getImgSrc());
		}
	}

	public int getCount() {
		return count;
	}

	public void clear() {
		for (int i = 0; i < COLUMNS; i++) {
			columns[i].removeAllViews();
			heights[i] = 0;
		}
		count = 0;
	}
}
