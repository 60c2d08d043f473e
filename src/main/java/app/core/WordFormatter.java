/*
 * Turns one word, and what the user typed for it, into small HTML snippets: coloured runs for the
 * typed characters, then the escaped remainder of the word. createFeedback walks the typed text
 * and asks isRight about each position. It groups neighbouring positions with the same answer into
 * one run. createHint escapes text so characters such as < and & show literally.
 */
package app.core;

import android.text.TextUtils;

/** Builds the HTML a screen shows for one word of the paragraph, passed through Html.fromHtml. */
public class WordFormatter
{
    /**
     * Opening tag for matching characters. Every run is closed with END right after its text, so
     * tags never nest.
     */
    private static final String RIGHT = "<font color='#2E7D32'>";

    private static final String WRONG = "<font color='#D32F2F'>";

    private static final String END = "</font>";

    /** The word not yet typed: its plain text. */
    public static String createHint(String word)
    {
        return TextUtils.htmlEncode(word);
    }

    /**
     * The typed word: each typed character green when it matches the word's character at the same
     * place, red when it does not or lies past the word's end; the untyped rest as in the hint.
     */
    public static String createFeedback(String input, String word, boolean ignoreCase)
    {
        StringBuilder html = new StringBuilder();
        int start = 0;

        // Characters with the same mark are joined into one run under one tag.
        while (start < input.length())
        {
            boolean right = isRight(input, word, start, ignoreCase);
            // The run grows while the next character gets the same mark. With word "a<b>&c" and
            // input "a<x>" the runs are "a<" right, "x" wrong and ">" right.
            int end = start + 1;
            while (end < input.length() && isRight(input, word, end, ignoreCase) == right)
            {
                end++;
            }
            html.append(right ? RIGHT : WRONG).append(TextUtils.htmlEncode(input.substring(start, end))).append(END);
            start = end;
        }

        // Only a shorter input leaves part of the word untyped. In the example above, "&c" is
        // appended escaped as the hint; an empty input gives just the hint of the whole word.
        if (input.length() < word.length())
        {
            html.append(createHint(word.substring(input.length())));
        }
        return html.toString();
    }

    private static boolean isRight(String input, String word, int index, boolean ignoreCase)
    {
        // Positions past the word's end are always wrong, and this check also keeps charAt on word
        // in range.
        if (index >= word.length())
        {
            return false;
        }
        char typed = input.charAt(index);
        char expected = word.charAt(index);
        if (ignoreCase)
        {
            // Both case mappings are compared, so a pair that matches in either upper or lower
            // case counts as right.
            return Character.toLowerCase(typed) == Character.toLowerCase(expected)
                    || Character.toUpperCase(typed) == Character.toUpperCase(expected);
        }
        return typed == expected;
    }
}
