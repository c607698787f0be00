package com.dalnolin;

import android.os.Handler;
import android.os.Message;

import java.util.Date;

/**
 * On each message saves the edited fields and schedules the next message shortly after the next
 * 10-second boundary of the clock
 */

final class PeriodicUpdateHandler extends Handler {

  final EphemerisActivity activity;

  PeriodicUpdateHandler(EphemerisActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    activity.saveEditedFields();
    Date date = new Date();
    // Example at second 03.250: the offset is 3000, plus 250 gives 3250, so the pause is 6750.
    int startDelay = (date.getSeconds() % 10) * 1000;
    int milliseconds = (int) (date.getTime() % 1000);
    int finalDelay = startDelay + milliseconds;
    int pause;
    if (finalDelay > 10000) {
      pause = 1000;
    } else {
      pause = 10000 - finalDelay;
    }
    if (pause < 10500) {
      // Adding 500 gives 7250, so the next message lands at 10.500, just after the boundary.
      pause = pause + 500;
    }
    sendEmptyMessageDelayed(0, pause);
  }
}
