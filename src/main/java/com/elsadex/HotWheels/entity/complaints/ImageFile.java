package com.elsadex.HotWheels.entity.complaints;

/**
 * 图片文件路径 {file}
 */
public class ImageFile {

    private String file;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
