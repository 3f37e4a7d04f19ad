/*
 * Tests FileUtil's copy, ordered merge of numbered parts, rename and delete helpers inside a
 * temporary folder. Also checks that OKHttpUtil.init builds an HTTP/1.1 OkHttp client with fixed
 * timeouts that follows redirects and retries on connection failure.
 */
package com.huxq17.download.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creates parent folders first, so nested paths can be written in one call, and returns the
     * file so calls can be chained.
     */
    private File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void copiesMergesRenamesAndDeletes() throws Exception {
        File root = tmp.getRoot();
        File dest = new File(root, "copy");
        FileUtil.copyFile(write(new File(root, "src"), "hello"), dest);
        assertEquals("hello", read(dest));

        // Parts are given in the order v-2, v-0, v-1, but the result must read abc, so the merge
        // follows the suffix and not the array order. A set holding only v-1 must make the merge
        // return false.
        File[] parts = {write(new File(root, "p/v-2"), "c"), write(new File(root, "p/v-0"), "a"),
                write(new File(root, "p/v-1"), "b")};
        File merged = new File(root, "merged.mp4");
        assertTrue(FileUtil.mergeFiles(parts, merged));
        assertEquals("abc", read(merged));
        assertFalse(FileUtil.mergeFiles(new File[]{write(new File(root, "q/v-1"), "x")}, merged));
        // a destination that can't be replaced, here a folder with a file in it
        File[] more = {write(new File(root, "r/v-0"), "a"), write(new File(root, "r/v-1"), "b")};
        assertFalse(FileUtil.mergeFiles(more, write(new File(root, "full/x"), "x").getParentFile()));

        File moved = new File(root, "new/dir/moved");
        // Rename creates the missing new/dir parents and removes the source.
        assertTrue(FileUtil.rename(dest.getPath(), moved.getPath()));
        assertEquals("hello", read(moved));
        assertFalse(dest.exists());
        // a missing source still removes the destination
        assertFalse(FileUtil.rename(dest.getPath(), moved.getPath()));
        assertFalse(moved.exists());

        File leaf = write(new File(root, "tree/a/b/leaf"), "x");
        // Deleting a file returns true and an empty path returns false. deleteDir removes a tree
        // with nested folders.
        assertTrue(FileUtil.delete(leaf.getPath()));
        assertFalse(leaf.exists());
        assertFalse(FileUtil.delete(""));
        assertTrue(FileUtil.deleteDir(new File(root, "tree")));
        assertFalse(new File(root, "tree").exists());
    }

    @Test
    public void initBuildsHttp11ClientWithTimeouts() {
        OKHttpUtil.init(RuntimeEnvironment.getApplication());
        OkHttpClient client = OKHttpUtil.get();
        // Only HTTP/1.1 is offered. Timeouts are 15 s to connect and 20 s each to read and write.
        assertEquals(Collections.singletonList(Protocol.HTTP_1_1), client.protocols());
        assertArrayEquals(new int[]{15000, 20000, 20000},
                new int[]{client.connectTimeoutMillis(), client.readTimeoutMillis(), client.writeTimeoutMillis()});
        assertTrue(client.followRedirects() && client.retryOnConnectionFailure());
    }
}
