package com.norlanix.mimigoModule.goodslist;

import android.view.View;

import com.norlanix.util.MessageSender;

/**
 * 手动加载更多
 *
 */
final class LoadMoreClickListener implements View.OnClickListener {

	/** constructor */
	LoadMoreClickListener(GoodsListController controller){
		this.controller = controller;
	}
	  final GoodsListController controller;
	
	@Override
	public final void onClick(View view) {
		// 通知图片处理端(3)，并请求下一页数据(13)
		MessageSender.sendEmptyMessage(controller.imageHandler, 3);
		// pageno moves on to the next page before it is sent, as on the scroll path
		controller.params.put("pageno", String.valueOf(Integer.parseInt((String) controller.params.get("pageno")) + 1));
		MessageSender.sendMessage(controller.handler, 13, controller.params.get("pageno"));
	}
}
