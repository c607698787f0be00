/*
 * When a date, time, latitude or longitude field loses focus, its text is parsed into the
 * activity's settings and the field is rewritten with the stored value in the settings' format, so
 * the user sees their input normalized.
 */
package com.dalnolin;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

final class FieldFocusListener implements View.OnFocusChangeListener {
    final EphemerisActivity activity;
    private final int fieldId;

    /**
     * fieldId selects which setting the text updates; ids outside the four handled cases leave the
     * field untouched.
     */
    FieldFocusListener(EphemerisActivity activity,int fieldId) { this.activity=activity;this.fieldId=fieldId; }

    public final void onFocusChange(View v,boolean hasFocus) {
        if (!hasFocus) {
            EditText textField=(EditText)v;
            if (textField!=null) {
                Editable content=textField.getText();
                if (content!=null) {
                    String text=content.toString();
                    if (text!=null) switch (fieldId) {
                    case R.id.editDate:
                        activity.settings.setDate(text);
                        // Passing false formats the stored value instead of the current time or a
                        // refreshed location, so the field shows what was just parsed.
                        textField.setText(activity.settings.getDateText(false));
                        break;
                    case R.id.editTime:
                        activity.settings.setTime(text);
                        textField.setText(activity.settings.getTimeText(false));
                        break;
                    case R.id.editLat:
                        activity.settings.setLatitude(text);
                        textField.setText(activity.settings.getLatitudeText(false));
                        break;
                    case R.id.editLng:
                        activity.settings.setLongitude(text);
                        textField.setText(activity.settings.getLongitudeText(false));
                        break;
                    }
                }
            }
        }
    }
}
