/*
 * Checks that AppInstallTask.verifyApk accepts only a readable package file: it should reject a
 * file that does not exist and a file of plain text named .apk, and accept a real package.
 */
package com.belnevio.mobomarket.download.task3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnevio.mobomarket.download.manager.DownloadPaths;
import com.belnevio.mobomarket.download.task.AppTaskInfo;
import com.belnevio.mobomarket.download.task.AppTaskState;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

/** A download counts as done only when the file is there and is a package the phone can read. */
@RunWith(PhoneRunner.class)
public class AppInstallTaskTest {

    @Test
    public void verifyApkNeedsAReadablePackage() throws Exception {
        // Download paths are set up from the test application before the task is built.
        DownloadPaths.init(RuntimeEnvironment.getApplication());
        AppInstallTask task = new AppInstallTask(new AppTaskInfo(), new AppTaskState());
        File dir = Files.createTempDirectory("apk").toFile();

        assertFalse(task.verifyApk(new File(dir, "missing.apk")));
        File text = new File(dir, "text.apk");
        Files.write(text.toPath(), "not a package".getBytes("UTF-8"));
        assertFalse(task.verifyApk(text));
        // This path is relative, so it resolves against the working directory. The test must run
        // from the project root to find the template package.
        assertTrue(task.verifyApk(new File("stubs/server/data/download/template.apk")));
    }
}
