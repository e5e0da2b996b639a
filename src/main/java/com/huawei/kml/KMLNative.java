package com.huawei.kml;

/** KMLNative loads native library in static block */
public class KMLNative {

  static {
    // Runs once per class loader when BLAS or VML is first used, so the library is in place before
    // any native method is called.
    NativeLoader.loadNativeLibrary();
  }
}
