/*
 * Stores one device id as UTF-8 text in a file named uuid in the app's files folder, found through
 * JniCom.activity. JniComTest shows JniCom.getMac giving back this saved id after its in-memory
 * copy is cleared.
 */
package com.landerex.xyj.tools;

import com.landerex.es.jni.JniCom;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Keeps the device id in a file of the app's own storage, so it outlives the process.
 * JniCom.setActivity must have run.
 */
public class FileUtil {

    private static File uuidFile() {
        return new File(JniCom.activity.getFilesDir(), "uuid");
    }

    /**
     * The stored id, or null when none is stored.
     */
    public static String getUuid() {
        try {
            return new String(Files.readAllBytes(uuidFile().toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing file and a failed read both give null.
            return null;
        }
    }

    public static void saveUuid(String id) {
        try {
            // The write replaces any earlier id; a failure is only printed, so the caller is never
            // told.
            Files.write(uuidFile().toPath(), id.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
