package com.dalnolin;

import android.view.MotionEvent;
import android.view.View;

final class SecondActivityTouchListener implements View.OnTouchListener {
    final EphemerisActivity activity;

    SecondActivityTouchListener(EphemerisActivity activity) { this.activity=activity; }

    /**
     * Touches are handled by the same page handler as ActivityTouchListener.
     */
    public boolean onTouch(View view,MotionEvent me) { return activity.onPageTouch(view,me); }
}
