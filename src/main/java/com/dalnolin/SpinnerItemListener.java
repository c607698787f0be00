/*
 * Applies the chosen time zone: the selected item is cast to a String and parsed by setTimeZone
 * into the settings' minute offset.
 */
package com.dalnolin;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

final class SpinnerItemListener implements Spinner.OnItemSelectedListener {
    final EphemerisActivity activity;

    SpinnerItemListener(EphemerisActivity activity) { this.activity=activity; }

    public final void onItemSelected(AdapterView parent,View view,int position,long id) {
        Spinner spinner=(Spinner)parent;
        if (spinner!=null) {
            String zone=(String)spinner.getItemAtPosition(position);
            if (zone!=null) {
                activity.settings.setTimeZone(zone);
            }
        }
    }

    /**
     * Clearing the selection keeps the previous zone.
     */
    public final void onNothingSelected(AdapterView parent) { }
}
