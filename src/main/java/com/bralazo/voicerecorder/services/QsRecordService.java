/*
 * Keeps a Quick Settings tile in step with RecorderService and turns taps into recorder commands.
 * While the tile is listening, it is subscribed to the default EventBus. On each start it asks for
 * the current recorder status, and the reply arrives as a RecordingStateEvent that sets the tile
 * state. Analytics logs one event for each tap branch.
 */
package com.bralazo.voicerecorder.services;

import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.bralazo.voicerecorder.ui.activities.MainActivity;

import app.analytics.Analytics;
import common.core.app.events.RecordingStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Quick Settings tile. A tap on an inactive tile starts recording. A tap on an active tile opens
 * the main screen with a save action. The tile's state follows RecordingStateEvent posts.
 */
public class QsRecordService extends TileService {
    public EventBus eventBus = null;

    public QsRecordService() {
    }

    @Override
    public void onClick() {
        // Any state other than inactive, including unavailable, takes the save branch.
        if (getQsTile().getState() == Tile.STATE_INACTIVE) {
            Intent intent = new Intent(QsRecordService.this, RecorderService.class);
            intent.setAction("com.myrecorder.service.START_RECORDING");
            RecorderService.Companion.startServiceCompat(QsRecordService.this,intent);
            Analytics.getInstance().logEvent("drop_down_bar_record");
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setAction("com.myrecorder.service.QS_SAVE_RECORDING");
            startActivityAndCollapse(intent);
            Analytics.getInstance().logEvent("drop_down_bar_done");
        }
    }

    public void queryRecorderStatus() {
        // Only a recorder that is running or recording is asked to report, since its reply is what
        // updates the tile. Otherwise the tile is set inactive at once, without waiting for an
        // event.
        if (RecorderService.Companion.isServiceRunning() || RecorderService.Companion.isRecordingState()) {
            Intent intent = new Intent(QsRecordService.this, RecorderService.class);
            intent.setAction("com.bralazo.voicerecorder.action.GET_RECORDER_INFO");
            RecorderService.Companion.startServiceCompat(QsRecordService.this,intent);
        } else {
            updateTileState(false);
        }
    }

    public void updateTileState(boolean running) {
        int state = running ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE;
        try {
            getQsTile().setState(state);
            getQsTile().updateTile();
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotStatusEvent(RecordingStateEvent event) {
        // A paused recording shows as inactive, so a tap on it takes the start-recording branch of
        // onClick.
        updateTileState(event.isRecording() && !event.isPaused());
    }

    @Override
    public void onStartListening() {
        // Registration comes before the query so a RecordingStateEvent posted in reply can reach
        // this tile.
        super.onStartListening();
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        queryRecorderStatus();
    }

    @Override
    public void onStopListening() {
        super.onStopListening();
        // This pairs with the register call in onStartListening, so events only reach the tile
        // between start and stop of listening.
        eventBus.unregister(this);
    }
}
