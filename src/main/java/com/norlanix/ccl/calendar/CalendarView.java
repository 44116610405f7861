/*
 * View hosting the calendar layers: onDraw delegates all painting to the layer group, and each
 * touch stores its coordinates on the month grid and requests a redraw when the grid accepts them,
 * so selection is resolved during the grid's next draw.
 */
package com.norlanix.ccl.calendar;

import android.app.Activity;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

public class CalendarView extends View{
	public CalendarLayerGroup layerGroup;
	  
	public CalendarView(Activity activity,HashMap bankMap){
		super(activity);
		layerGroup=new CalendarLayerGroup(activity,this,bankMap);
	}  
	@Override
	protected void onDraw(Canvas canvas){
		layerGroup.draw(canvas);
	}
	  
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.i("Grid", "onTouchEvent..................");
		layerGroup.monthGrid.setTouchX(event.getX());//取得按下时候的坐标
		layerGroup.monthGrid.setTouchY(event.getY());//取得按下时候的坐标
		//判断是否点击在月视图区域内
		if(layerGroup.monthGrid.isTouchInside()) {
			invalidate();//重绘
		}
		// The base View decides the return value; unless this view is clickable it does not claim
		// the touch gesture.
		return super.onTouchEvent(event);
	}
}
