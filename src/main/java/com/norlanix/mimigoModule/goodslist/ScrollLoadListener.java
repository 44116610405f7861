/*
 * Requests the next page when scrolling stops with the last visible row among the final two,
 * provided params marks the list incomplete; onScroll does nothing.
 */
package com.norlanix.mimigoModule.goodslist;

import android.widget.AbsListView;

import com.norlanix.util.MessageSender;

/**
 *拖动自动加载更多
 *
 */
final class ScrollLoadListener implements AbsListView.OnScrollListener {

    ScrollLoadListener(GoodsListController controller){
    	this.controller=controller;
    }
    final GoodsListController controller;
	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
		//动态增加显示的商品
		if ("0".equals(controller.params.get("isComplete")) && view.getLastVisiblePosition() >= (view.getCount() - 2) && scrollState == SCROLL_STATE_IDLE) {
			 
		    if("1".equals(controller.params.get("isNext"))){
		    	// isNext drops to 0 before the request, so later idle events send nothing more
		    	// until showGoods sets it back to 1.
		    	controller.params.put("isNext", "0");
                // 计算出下一页的pageno
		    	int nextPageNo = 0;
		    	
		    	int itemCount = view.getLastVisiblePosition();
		    	itemCount = itemCount+1;
		    	// nextPageNo is the count of pages shown, rounded up, plus one: last visible
		    	// position 2*PAGE_SIZE-1 gives itemCount 2*PAGE_SIZE, page 2, then 3.
		    	if(itemCount%GoodsListPresenter.PAGE_SIZE==0){
		    		nextPageNo = itemCount/GoodsListPresenter.PAGE_SIZE;
				}else{
					nextPageNo = itemCount/GoodsListPresenter.PAGE_SIZE+1;
				}
		    	if(nextPageNo==0){
		    		nextPageNo = 1;
		    	}
				nextPageNo++;
        		controller.params.put("pageno", nextPageNo+"");
        		if(controller.autoLoad){
        			// 通知图片处理端(3)，并请求下一页数据(13)
        			MessageSender.sendEmptyMessage(controller.imageHandler, 3);
        			MessageSender.sendMessage(controller.handler, 13, controller.params.get("pageno"));
        		}
		    }
		}
	}
}
