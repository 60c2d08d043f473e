/*
 * Results screen that reads a finished test's counts and paragraph from the starting intent. It
 * writes each into its labelled text view once, in onCreate.
 */
package com.prinovik.typingtestmaster;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The results screen: shows the values a finished test sends. */
public class SumTyping_finish_Activity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null. A missing int extra shows as 0.
        setContentView(R.layout.sum_typing_finish);

        // The extra keys are the ones the tests put in their result intent.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_score)).setText("Score: " + intent.getIntExtra("score", 0));
        ((TextView) findViewById(R.id.tv_mistakes)).setText("Mistakes: " + intent.getIntExtra("mistakes", 0));
        ((TextView) findViewById(R.id.tv_key_strokes)).setText("Key strokes: " + intent.getIntExtra("keyStrokes", 0));
        ((TextView) findViewById(R.id.tv_total_words)).setText("Total words: " + intent.getIntExtra("numWordsTot", 0));
        ((TextView) findViewById(R.id.tv_correct_words)).setText("Correct words: " + intent.getIntExtra("numWordsCor", 0));
        ((TextView) findViewById(R.id.tv_incorrect_words)).setText("Incorrect words: " + intent.getIntExtra("numWordsIncor", 0));
        ((TextView) findViewById(R.id.tv_phrase)).setText("Paragraph: " + intent.getStringExtra("Phrase"));
    }
}
