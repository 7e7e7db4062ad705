/*
 * Drives the app through Robolectric: launch() builds a fresh MainActivity, and views are filled
 * and clicked to move from the setup screen (BlankFragment) through the date picker to
 * HappyBlankFragment and the statistics screen (TwoBlankFragment). Results are checked on the
 * shown fragment, the visible text, toasts and SharedPreferences. Preferences persist across
 * launches within one test, so a later launch() shows where the app resumes. Every click or pick
 * is followed by idle(), because fragment transactions and dialog callbacks run as posted work on
 * the main looper.
 */
package com.jalbenex.badhabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** Drives the app as its user does: launched from the manifest, screens worked by their own views. */
@RunWith(RobolectricTestRunner.class)
public class BadHabitTest {

    /**
     * Set by every launch(); assertOnlyFragment recreates this activity, so a launch must come
     * first.
     */
    private ActivityController<MainActivity> controller;

    // Jobs, one test each.

    @Test
    public void startCreatesStatAndOpensSetup() {
        // Robolectric builds the application class named in the manifest, so this proves Stat is
        // registered as the app.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Stat);
        // The launcher intent comes from the manifest's launcher entry, so this checks which
        // activity starts the app.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(shown(launch()) instanceof BlankFragment);
    }

    @Test
    public void setupSavesBothNumbersAndOpensThePicker() {
        MainActivity activity = launch();
        enter(activity, "7", "100");
        // Each number is read from a preferences file named the same as its key, as prefs(name)
        // does throughout.
        assertEquals(7, prefs("myCiga").getInt("myCiga", 0));
        assertEquals(100, prefs("myPrice").getInt("myPrice", 0));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("DatePicker") instanceof SelectDateFragment);
    }

    @Test
    public void quitDateIsShownSavedAndMovesOn() {
        MainActivity activity = launch();
        enter(activity, "7", "100");
        Calendar today = Calendar.getInstance();
        // The picker must open on today's date before any date is chosen.
        DatePicker opened = picker().getDatePicker();
        assertEquals(today.get(Calendar.YEAR), opened.getYear());
        assertEquals(today.get(Calendar.MONTH), opened.getMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), opened.getDayOfMonth());

        TextView tvDate = activity.findViewById(R.id.tvDate);
        Calendar date = daysAgo(3);
        pick(date);
        // Months are 0-based in Calendar and nothing is zero-padded, so day 5 with MONTH 2 gives
        // "5.3." followed by the year.
        String expected = date.get(Calendar.DAY_OF_MONTH) + "." + (date.get(Calendar.MONTH) + 1) + "." + date.get(Calendar.YEAR);
        assertEquals(expected, tvDate.getText().toString());
        assertEquals(expected, prefs("myStartData").getString("myStartData", ""));
        assertTrue(shown(activity) instanceof HappyBlankFragment);
    }

    @Test
    public void statButtonOpensStatistics() {
        assertTrue(shown(statistics(7, 100, 3)) instanceof TwoBlankFragment);
    }

    @Test
    public void statisticsCountFromTheQuitDate() {
        assertStatistics(7, 100, 3); // 21 cigarettes: 2 packs, rounded up
    }

    @Test
    public void resetClearsEverythingAndReturnsToSetup() {
        MainActivity activity = statistics(7, 100, 3);
        click(activity, R.id.clearButton);
        assertTrue(shown(activity) instanceof BlankFragment);
        // Each default differs from the expected value, so a pass proves the reset wrote "" or 0
        // rather than leaving the key unset.
        assertEquals("", prefs("myStartData").getString("myStartData", null));
        assertEquals(0, prefs("myProgress").getInt("myProgress", -1));
        assertEquals(0, prefs("myCiga").getInt("myCiga", -1));
        assertEquals(0, prefs("myPrice").getInt("myPrice", -1));
        // A new launch reads the cleared preferences and starts at setup again.
        assertTrue(shown(launch()) instanceof BlankFragment);
    }

    @Test
    public void exitFinishesTheActivity() {
        MainActivity activity = statistics(7, 100, 3);
        click(activity, R.id.exitButton);
        assertTrue(activity.isFinishing());
    }

    // The rules the jobs rest on.

    @Test
    public void emptyFieldsShowToastsAndOpenNoPicker() {
        MainActivity activity = launch();
        enter(activity, "", "100");
        assertEquals("Не указано количество сигарет", ShadowToast.getTextOfLatestToast());
        // The second attempt replaces the first toast, so each message is read before the next
        // click.
        enter(activity, "7", "");
        assertEquals("Не указана цена за пачку", ShadowToast.getTextOfLatestToast());
        // Neither attempt may have added the picker fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DatePicker"));
    }

    @Test
    public void futureDateIsRejectedAndNothingSaved() {
        MainActivity activity = launch();
        enter(activity, "7", "100");
        // daysAgo(-1) moves the date one day forward, to tomorrow.
        pick(daysAgo(-1));
        assertEquals("Дата выбрана неверно", ShadowToast.getTextOfLatestToast());
        // The default here is "", so this passes whether the key is absent or empty.
        assertEquals("", prefs("myStartData").getString("myStartData", ""));
        assertTrue(shown(activity) instanceof BlankFragment);
        assertTrue(shown(launch()) instanceof BlankFragment);
    }

    @Test
    public void cancelledPickerRelaunchesAtSetup() {
        enter(launch(), "7", "100");
        // Cancelling fires the dialog's cancel handling, and idle() lets that handling finish
        // before relaunching.
        picker().cancel();
        idle();
        assertTrue(shown(launch()) instanceof BlankFragment);
    }

    @Test
    public void quitDayShowsEncouragement() {
        // Zero days means the quit date is today: fixed messages replace the counts.
        MainActivity activity = statistics(7, 100, 0);
        assertEquals("Вы сделали правильный шаг!", text(activity, R.id.textDay));
        assertEquals("Сегодня вы бросили курить!", text(activity, R.id.textCiga));
        assertEquals("Запустите приложение завтра", text(activity, R.id.textMany));
        assertEquals("и увидите первые результаты", text(activity, R.id.textLife));
    }

    @Test
    public void wholePacksAreNotRoundedAndLifeSplitsIntoDays() {
        assertStatistics(20, 150, 10); // 200 cigarettes: 10 packs; 2760 minutes
    }

    @Test
    public void relaunchAfterSetupGoesToStatistics() {
        MainActivity activity = launch();
        enter(activity, "7", "100");
        pick(daysAgo(3));
        assertTrue(shown(launch()) instanceof TwoBlankFragment);
    }

    @Test
    public void recreationKeepsTheOneShownFragment() {
        launch();
        assertOnlyFragment(BlankFragment.class);
        statistics(7, 100, 3);
        assertOnlyFragment(TwoBlankFragment.class);
    }

    private void assertStatistics(int ciga, int price, int days) {
        MainActivity activity = statistics(ciga, price, days);
        int cigarettes = ciga * days;
        // Ceiling division into packs of 20: 21 gives 40 / 20 = 2, while 200 gives 219 / 20 = 10
        // with no extra pack.
        int packs = (cigarettes + 19) / 20;
        // 13.8 minutes per cigarette, rounded: 21 cigarettes give 289.8, so 290 minutes, shown as
        // 0 дн 4 ч 50 мин.
        long minutes = Math.round(cigarettes * 13.8);
        assertEquals("Не курю " + days + " дней", text(activity, R.id.textDay));
        assertEquals("Не курено " + cigarettes + " сигарет", text(activity, R.id.textCiga));
        assertEquals("Сэкономлено денег " + packs * price + " руб", text(activity, R.id.textMany));
        // Splits the minutes into days, hours and minutes: 2760 gives 2760 / 1440 = 1 day, 1320 /
        // 60 = 22 h and 0 min.
        assertEquals("Жизнь продлена на " + minutes / 1440 + " дн " + minutes % 1440 / 60 + " ч " + minutes % 60 + " мин",
                text(activity, R.id.textLife));
    }

    private void assertOnlyFragment(Class<? extends Fragment> type) {
        // Recreation rebuilds the activity as on a configuration change; exactly one fragment
        // afterwards means no second screen was added on top of the restored one.
        controller.recreate();
        idle();
        List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.size());
        assertTrue(type.isInstance(fragments.get(0)));
    }

    /** Sets up through the screens with a quit date the given days ago and opens the statistics. */
    private MainActivity statistics(int ciga, int price, int days) {
        // Each step waits for the previous one: the picker exists only after a valid setup, and
        // statButton only after a date is accepted.
        MainActivity activity = launch();
        enter(activity, String.valueOf(ciga), String.valueOf(price));
        pick(daysAgo(days));
        click(activity, R.id.statButton);
        return activity;
    }

    private MainActivity launch() {
        // setup() runs create, start and resume, so the activity is visible and its first fragment
        // is committed.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static void enter(MainActivity activity, String ciga, String price) {
        ((EditText) activity.findViewById(R.id.ciga)).setText(ciga);
        ((EditText) activity.findViewById(R.id.price)).setText(price);
        // Both fields are set before the click, because the button reads them and checks for empty
        // values.
        click(activity, R.id.changeButton);
    }

    private static void pick(Calendar date) {
        DatePickerDialog dialog = picker();
        // Setting the date and pressing the positive button passes that date to the dialog's
        // listener as a user would; idle() then runs the resulting fragment change.
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static DatePickerDialog picker() {
        // Returns the most recent dialog shown in the whole test, so it must be called while the
        // picker is the latest one.
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    private static Calendar daysAgo(int days) {
        Calendar date = Calendar.getInstance();
        // Negative counts move the date forward.
        date.add(Calendar.DAY_OF_MONTH, -days);
        return date;
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Fragment commits are asynchronous, so assertions made without idling would still see the
        // old screen.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(MainActivity activity) {
        // The screen fragment sits in the container view, so its lookup shows the current step.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE, the same files the app writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }
}
