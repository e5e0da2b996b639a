/*
 * Points java.io.tmpdir at bad locations in turn, checks that NativeLoader.loadNativeLibrary
 * throws a KMLException with the matching message for each, then restores the property and loads
 * for real. The failures must come before any successful load in this JVM, and the restore must
 * happen before the final call.
 */
package com.huawei.kml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assumptions.assumingThat;

import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.jupiter.api.Test;

/** Needs a JVM where nothing has loaded the library yet; Surefire gives each test class its own. */
class NativeLoaderTest {

  @Test
  void failedLoadsThrowAndTheNextCallLoads() {
    String tmpdir = System.getProperty("java.io.tmpdir");
    try {
      // A ".." segment in the temp path must be refused.
      System.setProperty("java.io.tmpdir", tmpdir + "/../x");
      KMLException invalid = assertThrows(KMLException.class, NativeLoader::loadNativeLibrary);
      assertEquals("Invalid file path in kml-java!", invalid.getMessage());

      // The nanoTime suffix makes a parent directory that is very unlikely to exist, so creating
      // the temp file fails.
      System.setProperty("java.io.tmpdir", "/missing" + System.nanoTime() + "/tmp");
      KMLException noDir = assertThrows(KMLException.class, NativeLoader::loadNativeLibrary);
      assertEquals("Can't create tempfile of the native library in kml-java!", noDir.getMessage());

      // A kml-java directory that another user made first; only root can hand one over, as CI runs.
      assumingThat("root".equals(System.getProperty("user.name")), () -> {
        Path shared = Files.createTempDirectory(Paths.get(tmpdir), "shared");
        // Files.setOwner only succeeds with root rights, which is why this block is guarded by the
        // user name check.
        Files.setOwner(Files.createDirectory(shared.resolve("kml-java")),
            FileSystems.getDefault().getUserPrincipalLookupService().lookupPrincipalByName("nobody"));
        System.setProperty("java.io.tmpdir", shared.toString());
        KMLException foreign = assertThrows(KMLException.class, NativeLoader::loadNativeLibrary);
        assertEquals("Can't use another user's temp directory in kml-java!", foreign.getMessage());
      });
    } finally {
      // Restoring the property in finally keeps the load below on the real temp directory even
      // when an assertion above fails.
      System.setProperty("java.io.tmpdir", tmpdir);
    }
    // None of the failed calls left the library loaded, so this call must load it; 1 + 2 = 3 from
    // vsAdd shows the native routines now run.
    NativeLoader.loadNativeLibrary();
    float[] c = new float[1];
    VML.vsAdd(1, new float[] {1}, new float[] {2}, c);
    assertEquals(3, c[0]);
  }
}
