/*
 * Counts taps and misses for one typing level. The score is derived, not tracked: calculateScore
 * sets it to taps plus one, so getScore returns the value from the last calculateScore call, or
 * zero before any.
 */
package app.core;

/**
 * Contains the stats related to the typed word in a typing level
 */
public class TypingStats {

    int taps;

    int misses;

    int score;

    int level;

    double totalTime = 0D;

    double accuracy = 0D;

    public void calculateScore() {
        // For example, 12 taps gives a score of 13.
        this.score = this.taps + 1;
    }

    public TypingStats() {
        this.taps = 0;
        this.misses = 0;
        this.level = 0;
    }

    public void incrementMisses() {
        misses++;
    }

    public void incrementTaps() {
        taps++;
    }

    public void addTaps(int count) {
        taps += count;
    }

    public int getScore() {
        return score;
    }

    public int getMisses() {
        return misses;
    }

    public int getTaps() {
        return taps;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void undoTap() {
        if (taps > 0) {
            taps -= 1;
        }

    }

}
