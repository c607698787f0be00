package com.dalnolin;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Handles touch events in the main window. All touch events are passed to EphemerisActivity's onPageTouch
 * method.
 */

final class MainTouchListener implements OnTouchListener {
  /**
   * Every touch on the main window goes to the activity so all pages share one handler.
   */
  final EphemerisActivity activity;

  MainTouchListener(EphemerisActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // The return value decides whether Android treats the event as consumed.
    return activity.onPageTouch(v, event);
  }
}
