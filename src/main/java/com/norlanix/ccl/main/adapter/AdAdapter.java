/*
 * Supplies one full-size ImageView per entry for a Gallery carousel. Each entry is a Map whose
 * "img_url" value is loaded through BitmapUtils, scaled to the screen width captured at
 * construction and shown with a fade-in. A view found in viewCache under its position is returned
 * as it is; otherwise a new view is built, and convertView is not used.
 */
package com.norlanix.ccl.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.norlanix.ccl.R;
import com.norlanix.util.BitmapUtils;
import com.norlanix.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片轮播适配器
 * 
 */
public final class AdAdapter extends BaseAdapter {
    private Context context;

    private ArrayList data;

    private HashMap viewCache = new HashMap();

    int screenWidth = 0;

    /**
     * Map keys for each entry: index 0 is "id" and index 1 is "img_url", the only key read here.
     */
    public static final String[] keys = { "id", "img_url" };

    public AdAdapter(Context context, ArrayList data) {
        this.context = context;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still need a non-null list with Map
        // entries.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageView imageView;

        // viewCache is keyed by the boxed position, and only a hit skips loading the image again.
        if (!viewCache.containsKey(position)) {
            imageView = new ImageView(this.context);

            Map map = (Map) data.get(position);
            final String imgUrl = (String) map.get(keys[1]);

            // R.drawable.ad is the fallback image handed to the loader. The image stretches to
            // fill the view with FIT_XY.
            BitmapUtils.loadImage(this.context, imageView, imgUrl,
                    this.screenWidth, R.drawable.ad);

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new Gallery.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

            imageView.startAnimation(AnimationUtils.loadAnimation(
                    this.context, R.anim.fade_in));
        } else {
            imageView = (ImageView) viewCache.get(position);
        }

        return imageView;
    }
}
