/*
 * Reads and writes a Properties file by name in the app's private files directory.
 */
package net.zenvenix.android.lib.core.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 应用files目录下的属性文件存取
 */
public class PropertiesStore {
    /**
     * 读取属性文件，文件不存在时返回空属性
     */
    public static Properties load(Context context, String name) throws IOException {
        Properties properties = new Properties();
        File file = new File(context.getFilesDir(), name);
        // A missing file gives empty properties rather than an error; read errors still throw.
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            }
        }
        return properties;
    }

    public static void save(Context context, Properties properties, String name) throws IOException {
        // Overwrites the whole file, so keys absent from properties are dropped.
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            properties.store(out, null);
        }
    }
}
