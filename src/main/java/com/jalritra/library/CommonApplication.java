package com.jalritra.library;

import com.vellalio.base.MVVM.application.BaseApplication;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultRootUriHandler;
import com.jalritra.library.util.CollectionUtils;

import java.util.List;
import java.util.Map;

/**
 * 在Application基础上添加一些公共特性参数
 */
public class CommonApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // The router must be initialized before services can be looked up.
        Router.init(new DefaultRootUriHandler(this));
        // 查找所有AppInitializer接口的实现类，调用其接口中的函数
        List<AppInit> inits = Router.getAllServices(AppInit.class);
        if (CollectionUtils.isNotEmpty(inits)) {
            for (AppInit init : inits) {
                init.onInit(this);
            }
        }
    }

    /**
     * 获取渠道
     */
    public String getChannel() {
        // Returns empty by default. Apps override this to report a channel.
        return "";
    }

    /**
     * The signed-in user's id for the service log. Returns empty by default. Apps override this to
     * report the user.
     */
    public String getUserId_2() {
        return "";
    }

    /**
     * 增加服务日志需要打印的公共请求参数
     */
    public void addLogParams(Map<String, String> params) {

    }
}
