/*
 * Single-method contract for anything that paints onto a canvas.
 */
package com.norlanix.ccl.calendar.painter;

import android.graphics.Canvas;

public interface CalendarPainter {
    void draw(Canvas canvas);
}
