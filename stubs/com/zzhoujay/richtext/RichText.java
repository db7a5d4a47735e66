// Stand-in for the RichText library (not served): only the cache folder it keeps under the app's cache.
package com.zzhoujay.richtext;

import android.content.Context;

import java.io.File;

public class RichText {
    public static void initCacheDir(Context context) {
        new File(context.getCacheDir(), "richText").mkdirs();
    }
}
