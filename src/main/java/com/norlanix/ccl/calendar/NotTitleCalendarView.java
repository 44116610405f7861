/*
 * View hosting a CalendarGroup layer: onDraw delegates painting to it, and each touch clears
 * dayGrid.selectedDay, stores the coordinates on dayGrid, and redraws when isTouchInside accepts
 * them.
 */
package com.norlanix.ccl.calendar;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public class NotTitleCalendarView extends View{
	public CalendarGroup layer;
	  
	public NotTitleCalendarView(Activity activity){
		super(activity);
		layer=new CalendarGroup(activity,this);
	}  
	@Override
	protected void onDraw(Canvas canvas){
		layer.draw(canvas);
	}
	  
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// selectedDay is reset to 0 before the coordinates are stored, so every touch event drops
		// the previous selection.
		layer.dayGrid.selectedDay=0;
		layer.dayGrid.setTouchX(event.getX());//取得按下时候的坐标
		layer.dayGrid.setTouchY(event.getY());//取得按下时候的坐标
		//判断是否点击在视图区域内
		if(layer.dayGrid.isTouchInside()) {
			invalidate();//重绘
		}
		return super.onTouchEvent(event);
	}
}
