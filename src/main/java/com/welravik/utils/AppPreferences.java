/*
 * Holds two final string constants naming notification registration states, usable as compile-time
 * keys.
 */
package com.welravik.utils;

public class AppPreferences {
    /**
     * Notification receive status
     */
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
