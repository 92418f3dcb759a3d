/*
 * Builds jars with JarUtil in three ways, then compares their sorted entry names. main takes a jar
 * path and a folder; one createJar overload takes a folder, a list of suffixes and an entry
 * prefix; the other takes a list of files. Every jar gets a manifest entry, entries are named
 * relative to the folder given, and directories carry a trailing slash.
 */
package oracle.wsdl.toolkit.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JarUtilTest
{
    @TempDir
    Path dir;

    static List<String> entries(File jar) throws Exception
    {
        List<String> names = new ArrayList<>();
        try (JarFile file = new JarFile(jar)) {
            for (JarEntry e : Collections.list(file.entries()))
                names.add(e.getName());
        }
        // Sorted so the comparisons do not depend on the order in which JarUtil wrote the entries.
        names.sort(null);
        return names;
    }

    @Test
    void jarsAFolderWholeBySuffixOrByFiles() throws Exception
    {
        // Creates folder and folder/sub; readme.txt goes in folder and Proxy.java goes in sub.
        Path folder = Files.createDirectories(dir.resolve("folder/sub"));
        Files.writeString(folder.resolve("Proxy.java"), "class Proxy {}");
        Files.writeString(folder.getParent().resolve("readme.txt"), "hello");

        File whole = dir.resolve("whole.jar").toFile();
        JarUtil.main(new String[] {whole.getPath(), dir.resolve("folder").toString()});
        // Entry names are relative to folder, so folder itself never appears in them.
        assertEquals(Arrays.asList("META-INF/MANIFEST.MF", "readme.txt", "sub/", "sub/Proxy.java"), entries(whole));
        try (JarFile file = new JarFile(whole)) {
            assertEquals("hello", new String(file.getInputStream(file.getEntry("readme.txt")).readAllBytes()));
        }

        File filtered = dir.resolve("filtered.jar").toFile();
        try (OutputStream out = new FileOutputStream(filtered)) {
            // Only files ending in .java are kept, but the sub/ directory entry is still written,
            // and every name gets the src/ prefix.
            JarUtil.createJar(out, dir.resolve("folder").toFile(), new Vector(Arrays.asList(".java")), "src");
        }
        assertEquals(Arrays.asList("META-INF/MANIFEST.MF", "src/sub/", "src/sub/Proxy.java"), entries(filtered));

        File listed = dir.resolve("listed.jar").toFile();
        try (OutputStream out = new FileOutputStream(listed)) {
            // The file becomes an entry under its bare name, while the directory in the list adds
            // no entry for itself or for anything inside it.
            JarUtil.createJar(out, new Vector(Arrays.asList(folder.resolve("Proxy.java").toFile(), folder.toFile())));
        }
        assertEquals(Arrays.asList("META-INF/MANIFEST.MF", "Proxy.java"), entries(listed));
    }
}
