/*
 * Lets the user browse folders under the storage root and pick one as the recording location.
 * loadDirectory is the single navigation step: it records currentPath, lists the visible
 * subfolders into FileAdapter and rebuilds the breadcrumb bar. Taps on breadcrumbs and on list
 * rows both call it again. Confirming validates currentPath and, if it passes, stores it in the
 * app preferences before closing; every other click just closes the screen. The start folder is
 * the saved record folder unless that lies outside the storage root.
 */
package com.bralazo.voicerecorder.storage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bralazo.voicerecorder.App;
import com.bralazo.voicerecorder.R;
import com.bralazo.voicerecorder.activities.BaseActivity;

import app.util.DeviceUtils;
import app.utils.FileUtils;
import app.utils.StorageUtils;

import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class LocationSelectionActivity extends BaseActivity implements View.OnClickListener {

    public HorizontalScrollView breadcrumbScroll;
    public LinearLayout breadcrumbContainer;
    public View confirmButton;
    public View cancelButton;
    public RelativeLayout emptyView;
    public View contentView;
    public ListView fileList;
    public FileAdapter adapter;
    /**
     * The folder last passed to loadDirectory; the confirm button saves this folder even when it
     * could not be listed.
     */
    public String currentPath;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4);
        Toolbar toolbar = findViewById(R.id.uc);
        // Toolbar navigation clicks reach onClick, where any view other than the confirm button
        // closes the screen.
        toolbar.setNavigationOnClickListener(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(DeviceUtils.statusBarColor(this));
        immersionBar.fitsSystemWindows(isDarkThemeEnabled());
        immersionBar.titleBar(toolbar);
        immersionBar.init();

        breadcrumbScroll = findViewById(R.id.hd);
        breadcrumbContainer = findViewById(R.id.u2);
        confirmButton = findViewById(R.id.mx);
        cancelButton = findViewById(R.id.cy);
        emptyView = findViewById(R.id.fq);
        contentView = findViewById(R.id.hc);
        fileList = findViewById(R.id.hc);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        adapter = new FileAdapter(this);
        fileList.setAdapter(adapter);

        String startFolder = App.getInstance().preferences.recordFolder();
        // A saved folder outside the root is swapped for the root, so the first listing and the
        // breadcrumbs start inside it.
        if (isOutsideRoot(startFolder))
            startFolder = StorageUtils.getStoragePath(this, true);

        loadDirectory(startFolder);
    }

    /**
     * Builds crumbs from f upward, inserting each at the front so they read root first. The walk
     * ends at the storage root or at a file with no parent. For example, with root
     * /storage/emulated/0 and f set to /storage/emulated/0/Music/Rec, the bar shows the root
     * label, then Music, then Rec.
     */
    public final void buildBreadcrumbs(File f) {
        List<View> list = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);

        String rootPath = StorageUtils.getStoragePath(this, true);

        while (f != null) {
            View v = inflater.inflate(R.layout.c2, null);
            TextView lbl = v.findViewById(R.id.ml);

            boolean isRoot = f.getPath().equals(rootPath);

            // The top crumb gets the fixed root label instead of its own name, which would be
            // empty for a filesystem root.
            if (f.getParentFile() == null || isRoot)
                lbl.setText(getResources().getText(R.string.iv));
            else
                lbl.setText(f.getName());

            v.setTag(f);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File f = (File) v.getTag();
                    loadDirectory(f.getPath());
                }
            });

            list.add(0, v);

            if (isRoot)
                break;

            f = f.getParentFile();
        }

        breadcrumbContainer.removeAllViews();
        for (View v : list) {
            breadcrumbContainer.addView(v);
        }
        // The scroll is delayed so it runs after the new crumbs are laid out, leaving the deepest
        // crumb in view.
        breadcrumbScroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                breadcrumbScroll.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
    }

    /**
     * Matching is a plain string prefix test against the root path, and a null path counts as
     * inside.
     */
    public final boolean isOutsideRoot(String path) {
        String rootPath = StorageUtils.getStoragePath(this, true);
        if (path != null && !path.startsWith(rootPath))
            return true;
        return false;
    }

    public final HashSet<String> excludedNames = new HashSet<String>(Arrays.asList(".", "..", "lost+found"));
    public FileFilter directoryFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String name = pathname.getName();
            // Only directories are kept. Hidden ones whose name starts with a dot are dropped, and
            // so is lost+found; plain files never appear.
            return pathname.isDirectory() && !name.startsWith(".") && !excludedNames.contains(name);
        }
    };

    /**
     * Created while the activity is constructed, so its posts run on the main thread's looper.
     */
    public Handler handler = new Handler();

    public final void loadDirectory(String path) {
        // currentPath is set first so the confirm button saves the folder being shown.
        currentPath = path;

        File f = new File(path);
        // listFiles returns null when the path is not a readable directory; that case shows the
        // empty view, as a folder without subfolders does.
        File[] subfolders = f.listFiles(directoryFilter);
        List<File> list;
        if (subfolders != null) {
            Arrays.sort(subfolders);
            list = Arrays.asList(subfolders);
            if (list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            }
        } else {
            list = new ArrayList<>();
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
        // The adapter copies these elements into its own list, so this array-backed list is not
        // kept.
        adapter.replaceFiles(list);

        buildBreadcrumbs(f);
    }

    public final void saveLocation() {
        App.getInstance().preferences.setStorageLocation(currentPath);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            try {
                // When validation returns false or throws, the screen stays open on the current
                // folder. Only a valid location is saved and closes the screen.
                if (FileUtils.validateLocation(currentPath, null, true)) {
                    saveLocation();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (view == cancelButton) {
            // cancelling only closes the screen
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Every menu item is reported as handled, not only the home button.
        return true;
    }

    public class FileAdapter extends BaseAdapter {
        public Context context;
        public final LayoutInflater inflater;
        public List<File> files;

        public FileAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            files = new ArrayList<>();
        }

        /**
         * Clears and refills the existing list instead of swapping the reference, then tells the
         * ListView to redraw.
         */
        public void replaceFiles(List<File> files) {
            this.files.clear();
            this.files.addAll(files);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            final File file = files.get(position);

            if (v == null) {
                v = inflater.inflate(R.layout.c1, parent, false);
                ViewHolder h = new ViewHolder();
                h.nameView = v.findViewById(R.id.mk);
                h.infoView = v.findViewById(R.id.ly);
                v.setTag(h);
            }
            // A recycled row reuses the holder stored in its tag, so the view lookups only run
            // when the row is first inflated.
            ViewHolder h = (ViewHolder) v.getTag();

            h.nameView.setText(file.getName());

            final TextView infoView = h.infoView;
            // The info line is filled in a later main-thread pass, so the filesystem listing for
            // the count runs after getView has returned the row.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int subdirs = 0;
                    if (file.isDirectory()) {
                        File[] subfolders = file.listFiles(directoryFilter);
                        if (subfolders != null) {
                            subdirs = subfolders.length;
                        }
                    }

                    CharSequence date = DateFormat.format("dd/MM/yyyy", file.lastModified());

                    // The format string gets the modified date first and the subfolder count
                    // second. A folder with three visible subfolders gets a dd/MM/yyyy date and
                    // count 3; a folder that cannot be listed counts 0.
                    infoView.setText(String.format(context.getResources().getString(R.string.eo), date, subdirs));
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row goes into that folder through the same loadDirectory step the
                    // breadcrumbs use.
                    loadDirectory(file.getPath());
                }
            });

            return v;
        }

        public class ViewHolder {
            public TextView nameView;
            public TextView infoView;
        }
    }

}
