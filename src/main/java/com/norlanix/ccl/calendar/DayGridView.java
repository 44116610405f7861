/*
 * Draws the day numbers 1 to 31 in a grid of 8 columns by 4 rows over the calendar background, and
 * highlights one day. Callers store a touch position with setTouchX and setTouchY and then redraw.
 * Draw tests each cell against that position, records the touched day in selectedDay and paints
 * the selection bitmap behind it. With no hit, the day already held in selectedDay stays
 * highlighted.
 */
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
    /**
     * Holds one entry per day, and every draw refills it with "1" to "31".
     */
    private String[] dayLabels = new String[31];
    private int dayColor;
    private float daySize;
    float top;
    /**
     * A value of -1 on either axis means no touch is stored, and draw then skips hit testing.
     */
    private float touchX = -1.0f;
    private float touchY = -1.0f;
    private int whiteColor;
    /**
     * Day number of the highlighted cell, from 1 to 31. The value 0 matches no label, so nothing
     * is highlighted.
     */
    public int selectedDay = 0;

    /**
     * Copies the top-left region of the selection bitmap, cellWidth by cellHeight, into the cell
     * rectangle. Paint is left white, so the day label drawn next is white. The bitmap is decoded
     * from resources on each call.
     */
    private void drawSelectedDay(float cellWidth, float cellHeight, Canvas canvas, Rect cell) {
        this.paint.setColor(this.whiteColor);
        Bitmap selectedBackground = BitmapFactory.decodeResource(this.activity2.getResources(), R.drawable.bg_calendar_selected);
        Rect src = new Rect();
        src.left = 0;
        src.top = 0;
        src.right = (int) cellWidth;
        src.bottom = (int) cellHeight;
        canvas.drawBitmap(selectedBackground, src, cell, this.paint);
    }

    private void fillDayLabels() {
        for (int i = 0; i < 31; i++) {
            this.dayLabels[i] = String.valueOf(i + 1);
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
        // Compares the stored touch with the background limits held in bitmapWidth, top and
        // bitmapHeight; draw may have narrowed bitmapWidth to the screen width.
        return (this.touchX <= this.bitmapWidth) && (this.touchY >= this.top) && (this.touchY <= this.bitmapHeight);
    }

    public final void setTouchY(float y) {
        this.touchY = y;
    }

    public final void setTouchX(float x) {
        this.touchX = x;
    }

    @Override
    public final void draw(Canvas canvas) {
        Bitmap background = BitmapFactory.decodeResource(this.activity2.getResources(), R.drawable.bg_calendar2);
        int screenWidth = this.activity2.getWindowManager().getDefaultDisplay().getWidth();
        Matrix matrix = new Matrix();
        int backgroundWidth = background.getWidth();
        // If the screen is at least as wide as the background, the background is drawn unscaled at
        // the origin. Otherwise it is squeezed horizontally to the screen width and keeps its full
        // height.
        if (screenWidth >= backgroundWidth) {
            Rect src = new Rect();
            src.left = 0;
            src.top = 0;
            src.right = background.getWidth();
            src.bottom = background.getHeight();
            Rect dst = new Rect();
            dst.left = src.left;
            dst.top = src.top;
            dst.bottom = dst.top + background.getHeight();
            dst.right = dst.left + background.getWidth();
            canvas.drawBitmap(background, src, dst, this.paint);
        } else {
            matrix.setScale(((float) screenWidth) / ((float) backgroundWidth), 1.0f);
            canvas.drawBitmap(background, matrix, this.paint);
            // the cells and touches follow the scaled background
            this.bitmapWidth = (float) screenWidth;
        }
        // Example: a background 480 pixels wide and 200 high gives cells of 60 by 50 pixels.
        float cellWidth = this.bitmapWidth / 8.0f;
        float cellHeight = this.bitmapHeight / 4.0f;
        fillDayLabels();
        for (int i = 0; i < this.dayLabels.length; i++) {
            // Cells fill row by row. Day 1 is at row 0, column 0; day 9 at row 1, column 0; day 31
            // (index 30) at row 3, column 6.
            int row = i / 8;
            int col = i % 8;
            String label = String.valueOf(this.dayLabels[i]);
            this.paint.setColor(this.dayColor);
            this.paint.setAntiAlias(true);
            this.paint.setTextSize(this.daySize);
            // The label is centred horizontally in its column. Vertically, half the gap between
            // cell height and text size plus the resource offset sets the baseline.
            float textX = ((cellWidth - this.paint.measureText(label)) / 2.0f) + (((float) col) * cellWidth);
            float textY = (((float) row) * cellHeight) + ((cellHeight - this.paint.getTextSize()) / 2.0f) + this.textOffsetY;
            Rect cell = new Rect();
            // The rectangle is shifted 1 pixel right and 2 down and truncated to integers. It
            // serves as both the hit area and the highlight destination. With 60-pixel cells,
            // column 0 spans 1 to 61 and column 1 spans 61 to 121, so a touch exactly on 61
            // matches both.
            cell.left = (int) ((((float) col) * cellWidth) + 1.0f);
            cell.top = (int) ((((float) row) * cellHeight) + 2.0f);
            cell.bottom = (int) (((float) cell.top) + cellHeight);
            cell.right = (int) (((float) cell.left) + cellWidth);
            boolean touched = false;
            if (!(this.touchX == -1.0f || this.touchY == -1.0f)) {
                if (this.touchX >= ((float) cell.left) && this.touchX <= ((float) cell.right) && this.touchY >= ((float) cell.top) && this.touchY <= ((float) cell.bottom)) {
                    touched = true;
                }
            }
            // A hit overwrites selectedDay, so the last matching cell wins. The stored touch is
            // not cleared, so later draws select the same cell again until new coordinates are
            // set.
            if (touched) {
                this.selectedDay = Integer.parseInt(label);
                Log.i("NotTitleGrid", "selectedDay: " + this.selectedDay);
                drawSelectedDay(cellWidth, cellHeight, canvas, cell);
            } else if (this.selectedDay == Integer.parseInt(label)) {
                drawSelectedDay(cellWidth, cellHeight, canvas, cell);
            }
            // Text is drawn after any highlight so that the number stays on top.
            canvas.drawText(label, textX, textY, this.paint);
        }
    }
}
