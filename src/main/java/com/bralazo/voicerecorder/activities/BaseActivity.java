package com.bralazo.voicerecorder.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.display.DisplayConfig;
import app.theme.ThemeManager;

/**
 * Base of the app's screens: applies the chosen theme before the screen is built.
 */
public class BaseActivity extends AppCompatActivity {
    private int themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        themeId = DisplayConfig.getSavedTheme();
        setTheme(themeId);
        super.onCreate(savedInstanceState);
    }

    /** The theme style this screen was built with. */
    public int getThemeId() {
        return themeId;
    }

    public boolean isDarkThemeEnabled() {
        return ThemeManager.isDarkMode();
    }

    /** Opens the paywall. */
    public static void openVip(Context context) {
    }

    public static void launchVip(Context context) {
        openVip(context);
    }

    /** Opens a mail app with the subject and body filled in. */
    public void sendEmail(Context context, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, subject));
    }
}
