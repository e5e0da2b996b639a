/*
 * libkmlj: the JNI side of com.huawei.kml. VML hands on to the vector math routines of vml.h,
 * BLAS to the CBLAS functions of the same name, with column-major storage.
 */
#include <jni.h>
#include <cblas.h>
#include "vml.h"

/** The arrays of one call, pinned in turn and released together. */
typedef struct {
  JNIEnv *env;
  int count;
  jarray arrays[5];
  void *elems[5];
} Pins;

/** Pins a Java array and gives its elements; no other JNI call may come until unpin. */
static void *pin(Pins *pins, jarray array) {
  void *elems = (*pins->env)->GetPrimitiveArrayCritical(pins->env, array, NULL);
  pins->arrays[pins->count] = array;
  pins->elems[pins->count++] = elems;
  return elems;
}

/** Releases the pinned arrays: the output with mode 0 so its result reaches Java, inputs unchanged. */
static void unpin(Pins *pins, jarray out) {
  while (pins->count-- > 0) {
    jarray array = pins->arrays[pins->count];
    (*pins->env)->ReleasePrimitiveArrayCritical(pins->env, array, pins->elems[pins->count],
                                                array == out ? 0 : JNI_ABORT);
  }
}

/** The number that an enum's getValue() returns, the CBLAS number that C expects. */
static int num(JNIEnv *env, jobject constant) {
  jclass type = (*env)->GetObjectClass(env, constant);
  return (*env)->CallIntMethod(env, constant, (*env)->GetMethodID(env, type, "getValue", "()I"));
}

#define VS(f)                                                                                      \
  JNIEXPORT void JNICALL Java_com_huawei_kml_VML_##f(JNIEnv *env, jclass cls, jint n,              \
                                                     jfloatArray a, jfloatArray b, jfloatArray c) { \
    Pins p = {env};                                                                                \
    f(n, pin(&p, a), pin(&p, b), pin(&p, c));                                                      \
    unpin(&p, c);                                                                                  \
  }

VS(vsAdd)
VS(vsSub)
VS(vsMul)
VS(vsDiv)

/* A scalar argument: R passes a real one by value, Z pins a complex one, an array of two. */
#define R(x) x
#define Z(x) pin(&p, x)
#define BLAS(f) JNIEXPORT void JNICALL Java_com_huawei_kml_BLAS_##f

#define GEMM(f, T, A, W)                                                                           \
  BLAS(f)(JNIEnv *env, jclass cls, jobject ta, jobject tb, jint m, jint n, jint k, T alpha, A a,  \
          jint lda, A b, jint ldb, T beta, A c, jint ldc) {                                        \
    int opA = num(env, ta), opB = num(env, tb);                                                    \
    Pins p = {env};                                                                                \
    cblas_##f(CblasColMajor, opA, opB, m, n, k, W(alpha), pin(&p, a), lda, pin(&p, b), ldb,       \
              W(beta), pin(&p, c), ldc);                                                           \
    unpin(&p, c);                                                                                  \
  }

#define SYRK(f, T, A, W)                                                                           \
  BLAS(f)(JNIEnv *env, jclass cls, jobject uplo, jobject trans, jint n, jint k, T alpha, A a,     \
          jint lda, T beta, A c, jint ldc) {                                                       \
    int u = num(env, uplo), t = num(env, trans);                                                   \
    Pins p = {env};                                                                                \
    cblas_##f(CblasColMajor, u, t, n, k, W(alpha), pin(&p, a), lda, W(beta), pin(&p, c), ldc);    \
    unpin(&p, c);                                                                                  \
  }

/*
 * symm, hemm, syr2k and her2k: two enums, two sizes, then alpha, A, B, beta and C. her2k takes a
 * complex alpha and a real beta, so the two scalars have their own types here.
 */
#define AB(f, TA, WA, TB, WB, A)                                                                   \
  BLAS(f)(JNIEnv *env, jclass cls, jobject e1, jobject e2, jint d1, jint d2, TA alpha, A a,       \
          jint lda, A b, jint ldb, TB beta, A c, jint ldc) {                                       \
    int v1 = num(env, e1), v2 = num(env, e2);                                                      \
    Pins p = {env};                                                                                \
    cblas_##f(CblasColMajor, v1, v2, d1, d2, WA(alpha), pin(&p, a), lda, pin(&p, b), ldb,         \
              WB(beta), pin(&p, c), ldc);                                                          \
    unpin(&p, c);                                                                                  \
  }

/* trmm and trsm: B is the output. */
#define TRXM(f, T, A, W)                                                                           \
  BLAS(f)(JNIEnv *env, jclass cls, jobject side, jobject uplo, jobject transA, jobject diag,       \
          jint m, jint n, T alpha, A a, jint lda, A b, jint ldb) {                                 \
    int s = num(env, side), u = num(env, uplo), t = num(env, transA), d = num(env, diag);          \
    Pins p = {env};                                                                                \
    cblas_##f(CblasColMajor, s, u, t, d, m, n, W(alpha), pin(&p, a), lda, pin(&p, b), ldb);        \
    unpin(&p, b);                                                                                  \
  }

GEMM(sgemm, jfloat, jfloatArray, R)
GEMM(dgemm, jdouble, jdoubleArray, R)
GEMM(cgemm, jfloatArray, jfloatArray, Z)
GEMM(zgemm, jdoubleArray, jdoubleArray, Z)
GEMM(cgemm3m, jfloatArray, jfloatArray, Z)
GEMM(zgemm3m, jdoubleArray, jdoubleArray, Z)

AB(ssymm, jfloat, R, jfloat, R, jfloatArray)
AB(dsymm, jdouble, R, jdouble, R, jdoubleArray)
AB(csymm, jfloatArray, Z, jfloatArray, Z, jfloatArray)
AB(zsymm, jdoubleArray, Z, jdoubleArray, Z, jdoubleArray)
AB(chemm, jfloatArray, Z, jfloatArray, Z, jfloatArray)
AB(zhemm, jdoubleArray, Z, jdoubleArray, Z, jdoubleArray)

SYRK(ssyrk, jfloat, jfloatArray, R)
SYRK(dsyrk, jdouble, jdoubleArray, R)
SYRK(csyrk, jfloatArray, jfloatArray, Z)
SYRK(zsyrk, jdoubleArray, jdoubleArray, Z)
SYRK(cherk, jfloat, jfloatArray, R)
SYRK(zherk, jdouble, jdoubleArray, R)

AB(ssyr2k, jfloat, R, jfloat, R, jfloatArray)
AB(dsyr2k, jdouble, R, jdouble, R, jdoubleArray)
AB(csyr2k, jfloatArray, Z, jfloatArray, Z, jfloatArray)
AB(zsyr2k, jdoubleArray, Z, jdoubleArray, Z, jdoubleArray)
AB(cher2k, jfloatArray, Z, jfloat, R, jfloatArray)
AB(zher2k, jdoubleArray, Z, jdouble, R, jdoubleArray)

TRXM(strmm, jfloat, jfloatArray, R)
TRXM(dtrmm, jdouble, jdoubleArray, R)
TRXM(ctrmm, jfloatArray, jfloatArray, Z)
TRXM(ztrmm, jdoubleArray, jdoubleArray, Z)
TRXM(strsm, jfloat, jfloatArray, R)
TRXM(dtrsm, jdouble, jdoubleArray, R)
TRXM(ctrsm, jfloatArray, jfloatArray, Z)
TRXM(ztrsm, jdoubleArray, jdoubleArray, Z)
