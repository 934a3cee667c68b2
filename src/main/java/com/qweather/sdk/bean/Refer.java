/*
 * Carries the source and licence lists of a reply as two string lists with plain accessors.
 */
package com.qweather.sdk.bean;

import java.util.List;

//sources and licences of a reply
public class Refer {
    private List<String> sourcesList;
    private List<String> licenseList;

    public List<String> getSourcesList() {
        return sourcesList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show
     * through the getter.
     */
    public void setSourcesList(List<String> sourcesList) {
        this.sourcesList = sourcesList;
    }

    public List<String> getLicenseList() {
        return licenseList;
    }

    public void setLicenseList(List<String> licenseList) {
        this.licenseList = licenseList;
    }
}
