package com.dalnolin;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

/**
 * Handles radio group changes - BC/AC - changes the corresponding value in the settings object
 *
 */

final class EraRadioListener implements OnCheckedChangeListener {

  final EphemerisActivity activity;

  EraRadioListener(EphemerisActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    // Any other id leaves the era unchanged, including -1 when the group is cleared.
    if (checkedId == R.id.radioAC)
      activity.settings.setBeforeChrist(false);
    if (checkedId == R.id.radioBC)
      activity.settings.setBeforeChrist(true);
  }
}
