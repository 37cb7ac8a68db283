/*
 * Maps content URIs of the form /tag/path to files under named root directories, and refuses any
 * path whose canonical form leaves its root. The tag selects a root, and the rest of the path is
 * decoded and resolved against that root.
 */
package app.receiver;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class PathResolver {
    /**
     * Maps each tag to its root File; getFileForUri rejects any tag missing here.
     */
    public final HashMap roots;
    public final String mAuthority;

    public PathResolver(String authority) {
        this.roots = new HashMap();
        this.mAuthority = authority;
    }

    // Whether the path equals the root path or lies beneath it.
    public static boolean isSubPath(String name, String otherName) {
        String path = FileProvider.a(name);
        String rootPath = FileProvider.a(otherName);
        // The appended slash keeps path /data/abc from matching root /data/ab.
        return path.equals(rootPath) || path.startsWith(rootPath + "/");
    }

    public final File getFileForUri(Uri uri) {
        String encodedPath = uri.getEncodedPath();
        // Searches for '/' from index 1 to skip the leading slash: /docs/a%20b.txt gives tag docs
        // and path "a b.txt". With no second slash, substring throws.
        int slashIndex = encodedPath.indexOf(47, 1);
        String tag = Uri.decode(encodedPath.substring(1, slashIndex));
        String path = Uri.decode(encodedPath.substring(slashIndex + 1));
        File file = (File) this.roots.get(tag);
        if (file == null) {
            throw new IllegalArgumentException(
                    "Unable to find configured root for " + uri);
        }
        File file2 = new File(file, path);
        try {
            // Canonicalizing resolves .. segments and symlinks before the root check, so a path
            // ../x is rejected with a SecurityException.
            file2 = file2.getCanonicalFile();
            if (isSubPath(file2.getPath(), file.getPath())) {
                return file2;
            }
            throw new SecurityException("Resolved path jumped beyond configured root");
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file2);
        }
    }
}
