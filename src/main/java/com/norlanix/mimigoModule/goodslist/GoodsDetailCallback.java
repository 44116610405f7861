package com.norlanix.mimigoModule.goodslist;

import com.norlanix.mimigoModule.act.StringIds;
import com.norlanix.mimigoModule.po.GoodsPo;
import com.norlanix.util.MessageSender;
import com.norlanix.util.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The goods detail reply (the tb_good columns plus "comments" and "images") goes to the
 * presenter on the UI thread; a failed request or a reply that is not a goods item sends message 9
 * with the error text.
 */
public final class GoodsDetailCallback implements ResultCallback {
	final GoodsDetailPresenter presenter;

	public GoodsDetailCallback(GoodsDetailPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void doResultHanler(String result) {
		final JSONObject reply;
		final GoodsPo goods;
		try {
			reply = new JSONObject(result);
			goods = GoodsListPresenter.toGoods(reply);
		} catch (JSONException e) {
			doExceptionHandler();
			return;
		}
		presenter.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				presenter.show(goods, reply.optJSONArray("comments"), reply.optJSONArray("images"));
			}
		});
	}

	@Override
	public final void doExceptionHandler() {
		MessageSender.send(presenter.handler, 9,
				presenter.resources.getString(StringIds.mimigo_text_requestproduct_error));
	}
}
