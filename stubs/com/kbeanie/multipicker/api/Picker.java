// Stand-in for com.kbeanie.multipicker.api.Picker (multipicker library): the pickers' request
// codes and the turning of a returned Uri into a readable file path.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class Picker {
    public static final int PICK_VIDEO_DEVICE = 5301;
    public static final int PICK_VIDEO_CAMERA = 5302;

    protected final Activity activity;
    protected int cacheLocation;

    Picker(Activity activity) {
        this.activity = activity;
    }

    public void setCacheLocation(int cacheLocation) {
        this.cacheLocation = cacheLocation;
    }

    /** A file:// path as is; a content:// Uri by its MediaStore file or else a copy in
     * the cache dir named by the Uri's last segment. */
    String pathOf(Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor c = activity.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                String p = c.getString(0);
                if (p != null && new File(p).canRead()) return p;
            }
        } catch (Exception e) {
            // no DATA column: copy the stream instead
        }
        String name = uri.getLastPathSegment().replaceAll("[/\\s]", "_");
        File out = new File(activity.getCacheDir(), name);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            out.delete();
            return null;
        }
    }
}
