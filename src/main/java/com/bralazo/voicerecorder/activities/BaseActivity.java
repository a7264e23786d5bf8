package com.bralazo.voicerecorder.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bralazo.voicerecorder.App;
import com.bralazo.voicerecorder.purchase.VipDetailActivity;
import com.bralazo.voicerecorder.purchase.VipScrollDetailActivity;
import com.bralazo.voicerecorder.purchase.VipVerticalDetailActivity;

import java.util.Random;

import app.settings.display.DisplayConfig;
import app.theme.ThemeManager;
import common.core.app.prefs.Settings;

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

    /**
     * Opens the paywall in this install's variant: one of three, drawn at random the first time and
     * kept in the settings.
     */
    public static void openVip(Context context) {
        Settings settings = App.getInstance().settings();
        if (settings.getVipVariant() < 0) settings.setVipVariant(new Random().nextInt(3));
        int variant = settings.getVipVariant();
        Intent intent = new Intent(context, variant == 0 ? VipDetailActivity.class
                : variant == 1 ? VipScrollDetailActivity.class : VipVerticalDetailActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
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
