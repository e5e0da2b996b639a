/*
 * Stand-in for cblas_cgemm3m and cblas_zgemm3m, which Debian's OpenBLAS declares in cblas.h but
 * does not export on every architecture (arm64 among them). The 3m routines compute the same
 * C = alpha*op(A)*op(B) + beta*C as the plain complex gemm, so these hand on to it.
 */
#include <cblas.h>

#define GEMM3M(p)                                                                                  \
  void cblas_##p##gemm3m(OPENBLAS_CONST enum CBLAS_ORDER Order,                                    \
                         OPENBLAS_CONST enum CBLAS_TRANSPOSE TransA,                               \
                         OPENBLAS_CONST enum CBLAS_TRANSPOSE TransB, OPENBLAS_CONST blasint M,     \
                         OPENBLAS_CONST blasint N, OPENBLAS_CONST blasint K,                       \
                         OPENBLAS_CONST void *alpha, OPENBLAS_CONST void *A,                       \
                         OPENBLAS_CONST blasint lda, OPENBLAS_CONST void *B,                       \
                         OPENBLAS_CONST blasint ldb, OPENBLAS_CONST void *beta, void *C,           \
                         OPENBLAS_CONST blasint ldc) {                                             \
    cblas_##p##gemm(Order, TransA, TransB, M, N, K, alpha, A, lda, B, ldb, beta, C, ldc);          \
  }

GEMM3M(c)
GEMM3M(z)
