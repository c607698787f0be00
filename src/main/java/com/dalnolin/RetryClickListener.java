package com.dalnolin;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the registration dialog unless a valid key is stored
 *
 */

final class RetryClickListener implements OnClickListener {

  final EphemerisActivity activity;

  RetryClickListener(EphemerisActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // With a valid key there is nothing to register, so the dialog is skipped.
    if (!activity.settings.hasValidKey())
      EphemerisActivity.showRegistrationDialog(activity);
  }
}
