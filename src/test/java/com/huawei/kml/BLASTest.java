package com.huawei.kml;

import static com.huawei.kml.BLAS.Diag.NON_UNIT;
import static com.huawei.kml.BLAS.Diag.UNIT;
import static com.huawei.kml.BLAS.Side.LEFT;
import static com.huawei.kml.BLAS.Side.RIGHT;
import static com.huawei.kml.BLAS.Transpose.CONJ_TRANS;
import static com.huawei.kml.BLAS.Transpose.NO_TRANS;
import static com.huawei.kml.BLAS.Transpose.TRANS;
import static com.huawei.kml.BLAS.Uplo.LOWER;
import static com.huawei.kml.BLAS.Uplo.UPPER;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

/** 2x2 cases worked out by hand; matrices are column-major, complex ones interleaved. */
class BLASTest {
  /**
   * Complex scalars are {real, imaginary} pairs: one, zero and i.
   */
  private static final double[] ONE = {1, 0};
  private static final double[] ZERO = {0, 0};
  private static final double[] I = {0, 1};
  /** [[1, 2], [3, 4]]. */
  private static final double[] A = {1, 3, 2, 4};
  /** [[1+i, 2], [3, -i]]. */
  private static final double[] CA = {1, 1, 3, 0, 2, 0, 0, -1};
  /** [[1, i], [i, 1]]. */
  private static final double[] CB = {1, 0, 0, 1, 0, 1, 1, 0};
  /** i * CA * CB. */
  private static final double[] I_CA_CB = {-3, 1, 0, 4, -1, 1, -2, 0};
  /** The 2x2 complex identity. */
  private static final double[] CI = {1, 0, 0, 0, 0, 0, 1, 0};
  /** [[1, 0], [i, 1]]. */
  private static final double[] CL = {1, 0, 0, 1, 0, 0, 1, 0};
  /** [[i, 1], [0, 1+i]]. */
  private static final double[] CU = {0, 1, 0, 0, 1, 0, 1, 1};
  /** [[2, 3], [x, 4]], upper triangle, x not to be read. */
  private static final double[] T = {2, 99, 3, 4};
  /** [[i, 1], [x, 2]], upper triangle, x not to be read. */
  private static final double[] CT = {0, 1, 99, 99, 1, 0, 2, 0};

  /**
   * Narrows the double expectations, so one expected array serves both the float and the double
   * routines.
   */
  private static float[] f(double... values) {
    float[] result = new float[values.length];
    for (int i = 0; i < values.length; i++) {
      result[i] = (float) values[i];
    }
    return result;
  }

  /** A matrix of n values that the routine must overwrite or leave, all -1. */
  private static double[] fill(int n) {
    double[] result = new double[n];
    java.util.Arrays.fill(result, -1);
    return result;
  }

  /**
   * Float results get 1e-5 slack; double results get 1e-12.
   */
  private static void check(double[] expected, float[] actual) {
    assertArrayEquals(f(expected), actual, 1e-5f);
  }

  private static void check(double[] expected, double[] actual) {
    assertArrayEquals(expected, actual, 1e-12);
  }

  @Test
  void gemm() {
    // 2 * A * [[5, 6], [7, 8]] + C, C all ones.
    double[] b = {5, 7, 6, 8};
    // For example, 2 * (1*5 + 2*7) + 1 = 39 and 2 * (3*6 + 4*8) + 1 = 101.
    double[] expected = {39, 87, 45, 101};
    float[] s = f(1, 1, 1, 1);
    BLAS.sgemm(NO_TRANS, NO_TRANS, 2, 2, 2, 2, f(A), 2, f(b), 2, 1, s, 2);
    check(expected, s);
    double[] d = {1, 1, 1, 1};
    BLAS.dgemm(NO_TRANS, NO_TRANS, 2, 2, 2, 2, A, 2, b, 2, 1, d, 2);
    check(expected, d);
    float[] c = f(fill(8));
    // Beta is zero, so every -1 from fill must be replaced, not scaled.
    BLAS.cgemm(NO_TRANS, NO_TRANS, 2, 2, 2, f(I), f(CA), 2, f(CB), 2, f(ZERO), c, 2);
    check(I_CA_CB, c);
    double[] z = fill(8);
    BLAS.zgemm(NO_TRANS, NO_TRANS, 2, 2, 2, I, CA, 2, CB, 2, ZERO, z, 2);
    check(I_CA_CB, z);
  }

  @Test
  void gemm3m() {
    float[] c = f(fill(8));
    // Same inputs and expected product as the plain gemm test.
    BLAS.cgemm3m(NO_TRANS, NO_TRANS, 2, 2, 2, f(I), f(CA), 2, f(CB), 2, f(ZERO), c, 2);
    check(I_CA_CB, c);
    double[] z = fill(8);
    BLAS.zgemm3m(NO_TRANS, NO_TRANS, 2, 2, 2, I, CA, 2, CB, 2, ZERO, z, 2);
    check(I_CA_CB, z);
  }

  @Test
  void symm() {
    // [[1, 2], [2, 3]] from its upper triangle, times A.
    double[] a = {1, 99, 2, 3};
    // [[1, 2], [2, 3]] * A = [[7, 10], [11, 16]]. The 99 sits in the lower triangle, which must
    // not be read.
    double[] expected = {7, 11, 10, 16};
    float[] s = f(fill(4));
    BLAS.ssymm(LEFT, UPPER, 2, 2, 1, f(a), 2, f(A), 2, 0, s, 2);
    check(expected, s);
    double[] d = fill(4);
    BLAS.dsymm(LEFT, UPPER, 2, 2, 1, a, 2, A, 2, 0, d, 2);
    check(expected, d);
    // [[i, 1], [1, 2]] from its upper triangle, times CL.
    double[] ca = {0, 1, 99, 99, 1, 0, 2, 0};
    // Row one is i*1 + 1*i = 2i and i*0 + 1*1 = 1; row two is 1 + 2i and 2.
    double[] cExpected = {0, 2, 1, 2, 1, 0, 2, 0};
    float[] c = f(fill(8));
    BLAS.csymm(LEFT, UPPER, 2, 2, f(ONE), f(ca), 2, f(CL), 2, f(ZERO), c, 2);
    check(cExpected, c);
    double[] z = fill(8);
    BLAS.zsymm(LEFT, UPPER, 2, 2, ONE, ca, 2, CL, 2, ZERO, z, 2);
    check(cExpected, z);
  }

  @Test
  void hemm() {
    // [[2, 1-i], [1+i, 3]] from its lower triangle, times CL.
    double[] a = {2, 0, 1, 1, 99, 99, 3, 0};
    // Row one is 2 + (1-i)*i = 3+i, then 1-i; row two is 1+4i, then 3. The 99s above the diagonal
    // are not read.
    double[] expected = {3, 1, 1, 4, 1, -1, 3, 0};
    float[] c = f(fill(8));
    BLAS.chemm(LEFT, LOWER, 2, 2, f(ONE), f(a), 2, f(CL), 2, f(ZERO), c, 2);
    check(expected, c);
    double[] z = fill(8);
    BLAS.zhemm(LEFT, LOWER, 2, 2, ONE, a, 2, CL, 2, ZERO, z, 2);
    check(expected, z);
  }

  @Test
  void syrk() {
    // A * A^T = [[5, 11], [11, 25]], upper triangle.
    double[] expected = {5, -1, 11, 25};
    float[] s = f(fill(4));
    BLAS.ssyrk(UPPER, NO_TRANS, 2, 2, 1, f(A), 2, 0, s, 2);
    check(expected, s);
    double[] d = fill(4);
    BLAS.dsyrk(UPPER, NO_TRANS, 2, 2, 1, A, 2, 0, d, 2);
    check(expected, d);
    // CU * CU^T = [[0, 1+i], [1+i, 2i]], upper triangle.
    double[] cExpected = {0, 0, -1, -1, 1, 1, 0, 2};
    float[] c = f(fill(8));
    BLAS.csyrk(UPPER, NO_TRANS, 2, 2, f(ONE), f(CU), 2, f(ZERO), c, 2);
    check(cExpected, c);
    double[] z = fill(8);
    BLAS.zsyrk(UPPER, NO_TRANS, 2, 2, ONE, CU, 2, ZERO, z, 2);
    check(cExpected, z);
  }

  @Test
  void herk() {
    // CU * CU^H = [[2, 1-i], [1+i, 2]], upper triangle.
    double[] expected = {2, 0, -1, -1, 1, -1, 2, 0};
    float[] c = f(fill(8));
    BLAS.cherk(UPPER, NO_TRANS, 2, 2, 1, f(CU), 2, 0, c, 2);
    check(expected, c);
    double[] z = fill(8);
    BLAS.zherk(UPPER, NO_TRANS, 2, 2, 1, CU, 2, 0, z, 2);
    check(expected, z);
  }

  @Test
  void syr2k() {
    // A * I + I * A^T = [[2, 5], [5, 8]], upper triangle.
    double[] identity = {1, 0, 0, 1};
    // A*I + I*A^T is A + A^T.
    double[] expected = {2, -1, 5, 8};
    float[] s = f(fill(4));
    BLAS.ssyr2k(UPPER, NO_TRANS, 2, 2, 1, f(A), 2, f(identity), 2, 0, s, 2);
    check(expected, s);
    double[] d = fill(4);
    BLAS.dsyr2k(UPPER, NO_TRANS, 2, 2, 1, A, 2, identity, 2, 0, d, 2);
    check(expected, d);
    // CU + CU^T = [[2i, 1], [1, 2+2i]], upper triangle.
    double[] cExpected = {0, 2, -1, -1, 1, 0, 2, 2};
    float[] c = f(fill(8));
    BLAS.csyr2k(UPPER, NO_TRANS, 2, 2, f(ONE), f(CU), 2, f(CI), 2, f(ZERO), c, 2);
    check(cExpected, c);
    double[] z = fill(8);
    BLAS.zsyr2k(UPPER, NO_TRANS, 2, 2, ONE, CU, 2, CI, 2, ZERO, z, 2);
    check(cExpected, z);
  }

  @Test
  void her2k() {
    // i * CU * I^H + conj(i) * I * CU^H = [[-2, i], [-i, -2]], upper triangle.
    double[] expected = {-2, 0, -1, -1, 0, 1, -2, 0};
    float[] c = f(fill(8));
    BLAS.cher2k(UPPER, NO_TRANS, 2, 2, f(I), f(CU), 2, f(CI), 2, 0, c, 2);
    check(expected, c);
    double[] z = fill(8);
    BLAS.zher2k(UPPER, NO_TRANS, 2, 2, I, CU, 2, CI, 2, 0, z, 2);
    check(expected, z);
  }

  @Test
  void trmm() {
    // T * A = [[11, 16], [12, 16]].
    double[] expected = {11, 12, 16, 16};
    // trmm overwrites B in place; f already gives a fresh array.
    float[] s = f(A);
    BLAS.strmm(LEFT, UPPER, NO_TRANS, NON_UNIT, 2, 2, 1, f(T), 2, s, 2);
    check(expected, s);
    // Clone so the shared A is not overwritten for the other tests.
    double[] d = A.clone();
    BLAS.dtrmm(LEFT, UPPER, NO_TRANS, NON_UNIT, 2, 2, 1, T, 2, d, 2);
    check(expected, d);
    // CT * CL = [[2i, 1], [2i, 2]].
    double[] cExpected = {0, 2, 0, 2, 1, 0, 2, 0};
    float[] c = f(CL);
    BLAS.ctrmm(LEFT, UPPER, NO_TRANS, NON_UNIT, 2, 2, f(ONE), f(CT), 2, c, 2);
    check(cExpected, c);
    double[] z = CL.clone();
    BLAS.ztrmm(LEFT, UPPER, NO_TRANS, NON_UNIT, 2, 2, ONE, CT, 2, z, 2);
    check(cExpected, z);
  }

  @Test
  void trsm() {
    // The products of trmm solved back.
    float[] s = f(11, 12, 16, 16);
    BLAS.strsm(LEFT, UPPER, NO_TRANS, NON_UNIT, 2, 2, 1, f(T), 2, s, 2);
    check(A, s);
    double[] d = {11, 12, 16, 16};
    BLAS.dtrsm(LEFT, UPPER, NO_TRANS, NON_UNIT, 2, 2, 1, T, 2, d, 2);
    check(A, d);
    float[] c = f(0, 2, 0, 2, 1, 0, 2, 0);
    BLAS.ctrsm(LEFT, UPPER, NO_TRANS, NON_UNIT, 2, 2, f(ONE), f(CT), 2, c, 2);
    check(CL, c);
    double[] z = {0, 2, 0, 2, 1, 0, 2, 0};
    BLAS.ztrsm(LEFT, UPPER, NO_TRANS, NON_UNIT, 2, 2, ONE, CT, 2, z, 2);
    check(CL, z);
  }

  @Test
  void enumsTakeEffectByTheirNumbers() {
    // op(CA) times the identity: CA^T, then CA^H.
    double[] z = fill(8);
    // TRANS and CONJ_TRANS differ only in the sign of the imaginary parts below.
    BLAS.zgemm(TRANS, NO_TRANS, 2, 2, 2, ONE, CA, 2, CI, 2, ZERO, z, 2);
    check(new double[] {1, 1, 2, 0, 3, 0, 0, -1}, z);
    BLAS.zgemm(CONJ_TRANS, NO_TRANS, 2, 2, 2, ONE, CA, 2, CI, 2, ZERO, z, 2);
    // z is reused; beta zero makes its previous contents irrelevant.
    check(new double[] {1, -1, 2, 0, 3, 0, 0, 1}, z);

    // The lower triangle of A * A^T alone; the syrk test above writes the upper one.
    double[] lower = fill(4);
    BLAS.dsyrk(LOWER, NO_TRANS, 2, 2, 1, A, 2, 0, lower, 2);
    // The upper-right -1 stays, so LOWER really selects the other triangle.
    check(new double[] {5, 11, -1, 25}, lower);

    // A * T = [[2, 11], [6, 25]].
    double[] right = A.clone();
    BLAS.dtrmm(RIGHT, UPPER, NO_TRANS, NON_UNIT, 2, 2, 1, T, 2, right, 2);
    check(new double[] {2, 6, 11, 25}, right);

    // [[1, 3], [0, 1]] * X = [[11, 16], [12, 16]], the stored 2 and 4 on the diagonal not read.
    double[] unit = {11, 12, 16, 16};
    BLAS.dtrsm(LEFT, UPPER, NO_TRANS, UNIT, 2, 2, 1, T, 2, unit, 2);
    // The second row of X is [12, 16]; the first is [11 - 3*12, 16 - 3*16] = [-25, -32].
    check(new double[] {-25, 12, -32, 16}, unit);
  }

  @Test
  void leadingDimensionsLargerThanTheRowsAreHonoured() {
    // A * [[5, 6], [7, 8]] with a third, unused row in every array.
    double[] a = {1, 3, 99, 2, 4, 99};
    double[] b = {5, 7, 99, 6, 8, 99};
    double[] c = fill(6);
    // A leading dimension of 3 skips each 99, and the third row of c stays -1.
    BLAS.dgemm(NO_TRANS, NO_TRANS, 2, 2, 2, 1, a, 3, b, 3, 0, c, 3);
    check(new double[] {19, 43, -1, 22, 50, -1}, c);
  }
}
