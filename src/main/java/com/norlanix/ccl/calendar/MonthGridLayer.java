/*
 * Draws one month as a 7 by 6 grid and handles day selection. Each draw sets the year-month title,
 * paints background bitmaps, derives grid geometry from the screen width and dimension resources,
 * and calls fillDays to label all 42 cells, with previous- and next-month days prefixed by "*".
 * Days that are keys in bankMap show a bank image in place of their number; other cells are
 * hit-tested against the touch point stored by the hosting view. Touching a "*" day moves year and
 * month and requests a redraw; touching a current-month day highlights it and records it in
 * selectedDay.
 */
package com.norlanix.ccl.calendar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.norlanix.util.BitmapUtils;
import com.norlanix.util.DateUtil;
import com.norlanix.util.ScreenUtils;
import com.norlanix.ccl.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class MonthGridLayer extends CalendarLayer implements Serializable{
	private int dayColor;//普通日文字的颜色
	private int grayColor;//上月/下月日期的颜色
	private int currentDayColor; //当前日文字的颜色
	private int sundaySaturdayColor; //星期天/星期六的颜色
	private int prevNextMonthColor;
	private float daySize;
	private float currentDaySize;
	
	/**
	 * Both are set by draw and read by isTouchInside, so before the first draw they are still 0.
	 */
	float gridLeft;//月视图左上角X坐标
	float gridTop;//月视图左上角Y坐标
	  //月视图的42个格子，以*开头的代表上月或下月的天数
	private String[] dayLabels=new String[42];
	  
	/**
	 * fillDays turns selectedDay into selectedIndex; -1 matches no day.
	 */
	public int selectedDay=-1;//触摸时选中一天
	public int currentDay=-1;//当前日，由界面设置
	public int selectedIndex=-1;//选中天的索引
	/**
	 * -1 marks no pending touch; draw then highlights selectedIndex instead of hit-testing the
	 * cells.
	 */
	private float touchX=-1;//触摸的X坐标
	private float touchY=-1;//触摸的Y坐标
	
	/**
	 * Keys are Integer day numbers; each value is a Map read by draw for its bg_image, bank_tag
	 * and type entries.
	 */
	HashMap bankMap = null;
	DisplayMetrics metrics;
	/**
	 * Shared with fillDays, which moves it to the first of year/month; draw uses its own local
	 * Calendar for the title.
	 */
	private Calendar calendar = Calendar.getInstance();
	/**
	 * year and month start at the current date; month is zero-based and draw keeps it within 0..11
	 * when it wraps.
	 */
	public int year=calendar.get(Calendar.YEAR);//年
	public int month=calendar.get(Calendar.MONTH);//月
	private TextView infoText;
	  
	public MonthGridLayer(Activity activity,View view,HashMap bankMap){
		super(activity,view);
		this.bankMap = bankMap;
		// The activity's layout must already contain this view, because draw writes the month
		// title into it.
		infoText=(TextView) activity.findViewById(R.id.calendarinfo_repayremaind);
		
		//从资源文件里获得颜色设置
		dayColor=activity.getResources().getColor(R.color.day_color);
		grayColor=activity.getResources().getColor(R.color.color_gray);
		currentDayColor=activity.getResources().getColor(R.color.current_day_color);
		sundaySaturdayColor=activity.getResources().getColor(R.color.sunday_saturday_color);
		prevNextMonthColor=activity.getResources().getColor(R.color.sundaySaturdayPrevNextMonthDayColor);
		daySize=activity.getResources().getDimension(R.dimen.day_size);
		currentDaySize=activity.getResources().getDimension(R.dimen.current_day_size);
		metrics=ScreenUtils.getDisplayMetrics(activity);
	}
	  
	private void fillDays(){
		calendar.set(year, month, 1);
		int firstDayofWeek=calendar.get(Calendar.DAY_OF_WEEK);//本月1号的星期
		int currentMonthTotalDay=DateUtil.getMonthDays(year, month);//本月总天數
		int lastMonth=0;//上一月
		  
		if(month==0) {
			lastMonth=DateUtil.getMonthDays(year-1, 11);//上一月
		}
		else{
			lastMonth=DateUtil.getMonthDays(year, month-1);//上一月
		}
		
		//设置上一月的天数
		for(int i=firstDayofWeek, k=lastMonth; i>1; i--, k--) {
			dayLabels[i-2]="*"+String.valueOf(k);//*代表上月份的天数
		}
		  
		//填充本月的天
		for(int i=firstDayofWeek-1, k=1; k<=currentMonthTotalDay; i++, k++) {
			dayLabels[i]=String.valueOf(k);
			if(k==selectedDay){
				selectedIndex=i;
			}
		}
		  
		//设置下个月的天数
		for(int i=firstDayofWeek+currentMonthTotalDay-1, k=1; i<dayLabels.length; i++, k++) {
			dayLabels[i]="*"+String.valueOf(k);//*代表下月的天数
		}
	}
	  
	public final void setTouchX(float touchX){
		this.touchX=touchX;
	}
	  
	public final void setTouchY(float touchY){
		this.touchY=touchY;
	}
	  
	public final void setBankMap(HashMap bankMap){
		this.bankMap = bankMap;
	}
	  
	//判断点击是否在本图层上
	public final boolean isTouchInside() {
		boolean result=true;//是否响应点击
		//选中的条件是X坐标在月视图网格矩形内，Y坐标在月视图网格矩形内（包括最顶上的星期标题栏的高度）
		if(touchX>gridLeft+viewWidth || touchY<gridTop || touchY>viewHeight) {
			result=false;//不响应点击
		}
		return result;
	}
	  
	@Override
	public final void draw(Canvas canvas){
		// The title is built from a local Calendar set to the first of year/month, so the shared
		// calendar used by fillDays is left alone.
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy年M月"); //设置显示格式
		Calendar calendar=Calendar.getInstance();
		calendar.set(year, month, 1);
		String currentYearMonth=dateFormat.format(calendar.getTime());
		infoText.setText(currentYearMonth);
		
		Resources res = activity.getResources(); 
		Bitmap bmpbg = BitmapFactory.decodeResource(res, R.drawable.calendar_bg);
		Rect src1 = new Rect();
		src1.left = 0;
		src1.top = 0;
		src1.right = metrics.widthPixels;
		src1.bottom = (int)viewHeight;
		Rect dst1 = new Rect();
		dst1.left = 0;
		dst1.top = 0;
		dst1.right = metrics.widthPixels;
		dst1.bottom = (int)viewHeight;
		canvas.drawBitmap(bmpbg, src1, dst1, paint);
		
		Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.bg_calendar);
		Rect src = new Rect();
		src.left = 0;
		src.top = 0;
		src.right = bmp.getWidth();
		src.bottom = bmp.getHeight();
	    //本图层背景图的绘制位置
		Rect dst = new Rect();
		// The grid image is centered horizontally on viewWidth: a 480 px screen with a 460 px
		// viewWidth gives a left edge of 10.
		dst.left=(metrics.widthPixels - (int)viewWidth)/2;
		dst.top=src.top;
		dst.bottom=dst.top+bmp.getHeight();
		dst.right=dst.left+bmp.getWidth();
		
		//填充网格
		canvas.drawBitmap(bmp, src, dst, paint);
		
		//计算月视图网格的左上角坐标
		gridLeft=(metrics.widthPixels - (int)viewWidth)/2;
		gridTop=weekBarHeight;
		
		// With the same numbers, gridWidth is 480 - 2 * 10 = 460, so each cell is about 65.7 px
		// wide; rows share the height below the week bar.
		float gridWidth=metrics.widthPixels-gridLeft*2;
		float gridHeight=viewHeight-gridTop;
		  
		//每个格子的宽度/高度
		float cellWidth=gridWidth/7.0f;
		float cellHeight=gridHeight/6.0f;
		  
		fillDays();//填充月视图7*6的格子中的数字
		  
		//计算第一个格子坐标
		float startX=gridLeft;
		float startY=gridTop;
		for(int i=0; i<this.dayLabels.length; i++){ //绘制7*6中的文字
			int row = i / 7; //所处行Y
			int col = i % 7; //所处列X
			String labelText = String.valueOf(dayLabels[i]);
			
			/*判断此单元格颜色*/
			if((i%7==0 || (i-6)%7==0) && labelText.startsWith("*")){
				paint.setColor(prevNextMonthColor); //星期天或星期六且是上月或下月的天数
			}
			else if(i%7==0 || (i-6)%7==0){ //i%7==0星期天以及(i-6)%7==0星期六
				paint.setColor(sundaySaturdayColor);
			}
			else if(labelText.startsWith("*")){ //上月下月的
				paint.setColor(grayColor);
			}
			else{
				paint.setColor(dayColor);
			}
			
			// The "*" only marks another month's day in dayLabels; it is stripped before measuring
			// and drawing.
			if(labelText.startsWith("*")){
				labelText=labelText.substring(1);
			}
			Rect dstRect = new Rect();
			dstRect.left = (int)(gridLeft + col*cellWidth);
			dstRect.top = (int)(gridTop + row*cellHeight);
			dstRect.bottom = (int)(dstRect.top+cellHeight+2);
			// The hit area extends 2 px below and 7 px right of the cell drawn at row and column.
			dstRect.right = (int)(dstRect.left+cellWidth+7);
			/*设置此单元格颜色完毕*/
			paint.setAntiAlias(true);//抗锯齿
			paint.setTextSize(daySize);
			
			//计算出居中显示时X，Y的实际位置
			float offsetX=startX+col*cellWidth+(cellWidth-paint.measureText(labelText))/2.0f;
			// drawText takes a baseline y, so fontOffset shifts the vertically centered text down
			// to sit within the cell.
			float offsetY=startY+row*cellHeight+(cellHeight-paint.getTextSize())/2.0f+fontOffset;
			
			// Only current-month days present in bankMap take this branch; they get an image and
			// no number, and are never hit-tested for selection.
			if(!dayLabels[i].startsWith("*") && bankMap != null && bankMap.containsKey(Integer.parseInt(dayLabels[i]))){
				try {
					Bitmap pic = null;
					Map map = (Map)bankMap.get(Integer.parseInt(dayLabels[i]));
					String photoName=(String)map.get("bg_image");
					String type = (String)map.get("bank_tag");
					// A non-empty bank_tag means bg_image is a file path, with bank_no used when
					// the file is missing. Otherwise the image is opened through BitmapUtils.
					if (type!=null && type.length()>0){
						File f = new File(photoName);
						if (f.exists()){
							BitmapDrawable drawable = new BitmapDrawable(photoName);
							pic = drawable.getBitmap();
						}else{
							pic = ((BitmapDrawable)activity.getResources().getDrawable(R.drawable.bank_no)).getBitmap();
						}
					}else {
						InputStream is = BitmapUtils.openStream(photoName, activity);
						pic = BitmapFactory.decodeStream(is);
						is.close();
					}
					float fillX=startX+col*cellWidth;
					float fillY=startY+row*cellHeight;
					int width = 0;
					int height = 0;
					// Density 1 shrinks the image to three quarters and density 2 enlarges it by
					// 1/0.75, so a 40 px image becomes 53 px; other densities keep the decoded
					// size.
					if (1d == metrics.density){
						width = pic.getWidth();
						height = pic.getHeight();
						width = (int)(width*0.75);
						height = (int)(height*0.75);
						pic = BitmapUtils.scaleBitmap(pic, width, height);
					}
					else if (2d == metrics.density){
						width = pic.getWidth();
						height = pic.getHeight();
						width = (int)(width/0.75);
						height = (int)(height/0.75);
						pic = BitmapUtils.scaleBitmap(pic, width, height);
					}
					else{
						width = pic.getWidth();
						height = pic.getHeight();
					}
					Rect picDst = new Rect();
					// The scaled image is centered in its cell, and its source rect matches the
					// scaled size so it is drawn 1:1.
					picDst.left = (int)(fillX + (cellWidth-width)/2.0f);
					picDst.top = (int)(fillY + (cellHeight-height)/2.0f);
					picDst.right = picDst.left+width;
					picDst.bottom = picDst.top+height;
					Rect picSrc = new Rect();
					picSrc.left = 0;
					picSrc.top = 0;
					picSrc.right = width;
					picSrc.bottom = height;
					//填充网格
					canvas.drawBitmap(pic, picSrc, picDst, paint);
					Object mode = map.get("type");
					// Entries whose type is "type_add" get an extra flag drawn at the cell's
					// top-left, inset 2 px, sized by the flag dimensions.
					if ("type_add".equals(mode)){
						pic=BitmapFactory.decodeResource(res, R.drawable.flag_bank_add);
						Rect flagDst = new Rect();
						flagDst.left = (int)(startX + col*cellWidth + 2);
						flagDst.top = (int)(startY + row*cellHeight);
						flagDst.bottom = (int)(flagDst.top+flagCellAddHeight);
						flagDst.right = (int)(flagDst.left+flagCellAddWidth);
						Rect flagSrc = new Rect();
						flagSrc.left = 0;
						flagSrc.top = 0;
						flagSrc.right = (int)flagCellAddWidth;
						flagSrc.bottom = (int)flagCellAddHeight;
						//填充网格
						canvas.drawBitmap(pic, flagSrc, flagDst, paint);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				//判断是否点击了某天
				boolean selected=false;
				// A pending touch is tested against the cell's hit area; with none, the cell
				// matching selectedIndex from fillDays is highlighted.
				if(touchX!=-1 && touchY!=-1){
					if((touchX>=dstRect.left && touchX<=dstRect.right) && (touchY>=dstRect.top && touchY<=dstRect.bottom)) {
						selected=true;
					}
				}
				else{
					if (i == selectedIndex) {
						selected=true;
					}
				}
				
				if(selected){
					if(this.dayLabels[i].startsWith("*")){ //如果点击的是灰色数字那么就跳转到某月的某天
						// Leading "*" cells occupy indices 0..5 at most and trailing ones start at
						// 28 or later, so index 20 separates previous-month from next-month days.
						if (i>20){
							//如果选中的是下个月的日期
							month++;
							if(month==12){ //如果超过11月份则+1年且月份等于0
								month=0;
								year++;
							}
							view.invalidate();//重绘
						}else{
							//如果选中的是上个月的日期
							month--;
							if(month==-1){ //如果小于0月份则-1年且月份等于11
								month=11;
								year--;
							}
							view.invalidate();//重绘
						}
						// After a month change, today's day of month becomes the selection; if the
						// new month lacks that day, fillDays finds no match and selectedIndex
						// stays -1.
						this.selectedDay=new Date().getDate();
						selectedIndex=-1;
						touchX=-1;
						touchY=-1;
						// Returning skips the remaining cells; the invalidate above redraws the
						// whole grid for the new month.
						return;
					}
					else {
						paint.setTextSize(currentDaySize);
						// The highlight bitmap is cropped to the cell size and drawn into the hit
						// area before the day number.
						Bitmap logopic = BitmapFactory.decodeResource(res, R.drawable.bg_calendar_selected_2);
						Rect logoSrc = new Rect();
						logoSrc.left = 0;
						logoSrc.top = 0;
						logoSrc.right = (int)cellWidth;
						logoSrc.bottom = (int)cellHeight;
						canvas.drawBitmap(logopic, logoSrc, dstRect, paint);
						paint.setColor(currentDayColor);
						// The touch point is not cleared here, so later redraws keep selecting the
						// same cell until a new touch arrives.
						this.selectedDay=Integer.parseInt(labelText);//记录所选中的天
					}
				}
				
				canvas.drawText(labelText, offsetX, offsetY, paint);//绘制文字
			}
		}
	}
}
