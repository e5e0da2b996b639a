/*
 * Stand-in for the vendor's vector math library, which no package registry serves: just the four
 * single-precision routines that VML calls, computed element by element.
 */
#ifndef KMLJ_STUB_VML_H
#define KMLJ_STUB_VML_H

/** c[i] = a[i] + b[i] for i < n. */
void vsAdd(int n, const float *a, const float *b, float *c);

/** c[i] = a[i] - b[i] for i < n. */
void vsSub(int n, const float *a, const float *b, float *c);

/** c[i] = a[i] * b[i] for i < n. */
void vsMul(int n, const float *a, const float *b, float *c);

/** c[i] = a[i] / b[i] for i < n; division by zero gives the IEEE result. */
void vsDiv(int n, const float *a, const float *b, float *c);

#endif
