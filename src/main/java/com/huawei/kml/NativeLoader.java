/*
 * Copies the bundled shared library from a classpath resource into a new file under kml-java in
 * the system temp directory, loads it with System.load and then deletes the file.
 * loadNativeLibrary drives this through createTempFile, which cleans the temp path with
 * getSafePath: dot segments are rejected first, then characters outside the white list are
 * stripped. Failures surface as KMLException.
 */
package com.huawei.kml;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** NativeLoader load native library. */
public final class NativeLoader {

  private static final String PROJECT_NAME = "kml-java";
  private static final String NATIVE_LIB_NAME = "libkmlj";
  private static final String NATIVE_LIB_EXT = ".so";
  private static final String NATIVE_LIB_PATH = "/native/linux/aarch64/";
  private static boolean isLoaded = false;
  
  /**
   * Matches paths containing "." or ".." segments.
   */
  private final static Pattern UNSAFE_PATH_PATTERN = 
      Pattern.compile("(.*([/\\\\]{1}[\\.\\.]{1,2}|[\\.\\.]{1,2}[/\\\\]{1}|\\.\\.).*|\\.)");
  /**
   * Currently, only [a-zA-Z0-9\\/] character are surpported in path string
   */
  private final static String PATH_WHITE_LIST =
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890\\/";

  /**
   * Yields /native/linux/aarch64/libkmlj.so; the leading slash makes getResourceAsStream look it
   * up from the classpath root rather than relative to this package.
   */
  private static String getNativeRelativePath() {
    StringBuffer nativeRelativePath = new StringBuffer();
    nativeRelativePath.append(NATIVE_LIB_PATH).append(NATIVE_LIB_NAME).append(NATIVE_LIB_EXT);
    return nativeRelativePath.toString();  
  }
  
  private static boolean isSafePath(String filePath) {
    // matches() needs the whole string to fit, so /tmp/../x and /tmp/.x are rejected, while
    // /var/tmp.d passes because its dot touches no separator or other dot.
    Matcher matcher = UNSAFE_PATH_PATTERN.matcher(filePath);
      return !matcher.matches();
  }
  
  private static String checkAndReplacePath(String filePath) {
    if(null == filePath) {
      return filePath;
    }
    StringBuffer newPath = new StringBuffer();
    // check the input filePath character by character,
    // filter out out-of-range characters as Pre-defined.
    for(int srcIndex = 0; srcIndex < filePath.length(); srcIndex++) {
      // Characters not in the list are dropped, not replaced, so /var/tmp.d becomes /var/tmpd and
      // /tmp/my-dir becomes /tmp/mydir, which may name a different directory.
      for(int dstIndex = 0; dstIndex < PATH_WHITE_LIST.length(); dstIndex++) {
        if(filePath.charAt(srcIndex) == PATH_WHITE_LIST.charAt(dstIndex)) {
          newPath.append(PATH_WHITE_LIST.charAt(dstIndex));
          break;
        }
      }
    }
    return newPath.toString();
  }
  
  private static String getSafePath(String filePath) {
    if(isSafePath(filePath)) {
      return checkAndReplacePath(filePath);
    } else {
      throw new KMLException("Invalid file path in " + PROJECT_NAME + "!");
    }
  }

  private static Path createTempFile() {
    try (InputStream inputStream = NativeLoader.class.getResourceAsStream(getNativeRelativePath())) {
      if (inputStream == null) {
        throw new KMLException("Can't find the native library in " + PROJECT_NAME + "!");
      }
      String safePath = getSafePath(System.getProperty("java.io.tmpdir"));
      Path tempPath = Paths.get(safePath, PROJECT_NAME);
      tempPath = tempPath.normalize();
      // Only this last level is created; the temp directory above it has to exist already.
      if (Files.notExists(tempPath)) {
        Files.createDirectory(tempPath);
      }
      Path tempFile = Files.createTempFile(tempPath, NATIVE_LIB_NAME, NATIVE_LIB_EXT);
      // The owner of the directory could swap the library before it is loaded, so it must be ours.
      if (!Files.getOwner(tempPath).equals(Files.getOwner(tempFile))) {
        Files.delete(tempFile);
        throw new KMLException("Can't use another user's temp directory in " + PROJECT_NAME + "!");
      }
      // REPLACE_EXISTING is needed because createTempFile already made an empty file at this path;
      // without it the copy fails with FileAlreadyExistsException.
      Files.copy(inputStream, tempFile, StandardCopyOption.REPLACE_EXISTING);
      return tempFile;
    } catch (IOException exception) {
      throw new KMLException("Can't create tempfile of the native library in " + PROJECT_NAME + "!");
    }
  }

  public static void loadNativeLibrary() {
    // isLoaded is set only after the load and the cleanup succeed, so a failed attempt leaves it
    // false and the next call tries again.
    if (isLoaded) {
      return;
    }
    try {
      Path libFile = createTempFile();
      // The file is deleted once load returns or fails; on Linux the mapped library remains usable
      // after its file is unlinked.
      try {
        System.load(libFile.toString());
      } finally {
        Files.deleteIfExists(libFile);
      }
    } catch (IOException exception) {
      // Only the deletion can throw IOException here, since createTempFile wraps its own I/O
      // errors.
      throw new KMLException("Can't delete tempfile of the native library in " + PROJECT_NAME + "!");
    }
    isLoaded = true;
  }
}
