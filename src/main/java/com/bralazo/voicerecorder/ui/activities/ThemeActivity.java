/*
 * Shows the theme screen for one second, then opens MainActivity and finishes itself so that back
 * does not return here. The delayed start is posted on an instance handler so onDestroy can drop
 * it.
 */
package com.bralazo.voicerecorder.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.bralazo.voicerecorder.R;
import com.bralazo.voicerecorder.activities.BaseActivity;

import app.ViewIds;
import app.util.DeviceUtils;

import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

public final class ThemeActivity extends BaseActivity {
    public HashMap hashMap;
    private final Handler handler = new Handler();

    /**
     * Caches each findViewById result by id in a map created on first use; a null result is looked
     * up again on the next call.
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

    public ThemeActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aa);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(DeviceUtils.statusBarColor(this));
        immersionBar.fitsSystemWindows(this.isDarkThemeEnabled());
        // Passing the toolbar layout as the title bar lets ImmersionBar offset it below the status
        // bar.
        immersionBar.titleBar(this.findCachedView(ViewIds.toolbar_layout));
        immersionBar.init();
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                ThemeActivity.this.startActivity(new Intent(ThemeActivity.this, MainActivity.class));
                ThemeActivity.this.finish();
            }
        }, 1000L);

    }

    /**
     * Leaving within the second drops the pending start of the main screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
