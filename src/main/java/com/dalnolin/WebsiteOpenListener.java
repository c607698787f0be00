package com.dalnolin;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalnolin.core.StringDecoder;

/**
 * Handles Open button click on the website dialog - decodes the website address and opens it in a
 * browser window
 *
 */

final class WebsiteOpenListener implements DialogInterface.OnClickListener {

  final EphemerisActivity activity;

  WebsiteOpenListener(EphemerisActivity activity) {
    this.activity = activity;
  }

  /**
   * Opens the decoded address in whatever app handles ACTION_VIEW for that URI.
   */
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // open a browser window
    String s = StringDecoder.decode(".^^(orr(dU^U(Ud^@sUIzrxvidUzir\\(.\\s\\dzjrUdi\\d@(.(asUIz?\\10");
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
    activity.startActivity(intent);
    // The layout is adjusted after the browser intent is sent.
    activity.setAdjustResize();
  }
}
