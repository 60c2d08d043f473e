/*
 * Runs one test over both word practice screens. screens() supplies each screen's class, the home
 * button that opens it, the database file and column it reads, and six view ids. The test opens
 * the screen from home's own intent and checks that the shown word is in the copied database. It
 * then types one right word and one wrong word and reads the four counters.
 */
package com.prinovik.typingtestmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A word practice screen opened from home shows a word from its database and counts typed words. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PracticeScreensTest {

    /**
     * "{0}" labels each run with the first element, the class name string. The constructor does
     * not otherwise use that string.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(
                new Object[]{"Hindi_Typing_Activity", Hindi_Typing_Activity.class, R.id.btn_hindi_practice, "sampleData4.db", "wordStr",
                        new int[]{R.id.tvCurrentWord, R.id.etInputField, R.id.tvNumRightWords, R.id.tvNumWrongWords, R.id.tvAccuracy, R.id.tvWPM}},
                new Object[]{"Number_Practice_Activity", Number_Practice_Activity.class, R.id.btn_number_practice, "final.db", "charStr",
                        new int[]{R.id.currentWord, R.id.inputField, R.id.correctcount, R.id.errorcount, R.id.accuracy, R.id.wpmcount}});
    }

    private final Class<? extends Activity> screenClass;
    private final int button;
    private final String dbName, column;
    private final int[] ids;

    public PracticeScreensTest(String name, Class<? extends Activity> screenClass, int button, String dbName, String column, int[] ids) {
        this.screenClass = screenClass;
        this.button = button;
        this.dbName = dbName;
        this.column = column;
        this.ids = ids;
    }

    @Test
    public void oneRightAndOneWrongWordGiveHalfAccuracy() {
        Activity home = Robolectric.buildActivity(Sum_MainActivity.class).setup().get();
        home.findViewById(button).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screenClass.getName(), started.getComponent().getClassName());
        // The screen is built from the intent home produced, so whatever extras home puts on it
        // reach the screen.
        Activity screen = Robolectric.buildActivity(screenClass, started).setup().get();

        String word = ((TextView) screen.findViewById(ids[0])).getText().toString();
        // Only a row's first word is compared, because a row may hold several words.
        assertTrue("'" + word + "' is the first word of a row of " + dbName, firstWordsOfRows(screen).contains(word));

        EditText input = screen.findViewById(ids[1]);
        input.setText(word);
        // The trailing space ends the word. The next setText replaces the field with a wrong word,
        // "x", which is also ended by a space.
        input.append(" ");
        input.setText("x");
        input.append(" ");

        assertEquals("1", ((TextView) screen.findViewById(ids[2])).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(ids[3])).getText().toString());
        // One right word out of two typed gives 1 / 2 = 50%.
        assertEquals("50%", ((TextView) screen.findViewById(ids[4])).getText().toString());
        assertEquals("2 WPM", ((TextView) screen.findViewById(ids[5])).getText().toString());
    }

    // The first word of each row, read from the database file the screen copied from its asset.
    private List<String> firstWordsOfRows(Activity screen) {
        // Opens the file at the app's database path read-only. This only works if the screen
        // copied the file there during setup.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(screen.getDatabasePath(dbName).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> words = new ArrayList<>();
        // The column comes from the parameters and is joined into the SQL. Both files must have a
        // sampleData table with that column.
        try (Cursor c = db.rawQuery("select " + column + " from sampleData", null)) {
            while (c.moveToNext()) {
                // Splitting on runs of whitespace and taking the first token matches how a row's
                // first word is chosen above.
                words.add(c.getString(0).split("\\s+")[0]);
            }
        }
        db.close();
        return words;
    }
}
