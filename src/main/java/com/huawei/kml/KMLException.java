/*
 * Unchecked exception thrown by the native loader when the library resource, temp path or temp
 * file is unusable; each constructor hands its arguments straight to RuntimeException.
 */
package com.huawei.kml;

/** Kml exception. */
public class KMLException extends RuntimeException {
  private static final long serialVersionUID = 3765477221214990224L;

  /** KMLException constructor. */
  public KMLException() {
    super();
  }

  /** KMLException constructor. */
  public KMLException(String message) {
    super(message);
  }

  /** KMLException constructor. */
  public KMLException(Throwable throwable) {
    super(throwable);
  }

  /** KMLException constructor. */
  public KMLException(String message, Throwable throwable) {
    super(message, throwable);
  }
}
