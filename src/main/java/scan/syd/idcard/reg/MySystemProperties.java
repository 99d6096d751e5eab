package scan.syd.idcard.reg;

import java.lang.reflect.Method;

/**
 * Reads a system property (android.os.SystemProperties is hidden from the SDK, so it is called by
 * reflection); the default comes back when the property or the class is not there.
 */
public class MySystemProperties {

	public static int getInt(String key, int def) {
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method m = c.getMethod("getInt", String.class, int.class);
			return (Integer) m.invoke(null, key, def);
		} catch (Exception e) {
			return def;
		}
	}
}
