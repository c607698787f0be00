package com.dalnolin;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Executes retry() unless the settings already handle the reload
 *
 */

final class ReloadClickListener implements OnClickListener {

  final EphemerisActivity activity;

  ReloadClickListener(EphemerisActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // A true result means the settings did the reload, so retry() is skipped.
    if (!activity.settings.handleReload())
      activity.retry();
  }
}
