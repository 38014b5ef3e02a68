package com.vellalio.base;

/**
 * 该接口定义不被proguard混淆
 */

public interface NoProGuard {
}
