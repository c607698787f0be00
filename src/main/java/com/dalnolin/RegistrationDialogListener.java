package com.dalnolin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.res.Resources;
import android.text.Editable;
import android.view.ViewManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Handles PositiveButton on the registrationDialog: checks the registration number, hides the
 * "Unregistered" TextView, displays a Toast and adjusts view layout
 */

final class RegistrationDialogListener implements OnClickListener {

  final EphemerisActivity activity;
  private final EditText text;
  private final Resources resources;

  RegistrationDialogListener(EphemerisActivity activity, EditText t, Resources r) {
    this.activity = activity;
    text = t;
    resources = r;
  }

  @Override
  public final void onClick(DialogInterface dialog, int id) {
    // Any missing dependency ends the click silently, with no Toast and no layout change.
    if (activity.settings == null || text == null || resources == null)
      return;
    Editable value = text.getText();
    // check registration data
    final boolean registered = activity.settings.setKey(value.toString());
    // The page recalculation and the removal of the unregistered label happen only on success.
    if (registered) {
      // recalculate the current page
      if (activity.pageFlipper != null)
        activity.recalculate(activity.pageFlipper.getDisplayedChild());

      // remove unregistered message
      final TextView unRegTV = activity.findViewById(R.id.textViewUnregistered);
      // After a first successful registration the label is already gone and lookup returns null.
      if (unRegTV != null)
        ((ViewManager) unRegTV.getParent()).removeView(unRegTV);
    }
    // display a Toast to inform the user if the registration succeeded
    final Context context = activity.getApplicationContext();
    // A Toast is shown on both success and failure, and its text depends on the result.
    Toast.makeText(context, resources.getString(registered ? R.string.reg_success : R.string.reg_error),
            Toast.LENGTH_LONG).show();
    // The layout is adjusted on every click that gets past the null checks.
    activity.setAdjustResize();
  }
}
