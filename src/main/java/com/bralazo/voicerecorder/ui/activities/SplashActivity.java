/*
 * Splash screen that paints its root view and status bar in the theme's background color. It then
 * opens MainActivity right away and finishes itself, so it does not stay on the back stack.
 */
package com.bralazo.voicerecorder.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bralazo.voicerecorder.R;

import app.ViewIds;
import app.settings.display.DisplayConfig;
import app.theme.ThemeManager;

import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

public final class SplashActivity extends AppCompatActivity {

    public HashMap hashMap;

    /**
     * Looks each view up once and caches it by id in a map made on first use. A lookup that found
     * nothing is stored as null and tried again on the next call.
     */
    public View findCachedView(int id) {
        if (this.hashMap == null) {
            this.hashMap = new HashMap();
        }
        View view = (View) this.hashMap.get(id);
        if (view == null) {
            view = findViewById(id);
            this.hashMap.put(id, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.a_);
        int backgroundColor;
        // The same dark-theme check also decides fitsSystemWindows below.
        if (ThemeManager.getInstance().isDarkTheme(DisplayConfig.getThemeMode())) {
            backgroundColor = R.color.b9;
        } else {
            backgroundColor = R.color.ai;

        }
        findCachedView(ViewIds.cl_root).setBackgroundResource(backgroundColor);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(backgroundColor);
        immersionBar.fitsSystemWindows(ThemeManager.getInstance().isDarkTheme(DisplayConfig.getThemeMode()));
        immersionBar.init();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
