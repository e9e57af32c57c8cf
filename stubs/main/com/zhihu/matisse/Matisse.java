// Stand-in for the Matisse image picker (not served): asks the system's picker (ACTION_GET_CONTENT, image/*) for the result; obtainPathResult gives the chosen files' paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /** What the real picker puts into its result: the chosen files' paths. */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private static Context appContext;

    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
        if (activity != null) {
            appContext = activity.getApplicationContext();
        }
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return activity.get();
    }

    Fragment getFragment() {
        return fragment.get();
    }

    /** The paths of the chosen pictures (content Uris are copied into the app's cache first). */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        // A null intent gives an empty list here, where Matisse itself would throw.
        if (data == null) {
            return paths;
        }
        ArrayList<String> given = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        if (given != null) {
            return given;
        }
        for (Uri uri : obtainResult(data)) {
            String path = toPath(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private static String toPath(Uri uri) {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        // Content Uris are copied into the cache folder "matisse" as pick_<time>_<hash>.img,
        // whereas Matisse returns the media files' own paths. appContext is set only when from()
        // gets a non-null activity, and without it such Uris are left out of the result.
        if (appContext == null) {
            return null;
        }
        File dir = new File(appContext.getCacheDir(), "matisse");
        dir.mkdirs();
        File out = new File(dir, "pick_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".img");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
