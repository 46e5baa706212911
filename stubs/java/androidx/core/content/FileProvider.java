// Stand-in for androidx's FileProvider: a(context, authority).b(file) gives a content Uri for a
// file under one of the roots named in the provider's FILE_PROVIDER_PATHS meta-data, and the
// provider serves that file back through the Uri.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike androidx, this stub has no attachInfo check, so a provider that is exported or lacks
 * grantUriPermissions is accepted instead of raising a SecurityException.
 */
public class FileProvider extends ContentProvider {

    /** The roots of one authority, by name. */
    public static class Paths {
        private final String mAuthority;
        private final Map<String, File> mRoots = new HashMap<>();

        Paths(String authority) {
            mAuthority = authority;
        }

        /** The content Uri of a file under one of the roots. */
        public Uri b(File file) {
            String path;
            try {
                path = file.getCanonicalPath();
            } catch (IOException ex) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
            }
            Map.Entry<String, File> best = null;
            for (Map.Entry<String, File> root : mRoots.entrySet()) {
                String rootPath = root.getValue().getPath();
                if ((path.equals(rootPath) || path.startsWith(rootPath + "/"))
                        && (best == null || rootPath.length() > best.getValue().getPath().length()))
                    best = root;
            }
            if (best == null)
                throw new IllegalArgumentException("Failed to find configured root that contains " + path);
            String relative = path.substring(Math.min(path.length(), best.getValue().getPath().length() + 1));
            return new Uri.Builder().scheme("content").authority(mAuthority)
                    .encodedPath(Uri.encode(best.getKey()) + '/' + Uri.encode(relative, "/")).build();
        }

        File fileFor(Uri uri) throws FileNotFoundException {
            String path = uri.getEncodedPath();
            int split = path.indexOf('/', 1);
            File root = mRoots.get(Uri.decode(path.substring(1, split)));
            if (root == null)
                throw new FileNotFoundException("Unable to find configured root for " + uri);
            File file = new File(root, Uri.decode(path.substring(split + 1)));
            try {
                file = file.getCanonicalFile();
            } catch (IOException ex) {
                throw new FileNotFoundException("Failed to resolve canonical path for " + file);
            }
            if (!file.getPath().startsWith(root.getPath()))
                throw new SecurityException("Resolved path jumped beyond configured root");
            return file;
        }
    }

    private static final Map<String, Paths> sCache = new HashMap<>();

    public static Paths a(Context context, String authority) {
        synchronized (sCache) {
            Paths paths = sCache.get(authority);
            if (paths == null) {
                paths = parse(context, authority);
                sCache.put(authority, paths);
            }
            return paths;
        }
    }

    private static Paths parse(Context context, String authority) {
        Paths paths = new Paths(authority);
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null)
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        try (XmlResourceParser in = info.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS")) {
            if (in == null)
                throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data");
            int type;
            while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG)
                    continue;
                File base = baseOf(context, in.getName());
                if (base != null) {
                    String sub = in.getAttributeValue(null, "path");
                    File root = sub != null ? new File(base, sub) : base;
                    paths.mRoots.put(in.getAttributeValue(null, "name"), root.getCanonicalFile());
                }
            }
        } catch (IOException | org.xmlpull.v1.XmlPullParserException ex) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", ex);
        }
        return paths;
    }

    /**
     * Only six tags are known here, so an external-media-path element falls to the default and its
     * root is skipped. Androidx maps that tag to the app's external media directory.
     */
    private static File baseOf(Context context, String tag) {
        switch (tag) {
            case "root-path": return new File("/");
            case "files-path": return context.getFilesDir();
            case "cache-path": return context.getCacheDir();
            case "external-path": return Environment.getExternalStorageDirectory();
            case "external-files-path": return context.getExternalFilesDir(null);
            case "external-cache-path": return context.getExternalCacheDir();
            default: return null;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        // A Uri whose root is not configured makes query return null here, while androidx throws
        // an IllegalArgumentException.
        try {
            file = a(getContext(), uri.getAuthority()).fileFor(uri);
        } catch (FileNotFoundException ex) {
            return null;
        }
        if (projection == null)
            projection = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        MatrixCursor cursor = new MatrixCursor(projection, 1);
        Object[] row = new Object[projection.length];
        for (int col = 0; col < projection.length; col++) {
            // Requested columns other than these two stay in the cursor with null values, while
            // androidx drops them from the projection.
            if (OpenableColumns.DISPLAY_NAME.equals(projection[col]))
                row[col] = file.getName();
            else if (OpenableColumns.SIZE.equals(projection[col]))
                row[col] = file.length();
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name.lastIndexOf('.');
        String type = dot >= 0 ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1)) : null;
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = a(getContext(), uri.getAuthority()).fileFor(uri);
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A Uri with an unknown root gives 0 here rather than the IllegalArgumentException
        // androidx throws.
        try {
            return a(getContext(), uri.getAuthority()).fileFor(uri).delete() ? 1 : 0;
        } catch (FileNotFoundException ex) {
            return 0;
        }
    }
}
