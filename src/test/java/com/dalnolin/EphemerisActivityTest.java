/*
 * Robolectric tests that drive the activity through its views, menu, keys and touches, then read
 * back the shown texts and the values held in activity.settings. Each test first calls start,
 * which fills the shared controller and activity fields and runs the main looper; the helpers rely
 * on that order. Most tests change an input and check that an output page or a settings value
 * follows, so they cover parsing, formatting, the engine flags, page navigation, registration and
 * the saved preferences.
 */
package com.dalnolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EphemerisActivityTest {
    /**
     * Kept so that settingsComeBackAfterDestroy can pause, stop and destroy the first activity
     * before a second start.
     */
    private ActivityController<EphemerisActivity> controller;
    private EphemerisActivity activity;

    /**
     * setup takes the activity through create, start and resume, and idle then runs the tasks it
     * posted, so the pages are filled before any assertion.
     */
    private EphemerisActivity start() {
        controller = Robolectric.buildActivity(EphemerisActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /**
     * Runs only the tasks due now; delayed ones such as a periodic update need idleFor with a time
     * span.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Tests pass string resource ids here, which works only as long as the activity registers its
     * menu items under those ids.
     */
    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
    }

    /** Types into a field, then moves the focus away from it. */
    private void type(int id, String text) {
        // The activity reads and rewrites a field when the focus leaves it, so setting the text
        // alone would not be enough.
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
        // Focus goes to a different field: the time field when typing the date, otherwise the date
        // field.
        activity.findViewById(id == R.id.editDate ? R.id.editTime : R.id.editDate).requestFocus();
    }

    private void select(int spinnerId, String item) {
        Spinner spinner = activity.findViewById(spinnerId);
        // An item that matches no entry leaves the selection as it was, without failing.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i).toString())) spinner.setSelection(i);
        }
        // The spinner's selection callback runs from the looper, so the new choice has effects
        // only after this.
        idle();
    }

    private int drawable(int id) {
        // Gives the resource id the background was created from, letting tests tell drawables such
        // as toggle_on and toggle_off apart.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void startShowsTheInputPageFromTheSavedSettings() {
        // Written before start so the new activity loads them; timeZone 330 minutes is 5·60+30,
        // shown as +05:30, and lat 12.5 is 12° 30'.
        RuntimeEnvironment.getApplication().getSharedPreferences("Ephemeris", Context.MODE_PRIVATE).edit()
                .putFloat("lat", 12.5f).putInt("timeZone", 330)
                .putString("date", new Date(100, 0, 2, 3, 4, 5).toGMTString()).commit();
        start();
        assertEquals("Ephemeris - Input", activity.getTitle().toString());
        // Child 1 of the flipper is the input page.
        assertEquals(1, activity.pageFlipper.getDisplayedChild());
        assertEquals("2000-01-02", text(R.id.editDate));
        assertEquals("03:04:05", text(R.id.editTime));
        assertEquals("12° 30' 0\"", text(R.id.editLat));
        assertEquals("0° 0' 0\"", text(R.id.editLng));
        assertEquals("+05:30", ((Spinner) activity.findViewById(R.id.spinnerTimezone)).getSelectedItem().toString());
    }

    @Test
    public void editedFieldsAreReadAndRewritten() {
        start();
        type(R.id.editLat, "12 30");
        assertEquals("12° 30' 0\"", text(R.id.editLat));
        // 7 + 15/60 = 7.25 degrees, and the W makes it negative.
        type(R.id.editLng, "7 15 W");
        assertEquals(-7.25, activity.settings.getLongitude(), 1e-9);
        // pm adds 12 hours except at 12, and 12 am becomes hour 00, as the next two pairs check.
        type(R.id.editTime, "1:2 pm");
        assertEquals("13:02:00", text(R.id.editTime));
        type(R.id.editTime, "12:30 pm");
        assertEquals("12:30:00", text(R.id.editTime));
        type(R.id.editTime, "12:30 am");
        assertEquals("00:30:00", text(R.id.editTime));
        type(R.id.editDate, "1999 12 31");
        assertEquals("1999-12-31", text(R.id.editDate));
        // an unreadable entry shows what was stored
        type(R.id.editLat, "north");
        assertEquals("0° 0' 0\"", text(R.id.editLat));
    }

    @Test
    public void togglesFollowNowAndHere() {
        // The fake GPS fix must be in place before start so the latitude toggle can pick it up.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.5);
        here.setLongitude(-73.25);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        start();
        // A past date, so that switching the date to now visibly changes the field.
        type(R.id.editDate, "1999 12 31");
        activity.findViewById(R.id.toggleLat).performClick();
        assertEquals(R.drawable.toggle_on, drawable(R.id.toggleLat));
        assertFalse(activity.findViewById(R.id.editLat).isEnabled());
        assertEquals("45° 30' 0\"", text(R.id.editLat));
        activity.findViewById(R.id.toggleDate).performClick();
        assertEquals(EphemerisSettings.formatDate(new Date(), "yyyy-MM-dd"), text(R.id.editDate));
        activity.findViewById(R.id.toggleTime).performClick();
        // the periodic update refreshes the checked fields
        ((EditText) activity.findViewById(R.id.editTime)).setText("");
        // Moves the fake clock 14 seconds; the periodic update must fire within that span for the
        // emptied time field to be filled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertTrue(text(R.id.editTime).matches("\\d\\d:\\d\\d:\\d\\d"));
        activity.findViewById(R.id.toggleLat).performClick();
        assertEquals(R.drawable.toggle_off, drawable(R.id.toggleLat));
        assertTrue(activity.findViewById(R.id.editLat).isEnabled());
    }

    @Test
    public void eraAndTimeZoneMoveThePlanets() {
        start();
        menu(R.string.menu_planets);
        String sun = text(R.id.outputSun);
        menu(R.string.menu_input);
        // Each step is compared with the one before it, so the time zone and the era each must
        // move the Sun on their own.
        select(R.id.spinnerTimezone, "+05:30");
        menu(R.string.menu_planets);
        String shifted = text(R.id.outputSun);
        assertNotEquals(sun, shifted);
        menu(R.string.menu_input);
        activity.findViewById(R.id.radioBC).performClick();
        assertTrue(activity.settings.isBeforeChrist());
        menu(R.string.menu_planets);
        assertNotEquals(shifted, text(R.id.outputSun));
    }

    @Test
    public void formatListsShowSamplesAndChoicesRewriteTheValues() {
        start();
        Spinner time = activity.findViewById(R.id.spinnerFormatTime);
        assertEquals("18:30:25", time.getItemAtPosition(0));
        assertEquals("18:30", time.getItemAtPosition(1));
        select(R.id.spinnerFormatTime, "18:30");
        assertTrue(text(R.id.editTime).matches("\\d\\d:\\d\\d"));
        select(R.id.spinnerFormatDate, "31.12.1996");
        assertTrue(text(R.id.editDate).matches("\\d\\d\\.\\d\\d\\.\\d{4}"));
        // In the hemisphere format a latitude of 0 is shown with N.
        select(R.id.spinnerFormatCoord, "134° 29' 30\" W");
        assertEquals("0° 0' 0\" N", text(R.id.editLat));
        type(R.id.editLng, "225.5");
        // 225.5 east is 360 − 225.5 = 134.5 degrees west, shown as 134° 30' 0" W.
        assertEquals("134° 30' 0\" W", text(R.id.editLng));
        assertEquals("134.5 W", activity.settings.formatAngleWith(225.5, "R E", false));
        select(R.id.spinnerFormatCoord, "225.5083465");
        type(R.id.editLat, "-12.05");
        assertEquals(-12.05, activity.settings.getLatitude(), 1e-6);
        select(R.id.spinnerFormatOutput, "15° Sco 30' 30\"");
        menu(R.string.menu_planets);
        assertTrue(text(R.id.outputSun).matches("\\d+° [A-Z][a-z][a-z] \\d+' \\d+\""));
    }

    @Test
    public void eachCheckBoxSetsOneEngineFlag() {
        start();
        menu(R.string.menu_planets);
        String sun = text(R.id.outputSun);
        // Boxes and bits are paired by index; the XOR check proves each click flips exactly its
        // own bit and no other.
        int[] boxes = {R.id.checkHeliocentric, R.id.checkTruepos, R.id.checkNoprecession, R.id.checkNonutation,
                R.id.checkNodeflection, R.id.checkNoaberration, R.id.checkEquatorial, R.id.checkCartesian,
                R.id.checkTopocentric, R.id.checkSidereal, R.id.checkInternational};
        int[] bits = {8, 16, 32, 64, 512, 1024, 2048, 4096, 32768, 65536, 131072};
        for (int i = 0; i < boxes.length; i++) {
            int flags = activity.settings.getFlags();
            activity.findViewById(boxes[i]).performClick();
            assertEquals(flags ^ bits[i], activity.settings.getFlags());
        }
        // By now every flag is set, so the Sun's text must differ from the first one.
        assertNotEquals(sun, text(R.id.outputSun));
    }

    @Test
    public void planetsPageShowsPositionsSignsRetrogradeAndLockedRows() {
        start();
        type(R.id.editDate, "2023 05 01");
        menu(R.string.menu_planets);
        assertEquals("Ephemeris - Planets", activity.getTitle().toString());
        // On this date Mercury is shown with the R suffix for retrograde motion.
        assertTrue(text(R.id.outputMercury).endsWith(" R"));
        assertTrue(text(R.id.outputSun).matches("4[01]° \\d+' \\d+\""));
        // A Sun longitude of 40 or 41 degrees falls in the second 30° sign, hence a_sign02.
        assertEquals(R.drawable.a_sign02, drawable(R.id.signSun));
        // Jupiter's row stays locked while the app is not activated, with a blank sign icon.
        assertEquals("Unregistered", text(R.id.outputJupiter));
        assertEquals(R.drawable.blank, drawable(R.id.signJupiter));
    }

    @Test
    public void housesPageShowsCuspsAnglesAndErrors() {
        start();
        // At latitude 70, above 90 minus the obliquity (about 66.6), the engine refuses Placidus,
        // so cusps and angles read Error.
        type(R.id.editLat, "70");
        menu(R.string.menu_houses);
        assertEquals("Ephemeris - Houses", activity.getTitle().toString());
        assertEquals("Placidus", ((Spinner) activity.findViewById(R.id.spinnerHouses)).getSelectedItem());
        assertEquals("Error", text(R.id.outputHouse01));
        assertEquals("Error", text(R.id.outputAsc08));
        select(R.id.spinnerHouses, "Porphyry");
        // Porphyry is stored as house type 2 and has no polar limit, so cusps and angles are
        // numbers again.
        assertEquals(2, activity.settings.getHouseType());
        assertTrue(text(R.id.outputHouse04).matches("\\d+° \\d+' \\d+\""));
        assertTrue(text(R.id.outputAsc08).matches("\\d+° \\d+' \\d+\""));
        // House 5 stays locked without activation.
        assertEquals("Unregistered", text(R.id.outputHouse05));
        assertNotEquals(R.drawable.blank, drawable(R.id.sign04));
    }

    private void swipe(int pageId, float fromX, float toX) {
        idle();
        View view = activity.findViewById(pageId);
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one timestamp at y 400, so only the horizontal distance, 280
        // pixels here, makes the swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 400, 0));
    }

    @Test
    public void menuSwipesAndBackMoveBetweenPages() {
        start();
        menu(R.string.menu_settings);
        assertEquals("Ephemeris - Settings", activity.getTitle().toString());
        // A right-to-left drag moves one page on: settings to input, then input to planets; a
        // left-to-right drag goes back.
        swipe(R.id.ScrollViewSettings, 300, 20);
        assertEquals(1, activity.pageFlipper.getDisplayedChild());
        swipe(R.id.ScrollViewInput, 300, 20);
        assertEquals("Ephemeris - Planets", activity.getTitle().toString());
        swipe(R.id.ScrollViewOutput, 20, 300);
        assertEquals(1, activity.pageFlipper.getDisplayedChild());
        menu(R.string.menu_houses);
        // Back from the houses page returns to the input page.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Ephemeris - Input", activity.getTitle().toString());
    }

    @Test
    public void homepageOpensTheProductPage() {
        start();
        menu(R.string.menu_homepage);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the prefix and the presence of a lang parameter are checked, not the model value.
        assertTrue(intent.getDataString().startsWith("http://tuxtop.example/?ref=android&product=ephemeris&model="));
        assertTrue(intent.getDataString().contains("&lang="));
    }

    @Test
    public void lockedRowOpensRegistrationThatRefusesAWrongKey() {
        start();
        menu(R.string.menu_planets);
        activity.findViewById(R.id.outputJupiter).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((EditText) shadowOf(dialog).getView()).setText("1234567890123");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Invalid registration key.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.settings.isActivated());
        assertEquals("Unregistered", text(R.id.outputJupiter));
        activity.findViewById(R.id.outputSaturn).performClick();
        // The negative button opens the order page through an ACTION_VIEW intent; only the start
        // of its data string is compared.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, order.getAction());
        assertTrue(order.getDataString().startsWith(".^^(orr"));
    }

    @Test
    public void settingsComeBackAfterDestroy() {
        start();
        select(R.id.spinnerFormatDate, "31.12.1996");
        select(R.id.spinnerTimezone, "-03:00");
        select(R.id.spinnerHouses, "Koch");
        type(R.id.editLat, "48 51");
        type(R.id.editDate, "02.03.1950");
        activity.findViewById(R.id.radioBC).performClick();
        activity.findViewById(R.id.checkSidereal).performClick();
        int flags = activity.settings.getFlags();
        // Ends the first activity so the next start must rebuild every value from the saved
        // preferences.
        controller.pause().stop().destroy();
        start();
        assertEquals("02.03.1950", text(R.id.editDate));
        assertEquals("48° 51' 0\"", text(R.id.editLat));
        assertEquals("-03:00", ((Spinner) activity.findViewById(R.id.spinnerTimezone)).getSelectedItem().toString());
        assertEquals("Koch", ((Spinner) activity.findViewById(R.id.spinnerHouses)).getSelectedItem());
        assertTrue(activity.settings.isBeforeChrist());
        // The sidereal flag and all other flags come back unchanged.
        assertEquals(flags, activity.settings.getFlags());
    }

    @Test
    public void aDragOverACheckBoxIsNotATap() {
        start();
        menu(R.string.menu_settings);
        View box = activity.findViewById(R.id.checkSidereal);
        int flags = activity.settings.getFlags();
        long now = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A move of 190 pixels between down and the click marks the gesture as a drag.
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 10, 0));
        // This click follows the drag, so it is ignored: the box stays unchecked and the flags
        // keep their value.
        box.performClick();
        assertFalse(((android.widget.CheckBox) box).isChecked());
        assertEquals(flags, activity.settings.getFlags());
        // A later plain click counts again and sets the sidereal bit, 65536.
        box.performClick();
        assertEquals(flags | 65536, activity.settings.getFlags());
    }
}
