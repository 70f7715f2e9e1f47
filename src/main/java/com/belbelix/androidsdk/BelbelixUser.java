/*
 * The values live in static fields, so every controller in the process shares them until they are
 * set again; null means unset.
 */
package com.belbelix.androidsdk;

/**
 * Targeting data the app may give about its user; sent with every ad request. Unset values are
 * left out of the request.
 */
public class BelbelixUser {

    private static Integer yearOfBirth = null;
    private static String gender = null;

    public static Integer getYearOfBirth() {
        return yearOfBirth;
    }

    public static void setYearOfBirth(Integer yearOfBirth) {
        BelbelixUser.yearOfBirth = yearOfBirth;
    }

    public static String getGender() {
        return gender;
    }

    public static void setGender(String gender) {
        BelbelixUser.gender = gender;
    }
}
