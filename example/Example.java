import com.huawei.kml.BLAS;
import com.huawei.kml.VML;
import java.util.Arrays;

/** Adds two vectors with VML and multiplies two 2x2 matrices with BLAS. */
public class Example {
  public static void main(String[] args) {
    float[] a = {1, 2, 3};
    float[] b = {10, 20, 30};
    float[] c = new float[3];
    VML.vsAdd(3, a, b, c);
    System.out.println("vsAdd: " + Arrays.toString(c));

    // Column-major: x = [[1, 2], [3, 4]], y = [[5, 6], [7, 8]].
    double[] x = {1, 3, 2, 4};
    double[] y = {5, 7, 6, 8};
    double[] z = new double[4];
    // With alpha 1 and beta 0, z becomes x*y = [[19, 22], [43, 50]], printed column-major as [19,
    // 43, 22, 50].
    BLAS.dgemm(BLAS.Transpose.NO_TRANS, BLAS.Transpose.NO_TRANS, 2, 2, 2, 1, x, 2, y, 2, 0, z, 2);
    System.out.println("dgemm: " + Arrays.toString(z));
  }
}
