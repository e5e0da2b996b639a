package com.huawei.kml;

/**
 * Wrapper for Basic Linear Algebra Subprograms in HiKML.
 *
 * BLAS is defined the standard interface for performing basic vector and matrix operations.
 *
 * BLAS include three levels,
 * - Level 1 BLAS vector-vector operations, such as Addition, Dot product and Rotation.
 * - Level 2 BLAS matrix-vector operations, such as Matrix-vector product, Scaled addition of vectors.
 * - Level 3 BLAS matrix-matrix operations, such as Matrix-matrix product, Multiple triangular solve.
 *
 * use trmm and trsm as example,
 * trmm perform op(A) * B or B * op(A), A is triangular matrix.
 * trsm solves op(A) * X = B or X * op(A) = B, where A is a triangular matrix, B is m rows by n columns of matrices
 */
public final class BLAS extends KMLNative {

  /**
   * trans is enum to specify op(A),
   * op(A), which is transA, transB are the parameter.
   */
  public enum Transpose {
    /**
     * The int values are handed to the native library in place of the enum, so each constant must
     * keep its number; reordering the constants is harmless but renumbering changes what native
     * code receives.
     */
    NO_TRANS(111),
    TRANS(112),
    CONJ_TRANS(113),
    /**
     * CONJ_NO_TRANS carries 114, one past CONJ_TRANS, and sits in the same range 111 to 114 that
     * native code reads for op(A).
     */
    CONJ_NO_TRANS(114);

    /**
     * Fixed at construction, so one constant always maps to the same number across calls.
     */
    private final int value;

    private Transpose(int value) {
      this.value = value;
    }

    /**
     * Use this rather than ordinal(): ordinal() gives 0 for NO_TRANS while the native side expects
     * 111.
     */
    public int getValue() {
      return value;
    }
  }

  /**
   * uplo is enum to specify whether the upper or lower triangle of A is used, such as trmm, syrk.
   */
  public enum Uplo {
    /**
     * UPPER and LOWER take 121 and 122, a range apart from Transpose, so a Uplo number can never
     * be mistaken for a Transpose number.
     */
    UPPER(121),
    LOWER(122);

    private final int value;

    private Uplo(int value) {
      this.value = value;
    }

    /**
     * Returns the number native code reads for the triangle choice, 121 or 122, never an ordinal.
     */
    public int getValue() {
      return value;
    }
  }

  /**
   * Diag is enum to specify Whether op(A) is unit or not, such as trmm, trsm.
   */
  public enum Diag {
    /**
     * UNIT tells the routine to take the diagonal of A as all ones, so diagonal entries stored in
     * a are not read.
     */
    NON_UNIT(131),
    UNIT(132);

    private final int value;

    private Diag(int value) {
      this.value = value;
    }

    /**
     * Returns 131 or 132 for native code; renumbering would change which diagonal mode runs.
     */
    public int getValue() {
      return value;
    }
  }

  /**
   * Side is enum to specify Side relative to A, such as trmm, trsm.
   */
  public enum Side {
    /**
     * LEFT and RIGHT also pick whether the order of A is m or n in the trmm, trsm, symm and hemm
     * families.
     */
    LEFT(141),
    RIGHT(142);

    private final int value;

    private Side(int value) {
      this.value = value;
    }

    /**
     * Returns 141 or 142, the number passed on for the side argument.
     */
    public int getValue() {
      return value;
    }
  }

  /**
   * sgemm computes C = alpha * op(A) * op(B) + beta * C.
   * op(A) is m rows by k columns of matrices
   * op(B) is k rows by n columns of matrices
   * C is m rows by n columns of matrices
   */
  public static native void sgemm(Transpose transA, Transpose transB,
                                  int m, int n, int k,
                                  float alpha,
                                  float[] a, int lda,
                                  float[] b, int ldb,
                                  float beta,
                                  float[] c, int ldc);

  /**
   * dgemm computes C = alpha * op(A) * op(B) + beta * C.
   * op(A) is m rows by k columns of matrices
   * op(B) is k rows by n columns of matrices
   * C is m rows by n columns of matrices
   */
  public static native void dgemm(Transpose transA, Transpose transB,
                                  int m, int n, int k,
                                  double alpha,
                                  double[] a, int lda,
                                  double[] b, int ldb,
                                  double beta,
                                  double[] c, int ldc);

  /**
   * cgemm computes C = alpha * op(A) * op(B) + beta * C.
   * op(A) is m rows by k columns of matrices
   * op(B) is k rows by n columns of matrices
   * C is m rows by n columns of matrices
   */
  public static native void cgemm(Transpose transA, Transpose transB,
                                  int m, int n, int k,
                                  float[] alpha,
                                  float[] a, int lda,
                                  float[] b, int ldb,
                                  float[] beta,
                                  float[] c, int ldc);

  /**
   * zgemm computes C = alpha * op(A) * op(B) + beta * C.
   * op(A) is m rows by k columns of matrices
   * op(B) is k rows by n columns of matrices
   * C is m rows by n columns of matrices
   */
  public static native void zgemm(Transpose transA, Transpose transB,
                                  int m, int n, int k,
                                  double[] alpha,
                                  double[] a, int lda,
                                  double[] b, int ldb,
                                  double[] beta,
                                  double[] c, int ldc);

  /**
   * chemm computes complex matrix-matrix operation.
   * For Side.LEFT, C=alpha*A*B + beta*C, A is hermite.
   * For Side.RIGHT, C=alpha*B*A + beta*C.
   * beta, alpha is complex number, order of A is m for Side.LEFT or n for Side.RIGHT.
   */
  public static native void chemm(Side side, Uplo uplo, int m, int n,
                                  float[] alpha, float[] a,
                                  int lda,
                                  float[] b, int ldb,
                                  float[] beta,
                                  float[] c, int ldc);

  /**
   * zhemm computes complex matrix-matrix operation.
   * For Side.LEFT, C=alpha*A*B + beta*C, A is hermite.
   * For Side.RIGHT, C=alpha*B*A + beta*C.
   */
  public static native void zhemm(Side side, Uplo uplo, int m, int n,
                                  double[] alpha, double[] a,
                                  int lda,
                                  double[] b, int ldb,
                                  double[] beta,
                                  double[] c, int ldc);

  /** cher2k perform her2k operation. */
  public static native void cher2k(Uplo uplo, Transpose trans,
                                   int n, int k,
                                   float[] alpha, float[] a,
                                   int lda,
                                   float[] b, int ldb,
                                   float beta,
                                   float[] c, int ldc);

  /** zher2k perform her2k operation. */
  public static native void zher2k(Uplo uplo, Transpose trans,
                                   int n, int k,
                                   double[] alpha, double[] a,
                                   int lda,
                                   double[] b, int ldb,
                                   double beta,
                                   double[] c, int ldc);

  /** cherk perform herk operation. */
  public static native void cherk(Uplo uplo, Transpose trans,
                                 int n, int k,
                                 float alpha, float[] a,
                                 int lda,
                                 float beta,
                                 float[] c, int ldc);

  /** zherk perform herk operation. */
  public static native void zherk(Uplo uplo, Transpose trans,
                                 int n, int k,
                                 double alpha, double[] a,
                                 int lda,
                                 double beta,
                                 double[] c, int ldc);

  /**
   * ssymm computes matrix-matrix operation.
   * For Side.LEFT, C=alpha*A*B + beta*C.
   * For Side.RIGHT, C=alpha*B*A + beta*C.
   * beta, alpha are scale factors, order of A is m for Side.LEFT or n for Side.RIGHT.
   */
  public static native void ssymm(Side side, Uplo uplo, int m, int n, float alpha,
                                  float[] a, int lda,
                                  float[] b, int ldb,
                                  float beta,
                                  float[] c, int ldc);
  /**
   * dsymm computes matrix-matrix operation.
   * For Side.LEFT, C=alpha*A*B + beta*C.
   * For Side.RIGHT, C=alpha*B*A + beta*C.
   */
  public static native void dsymm(Side side, Uplo uplo, int m, int n, double alpha,
                                  double[] a, int lda,
                                  double[] b, int ldb,
                                  double beta,
                                  double[] c, int ldc);

  /**
   * csymm computes complex matrix-matrix operation.
   * For Side.LEFT, C=alpha*A*B + beta*C.
   * For Side.RIGHT, C=alpha*B*A + beta*C.
   * alpha, beta and the result C are complex.
   */
  public static native void csymm(Side side, Uplo uplo, int m, int n, float[] alpha,
                                  float[] a, int lda,
                                  float[] b, int ldb,
                                  float[] beta,
                                  float[] c, int ldc);

  /**
   * zsymm computes complex matrix-matrix operation.
   * For Side.LEFT, C=alpha*A*B + beta*C.
   * For Side.RIGHT, C=alpha*B*A + beta*C.
   */
  public static native void zsymm(Side side, Uplo uplo, int m, int n, double[] alpha,
                                  double[] a, int lda,
                                  double[] b, int ldb,
                                  double[] beta,
                                  double[] c, int ldc);

  /**
   * ssyrk computes symmetric rank-k operation.
   * For trans is NO_TRANS, C=alpha*A*trans(A) + beta*C.
   * For trans not NO_TRANS, C=alpha*trans(A)*A + beta*C.
   */
  public static native void ssyrk(Uplo uplo, Transpose trans, int n, int k,
                                  float alpha,
                                  float[] a, int lda,
                                  float beta,
                                  float[] c, int ldc);

  /**
   * dsyrk computes symmetric rank-k operation.
   * For trans is NO_TRANS, C=alpha*A*trans(A) + beta*C.
   * For trans not NO_TRANS, C=alpha*trans(A)*A + beta*C.
   */
  public static native void dsyrk(Uplo uplo, Transpose trans, int n, int k,
                                 double alpha,
                                 double[] a, int lda,
                                 double beta,
                                 double[] c, int ldc);

  /**
   * csyrk computes symmetric rank-k operation.
   * For trans is NO_TRANS, C=alpha*A*trans(A) + beta*C.
   * For trans not NO_TRANS, C=alpha*trans(A)*A + beta*C.
   */
  public static native void csyrk(Uplo uplo, Transpose trans, int n, int k,
                                  float[] alpha,
                                  float[] a, int lda,
                                  float[] beta,
                                  float[] c, int ldc);

  /**
   * zsyrk computes symmetric rank-k operation.
   * For trans is NO_TRANS, C=alpha*A*trans(A) + beta*C.
   * For trans not NO_TRANS, C=alpha*trans(A)*A + beta*C.
   */
  public static native void zsyrk(Uplo uplo, Transpose trans, int n, int k,
                                  double[] alpha,
                                  double[] a, int lda,
                                  double[] beta,
                                  double[] c, int ldc);

  /** ssyr2k perform symmetric rank-2k operation. */
  public static native void ssyr2k(Uplo uplo, Transpose trans, int n, int k, float alpha,
                                   float[] a, int lda,
                                   float[] b, int ldb,
                                   float beta,
                                   float[] c, int ldc);

  /** dsyr2k perform symmetric rank-2k operation. */
  public static native void dsyr2k(Uplo uplo, Transpose trans, int n, int k, double alpha,
                                  double[] a, int lda,
                                  double[] b, int ldb,
                                  double beta,
                                  double[] c, int ldc);
  /** csyr2k perform symmetric rank-2k operation. */
  public static native void csyr2k(Uplo uplo, Transpose trans, int n, int k, float[] alpha,
                                   float[] a, int lda,
                                   float[] b, int ldb,
                                   float[] beta,
                                   float[] c, int ldc);
  /** zsyr2k perform symmetric rank-2k operation. */
  public static native void zsyr2k(Uplo uplo, Transpose trans, int n, int k, double[] alpha,
                                   double[] a, int lda,
                                   double[] b, int ldb,
                                   double[] beta,
                                   double[] c, int ldc);
  /**
   * strmm computes B=alpha*op(A)*B or B=alpha*B*op(A).
   * op(A) is triangular matrix, such as Upper triangular, A is the order of m for Side.LEFT or order of n for Side.RIGHT.
   * m rows by n columns of matrices is B.
   */
  public static native void strmm(Side side, Uplo uplo, Transpose transA, Diag diag,
                                  int m, int n,
                                  float alpha,
                                  float[] a, int lda,
                                  float[] b, int ldb);

  /**
   * dtrmm computes B=alpha*op(A)*B or B=alpha*B*op(A).
   * op(A) is triangular matrix, such as Upper triangular, A is the order of m for Side.LEFT or order of n for Side.RIGHT.
   * m rows by n columns of matrices is B.
   */
  public static native void dtrmm(Side side, Uplo uplo, Transpose transA, Diag diag,
                                  int m, int n,
                                  double alpha,
                                  double[] a, int lda,
                                  double[] b, int ldb);
  /**
   * ctrmm computes B=alpha*op(A)*B or B=alpha*B*op(A).
   * op(A) is triangular matrix, such as Upper triangular, A is the order of m for Side.LEFT or order of n for Side.RIGHT.
   * m rows by n columns of matrices is B.
   */
  public static native void ctrmm(Side side, Uplo uplo, Transpose transA, Diag diag,
                                  int m, int n,
                                  float[] alpha,
                                  float[] a, int lda,
                                  float[] b, int ldb);
  /**
   * ztrmm computes B=alpha*op(A)*B or B=alpha*B*op(A).
   * op(A) is triangular matrix, such as Upper triangular, A is the order of m for Side.LEFT or order of n for Side.RIGHT.
   * m rows by n columns of matrices is B.
   */
  public static native void ztrmm(Side side, Uplo uplo, Transpose transA, Diag diag,
                                  int m, int n,
                                  double[] alpha,
                                  double[] a, int lda,
                                  double[] b, int ldb);

  /**
   * strsm computes op(A)*X = alpha * B or X * op(A) = alpha * B.
   * alpha is single precision, A is triangular matrix, such as Upper triangular,
   * order of A is m for Side.LEFT or n for Side.RIGHT.
   * m rows by n columns of matrices is B.
   */
  public static native void strsm(Side side, Uplo uplo, Transpose transA, Diag diag,
                                  int m, int n,
                                  float alpha,
                                  float[] a, int lda,
                                  float[] b, int ldb);
  /**
   * dtrsm computes op(A)*X = alpha * B or X * op(A) = alpha * B.
   * alpha is double precision, A is triangular matrix, such as Upper triangular,
   * order of A is m for Side.LEFT or n for Side.RIGHT.
   * m rows by n columns of matrices is B.
   */
  public static native void dtrsm(Side side, Uplo uplo, Transpose transA, Diag diag,
                                  int m, int n,
                                  double alpha,
                                  double[] a, int lda,
                                  double[] b, int ldb);
  /**
   * ctrsm computes op(A)*X = alpha * B or X * op(A) = alpha * B.
   * alpha is complex, A is triangular matrix, such as Upper triangular,
   * order of A is m for Side.LEFT or n for Side.RIGHT.
   * m rows by n columns of matrices is B.
   */
  public static native void ctrsm(Side side, Uplo uplo, Transpose transA, Diag diag,
                                  int m, int n,
                                  float[] alpha,
                                  float[] a, int lda,
                                  float[] b, int ldb);
  /**
   * ztrsm computes op(A)*X = alpha * B or X * op(A) = alpha * B.
   * alpha is complex, A is triangular matrix, such as Upper triangular,
   * order of A is m for Side.LEFT or n for Side.RIGHT.
   * m rows by n columns of matrices is B.
   */
  public static native void ztrsm(Side side, Uplo uplo, Transpose transA, Diag diag,
                                  int m, int n,
                                  double[] alpha,
                                  double[] a, int lda,
                                  double[] b, int ldb);

  /**
   * cgemm3m computes C = alpha * op(A) * op(B) + beta * C.
   * op(A) is m rows by k columns of matrices
   * op(B) is k rows by n columns of matrices
   * C is m rows by n columns of matrices
   */
  public static native void cgemm3m(Transpose transA, Transpose transB,
                                    int m, int n, int k,
                                    float[] alpha,
                                    float[] a, int lda,
                                    float[] b, int ldb,
                                    float[] beta,
                                    float[] c, int ldc);

  /**
   * zgemm3m computes C = alpha * op(A) * op(B) + beta * C.
   * op(A) is m rows by k columns of matrices
   * op(B) is k rows by n columns of matrices
   * C is m rows by n columns of matrices
   */
  public static native void zgemm3m(Transpose transA, Transpose transB,
                                    int m, int n, int k,
                                    double[] alpha,
                                    double[] a, int lda,
                                    double[] b, int ldb,
                                    double[] beta,
                                    double[] c, int ldc);
}
