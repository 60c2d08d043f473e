/*
 * Runs the same behaviour tests over the six timed test screens, whose layouts use different ids
 * for the same roles. A Screen holds one screen's ids, and screens() lists all six. Tests open a
 * screen with open(), read its paragraph with shownWords, and type one character at a time with
 * type(). Time is moved forward with ShadowSystemClock, and idle() then runs the main-looper tasks
 * that have come due. AppSettings fields are static and reset before each test. Saved choices live
 * in the "preferenceName" shared preferences, which the exam-time and text-size tests write and
 * read.
 */
package com.prinovik.typingtestmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/** The timed test screens' jobs, each run over the six screens. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class TimedTestScreensTest {

    /** A timed test screen and the ids it uses. */
    static final class Screen {
        /**
         * The screen's class. toString gives its simple name, which labels each parameterized run.
         */
        final Class<? extends Activity> type;
        /**
         * Ids on the screen itself: input field, paragraph view, exam-time label, orientation and
         * fullscreen toggles, the two buttons that open the exam-time and text-size dialogs, and
         * Back.
         */
        final int input, phrase, examLabel, orientation, fullscreen, examButton, sizeButton, back;
        /**
         * Ids inside the dialogs (one-minute option, exam OK, large option, size OK) and the share
         * and rate menu items. Several screens reuse one id for both OK buttons, since only one
         * dialog is open at a time.
         */
        final int oneMinute, examOk, large, sizeOk, share, rate;

        Screen(Class<? extends Activity> type, int input, int phrase, int examLabel, int orientation,
               int fullscreen, int examButton, int sizeButton, int back, int oneMinute, int examOk, int large,
               int sizeOk, int share, int rate) {
            this.type = type;
            this.input = input;
            this.phrase = phrase;
            this.examLabel = examLabel;
            this.orientation = orientation;
            this.fullscreen = fullscreen;
            this.examButton = examButton;
            this.sizeButton = sizeButton;
            this.back = back;
            this.oneMinute = oneMinute;
            this.examOk = examOk;
            this.large = large;
            this.sizeOk = sizeOk;
            this.share = share;
            this.rate = rate;
        }

        @Override
        public String toString() {
            return type.getSimpleName();
        }
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // Each row's arguments must follow the Screen constructor's order. A swapped id would send
        // a click to the wrong view.
        return Arrays.asList(new Object[][] {
            {new Screen(Sum_Easy_Test_Activity.class, R.id.typingInput, R.id.phraseView, R.id.exam_time_view,
                R.id.portrait_button, R.id.full_screen_button, R.id.exam_time_button,
                R.id.text_size_button, R.id.back_button, R.id.exam_one_min, R.id.confirm_button,
                R.id.large_font, R.id.confirm_button, R.id.action_share_test, R.id.action_rate_test)},
            {new Screen(Sum_Medium_Test_Activity.class, R.id.entered, R.id.phrase, R.id.tv_selected_time,
                R.id.orientationButton, R.id.nightModeButton, R.id.timeButton,
                R.id.textSizeButton, R.id.backScreen, R.id.exam_one_min, R.id.confirm_button,
                R.id.rb_large, R.id.tv_save, R.id.action_share, R.id.action_rateus)},
            {new Screen(Sum_Hard_Typing_Activity.class, R.id.inputField, R.id.phraseView, R.id.timeLabel,
                R.id.orientation_changeButton, R.id.ifull, R.id.exam_time,
                R.id.addbutton, R.id.close_btn2, R.id.oneMinute, R.id.exam_time_Ok_btn,
                R.id.largeradioButton, R.id.exam_time_Ok_btn, R.id.action_share, R.id.action_share1)},
            {new Screen(Sum_Easy_Hindi_Test_Activity.class, R.id.inputField, R.id.tvText, R.id.tv_examTime,
                R.id.landscapeButton, R.id.fullscreenButton, R.id.examTimeButton,
                R.id.spiner_img, R.id.btn_back, R.id.OneMinField, R.id.confirmButton,
                R.id.largeField, R.id.confirmButton, R.id.opt_share, R.id.opt_rate)},
            {new Screen(Sum_Mediam_Hindi_Test_Activity.class, R.id.inputField, R.id.phraseLabel, R.id.title_text,
                R.id.change_orientation, R.id.fullscreen, R.id.settings,
                R.id.textSize, R.id.back, R.id.cus_1min_option, R.id.get_text,
                R.id.cus_large, R.id.get_text, R.id.action_share, R.id.action_rateus)},
            {new Screen(Sum_Hard_Hindi_Test_Activity.class, R.id.typeTextEditText_id, R.id.phraseTextView_id,
                R.id.exam_time_view, R.id.orientation_button, R.id.fullscreen_button,
                R.id.settings_button, R.id.textsize_button, R.id.typingactivityback_id, R.id.radio_button_id2,
                R.id.apply_btn_id, R.id.radio_button5_id, R.id.apply_btn_id, R.id.menu_item_share,
                R.id.menu_item_rate)},
        });
    }

    private final Screen screen;

    public TimedTestScreensTest(Screen screen) {
        this.screen = screen;
    }

    @Before
    public void resetAppSettings() {
        // Static, so a value left by an earlier test would carry over.
        AppSettings.examDurationMillis = 30000;
        AppSettings.examTimeMode = 0;
        AppSettings.lastScoreText = "";
        // The toggle test expects, from this start, that the first fullscreen press turns
        // fullscreen on and the first orientation press requests landscape.
        AppSettings.isLandscape = true;
        AppSettings.isFullscreen = true;
    }

    // The paragraph typed with one wrong word ends on the results screen with the counts.
    @Test
    public void typingTheParagraphOpensTheResultsWithTheCounts() {
        Activity activity = open();
        String[] words = shownWords(activity);
        // The first word gets an extra letter: that letter and the wrong word count a mistake each.
        // Every other word is right and ended by a space, which must count none; the last word ends
        // the test as soon as it matches.
        StringBuilder text = new StringBuilder(words[0]).append("x ");
        // For the paragraph "the cat sat", the typed text is "thex cat sat". Spaces follow every
        // word except the last.
        for (int i = 1; i < words.length; i++) {
            text.append(words[i]).append(i < words.length - 1 ? " " : "");
        }
        // Typing one key at a time lets the screen's per-key handling run after every character.
        type(activity, text.toString());

        Intent results = shadowOf(activity).getNextStartedActivity();
        assertNotNull("results not started", results);
        assertEquals(SumTyping_finish_Activity.class.getName(), results.getComponent().getClassName());
        // For three words: total 3, correct 2, incorrect 1. mistakes is 2, for the extra letter
        // and the wrong word.
        assertEquals(words.length, results.getIntExtra("numWordsTot", -1));
        assertEquals(words.length - 1, results.getIntExtra("numWordsCor", -1));
        assertEquals(1, results.getIntExtra("numWordsIncor", -1));
        assertEquals(2, results.getIntExtra("mistakes", -1));
        assertTrue("keyStrokes", results.getIntExtra("keyStrokes", 0) > 0);
        // Starting the results screen must also finish the test screen.
        assertTrue(activity.isFinishing());
    }

    // "1 Minute" is saved and shown, and the test ends 60 s after the first keystroke.
    @Test
    public void examTimeOfOneMinuteEndsTheTestAfterSixtySeconds() {
        Activity activity = open();
        activity.findViewById(screen.examButton).performClick();
        // getLatestDialog returns the most recently shown dialog, so the exam-time button must
        // show one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(screen.oneMinute).performClick();
        dialog.findViewById(screen.examOk).performClick();

        // The one-minute choice is saved under the key "name" as its label text.
        assertEquals("1 Minute", prefs().getString("name", null));
        assertEquals("Exam time 1 Minute", text(activity, screen.examLabel));

        // A single letter starts the clock without finishing any word, so only the timer can end
        // the test.
        type(activity, shownWords(activity)[0].substring(0, 1));
        // At 59 s the 60 s limit has not passed. Two more seconds, to 61 s, must end the test.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(59));
        idle();
        assertNull("ended before 60 s", shadowOf(activity).getNextStartedActivity());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        idle();
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertNotNull("not ended after 60 s", results);
        assertEquals(SumTyping_finish_Activity.class.getName(), results.getComponent().getClassName());
    }

    // A saved "7 Minute" is applied when the screen opens, and the test then lasts 420 s.
    @Test
    public void savedExamTimeIsAppliedWhenTheScreenOpens() {
        // commit() writes at once, so the value is saved before the screen's onCreate reads it.
        prefs().edit().putString("name", "7 Minute").commit();
        Activity activity = open();
        assertEquals("Exam time 7 Minute", text(activity, screen.examLabel));

        type(activity, shownWords(activity)[0].substring(0, 1));
        // 7 × 60 = 420 s. The test must still be running at 419 s and ended by 421 s.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(419));
        idle();
        assertNull("ended before 420 s", shadowOf(activity).getNextStartedActivity());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        idle();
        assertNotNull("not ended after 420 s", shadowOf(activity).getNextStartedActivity());
    }

    // "Large" is saved and sets the paragraph to 23 sp, here and on the next screen.
    @Test
    public void largeTextSizeIsSavedAndKept() {
        Activity activity = open();
        activity.findViewById(screen.sizeButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the native ad the ad loader handed over.
        ArrayList<View> headline = new ArrayList<>();
        // Searches the dialog's whole view tree for the headline that a new NativeAd returns.
        // Exactly one view must show it.
        dialog.getWindow().getDecorView().findViewsWithText(headline, new NativeAd().getHeadline(),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals("native ad headline", 1, headline.size());
        dialog.findViewById(screen.large).performClick();
        dialog.findViewById(screen.sizeOk).performClick();

        assertEquals("Large", prefs().getString("textsizes", null));
        // Converts 23 sp to pixels using the display's scaled density. At a scaled density of 1
        // this is 23 px.
        float large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 23,
                activity.getResources().getDisplayMetrics());
        assertEquals(large, ((TextView) activity.findViewById(screen.phrase)).getTextSize(), 0.01f);

        // A new screen opens with it, and its dialog opens on it.
        Activity next = open();
        assertEquals(large, ((TextView) next.findViewById(screen.phrase)).getTextSize(), 0.01f);
        next.findViewById(screen.sizeButton).performClick();
        // The size dialog on the new screen must open with Large already selected.
        assertTrue("dialog lost Large",
                ((RadioButton) ShadowDialog.getLatestDialog().findViewById(screen.large)).isChecked());
    }

    // Each button toggles: fullscreen on then off, landscape then portrait.
    @Test
    public void orientationAndFullscreenButtonsToggle() {
        Activity activity = open();
        activity.findViewById(screen.fullscreen).performClick();
        assertTrue("not fullscreen after first press", isFullscreen(activity));
        activity.findViewById(screen.fullscreen).performClick();
        assertFalse("still fullscreen after second press", isFullscreen(activity));

        activity.findViewById(screen.orientation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.findViewById(screen.orientation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    // Delete in the empty input after a finished word brings that word back.
    @Test
    public void deleteOnAnEmptyWordBringsBackThePreviousWord() {
        Activity activity = open();
        String first = shownWords(activity)[0];
        type(activity, first + " ");
        EditText input = activity.findViewById(screen.input);
        // Ending a word with a space clears the input for the next word.
        assertEquals("", input.getText().toString());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        // Both halves of the key press go through the activity, so whichever of them the screen
        // handles is delivered.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        // Lets any work the screen posted in response to the key run before the input is read.
        idle();
        assertEquals(first, input.getText().toString());
    }

    // Share sends the link, rate opens it, Back before any typing goes home.
    @Test
    public void shareRateAndBackBeforeTyping() {
        Activity activity = open();
        RoboMenu menu = new RoboMenu(activity);
        // Calling onCreateOptionsMenu on a RoboMenu creates the items without an action bar, so
        // they can be selected directly.
        activity.onCreateOptionsMenu(menu);

        activity.onOptionsItemSelected(menu.findItem(screen.share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share only has to contain the link in its text, while rate's data must equal the link
        // exactly.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(AppSettings.appUrl));

        activity.onOptionsItemSelected(menu.findItem(screen.rate));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(AppSettings.appUrl, rate.getDataString());

        activity.findViewById(screen.back).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertNotNull("Back did not go home", home);
        assertEquals(Sum_MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Opens the screen with the intent home sends. */
    private Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen.type);
        return Robolectric.buildActivity(screen.type, intent).setup().get();
    }

    /** The words of the paragraph the screen shows. */
    private String[] shownWords(Activity activity) {
        // Trimming first stops a leading space from producing an empty first word. For " a  b "
        // the result is ["a", "b"].
        return text(activity, screen.phrase).trim().split("\\s+");
    }

    /** Types text into the input one character at a time, letting the screen run between keys. */
    private void type(Activity activity, String text) {
        EditText input = activity.findViewById(screen.input);
        for (char c : text.toCharArray()) {
            input.append(String.valueOf(c));
            // Idling after every character runs posted tasks and timers between keys, as they
            // would run between key presses on a device.
            idle();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean isFullscreen(Activity activity) {
        // Only FLAG_FULLSCREEN is tested; other window flags are ignored.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    private static android.content.SharedPreferences prefs() {
        // The same private file the screens save to, under the keys "name" and "textsizes".
        return RuntimeEnvironment.getApplication().getSharedPreferences("preferenceName", Activity.MODE_PRIVATE);
    }

    private static void idle() {
        // Runs every main-looper task that is due at the current clock time, which
        // ShadowSystemClock.advanceBy moves forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
