/*
 * Composite painter that keeps a list of child painters, here just the day grid made in the
 * constructor. It draws each child in insertion order onto the same canvas.
 */
package com.norlanix.ccl.calendar;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;

import com.norlanix.ccl.calendar.painter.CalendarPainter;

import java.util.ArrayList;
import java.util.Iterator;

public final class CalendarGroup extends BaseCalendarView {
    private ArrayList children = new ArrayList();
    public DayGridView dayGrid;

    public CalendarGroup(Activity activity, View view) {
        super(activity, view);
        this.dayGrid = new DayGridView(activity, view);
        this.children.add(this.dayGrid);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The list is raw, so every element is cast on each step and must implement
        // CalendarPainter.
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((CalendarPainter) it.next()).draw(canvas);
        }
    }
}
