/*
 * Turns a grid tap into message 0 on the controller's handler, with the goods list, tapped
 * position and current pageno in a Bundle.
 */
package com.norlanix.mimigoModule.goodslist;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norlanix.util.MessageSender;

/**
 * 单个商品点击事件 
 *
 */
final class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	
	
	  GoodsItemClickListener(GoodsListController controller){
		this.controller = controller;
	}
	  final GoodsListController controller;
		//Item的点击事件
		@Override
		public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
			//if load items
			if (controller.adapter  != null && position < controller.adapter.getCount()) {
				// Taps past the adapter's count, or with no adapter yet, send nothing.
				final Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("INTENTKEY_GOOSLIST", controller.goods);
				bundle.putInt("INTENTKEY_POSITION", position);
				// pageno is stored as a String, hence the parse.
				bundle.putInt("INTENTKEY_PAGENO", Integer.parseInt((String) controller.params.get("pageno")));
				// 消息0：打开商品详情
				MessageSender.sendMessage(controller.handler, 0, bundle);
			}
		}
}
