/*
 * Groups file helpers behind a shared instance: deleting a file or failing, replacing one file
 * with another by a delete and then a rename, and emptying a directory tree. The first two report
 * failure as an IOException without declaring it, through sneakyThrow. deleteRecursively declares
 * its IOException.
 */
package app.util.files;

import java.io.File;
import java.io.IOException;

public final class FileOperations{
    public static final FileOperations instance = new FileOperations();

    public final void deleteOrThrow(File fileToDelete) {
        // A failed delete counts as success when the file no longer exists, so deleting a missing
        // file does not throw.
        if (!fileToDelete.delete() && fileToDelete.exists()) {
            // sneakyThrow never returns normally; the throw keyword only lets this branch end with
            // a throw statement.
            throw sneakyThrow(new IOException("failed to delete " + fileToDelete));
        }
    }

    public final void replaceFile(File source, File target) {
        // The target is removed first because renameTo can fail when the target exists; if the
        // rename then fails, the target stays deleted.
        this.deleteOrThrow(target);
        if (!source.renameTo(target)) {
            throw sneakyThrow(new IOException("failed to rename " + source + " to " + target));
        }
    }

    /**
     * Empties the directory but leaves the directory itself; a path that is not a readable
     * directory throws. It stops at the first entry it cannot delete.
     */
    public final void deleteRecursively(File file) throws IOException {
        File[] files = file.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + file);
        } else {
            int length = files.length;
            for (int i = 0; i < length; i++) {
                File file2 = files[i];
                if (file2.isDirectory()) {
                    this.deleteRecursively(file2);
                }
                if (!file2.delete()) {
                    throw new IOException("failed to delete " + file2);
                }
            }

        }
    }

    // Throws a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
