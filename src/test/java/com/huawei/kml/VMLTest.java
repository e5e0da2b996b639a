/*
 * Runs each VML float routine with n = 3 on four-element arrays, checking the first three results
 * and that c[3] keeps its 7.
 */
package com.huawei.kml;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class VMLTest {

  @Test
  void computesTheFirstNElementsAndLeavesTheRestOfC() {
    float[] a = {6, 1, -2, 9};
    float[] b = {3, 0, 4, 9};
    float[] c = {7, 7, 7, 7};
    VML.vsAdd(3, a, b, c);
    assertArrayEquals(new float[] {9, 1, 2, 7}, c);
    VML.vsSub(3, a, b, c);
    assertArrayEquals(new float[] {3, 1, -6, 7}, c);
    VML.vsMul(3, a, b, c);
    assertArrayEquals(new float[] {18, 0, -8, 7}, c);
    VML.vsDiv(3, a, b, c);
    // Under IEEE float division, 1 / 0 gives positive infinity, not an exception.
    assertArrayEquals(new float[] {2, Float.POSITIVE_INFINITY, -0.5f, 7}, c);
  }
}
