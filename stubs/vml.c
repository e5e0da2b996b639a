/*
 * Stand-in for the vendor's vector math library, which no package registry serves: plain loops
 * over the first n elements, with IEEE float arithmetic.
 */
#include "vml.h"

void vsAdd(int n, const float *a, const float *b, float *c) {
  for (int i = 0; i < n; i++) {
    c[i] = a[i] + b[i];
  }
}

void vsSub(int n, const float *a, const float *b, float *c) {
  for (int i = 0; i < n; i++) {
    c[i] = a[i] - b[i];
  }
}

void vsMul(int n, const float *a, const float *b, float *c) {
  for (int i = 0; i < n; i++) {
    c[i] = a[i] * b[i];
  }
}

void vsDiv(int n, const float *a, const float *b, float *c) {
  for (int i = 0; i < n; i++) {
    c[i] = a[i] / b[i];
  }
}
