/*
 * Builds a temporary folder holding images, a text file and a subfolder, runs scanDirectory, and
 * checks the static createdImages list.
 */
package app.core.storage;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;

public class StorageConstantsTest {
    @Test
    public void scanDirectoryKeepsOnlyImageFiles() throws Exception {
        File dir = Files.createTempDirectory("creations").toFile();
        new File(dir, "old").mkdir();
        // Covers a case-insensitive extension match (b.PNG is kept), descent into subfolders
        // (old/c.jpg), and exclusion of .gif and .txt files.
        for (String name : new String[]{"a.jpeg", "b.PNG", "notes.txt", "old/c.jpg", "old/d.gif"}) {
            new File(dir, name).createNewFile();
        }
        // createdImages is static and scanDirectory adds to it, so it is emptied first; the sort
        // below is there because file listing order is not defined.
        StorageConstants.createdImages.clear();
        StorageConstants.scanDirectory(dir);
        Collections.sort(StorageConstants.createdImages);
        assertEquals("[" + dir + "/a.jpeg, " + dir + "/b.PNG, " + dir + "/old/c.jpg]",
                StorageConstants.createdImages.toString());
    }
}
