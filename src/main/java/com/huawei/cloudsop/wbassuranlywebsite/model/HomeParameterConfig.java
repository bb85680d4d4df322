package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Home network redirect request: the service address and, for a connection test, the parameters.
 */
public class HomeParameterConfig {
    private String service;

    /**
     * May be null when only the service is given; the parameters are needed only for a connection
     * test.
     */
    private HomeParameters homeParameters;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public HomeParameters getHomeParameters() {
        return homeParameters;
    }

    public void setHomeParameters(HomeParameters homeParameters) {
        this.homeParameters = homeParameters;
    }
}
