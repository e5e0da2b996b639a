package com.huawei.kml;

/**
 * Wrapper for Vector Math Library in HiKML.
 *
 * VML define important vector mathematical library.
 */
public final class VML extends KMLNative {

  /**
   * call vsAdd through JNI to generate results
   *
   * @param n length
   * @param a input
   * @param b input
   * @param c output
   */
  public static native void vsAdd(int n, float[] a, float[] b, float[] c);

  /**
   * Same argument layout as vsAdd: n elements from a and b, result written to c.
   */
  public static native void vsSub(int n, float[] a, float[] b, float[] c);

  public static native void vsMul(int n, float[] a, float[] b, float[] c);

  /**
   * Same argument layout as vsAdd; division by zero follows the native float rules.
   */
  public static native void vsDiv(int n, float[] a, float[] b, float[] c);
}
