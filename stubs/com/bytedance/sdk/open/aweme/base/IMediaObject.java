/*
 * Stand-in for the Douyin open SDK's shared media type (a closed share service).
 */
package com.bytedance.sdk.open.aweme.base;

public interface IMediaObject {
}
