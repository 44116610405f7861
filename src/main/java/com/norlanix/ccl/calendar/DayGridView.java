package com.norlanix.ccl.calendar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.norlanix.ccl.R;

import java.io.Serializable;

public final class DayGridView extends BaseCalendarView implements Serializable {
    private Activity activity2;
    private String[] dayLabels = new String[31];
    private int dayColor;
    private float daySize;
    float top;
    private float touchX = -1.0f;
    private float touchY = -1.0f;
    private int whiteColor;
    public int selectedDay = 0;

    private void drawSelectedDay(float f, float f2, Canvas canvas, Rect rect) {
        this.paint.setColor(this.whiteColor);
        Bitmap decodeResource = BitmapFactory.decodeResource(this.activity2.getResources(), R.drawable.bg_calendar_selected);
        Rect rect2 = new Rect();
        rect2.left = 0;
        rect2.top = 0;
        rect2.right = (int) f;
        rect2.bottom = (int) f2;
        canvas.drawBitmap(decodeResource, rect2, rect, this.paint);
    }

    private void fillDayLabels() {
        for (int i = 0; i < 31; i++) {
            this.dayLabels[i] = new StringBuilder(String.valueOf(i + 1)).toString();
        }
    }

    public DayGridView(Activity activity, View view) {
        super(activity, view);
        this.activity2 = activity;
        this.dayColor = activity.getResources().getColor(R.color.day_color);
        this.whiteColor = activity.getResources().getColor(R.color.color_white);
        this.daySize = activity.getResources().getDimension(R.dimen.day_size);
    }

    public final boolean isTouchInside() {
        return (this.touchX <= this.bitmapWidth) && (this.touchY >= this.top) && (this.touchY <= this.bitmapHeight);
    }

    public final void setTouchY(float f) {
        this.touchY = f;
    }

    public final void setTouchX(float f) {
        this.touchX = f;
    }

    @Override
    public final void draw(Canvas canvas) {
        Bitmap decodeResource = BitmapFactory.decodeResource(this.activity2.getResources(), R.drawable.bg_calendar2);
        int width = this.activity2.getWindowManager().getDefaultDisplay().getWidth();
        Matrix matrix = new Matrix();
        int width2 = decodeResource.getWidth();
        if (width >= width2) {
            Rect rect = new Rect();
            rect.left = 0;
            rect.top = 0;
            rect.right = decodeResource.getWidth();
            rect.bottom = decodeResource.getHeight();
            Rect rect2 = new Rect();
            rect2.left = rect.left;
            rect2.top = rect.top;
            rect2.bottom = rect2.top + decodeResource.getHeight();
            rect2.right = rect2.left + decodeResource.getWidth();
            canvas.drawBitmap(decodeResource, rect, rect2, this.paint);
        } else {
            matrix.setScale(((float) width) / ((float) width2), 1.0f);
            canvas.drawBitmap(decodeResource, matrix, this.paint);
            // the cells and touches follow the scaled background
            this.bitmapWidth = (float) width;
        }
        float f = this.bitmapWidth / 8.0f;
        float f2 = this.bitmapHeight / 4.0f;
        fillDayLabels();
        for (int i = 0; i < this.dayLabels.length; i++) {
            int i2 = i / 8;
            int i3 = i % 8;
            String valueOf = String.valueOf(this.dayLabels[i]);
            this.paint.setColor(this.dayColor);
            this.paint.setAntiAlias(true);
            this.paint.setTextSize(this.daySize);
            float measureText = ((f - this.paint.measureText(valueOf)) / 2.0f) + (((float) i3) * f);
            float textOffsetY = (((float) i2) * f2) + ((f2 - this.paint.getTextSize()) / 2.0f) + this.textOffsetY;
            Rect rect3 = new Rect();
            rect3.left = (int) ((((float) i3) * f) + 1.0f);
            rect3.top = (int) ((((float) i2) * f2) + 2.0f);
            rect3.bottom = (int) (((float) rect3.top) + f2);
            rect3.right = (int) (((float) rect3.left) + f);
            boolean isTouchInside = false;
            if (!(this.touchX == -1.0f || this.touchY == -1.0f)) {
                if (this.touchX >= ((float) rect3.left) && this.touchX <= ((float) rect3.right) && this.touchY >= ((float) rect3.top) && this.touchY <= ((float) rect3.bottom)) {
                    isTouchInside = true;
                }
            }
            if (isTouchInside) {
                this.selectedDay = Integer.parseInt(valueOf);
                Log.i("NotTitleGrid", "selectedDay: " + this.selectedDay);
                drawSelectedDay(f, f2, canvas, rect3);
            } else if (this.selectedDay == Integer.parseInt(valueOf)) {
                drawSelectedDay(f, f2, canvas, rect3);
            }
            canvas.drawText(valueOf, measureText, textOffsetY, this.paint);
        }
    }
}
