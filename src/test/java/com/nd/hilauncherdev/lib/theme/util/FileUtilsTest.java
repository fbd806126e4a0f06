/*
 * Tests FileUtils.unzip on small archives built in a temporary folder. Each entry's content is its
 * own name in UTF-8, so reading a file back shows whether it came from the archive or was there
 * before.
 */
package com.nd.hilauncherdev.lib.theme.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes one entry per name, with the name's bytes as its content. Closing the stream in the
     * try block finishes the archive before it is read.
     */
    private File zip(String... names) throws Exception {
        File f = tmp.newFile();
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            for (String n : names) {
                z.putNextEntry(new ZipEntry(n));
                z.write(n.getBytes("UTF-8"));
                z.closeEntry();
            }
        }
        return f;
    }

    @Test
    public void unzipKeepsExistingFilesUnlessOverwriting() throws Exception {
        String dest = tmp.getRoot() + "/out/";
        new File(dest).mkdirs();
        Files.write(new File(dest, "a.txt").toPath(), "old".getBytes("UTF-8"));
        File z = zip("a.txt", "sub/b.txt");
        // On success unzip returns the destination path it was given. With overwrite off, the
        // existing a.txt keeps "old" while sub/b.txt is created together with its subfolder.
        assertEquals(dest, FileUtils.unzip(z.getPath(), dest, false));
        assertEquals("old", new String(Files.readAllBytes(new File(dest, "a.txt").toPath()), "UTF-8"));
        assertEquals("sub/b.txt", new String(Files.readAllBytes(new File(dest, "sub/b.txt").toPath()), "UTF-8"));
        // With overwrite on, the same archive replaces a.txt with the archive's content, its own
        // name.
        FileUtils.unzip(z.getPath(), dest, true);
        assertEquals("a.txt", new String(Files.readAllBytes(new File(dest, "a.txt").toPath()), "UTF-8"));
    }

    @Test
    public void unzipRefusesEntriesOutsideAndNonZipFiles() throws Exception {
        String dest = tmp.getRoot() + "/out2/";
        // "../evil.txt" would land in the parent of out2, the temporary root. unzip returns null,
        // and the next check shows nothing was written there.
        assertNull(FileUtils.unzip(zip("../evil.txt").getPath(), dest, true));
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        File text = tmp.newFile();
        Files.write(text.toPath(), "not a zip".getBytes("UTF-8"));
        // A plain text file is not an archive, and unzip returns null for it as well.
        assertNull(FileUtils.unzip(text.getPath(), dest, true));
    }
}
