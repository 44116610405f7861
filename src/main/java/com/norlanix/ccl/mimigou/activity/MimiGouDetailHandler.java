/*
 * Main-thread handler for the detail screen: code 12 logs a buy event and opens the buy page, and
 * code 9 shows an error through the activity's presenter; other codes are ignored.
 */
package com.norlanix.ccl.mimigou.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norlanix.ccl.R;
import com.norlanix.mimigoModule.act.ShowWebActivity;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.DeviceUtils;
import com.umeng.analytics.MobclickAgent;

final class MimiGouDetailHandler extends Handler {

	final MimiGouDetailActivity activity;

	MimiGouDetailHandler(MimiGouDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
	    switch (msg.what) {
        case 12:
            String goodsGoUrl = msg.obj.toString();
            // 友盟统计事件
            MobclickAgent.onEvent(this.activity, "BUY_EVENT");
            // The device info text is appended to the end of the URL as it is, with no separator
            // added here.
            goodsGoUrl = goodsGoUrl.concat(DeviceUtils.getDeviceInfo(this.activity));
            Bundle extras = new Bundle();
            extras.putString("title", "本页面为淘宝官方页,请放心购买");
            extras.putString("url", goodsGoUrl);
            extras.putInt("title_text_size", 13);
            // Unlike the intro page, this page opens with URL overriding on and title size 13; it
            // uses request code 14, which onActivityResult in the detail screen does not handle.
            extras.putBoolean("isShouldOverrideUrl", true);
            extras.putInt("title_bg", R.color.bg_blue);
            // 获取加载页面标题的高度
            int titleHeight = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.btn_top_nor)
                .getHeight();
            extras.putInt("title_Hight", titleHeight);
            ActivityNavigator.startActivityForResultFade(this.activity, ShowWebActivity.class,
                    14, extras);
            break;
        case 9:
            // 消息9：错误提示 (the presenter's text replaces the loader)
            this.activity.detailPresenter.showError(msg.obj.toString());
            break;
        }
	}
}
