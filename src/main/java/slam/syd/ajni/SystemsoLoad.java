/*
 * Copies a native library, chosen by device model, from the app assets into the app files
 * directory as libAJni-Mid.so. It then loads libraries from that directory by name. init must run
 * first, because it sets the static path that load checks. Callers reach a single shared instance
 * through newSystemsoLoad. load keeps a per-instance cache, so a library that loaded once is not
 * loaded again.
 */
package slam.syd.ajni;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;

public class SystemsoLoad {

    /**
     * Maps each library name to a set that holds that same name only after a load succeeds.
     */
    private final HashMap cache = new HashMap();
    /**
     * Stays null until init runs.
     */
    public static String path;

    private static SystemsoLoad INSTANCE = new SystemsoLoad();


    public static final synchronized SystemsoLoad newSystemsoLoad() {
        return INSTANCE;
    }


    /**
     * Both SYD-M71 and HOD-M71 model prefixes get the M91 asset, and every other model gets M86.
     * The target name is the same in all cases, so load("AJni-Mid") finds it. init returns the
     * copy result.
     */
    public final boolean init(Context context) {
        path = context.getFilesDir().getAbsolutePath();

        boolean flag = false;

        if (Build.MODEL.startsWith("SYD-M71")) {
            flag = copyFileFromAssets(context, "libAJni-MidM91.so", context.getFilesDir().getAbsolutePath()+"/libAJni-Mid.so");
        } else if (Build.MODEL.startsWith("HOD-M71")) {
            flag = copyFileFromAssets(context, "libAJni-MidM91.so", context.getFilesDir().getAbsolutePath()+"/libAJni-Mid.so");
        }else
            flag = copyFileFromAssets(context, "libAJni-MidM86.so",  context.getFilesDir().getAbsolutePath()+"/libAJni-Mid.so");

        return flag;
    }

    /**
     * Returns false before init has set path, or when the file is missing. A name is cached only
     * once its library has loaded, and later calls then return true without loading again.
     */
    public final boolean load(String name) {

        if(path == null){
            return false;
        }

        if(cache.get(name) == null) {
            cache.put(name, new HashSet());
        }

        if(((HashSet)cache.get(name)).contains(name)) {
            return true;
        } else {
            boolean loadResult = false;

            try {
                // For example, the name "AJni-Mid" becomes path + "/libAJni-Mid.so".
                String libFile = path + "/lib" + name + ".so";
                System.out.println(libFile);
                if(libFile != null) {
                    File file = new File(libFile);
                    if(file.exists()) {
                        System.load(libFile);
                        loadResult = true;
                        ((HashSet)cache.get(name)).add(name);
                    } else {
                        loadResult = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                loadResult = false;
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                loadResult = false;
            }

            return loadResult;
        }
    }

    /**
     * FileOutputStream truncates an existing target, so a repeat call overwrites it. Any failure
     * while opening or copying returns false. Errors while closing are only printed and do not
     * change the result.
     */
    public static boolean copyFileFromAssets(Context context, String assetName, String targetFile){
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            File targetfiel = new File(targetFile);
            targetfiel.createNewFile();
            out = new FileOutputStream(targetfiel);
            byte[] buffer = new byte[1024];
            int len = -1;
            while((len = in.read(buffer)) != -1){
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally{
            if(in != null){
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(out != null){
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

}
