/*
 * Reads a raw resource as text one line at a time and returns its whole content, or null if
 * reading fails.
 */
package com.welravik.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReadTxtFile {
    public static String readRawTextFile(Context ctx, int resId){
        InputStream inputStream = ctx.getResources().openRawResource(resId);

        InputStreamReader inputReader = new InputStreamReader(inputStream);
        BufferedReader buffReader = new BufferedReader(inputReader);
        String line;
        StringBuilder text = new StringBuilder();

        try (buffReader) {
            // Every line gets a trailing newline, so a resource holding "a\nb" comes back as
            // "a\nb\n".
            while (( line = buffReader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (IOException e) {
            return null;
        }
        return text.toString();
    }
}
