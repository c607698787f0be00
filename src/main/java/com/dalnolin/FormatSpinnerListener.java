/*
 * Reacts to a spinner selection by reading the chosen entry from the string array resource given
 * at construction and storing it as the output, coordinate, date or time format in the activity's
 * settings. For coordinate, date and time, it then rewrites the matching edit fields with text
 * rebuilt from settings, so they show the new format.
 */
package com.dalnolin;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;

/**
 * Handles format spinner changes (onSelected event): the string array resource id passed as
 * format_spinner_id to the constructor selects which format setting is updated
 *
 */

final class FormatSpinnerListener implements OnItemSelectedListener {

  final EphemerisActivity activity;
  /**
   * Serves both as the array to read and as the switch key, so an id matching none of the four
   * cases reads the array but changes nothing.
   */
  private final int format_spinner_id;

  FormatSpinnerListener(EphemerisActivity activity, int format_spinner_id) {
    this.activity = activity;
    this.format_spinner_id = format_spinner_id;
  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View v, int value, long id) {
    Resources r = activity.getResources();
    if (r == null)
      return;
    String[] strings = r.getStringArray(format_spinner_id);
    if (strings == null)
      return;
    // A position outside the array is ignored instead of throwing.
    if (value >= 0 && value < strings.length)
      switch (format_spinner_id) {
        case R.array.format_output:
          activity.settings.setOutputFormat(strings[value]);
          break;
        case R.array.format_coord: {
          activity.settings.setCoordFormat(strings[value]);
          // Latitude and longitude both follow the coordinate format; each is skipped if its field
          // is absent.
          EditText editText = activity.findViewById(R.id.editLat);
          if (editText != null)
            editText.setText(activity.settings.getLatitudeText(false));
          editText = activity.findViewById(R.id.editLng);
          if (editText != null)
            editText.setText(activity.settings.getLongitudeText(false));
        }
          break;
        case R.array.format_date: {
          activity.settings.setDateFormat(strings[value]);
          final EditText editText = activity.findViewById(R.id.editDate);
          if (editText != null)
            editText.setText(activity.settings.getDateText(false));
        }
          break;
        case R.array.format_time: {
          activity.settings.setTimeFormat(strings[value]);
          final EditText editText = activity.findViewById(R.id.editTime);
          if (editText != null)
            editText.setText(activity.settings.getTimeText(false));
        }
          break;
      }
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {

  }
}
