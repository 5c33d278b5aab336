/*
 * Describes one downloadable json package from the list response. Province, city, package address
 * and update time come from the response, while relativePath, folderPath and fileName are set
 * afterwards to record where the package is stored.
 */
package com.jalnoren.plugin.babybusad.bean;

/**
 * 广告位 json 压缩包的信息：所在省市、包地址和更新时间，以及本地存放位置
 */
public class JsonInfoBean {

    private String province;
    private String city;
    private String file;
    private String updatetime;
    private String relativePath;
    private String folderPath;
    private String fileName;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getFile() {
        return file;
    }

    /**
     * file is the only response field with a setter, so its address can be rewritten after
     * parsing.
     */
    public void setFile(String file) {
        this.file = file;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
