package com.dalnolin;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the registration dialog unless the app is activated
 *
 */

final class ReloadClickListener implements OnClickListener {

  final EphemerisActivity activity;

  ReloadClickListener(EphemerisActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // Activated means nothing is locked, so the dialog is skipped.
    if (!activity.settings.isActivated())
      EphemerisActivity.showRegistrationDialog(activity);
  }
}
