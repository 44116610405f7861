/*
 * Base layer for the calendar drawing: holds a shared Paint, the owning activity and view, and
 * layout sizes read from dimension resources, for subclasses to use in their own draw. Its own
 * draw paints nothing.
 */
package com.norlanix.ccl.calendar;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.norlanix.ccl.R;
import com.norlanix.ccl.calendar.painter.CalendarPainter;

/**
 * 通用图层类
 */
public class CalendarLayer implements CalendarPainter {
	protected Paint paint=new Paint();
	protected Activity activity;//主activity
	protected View view;//主View
	protected float viewHeight=0, viewWidth=0;
	protected float weekBarHeight; //星期的栏目高度
	protected float bottomShadowHeight;//底部阴影高度
	protected float fontOffset=0;
	protected float flagCellAddHeight=0;
	protected float flagCellAddWidth=0;
	  
	/**
	 * getDimension returns pixel values already scaled for the display, so subclasses can combine
	 * these sizes with DisplayMetrics pixel widths directly.
	 */
	public CalendarLayer(Activity activity,View view){
		this.activity=activity;
		this.view=view;
		weekBarHeight=activity.getResources().getDimension(R.dimen.weekbarheight);
		bottomShadowHeight=activity.getResources().getDimension(R.dimen.bottomshadowheight);
		viewHeight=activity.getResources().getDimension(R.dimen.view_height);
		viewWidth=activity.getResources().getDimension(R.dimen.view_width);
		fontOffset=activity.getResources().getDimension(R.dimen.font_offset);
		flagCellAddHeight=activity.getResources().getDimension(R.dimen.flag_cell_add_height);
		flagCellAddWidth=activity.getResources().getDimension(R.dimen.flag_cell_add_width);
	}
	  
	@Override
	public void draw(Canvas canvas){
	}
}
