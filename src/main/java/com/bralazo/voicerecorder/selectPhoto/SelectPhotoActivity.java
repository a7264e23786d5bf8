/*
 * Hosts a photo picker fragment and forwards a picked image to the edit screen. onCreate creates
 * the PhotoPickerFragment, or recovers it from container hh after recreation, and wires a header
 * control that opens or closes the picker's dropdown panel; onResume reloads the picker. When the
 * fragment reports a path through PhotoPickListener, an existing file becomes a file Uri sent as
 * the "img_uri" string extra to EditSelectPicActivity. Back collapses an open panel before
 * leaving.
 */
package com.bralazo.voicerecorder.selectPhoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bralazo.voicerecorder.R;
import com.bralazo.voicerecorder.activities.BaseActivity;
import com.bralazo.voicerecorder.crop.EditSelectPicActivity;

import app.photo.PhotoPickerFragment;

import java.io.File;
import java.util.ArrayList;

public class SelectPhotoActivity extends BaseActivity implements PhotoPickerFragment.PhotoPickListener, View.OnClickListener {


    public PhotoPickerFragment photoFragment;

    /**
     * Read by the u_ click handler, which uses only its first entry.
     */
    public ArrayList<String> selectedPaths = new ArrayList<String>();

    /**
     * Static, so one mode is shared by all instances and kept across launches; it is passed to the
     * fragment in each onCreate.
     */
    public static int selectMode = 1;

    public View closeButton;
    public View dropdownArrow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a9);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        boolean enterEditor = getIntent().getBooleanExtra("enterEditor",
                false);
        boolean to_selectphoto_from_home = getIntent()
                .getBooleanExtra("to_selectphoto_from_home", false);
        boolean enterFreestyle = getIntent().getBooleanExtra("enterFreestyle",
                false);
        boolean enterCollageAdd = getIntent().getBooleanExtra("enterCollageAdd",
                false);
        boolean enterSelectBg = getIntent().getBooleanExtra("enterSelectBg",
                false);
        Boolean enterSelectReplace = getIntent().getBooleanExtra("enterSelectReplace",
                false);
        boolean enterFreestyleAdd = getIntent().getBooleanExtra("enterFreestyleAdd",
                false);

        // A recreated screen (after rotation) gets its picker back from the fragment manager.
        photoFragment = savedInstanceState == null ? new PhotoPickerFragment()
                : (PhotoPickerFragment) getSupportFragmentManager().findFragmentById(R.id.hh);
        photoFragment.setSelectMode(selectMode);

        // Adding only on a fresh start keeps a second picker from stacking over the one restored
        // by the fragment manager.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.hh, photoFragment);
            transaction.commit();
        }

        closeButton = findViewById(R.id.nk);
        dropdownArrow = findViewById(R.id.is);
        // The arrow control closes the screen.
        dropdownArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.nl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the panel's visibility: an open panel gives rotation 360 and is
                // hidden, a closed one gives 180 and is shown.
                boolean open = photoFragment.pickerPanel.getVisibility() == View.VISIBLE;

                closeButton.setRotation(open ? 360 : 180);
                photoFragment.setDropdownVisible(!open);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume, so photos added while the screen was away show up.
        photoFragment.reload();
    }

    @Override
    public void onPhotoPicked(String path) {
        File file = new File(path);
        // A file that is missing is not passed on to the editor.
        Uri resultUri = null;
        if (file.exists()) {
            resultUri = Uri.fromFile(file);
        }
        if (resultUri == null) {
            return;
        }
        Intent editIt = new Intent(SelectPhotoActivity.this, EditSelectPicActivity.class);
        editIt.putExtra("img_uri", "" + resultUri);
        startActivity(editIt);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        try {
            // An open panel is closed first; otherwise, if the container holds the picker, normal
            // back handling runs, else the framework fragment back stack is popped. Any exception
            // just finishes the activity.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.hh);
            if (photoFragment.pickerPanel.getVisibility() == View.VISIBLE) {
                photoFragment.pickerPanel.setVisibility(View.GONE);
            } else if (fragment instanceof PhotoPickerFragment) {
                super.onBackPressed();
            } else {
                getFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
           
            // Same file-to-Uri hand-off as onPhotoPicked, using the first selected path; a missing
            // file does nothing.
            case R.id.u_: {
                Uri resultUri = null;
                File file = new File(selectedPaths.get(0));
                if (file.exists()) {
                    resultUri = Uri.fromFile(file);
                }
                if (resultUri == null) {
                    break;
                }
                Intent editIt = new Intent(this, EditSelectPicActivity.class);
                editIt.putExtra("img_uri", "" + resultUri);
                startActivity(editIt);
                break;
            }

            case R.id.ua:
                // This control acts like the back key, including collapsing an open panel.
                onBackPressed();
                break;
        }
    }
}
