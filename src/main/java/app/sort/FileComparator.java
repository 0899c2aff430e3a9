/*
 * Puts directories ahead of files, then orders entries of the same type by compareToIgnoreCase on
 * their names.
 */
package app.sort;

import java.io.File;
import java.util.Comparator;

/**
 * Orders a folder listing: folders first, then by name, ignoring case.
 */
public final class FileComparator implements Comparator<File> {
    public final int kind;

    public FileComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(File a, File b) {
        if (a.isDirectory() != b.isDirectory()) {
            return a.isDirectory() ? -1 : 1;
        }
        // Example: files "b.jpg" and "A.jpg" sort as A.jpg then b.jpg, while a folder "z" still
        // comes before both; "A.jpg" and "a.jpg" compare as 0.
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
