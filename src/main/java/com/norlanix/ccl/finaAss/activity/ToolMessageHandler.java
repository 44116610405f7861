/*
 * Handler built with the activity that carries web tool requests to its thread. Message 37 holds
 * the tool string and is passed to handleUrl; other codes are ignored.
 */
package com.norlanix.ccl.finaAss.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 用于接受Web动作消息
 */
class ToolMessageHandler extends Handler
{

	private final FinaAssActivity activity;

	ToolMessageHandler(FinaAssActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 37:
				activity.handleUrl(msg.obj.toString());
				break;
			default:
				break;
		}
	}
}
