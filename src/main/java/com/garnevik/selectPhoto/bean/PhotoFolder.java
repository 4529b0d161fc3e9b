package com.garnevik.selectPhoto.bean;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A media folder and the pictures found in it. Two folders are equal when they have the same
 * path, which is how the scan finds the folder a picture belongs to.
 */
public class PhotoFolder {

    private String folderName;
    private String folderPath;
    /**
     * Path of the picture shown for the folder, the newest one.
     */
    private String folderCover;
    private final ArrayList<PhotoInfo> photoInfoList = new ArrayList<>();

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getFolderCover() {
        return folderCover;
    }

    public void setFolderCover(String folderCover) {
        this.folderCover = folderCover;
    }

    public ArrayList<PhotoInfo> getPhotoInfoList() {
        return photoInfoList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhotoFolder)) return false;
        return Objects.equals(folderPath, ((PhotoFolder) o).folderPath);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(folderPath);
    }
}
