package com.dalnolin;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Handles touch events on the panel view. All touch events are passed to EphemerisActivity's
 * onPageTouch method.
 *
 */

final class PanelTouchListener implements OnTouchListener {

  final EphemerisActivity activity;

  PanelTouchListener(EphemerisActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // The return value decides whether Android treats the event as consumed, so the activity
    // controls this.
    return activity.onPageTouch(v, event);
  }
}
