/*
 * Robolectric tests that render WordChallenge's hint and feedback HTML with Html.fromHtml and read
 * back one mark per character from the colour spans. The word "a<b>&c" checks that markup
 * characters are escaped and shown literally. The other cases cover right, wrong and extra
 * characters, case handling and reset.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A word of the paragraph as the screens show it: WordChallenge's HTML through Html.fromHtml. */
@RunWith(RobolectricTestRunner.class)
public class WordChallengeTest {

    private static final char RIGHT = 'R', WRONG = 'W', PLAIN = '-';

    /** One mark per shown character: RIGHT (green), WRONG (red) or PLAIN (no colour). */
    private static String marks(Spanned shown) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < shown.length(); i++) {
            ForegroundColorSpan[] spans = shown.getSpans(i, i + 1, ForegroundColorSpan.class);
            if (spans.length == 0) {
                marks.append(PLAIN);
            } else {
                int colour = spans[0].getForegroundColor();
                marks.append(Color.green(colour) > Color.red(colour) ? RIGHT : WRONG);
            }
        }
        return marks.toString();
    }

    private static Spanned show(String html) {
        return Html.fromHtml(html);
    }

    @Test
    public void untypedWordShowsItsHintLiterally() {
        // The word holds <, > and &, so the hint must be HTML-escaped to show as written and
        // uncoloured.
        WordChallenge challenge = new WordChallenge("a<b>&c");

        Spanned hint = show(challenge.getHint());

        assertEquals("a<b>&c", hint.toString());
        assertEquals("------", marks(hint));
        assertFalse(challenge.hasTyped());
        assertFalse(challenge.isCorrect());
    }

    @Test
    public void rightWordIsAllMarkedRight() {
        WordChallenge challenge = new WordChallenge("house");

        challenge.submitInput("house", false);

        Spanned feedback = show(challenge.getFeedback());
        assertEquals("house", feedback.toString());
        assertEquals("RRRRR", marks(feedback));
        assertTrue(challenge.isCorrect());
    }

    @Test
    public void wrongAndExtraCharsAreMarkedWrongAndTheUntypedRestShowsPlain() {
        WordChallenge wrongChar = new WordChallenge("a<b>&c");
        wrongChar.submitInput("a<x>", false);
        Spanned feedback = show(wrongChar.getFeedback());
        assertEquals("a<x>&c", feedback.toString());
        // Trace: a and < match, x differs from b, and > matches. "&c" is untyped and is appended
        // without colour.
        assertEquals("RRWR--", marks(feedback));

        WordChallenge extraChars = new WordChallenge("cat");
        extraChars.submitInput("cat&s", false);
        feedback = show(extraChars.getFeedback());
        assertEquals("cat&s", feedback.toString());
        // The word has three letters, so "&s" at positions 3 and 4 lies past its end and is red.
        assertEquals("RRRWW", marks(feedback));
        assertFalse(extraChars.isCorrect());
    }

    @Test
    public void caseIsIgnoredOnlyWhenAskedAndNeverByIsCorrect() {
        WordChallenge challenge = new WordChallenge("Cat");

        challenge.submitInput("cAt", true);
        assertEquals("RRR", marks(show(challenge.getFeedback())));
        // ignoreCase affects only the colouring; isCorrect still compares exactly.
        assertFalse(challenge.isCorrect());

        challenge.submitInput("cAt", false);
        // Case-sensitive: c against C and A against a differ, and t matches, giving WWR.
        assertEquals("WWR", marks(show(challenge.getFeedback())));
    }

    @Test
    public void resetForgetsTheTypedWord() {
        WordChallenge challenge = new WordChallenge("house");
        challenge.submitInput("house", false);
        assertTrue(challenge.hasTyped());

        challenge.reset();

        assertFalse(challenge.hasTyped());
        assertFalse(challenge.isCorrect());
        // After reset there is no feedback at all, only the hint.
        assertNull(challenge.getFeedback());
        assertEquals("house", show(challenge.getHint()).toString());
    }
}
