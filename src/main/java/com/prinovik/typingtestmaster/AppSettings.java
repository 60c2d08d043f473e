/*
 * Holds mutable process-wide defaults in public static fields. They cover the exam duration (30000
 * ms) and its mode, the last score text, the orientation and fullscreen toggle states, and the
 * texts used to share the app. Nothing here is saved, so every value returns to these defaults
 * when the process restarts.
 */
package com.prinovik.typingtestmaster;

/**
 * App-wide settings shared by every screen. They are static, so a value set on one screen is seen
 * by the others for the life of the process.
 */
public class AppSettings
{
    // The chosen exam time; the default label is "30 Sec".
    public static long examDurationMillis = 30000;

    public static int examTimeMode = 0;

    // The score text of the last finished test.
    public static String lastScoreText = "";

    // true: the next press of the orientation button turns the screen to landscape.
    public static boolean isLandscape = true;

    // true: the next press of the fullscreen button goes fullscreen.
    public static boolean isFullscreen = true;

    // The store link of this app, built from its package name.
    public static String appUrl = "https://play.google.com/store/apps/details?id=" + "com.prinovik.typingtestmaster";

    // The screens share shareText followed by appUrl.
    public static String shareText = "Practise typing in English and Hindi: ";
}
