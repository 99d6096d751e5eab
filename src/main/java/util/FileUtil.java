package util;

/**
 * The older screens' name for IOUtil.
 */
public class FileUtil extends IOUtil {
}
