package com.dalnolin;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ToggleButton;

/**
 * Handles toggle button clicks: updates the button background and, if a corresponding editable
 * field is found using findViewById, enables or disables it for editing. When the button is
 * checked, tells EphemerisActivity to save the edited fields
 *
 */

final class ToggleClickListener implements OnClickListener {

  final EphemerisActivity activity;
  ToggleButton toggle = null;

  ToggleClickListener(EphemerisActivity activity, ToggleButton tt) {
    this.activity = activity;
    toggle = tt;
  }

  @Override
  public final void onClick(View view) {
    // Checked means locked: the field below is disabled while the button is on.
    if (toggle.isChecked()) {
      toggle.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.toggle_on));
    } else {
      toggle.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.toggle_off));
    }
    // Zero means "no matching field", since Android never issues zero as a resource id.
    int i = 0;
    if (toggle.getId() == R.id.toggleLat)
      i = R.id.editLat;
    if (toggle.getId() == R.id.toggleLng)
      i = R.id.editLng;
    if (toggle.getId() == R.id.toggleDate)
      i = R.id.editDate;
    if (toggle.getId() == R.id.toggleTime)
      i = R.id.editTime;
    // Toggles without a matching field only get their background changed.
    if (i != 0) {
      EditText editText = activity.findViewById(i);
      if (editText != null) {
        editText.setEnabled(!toggle.isChecked());
        editText.setClickable(!toggle.isChecked());
      }
      // Fields are saved only on locking, not on unlocking.
      if (toggle.isChecked())
        activity.saveEditedFields();
    }
  }
}
