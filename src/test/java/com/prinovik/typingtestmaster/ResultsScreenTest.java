/*
 * Builds the results activity from an intent carrying the extras a finished test sends. It checks
 * that each extra appears in its own TextView behind a fixed label. Every value is distinct, so
 * showing a value in the wrong view fails.
 */
package com.prinovik.typingtestmaster;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The results screen shows each value a finished test sends. */
@RunWith(RobolectricTestRunner.class)
public class ResultsScreenTest {

    @Test
    public void showsEachValueItWasGiven() {
        // Extra keys are case-sensitive, so "Phrase" with a capital P must match the key the
        // screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SumTyping_finish_Activity.class)
                .putExtra("score", 42).putExtra("mistakes", 4).putExtra("keyStrokes", 57)
                .putExtra("numWordsTot", 12).putExtra("numWordsCor", 9).putExtra("numWordsIncor", 3)
                .putExtra("Phrase", "the quick brown fox");

        // setup() runs onCreate, which fills the views from the intent before the assertions read
        // them.
        Activity results = Robolectric.buildActivity(SumTyping_finish_Activity.class, intent).setup().get();

        assertEquals("Score: 42", text(results, R.id.tv_score));
        assertEquals("Mistakes: 4", text(results, R.id.tv_mistakes));
        assertEquals("Key strokes: 57", text(results, R.id.tv_key_strokes));
        assertEquals("Total words: 12", text(results, R.id.tv_total_words));
        assertEquals("Correct words: 9", text(results, R.id.tv_correct_words));
        assertEquals("Incorrect words: 3", text(results, R.id.tv_incorrect_words));
        assertEquals("Paragraph: the quick brown fox", text(results, R.id.tv_phrase));
    }

    /**
     * Casts the view to TextView and returns its text as a plain String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
