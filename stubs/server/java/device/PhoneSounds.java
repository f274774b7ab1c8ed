package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stands in for the phone's media store as far as its built-in notification sounds go (the host
 * has none): RingtoneManager lists these, a sound's uri gives its title and file.
 */
public class PhoneSounds extends ContentProvider {

    private static final String[] TITLES = {"叮咚", "清脆", "水滴"};

    /** Puts the sounds on the phone: the media store lists them and the media player can open each. */
    public static void install(Context context) {
        Robolectric.setupContentProvider(PhoneSounds.class, MediaStore.AUTHORITY);
        for (int i = 1; i <= TITLES.length; i++) {
            Uri sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, String.valueOf(i));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, sound), new ShadowMediaPlayer.MediaInfo(800, 0));
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE};
        MatrixCursor cursor = new MatrixCursor(columns);
        if (!uri.toString().startsWith(MediaStore.Audio.Media.INTERNAL_CONTENT_URI.toString())) {
            return cursor; // no sounds on the shared storage
        }
        String id = uri.getPathSegments().size() > 3 ? uri.getLastPathSegment() : null; // one sound: media/internal/audio/media/<id>
        for (int i = 0; i < TITLES.length; i++) {
            if (id != null && !id.equals(String.valueOf(i + 1))) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                String column = columns[c];
                row[c] = column.equals(MediaStore.Audio.Media._ID) ? (Object) (i + 1)
                        : column.equals(MediaStore.Audio.Media.DATA) ? "/system/media/audio/notifications/n" + (i + 1) + ".ogg"
                        : column.startsWith("\"") ? column.substring(1, column.length() - 1) // a literal column: the collection's uri
                        : TITLES[i];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "audio/ogg";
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
