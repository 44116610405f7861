/*
 * Composite layer: the constructor builds a MonthGridLayer from the given bank map and adds it to
 * the layer list, and draw forwards the canvas to each listed layer in insertion order. monthGrid
 * is public so the hosting view can pass touch coordinates to it.
 */
package com.norlanix.ccl.calendar;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;

import com.norlanix.ccl.calendar.painter.CalendarPainter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 图层组，相当于将绘制图层的对象分类放到不同图层上，绘制时按照先后顺序绘制这些图层
 * 即类似于Photoshop的图层概念
 */
public final class CalendarLayerGroup extends CalendarLayer {
	//图层ArrayList，里面存放的都是CalendarPainter的实例
	private ArrayList layers=new ArrayList();
	public MonthGridLayer monthGrid; //月视图图层
	  
	public CalendarLayerGroup(Activity activity,View view,HashMap bankMap){
		super(activity,view);
		monthGrid=new MonthGridLayer(activity,view,bankMap);
		//将各个图层放到图层ArrayList中
		layers.add(monthGrid);
	}
	  
	//图层的绘制方法
	@Override
	public final void draw(Canvas canvas){
		for(Iterator iterator=layers.iterator(); iterator.hasNext();) {
			CalendarPainter layer=(CalendarPainter) iterator.next();
			layer.draw(canvas);//绘制自己
		}
	}
}
