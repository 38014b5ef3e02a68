/*
 * Lists the three API environments, each carrying a readable label returned by getApiName.
 */
package com.melritec.nwdn.test;

public enum ApiMode {
    apiTest("测试环境"),
    apiPrePro("预生产环境"),
    apiProduce("生产环境");

    private String mApiName;
    ApiMode(String apiName) {
        mApiName = apiName;
    }

    public String getApiName() {
        return mApiName;
    }
}
