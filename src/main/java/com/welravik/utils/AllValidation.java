/*
 * Performs two light string checks: an email shape test built from character positions, and a Luhn
 * checksum over the digits of a card number after every non-digit is stripped.
 */
package com.welravik.utils;

import android.content.Context;

public class AllValidation {
    public static boolean isValidEmail( Context context,String email){
        boolean isValidEmail = (email.indexOf('@') == -1) ?false:true;
        isValidEmail = (email.indexOf('.') == -1) ?false:isValidEmail;
        // The length guard keeps charAt from throwing on an empty string, which has already failed
        // the '@' test.
        isValidEmail = (email.length() > 0 && (email.charAt(0) == '.'
                || email.charAt(0) == '@'
                || (email.charAt(email.length() - 1) == '.')
                || (email.charAt(email.length() - 1) == '@'))) ? false : isValidEmail;
        isValidEmail = !(email.indexOf('@') != email.lastIndexOf('@') || !isValidEmail);

        return isValidEmail;
    }

    public static boolean isValidCreditCard(String creditCardNumber) {
        int len = creditCardNumber.length();
        boolean foundPAN = false;
        if (len == 0){
            return (foundPAN);
        }
        String digitsOnly = getDigitsOnly(creditCardNumber);
        int i = digitsOnly.length() - 1;
        int iSum = 0;
        boolean isSecond = false;
        // Walks the digits right to left and doubles every second one; for 79927398713 the
        // undoubled digits sum to 42 and the doubled ones to 28, giving 70, so it passes.
        for (; i >= 0; i--) {
            int iDigitNum = Integer.parseInt(digitsOnly.substring(i, i + 1));
            if (isSecond == true){
                iDigitNum = iDigitNum * 2;
            }
            iSum += (iDigitNum >= 10) ? (iDigitNum % 10) + 1 : iDigitNum;
            isSecond = !isSecond;
        }
        if ((iSum % 10) == 0){
            foundPAN = true;
        }
        return (foundPAN);
    }
    private static String getDigitsOnly(String s) {
        StringBuffer digitsOnly = new StringBuffer();
        char c;
        for (int i = 0; i < s.length(); i++) {
            c = s.charAt(i);
            if (Character.isDigit(c)) {
                digitsOnly.append(c);
            }
        }
        return digitsOnly.toString();
    }
}
