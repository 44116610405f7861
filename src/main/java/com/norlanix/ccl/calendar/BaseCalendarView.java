/*
 * Base painter for the calendar views. The constructor reads the size of the calendar background
 * drawable and a text offset from resources into protected fields. Subclasses use these fields
 * when they override draw, which does nothing here.
 */
package com.norlanix.ccl.calendar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.norlanix.ccl.R;
import com.norlanix.ccl.calendar.painter.CalendarPainter;

public class BaseCalendarView implements CalendarPainter {
    protected Activity activity;
    protected float bitmapHeight = 0.0f;
    protected float bitmapWidth = 0.0f;
    protected Paint paint = new Paint();
    protected float textOffsetY = 0.0f;
    protected View view;

    /**
     * The background is decoded only to learn its width and height, and the bitmap itself is not
     * kept. A subclass may later narrow bitmapWidth.
     */
    public BaseCalendarView(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        Resources resources = activity.getResources();
        Bitmap background = BitmapFactory.decodeResource(resources, R.drawable.bg_calendar2);
        this.bitmapHeight = (float) background.getHeight();
        this.bitmapWidth = (float) background.getWidth();
        this.textOffsetY = resources.getDimension(R.dimen.font_offset_notitle);
    }

    @Override
    public void draw(Canvas canvas) {
    }
}
