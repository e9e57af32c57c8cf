// Stand-in for the JieLi bitmap converter (not served): turns a picture into the file a JieLi
// watch shows as wallpaper; here the picture's bytes are copied as they are.
package com.jieli.bmp_convert;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class BmpConvert {

    /** The older SDK's form, for the default watch type. */
    public void bitmapConvert(String inPath, String outPath, OnConvertListener listener) {
        bitmapConvert(0, inPath, outPath, listener);
    }

    public void bitmapConvert(int type, String inPath, String outPath, OnConvertListener listener) {
        listener.onStart(inPath);
        boolean ok;
        try {
            Files.copy(new File(inPath).toPath(), new File(outPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
            ok = true;
        } catch (IOException | RuntimeException e) {
            ok = false;
        }
        listener.onStop(ok, outPath);
    }
}
