/*
 * Checks each paragraph loader against its own asset. Every test reads the asset independently
 * with lines() and compares that with what nextParagraph returns. Because the pick is random, the
 * plain tests check only membership. One test replaces each loader's random field to force the
 * highest index. The easy loader's words field must hold the returned paragraph split on single
 * spaces.
 */
package com.prinovik.typingtestmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.Function;
import java.util.stream.Collectors;

/** The paragraph a test shows: a line of the screen's asset, and its words. */
@RunWith(RobolectricTestRunner.class)
public class ParagraphLoadersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private List<String> lines(String asset) throws IOException {
        // Reads the whole asset, one list entry per line. The reader is closed whether collecting
        // finishes or throws.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(asset)))) {
            return reader.lines().collect(Collectors.toList());
        }
    }

    @Test
    public void nextParagraphIsALineOfTheAssetSplitIntoWordsOnSpaces() throws IOException {
        ParagraphLoaderEasy loader = new ParagraphLoaderEasy(context);

        String paragraph = loader.nextParagraph();

        assertTrue(paragraph, lines("paragraphs_easy.txt").contains(paragraph));
        // split(" ") keeps an empty entry between two spaces. words must equal exactly that split,
        // not a split on runs of whitespace.
        assertEquals(Arrays.asList(paragraph.split(" ")), loader.words);
    }

    @Test
    public void eachOtherLoaderReadsItsOwnAsset() throws IOException {
        // Each lambda builds a new loader from the shared context, so the checks share no loader
        // state.
        check("paragraphs_medium.txt", c -> new ParagraphLoaderMedium(c).nextParagraph());
        check("paragraphs_hard.txt", c -> new ParagraphLoaderHard(c).nextParagraph());
        check("hindi_medium.txt", c -> new HindiMediumParagraphLoader(c).nextParagraph());
        check("hindi_hard.txt", c -> new HindiHardParagraphLoader(c).nextParagraph());
    }

    // A random index of n picks line n, so the last line can be picked too.
    @Test
    public void eachLoaderPicksTheLineAtTheRandomIndexUpToTheLast() throws IOException {
        Random last = new Random() {
            @Override
            public int nextInt(int bound) {
                // bound - 1 is the highest index nextInt may return. For a 40-line asset, bound 40
                // gives 39, the last line.
                return bound - 1;
            }
        };
        ParagraphLoaderEasy easy = new ParagraphLoaderEasy(context);
        // The field is replaced after construction and before nextParagraph, so this only works if
        // the loader reads random when it picks.
        easy.random = last;
        ParagraphLoaderMedium medium = new ParagraphLoaderMedium(context);
        medium.random = last;
        ParagraphLoaderHard hard = new ParagraphLoaderHard(context);
        hard.random = last;
        HindiMediumParagraphLoader hindiMedium = new HindiMediumParagraphLoader(context);
        hindiMedium.random = last;
        HindiHardParagraphLoader hindiHard = new HindiHardParagraphLoader(context);
        hindiHard.random = last;

        // A loader that drew from fewer than all the lines would return an earlier line here and
        // fail.
        assertEquals(lastLine("paragraphs_easy.txt"), easy.nextParagraph());
        assertEquals(lastLine("paragraphs_medium.txt"), medium.nextParagraph());
        assertEquals(lastLine("paragraphs_hard.txt"), hard.nextParagraph());
        assertEquals(lastLine("hindi_medium.txt"), hindiMedium.nextParagraph());
        assertEquals(lastLine("hindi_hard.txt"), hindiHard.nextParagraph());
    }

    private String lastLine(String asset) throws IOException {
        List<String> lines = lines(asset);
        // size() - 1 throws on an empty asset, so each checked asset must have at least one line.
        return lines.get(lines.size() - 1);
    }

    private void check(String asset, Function<Context, String> nextParagraph) throws IOException {
        String paragraph = nextParagraph.apply(context);
        // The asset name is in the message, so a failure names the loader that produced it.
        assertTrue(asset + ": " + paragraph, lines(asset).contains(paragraph));
    }
}
