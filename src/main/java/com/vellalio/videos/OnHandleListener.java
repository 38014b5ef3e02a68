package com.vellalio.videos;

/**
 * 用于手机如用处理部分事件，如点击屏幕切换全屏，点击关闭切换小屏幕，这些交由view的包裹者处理
 **/
public interface OnHandleListener {
    // 全屏切换小屏
    void onToggleScreen();

    // 关闭
    void onBack();
}
