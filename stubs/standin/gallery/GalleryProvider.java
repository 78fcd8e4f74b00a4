// Stand-in for the device's gallery, the media provider behind MediaStore.Images.Media.EXTERNAL_CONTENT_URI
// (authority "media"), which is not there under Robolectric or on this machine. Register it under that
// authority (e.g. Robolectric.setupContentProvider(GalleryProvider.class, "media")) and add picture files
// with register(File); queries answer the _data and date_added columns of those files.
package standin.gallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GalleryProvider extends ContentProvider {

    private static final String[] COLUMNS = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
    private static final List<File> files = new ArrayList<>();

    /**
     * Adds a picture; its date_added is the file's modification time in seconds.
     */
    public static void register(File file) {
        files.add(file);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Answers every row with the asked columns, ordered by date_added (newest first when the sort
     * order says DESC). Selections are not applied.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        List<File> rows = new ArrayList<>(files);
        Collections.sort(rows, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        if (sortOrder != null && sortOrder.toUpperCase().endsWith("DESC")) {
            Collections.reverse(rows);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (File file : rows) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                if (MediaStore.Images.Media.DATA.equals(columns[i])) row[i] = file.getPath();
                else if (MediaStore.Images.Media.DATE_ADDED.equals(columns[i])) row[i] = file.lastModified() / 1000;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
