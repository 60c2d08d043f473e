/*
 * Plain JUnit tests of TypingStats' tap counting, where the score changes only when calculateScore
 * is called.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The key-stroke count the tests report ("keyStrokes" is getScore()). */
public class TypingStatsTest {

    @Test
    public void scoreIsTapsPlusOneAndStaleUntilCalculated() {
        TypingStats stats = new TypingStats();
        stats.incrementTaps();
        stats.addTaps(8);
        stats.incrementMisses();
        assertEquals(0, stats.getScore());

        stats.calculateScore();
        // One tap plus eight gives 9 taps, and the score is 9 + 1 = 10; the miss does not lower
        // it.
        assertEquals(10, stats.getScore());

        stats.incrementTaps();
        assertEquals(10, stats.getScore());
    }

    @Test
    public void undoNeverTakesTapsBelowZero() {
        TypingStats stats = new TypingStats();
        stats.incrementTaps();

        // The second undo finds zero taps and leaves them at zero.
        stats.undoTap();
        stats.undoTap();

        assertEquals(0, stats.getTaps());
    }
}
