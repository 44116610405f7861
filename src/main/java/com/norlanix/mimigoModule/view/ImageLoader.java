package com.norlanix.mimigoModule.view;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.norlanix.util.ImageDownloadTask;

/**
 * Shows a 眯眯购 image: downloads imageUrlPrefix+path once into storage+loadImagePath+path, then
 * sets it on the view. Without storage or a path the view keeps its placeholder.
 */
public final class ImageLoader {

	public static void load(ImageView view, String storage, String imageUrlPrefix, String loadImagePath, String path) {
		if (storage == null || path == null || path.length() == 0) {
			return;
		}
		int cut = path.lastIndexOf('/') + 1;
		new ImageDownloadTask(imageUrlPrefix + path, storage + loadImagePath + path.substring(0, cut),
				path.substring(cut), new ImageHandler(view), true).start();
	}

	static final class ImageHandler extends Handler {
		final ImageView view;

		ImageHandler(ImageView view) {
			super(Looper.getMainLooper());
			this.view = view;
		}

		@Override
		public void handleMessage(Message message) {
			view.setImageBitmap(BitmapFactory.decodeFile((String) message.obj));
		}
	}
}
