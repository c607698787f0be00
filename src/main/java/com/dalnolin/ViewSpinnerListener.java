package com.dalnolin;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

/**
 * Handles view spinner changes (onSelected event): sets the new value on the settings object and
 * asks EphemerisActivity to recalculate the displayed page
 *
 */

final class ViewSpinnerListener implements OnItemSelectedListener {

  final EphemerisActivity activity;

  ViewSpinnerListener(EphemerisActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View v, int value, long id) {
    // The house system is skipped when settings are missing, but the page is still recalculated.
    if (activity.settings != null) {
      activity.settings.setHouseType(value);
    }
    // Only the page currently shown by the flipper is recalculated.
    if (activity.pageFlipper != null)
      activity.recalculate(activity.pageFlipper.getDisplayedChild());
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {
  }
}
