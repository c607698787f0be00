package com.dalnolin;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Executes retry() unless the settings already handle the retry
 *
 */

final class RetryClickListener implements OnClickListener {

  final EphemerisActivity activity;

  RetryClickListener(EphemerisActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // A true result means the settings did the retry, so retry() is skipped.
    if (!activity.settings.handleRetry())
      activity.retry();
  }
}
