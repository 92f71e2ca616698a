package com.example.alpha.kidslearningworld.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the private "AppLangPref" preferences file; counter is never read.
 */
public class LanguagePrefs {
    SharedPreferences prefs;
    Context context;

    int counter = 0;

    public LanguagePrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("AppLangPref", Context.MODE_PRIVATE);
    }
}
