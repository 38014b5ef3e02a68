/*
 * Provides file helpers: locating cache directories, writing byte arrays to files, creating and
 * deleting files and directory trees, summing folder sizes, and reading or writing Glide
 * disk-cache entries. Writes go through createFile, which needs a parent directory in the path,
 * creates that directory and replaces any existing file, so saveFile either overwrites or appends.
 * Cache entries are addressed by OriginalKey, whose digest comes only from a string id and a
 * signature, so putCachedFile and getCachedFile reach the same file for the same string.
 */
package com.jalritra.library.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.signature.EmptySignature;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public abstract class FileUtils {

    /**
     * Prefers the external cache when storage counts as available and the directory resolves, else
     * the internal cache; unlike getDiskCacheDir, this creates the video/cache folder if it is
     * missing.
     */
    public static File getVideoDiskCacheDir(Context context) {
        String cachePath;
        if (isExternalStorageAvailable() && context.getExternalCacheDir() != null) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }

        File file = new File(cachePath + File.separator + "video" + File.separator + "cache");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取磁盘空间下的缓存路径
     */
    public static File getDiskCacheDir(Context context, String child) {
        String cachePath;

        if (isExternalStorageAvailable() && context.getExternalCacheDir() != null) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + child);
    }

    /**
     * 获取存储卡的剩余空间
     */
    public static long getExternalStorageFreeSpace() {
        File path = Environment.getExternalStorageDirectory();
        return (path.getFreeSpace());
    }


    /**
     * 保存数据到文件
     */
    public static boolean saveFile(String strPath, byte[] byte_file) {
        return saveFile(strPath, byte_file, false);
    }


    /**
     * With append, an existing regular file is appended to and only a missing one is created;
     * without append, createFile replaces the file first. A null array throws
     * NullPointerException, which escapes because only IOException is caught.
     */
    public static boolean saveFile(String filePath,
                                   byte[] byte_file, boolean append) {
        FileOutputStream fos = null;
        try {
            if (append) {
                File file = getFile(filePath);// 判断文件是否存在，如果不存在则新建文件
                if (file == null) {
                    if (!createFile(filePath)) {
                        return false;
                    }
                    file = new File(filePath);
                }
                fos = new FileOutputStream(file, true);
            } else {

                if (!createFile(filePath)) {
                    return false;
                }
                fos = new FileOutputStream(new File(filePath));
            }
            fos.write(byte_file, 0, byte_file.length);// 将byte数组写入文件
            fos.flush();// 刷新存储
            fos.close();// 关闭输出
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * 在SD中创建一个文件
     */
    public static boolean createFile(String filePath) {
        // Fails on an empty path, unavailable storage, a path with no usable parent directory, or
        // a parent that cannot be made. An existing file is deleted first, so a true result means
        // a freshly created empty file.
        if (StringUtils.isEmpty(filePath)) {
            return false;
        }

        if (!isExternalStorageAvailable()) {
            return false;
        }

        String dirFilePath = getDirPath(filePath);
        if (!createDirectory(dirFilePath)) {
            return false;
        }

        File file = new File(filePath);
        if (file.exists() && !file.delete()) {
            return false;
        }

        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取已存在的文件，不存在或为目录时返回null
     */
    public static File getFile(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return null;
        }

        File file = new File(filePath);
        return file.exists() && !file.isDirectory() ? file : null;
    }

    /**
     * 删除SD中的文件
     *
     * @return 成功删除返回true;文件不存在或者删除失败返回false
     */
    public static boolean deleteFile(String filePath) {
        File file = getFile(filePath);
        if (file == null) {
            return false;
        }
        return file.delete();
    }

    private static File getDirectory(String dirPath) {
        if (StringUtils.isEmpty(dirPath)) {
            return null;
        }

        if (!isExternalStorageAvailable()) {
            return null;
        }

        File file = new File(dirPath);
        return file.exists() && file.isDirectory() ? file : null;
    }

    /**
     * 在SD中创建一个目录
     */
    private static boolean createDirectory(String dirPath) {
        if (StringUtils.isEmpty(dirPath)) {
            return false;
        }

        if (!isExternalStorageAvailable()) {
            return false;
        }

        File file = new File(dirPath);
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        return file.mkdirs();
    }

    /**
     * 删除一个目录
     */
    public static boolean deleteDirectory(String dir) {
        // Recurses into subdirectories and ignores failures on individual children. The result
        // reports only whether the top directory itself was removed, and a missing or
        // non-directory path returns true.
        boolean exist = true;
        File file = new File(dir);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        f.delete();
                    } else if (f.isDirectory()) {
                        deleteDirectory(f.getAbsolutePath());
                    }
                }
            }
            exist = file.delete();
        }
        return exist;
    }


    /**
     * Returns the text before the last slash, e.g. /data/a/b.txt gives /data/a. A path ending in a
     * slash is returned whole; one with no slash, or whose only slash is at position 0, yields
     * null, which makes createFile fail.
     */
    private static String getDirPath(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return null;
        }

        if (filePath.endsWith("/")) {
            return filePath;
        }

        int index = filePath.lastIndexOf("/");
        if (index <= 0) {
            return null;
        }

        return filePath.substring(0, index);
    }

    private static boolean isExternalStorageAvailable() {
        // Storage counts as usable when it is mounted, or when primary external storage is built
        // in rather than removable, whatever its mount state.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable();
    }

    /**
     * 得到文件夹的大小
     *
     * @param folderFile 文件夹
     * @return 文件夹大小
     */
    public static long getFolderSize(File folderFile) {
        // Adds file lengths recursively. An exception partway, such as listFiles returning null
        // for a plain file or unreadable folder, ends the loop and returns the total so far.
        long size = 0;
        if (!(folderFile == null) && folderFile.exists()) {
            try {
                for (File file : folderFile.listFiles()) {
                    size += file.isDirectory() ? getFolderSize(file) : file.length();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * 从系统缓存目录获取文件
     */
    public static File getCachedFile(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Opens a disk LRU cache over Glide's photo cache directory with a 250 MB (262144000 byte)
        // limit and looks up the entry keyed by str; a miss gives null.
        return DiskLruCacheWrapper.get(
                Glide.getPhotoCacheDir(AppContext.getInstance()),
                250 * 1024 * 1024).get(
                new OriginalKey(str, EmptySignature.obtain()));
    }

    /**
     * 保存文件到系统缓存目录
     */
    public static void putCachedFile(String str, final String sourcePath) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (getCachedFile(str) != null) {
            LogUtils.e("test", getCachedFile(str).getAbsolutePath());
        }
        // Reuses a wrapper held by CustomCacheDiskCacheFactory when present; otherwise it opens
        // the same directory and limit as getCachedFile, so both address one cache.
        DiskCache lastWrapper = CustomCacheDiskCacheFactory.lastWrapper;
        if (lastWrapper == null) {
            lastWrapper = DiskLruCacheWrapper.get(
                    Glide.getPhotoCacheDir(AppContext.getInstance()),
                    250 * 1024 * 1024);
        }
        lastWrapper.put(
                new OriginalKey(str, EmptySignature.obtain()),
                new DiskCache.Writer() {
                    @Override
                    public boolean write(File file) {
                        try {
                            // Glide hands over a file inside its cache directory, and the source
                            // is copied into that file.
                            FileUtils.copyFile(sourcePath, file.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                            return false;
                        }
                        // Returns false when the copy throws, so the cache does not keep a partial
                        // entry.
                        return true;
                    }
                });
    }


    public static void copyFile(String src, String dst) throws IOException {
        // Paths equal ignoring case count as the same file and nothing is copied, which also
        // avoids truncating the source by opening it for output.
        if (src.equalsIgnoreCase(dst)) {
            return;
        }
        FileChannel sourceChannel = null;
        FileChannel dstChannel = null;
        try {
            sourceChannel = new FileInputStream(new File(src)).getChannel();
            dstChannel = new FileOutputStream(new File(dst)).getChannel();
            // Copies from offset 0 for the source's full size in one transferTo call; channels
            // opened before any failure are closed in finally.
            sourceChannel.transferTo(0, sourceChannel.size(), dstChannel);
            sourceChannel.close();
        } finally {
            if (sourceChannel != null) {
                sourceChannel.close();
            }
            if (dstChannel != null) {
                dstChannel.close();
            }
        }
    }

    /**
     * Equality and hash combine id and signature, the same pair fed to the digest, so equal keys
     * map to one disk entry.
     */
    public static class OriginalKey implements Key {

        private final String id;
        private final Key signature;

        public OriginalKey(String id, Key signature) {
            this.id = id;
            this.signature = signature;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            OriginalKey that = (OriginalKey) o;

            return id.equals(that.id) && signature.equals(that.signature);
        }

        @Override
        public int hashCode() {
            int result = id.hashCode();
            result = 31 * result + signature.hashCode();
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            try {
                // UTF-8 is a charset every Java platform must support. The id bytes, then the
                // signature's contribution, form the digest Glide turns into the cache file name.
                messageDigest.update(id.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            signature.updateDiskCacheKey(messageDigest);
        }
    }


}
