/*
 * Hands each touch event on its view to EphemerisActivity.onPageTouch, whose boolean result tells
 * Android whether the event was consumed.
 */
package com.dalnolin;

import android.view.MotionEvent;
import android.view.View;

final class ActivityTouchListener implements View.OnTouchListener {
    final EphemerisActivity activity;

    ActivityTouchListener(EphemerisActivity activity) { this.activity=activity; }

    public final boolean onTouch(View view,MotionEvent me) { return activity.onPageTouch(view,me); }
}
