package com.elsadex.HotWheels.entity.complaints;

/**
 * An image upload's file path, as JSON {file}.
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
