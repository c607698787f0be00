package com.dalnolin;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Handles touch events on a view. All touch events are passed to EphemerisActivity's onPageTouch
 * method.
 *
 */

final class ViewTouchListener implements OnTouchListener {

  final EphemerisActivity activity;

  ViewTouchListener(EphemerisActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // The return value decides whether Android treats the event as consumed, so the activity
    // controls this.
    return activity.onPageTouch(v, event);
  }
}
