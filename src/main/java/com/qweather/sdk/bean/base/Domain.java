/*
 * Holds the base host names, one per endpoint group, and a timeout value as a mutable bean. Every
 * field starts null, and each setter simply overwrites the stored value, so nothing here checks
 * format or range.
 */
package com.qweather.sdk.bean.base;

/**
 * 接口地址.
 */
public class Domain {
    private String domainApi;//普通接口域名
    private String domainDevApi;//开发者接口域名
    private String domainGeoApi;//地理信息域名
    private String domainDatasetApi;//预报数据域名
    /**
     * Boxed Integer, so an unset timeout reads back as null rather than zero; a caller that
     * unboxes it must handle that case.
     */
    private Integer domainTimeout;//访问域名超时时间

    public String getDomainApi() {
        return domainApi;
    }

    public void setDomainApi(String mDomainApi) {
        this.domainApi = mDomainApi;
    }

    public String getDomainDevApi() {
        return domainDevApi;
    }

    public void setDomainDevApi(String mDomainDevApi) {
        this.domainDevApi = mDomainDevApi;
    }

    public String getDomainGeoApi() {
        return domainGeoApi;
    }

    public void setDomainGeoApi(String mDomainGeoApi) {
        this.domainGeoApi = mDomainGeoApi;
    }

    public String getDomainDatasetApi() {
        return domainDatasetApi;
    }

    public void setDomainDatasetApi(String mDomainDatasetApi) {
        this.domainDatasetApi = mDomainDatasetApi;
    }

    public Integer getDomainTimeout() {
        return domainTimeout;
    }

    public void setDomainTimeout(Integer mDomainTimeout) {
        this.domainTimeout = mDomainTimeout;
    }
}
