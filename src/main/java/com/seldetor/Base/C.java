/*
 * Holds app-wide constants: the inner version, server and key strings, storage paths, preference
 * and bundle keys, plus a mutable runtime-environment flag and a helper that creates a directory.
 */
package com.seldetor.Base;

import android.os.Environment;

import java.io.File;

public class C {
    //App版本号
    public static final int AppInnerVersion = 9;
    public static final class App {
        public static  final  String ServerCall = "";       //app域名
    }

    //微信socialKey
    public static final class Key {
        public static final String WeChatKey = "";
        public static final String WeChatSecret = "";
    }


    //生成文件相关
    public static final String AppTag = "seldeTor";
    public static final boolean isDebugSave = true;       //是否在手机指定位置保存文件，方便测试
    //下载的资源路径
    public static final String filePath = Environment.getExternalStorageDirectory()+"/"+AppTag+"/Resource/";
    //app基于外部存储的基础文件夹
    public static final String BasePath = Environment.getExternalStorageDirectory()+"/"+AppTag+"/";

    /**
     * Not final, so code can switch between the two environments at runtime; it starts as dis.
     */
    public static Product ProductStatus = Product.dis;

    public enum Product{            //productStatus 运行环境(生产环境和测试环境)
        dis, dev;
    }



    /**
     * Creates the directory and any missing parents; an existing path is left as is, and the
     * result of mkdirs is not checked.
     */
    public static void initFile(String filePath){
        File file = new File(filePath);
        if(!file.exists())
            file.mkdirs();
    }

    public static final class SharePre {             //本地化存储的key
        public static final String UserInfoKey = "user_info_key";
        public static final String GuidKey = "hotel_guide";
        public static final String CitySaveKey = "CitySaveKey";
        public static final String MenuKey = "MenuKey";
        public static final String HistoryKey = "HistoryKey";
        public static final String UserRole = "UserRole";
        public static final String IsLoginKey = "IsLoginKey";
        public static final String KMapIndex = "KMapIndex";

        public static final String AppVersion = "AppVersion";
    }

    public static final class Bundle{        //bundle的标签
        public static String PageItem = "page_data";
        public static String BPageType = "BPageType";

    }
}
