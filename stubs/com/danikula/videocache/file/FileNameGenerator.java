/*
 * Stand-in for AndroidVideoCache (not served): how the cache names the file of a video URL.
 */
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
