package com.huawei.kml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/** Needs a JVM where nothing has loaded the library yet; Surefire gives each test class its own. */
class NativeLoaderTest {

  @Test
  void failedLoadsThrowAndTheNextCallLoads() {
    String tmpdir = System.getProperty("java.io.tmpdir");
    try {
      System.setProperty("java.io.tmpdir", tmpdir + "/../x");
      KMLException invalid = assertThrows(KMLException.class, NativeLoader::loadNativeLibrary);
      assertEquals("Invalid file path in kml-java!", invalid.getMessage());

      System.setProperty("java.io.tmpdir", "/missing" + System.nanoTime() + "/tmp");
      KMLException noDir = assertThrows(KMLException.class, NativeLoader::loadNativeLibrary);
      assertEquals("Can't create tempfile of the native library in kml-java!", noDir.getMessage());
    } finally {
      System.setProperty("java.io.tmpdir", tmpdir);
    }
    NativeLoader.loadNativeLibrary();
    float[] c = new float[1];
    VML.vsAdd(1, new float[] {1}, new float[] {2}, c);
    assertEquals(3, c[0]);
  }
}
