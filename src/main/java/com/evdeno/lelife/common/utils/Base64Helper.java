/*
 * Converts objects and files to and from Base64 text. encode Java-serializes an object and
 * Base64-encodes the bytes, and decode reverses both steps. The file helpers read a whole file
 * into a buffer sized by its length and encode it, or decode Base64 text and write the bytes to a
 * path. Most methods catch and print exceptions, then return whatever their result held before the
 * failure.
 */
package com.evdeno.lelife.common.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Base64Helper {

    /**
     * The object must be Serializable for writeObject to succeed; on any failure the printed
     * exception leaves result as "", which is what the caller gets.
     */
    public static String encode(Object object) {
        String result = "";
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            result = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);

            bos.close();
            oos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Object decode(String data) {
        // Starts as "" so a failed decode returns an empty String rather than null;
        // Preferences.getObj relies on this when it calls toString on the result.
        Object object = "";
        try {

            byte[] mi = Base64.decode(data.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bis = new ByteArrayInputStream(mi);
            ObjectInputStream ois = new ObjectInputStream(bis);
            object = ois.readObject();

            bis.close();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Returns "" for a path that does not exist. Unlike the File overload, read errors propagate
     * to the caller.
     */
    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        if (!file.exists()) return "";
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);

    }

    /**
     * Returns "" both for a missing file and when reading fails, because decodefile keeps its
     * initial value after the caught exception.
     */
    public static String encodeBase64File(File file) {
        String decodefile = "";
        if (!file.exists()) return "";
        try {
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            return decodefile = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return decodefile;
    }

    public static void decoderBase64File(String base64Code, String savePath)
            {

        // Decoding happens before the try block, so malformed Base64 raises Base64's
        // IllegalArgumentException out of this method. Only the write errors are caught.
        byte[] buffer = Base64.decode(base64Code.getBytes(), Base64.DEFAULT);
        try {
            FileOutputStream out = new FileOutputStream(savePath);
            out.write(buffer);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the string's bytes in the platform default charset without any Base64 step, creating
     * or overwriting the file at path.
     */
    public static void toFile(String str, String path) throws Exception {
        byte[] buffer = str.getBytes();
        FileOutputStream out = new FileOutputStream(path);
        out.write(buffer);
        out.close();
    }
}
