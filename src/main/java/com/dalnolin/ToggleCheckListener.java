package com.dalnolin;

import android.widget.CompoundButton;

final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EphemerisActivity activity;
    private final int flag;

    ToggleCheckListener(EphemerisActivity activity,int flag) { this.activity=activity;this.flag=flag; }

    public final void onCheckedChanged(CompoundButton button,boolean isChecked) {
        // For the button the activity marks by hash, the drag mark is cleared and the
        // check is reverted; the flags are not touched.
        if (activity.touchTargetHash==button.hashCode()) { EphemerisActivity.resetTouchTarget(activity); button.toggle(); }
        else if (activity.settings!=null) {
            int flags=activity.settings.getFlags();
            // Sets or clears only this listener's bit, then recalculates the page on display.
            flags=(isChecked)?flags|flag:flags&~flag;
            activity.settings.setFlags(flags);
            if (activity.pageFlipper!=null) activity.recalculate(activity.pageFlipper.getDisplayedChild());
        }
    }
}
