/*
 * Static checks of the connected watch's support for watch faces and wallpapers, plus a helper
 * that strips a six-byte header from a downloaded watch-face package file.
 */
package com.evdeno.tjdmainS2.ui_page.subActiity.jieli;

import android.text.TextUtils;

import com.melroRen.tjdmain.BaseContents;
import com.melroRen.tjdmain.Dev;
import com.melroRen.tjdmain.L4M;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import libs.tjd_module_base.log.core.TJDLog;

public class DialInfoUtils {
    /**
     * 是否支持表盘功能
     * @return
     */
    public static boolean isSupportDial(){
        // Until the device info has been synced, every model reports no support, even FG08 and
        // X01.
        if (!Dev.IsSynInfo())return false;
        String name = L4M.GetConnecteddName();
        // Models named FG08 or X01 count as supported without checking the Dial_Push support bit.
        if (!TextUtils.isEmpty(name)&&(name.equals("FG08")||name.equals("X01")))
            return true;

        return Dev.IsSupportFunc(BaseContents.DEV_SUPPORT_Dial_Push);

    }

    /**
     *支持壁纸功能
     * @return
     */
    public static boolean isSupportWallPaper(){
        // Wallpaper support is read from Dev.IsFunction index 4.
        if (Dev.IsFunction(4)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 特征字里面的 idx=5
     * @return
     */
    public static boolean isSupportP70P80(){
        return Dev.IsFunction(5); //idx5支持

    }

    /**
     * 文件去除文件头
     * @param path 文件路径
     * @return 去文件头后路径
     */
    public static String cutJieLiWatchHeader(String path){
        // Writes a copy of the file without its first six bytes to the same path with ".JlPck"
        // removed, for example "dial.bin.JlPck" becomes "dial.bin", and returns that path, or null
        // on any exception.
        try{
            File source = new File(path);
            File file = new File(path.replace(".JlPck",""));
            TJDLog.log("读取名称"+source.getPath());
            TJDLog.log("输出名称"+file.getPath());
            try (FileInputStream inStream = new FileInputStream(source);
                 FileOutputStream outStream = new FileOutputStream(file)) {

            //缓冲区
            byte[] buffer = new byte[1024];
            int length=0;
            boolean isFirst = true;
            while ((length = inStream.read(buffer)) != -1) {
                if (isFirst){
                    isFirst = false;
                    // Only the first chunk skips six bytes: a 1024-byte first read writes 1018
                    // bytes from offset 6, and later chunks are copied whole. A first read shorter
                    // than six bytes throws, and the method returns null.
                    outStream.write(buffer,6,length-6);
                }else {
                    outStream.write(buffer, 0, length);
                }
                outStream.flush();
            }
            try {
                outStream.close();
                inStream.close();
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
            return file.getPath();
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

}
