// Stand-in for MMKV (its native library runs on Android only): a key-value store in a properties file under the app's files.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

/**
 * Every encode rewrites the whole properties file and returns false if that write fails, unlike
 * MMKV, which writes changes into a memory-mapped file; the file is read only once, when the store
 * is first opened.
 */
public class MMKV {
    private static File rootDir;
    private static MMKV defaultMMKV;
    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                values.load(reader);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Sets the folder of the stores; returns its path. */
    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        defaultMMKV = null;
        return rootDir.getPath();
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("MMKV is not initialized: call MMKV.initialize(context) first");
        }
        if (defaultMMKV == null) {
            defaultMMKV = new MMKV(new File(rootDir, "mmkv.default"));
        }
        return defaultMMKV;
    }

    /** Stores the value; null removes the key. */
    public synchronized boolean encode(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            values.store(writer, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean encode(String key, boolean value) {
        return encode(key, String.valueOf(value));
    }

    public boolean encode(String key, long value) {
        return encode(key, String.valueOf(value));
    }

    public synchronized String decodeString(String key) {
        return values.getProperty(key);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String value = decodeString(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public long decodeLong(String key, long defaultValue) {
        String value = decodeString(key);
        return value == null ? defaultValue : Long.parseLong(value);
    }
}
