/*
 * Runs both practice screens' rate methods through the same three cases by setting their start and
 * current clock fields directly and asserting the rate for 10 words typed.
 */
package com.prinovik.typingtestmaster;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The WPM the two practice screens show: words per minute since the first keystroke. */
@RunWith(RobolectricTestRunner.class)
public class WordsPerMinuteTest {

    @Test
    public void rateCountsTheMinutesSinceTheFirstKeystroke() {
        // setup() creates and resumes the activity before its clock fields are overwritten below.
        Hindi_Typing_Activity hindi = Robolectric.buildActivity(Hindi_Typing_Activity.class).setup().get();
        // Within one hour: 10:00:30 to 10:02:30 is two minutes.
        hindi.startHour = 10; hindi.startMinute = 0; hindi.startSecond = 30;
        hindi.nowHour = 10; hindi.nowMinute = 2; hindi.nowSecond = 30;
        // 10 words over 2 minutes gives 5.
        assertEquals(5, hindi.computeWpm(10));
        // Across the hour: 10:59:30 to 11:01:30 is two minutes.
        hindi.startMinute = 59;
        // The seconds stay 30 from the first case, so only the hour boundary changes.
        hindi.nowHour = 11; hindi.nowMinute = 1;
        assertEquals(5, hindi.computeWpm(10));
        // Within the first minute the words typed are the rate.
        hindi.nowHour = 10; hindi.nowMinute = 59; hindi.nowSecond = 50;
        // Start is still 10:59:30, so 10:59:50 is 20 seconds in.
        assertEquals(10, hindi.computeWpm(10));

        // This screen keeps its own clock fields, named current rather than now, and its own
        // method.
        Number_Practice_Activity numbers = Robolectric.buildActivity(Number_Practice_Activity.class).setup().get();
        numbers.startHour = 10; numbers.startMinute = 0; numbers.startSecond = 30;
        numbers.currentHour = 10; numbers.currentMinute = 2; numbers.currentSecond = 30;
        assertEquals(5, numbers.calculateWpm(10));
        numbers.startMinute = 59;
        numbers.currentHour = 11; numbers.currentMinute = 1;
        assertEquals(5, numbers.calculateWpm(10));
        numbers.currentHour = 10; numbers.currentMinute = 59; numbers.currentSecond = 50;
        assertEquals(10, numbers.calculateWpm(10));
    }
}
