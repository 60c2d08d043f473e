/*
 * Process-wide static counters and an initialization flag, starting at zero and false.
 */
package app.core;

import android.app.Application;

public abstract class TypingApplication extends Application  {

    public  static  int launchCount=0;

    public static int maxSessions=0;

    public static int sessionCount =0;

    public static  boolean initialized=false;
}
