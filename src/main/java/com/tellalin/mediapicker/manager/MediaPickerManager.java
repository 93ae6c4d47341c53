package com.tellalin.mediapicker.manager;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tellalin.mediapicker.item.MediaItem;
import com.tellalin.mediapicker.utils.UriToFileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks images and/or videos through the system picker (ACTION_GET_CONTENT):
 * <pre>
 * MediaPickerManager.with(activity).multiSelect(true).showImage(true).showVideo(false)
 *         .maxSelectCount(6).preselected(items).start(REQUEST_CODE);
 * </pre>
 * In onActivityResult, {@link #getSelectedMediaItems(Intent)} gives the preselected items (when
 * showLastSelected is on, the default) followed by the newly picked ones, at most maxSelectCount in
 * all; a cancelled pick gives just the preselected items. Picked content is copied to local files.
 * The settings of the last start() are used to read the result.
 */
public class MediaPickerManager {

    private static Context appContext;
    private static final List<MediaItem> lastPreselected = new ArrayList<>();
    private static int lastMaxCount = Integer.MAX_VALUE;
    private static boolean lastMultiSelect = true;

    private final Activity activity;
    private boolean multiSelect;
    private boolean showImage = true;
    private boolean showVideo;
    private int maxSelectCount = Integer.MAX_VALUE;
    private boolean showLastSelected = true;
    private final List<MediaItem> preselected = new ArrayList<>();

    private MediaPickerManager(Activity activity) {
        this.activity = activity;
    }

    public static MediaPickerManager with(Activity activity) {
        appContext = activity.getApplicationContext();
        return new MediaPickerManager(activity);
    }

    public MediaPickerManager multiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public MediaPickerManager showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public MediaPickerManager showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public MediaPickerManager maxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
        return this;
    }

    /**
     * Items already chosen earlier; they lead the result and count toward maxSelectCount.
     */
    public MediaPickerManager preselected(List<MediaItem> items) {
        preselected.clear();
        if (items != null) {
            preselected.addAll(items);
        }
        return this;
    }

    /**
     * Whether the preselected items are kept in the result.
     */
    public MediaPickerManager showLastSelected(boolean showLastSelected) {
        this.showLastSelected = showLastSelected;
        return this;
    }

    public void start(int requestCode) {
        lastPreselected.clear();
        if (showLastSelected) {
            lastPreselected.addAll(preselected);
        }
        lastMaxCount = maxSelectCount;
        lastMultiSelect = multiSelect;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (showImage && showVideo) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else if (showVideo) {
            intent.setType("video/*");
        } else {
            intent.setType("image/*");
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect);
        activity.startActivityForResult(intent, requestCode);
    }

    public static ArrayList<MediaItem> getSelectedMediaItems(Intent data) {
        ArrayList<MediaItem> result = new ArrayList<>(lastPreselected);
        ArrayList<String> paths = new ArrayList<>();
        for (MediaItem item : result) {
            paths.add(item.getPath());
        }
        for (Uri uri : uris(data)) {
            if (result.size() >= lastMaxCount) {
                break;
            }
            String path = UriToFileUtils.getFilePath(appContext, uri);
            if (path != null && !paths.contains(path)) {
                paths.add(path);
                result.add(new MediaItem(path));
            }
        }
        while (result.size() > lastMaxCount) {
            result.remove(result.size() - 1);
        }
        return result;
    }

    /**
     * Paths of {@link #getSelectedMediaItems(Intent)}, or null when nothing is selected.
     */
    public static ArrayList<String> getSelectedPaths(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        for (MediaItem item : getSelectedMediaItems(data)) {
            paths.add(item.getPath());
        }
        return paths.isEmpty() ? null : paths;
    }

    private static List<Uri> uris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        if (!lastMultiSelect && uris.size() > 1) {
            return uris.subList(0, 1);
        }
        return uris;
    }
}
