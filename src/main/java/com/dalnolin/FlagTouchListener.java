/*
 * Forwards touch events to EphemerisActivity.onPageTouch, whose result tells Android whether the
 * event is consumed.
 */
package com.dalnolin;

import android.view.MotionEvent;
import android.view.View;

final class FlagTouchListener implements View.OnTouchListener {
    final EphemerisActivity activity;

    FlagTouchListener(EphemerisActivity activity) { this.activity=activity; }

    public boolean onTouch(View view,MotionEvent me) { return activity.onPageTouch(view,me); }
}
