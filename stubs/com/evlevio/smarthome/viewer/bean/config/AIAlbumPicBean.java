// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a picture of the AI album.
package com.evlevio.smarthome.viewer.bean.config;

public class AIAlbumPicBean {
    private String fileId;
    private String groupId;
    private String labelId;

    public AIAlbumPicBean() {
    }

    public AIAlbumPicBean(String fileId, String groupId, String labelId) {
        this.fileId = fileId;
        this.groupId = groupId;
        this.labelId = labelId;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    @Override
    public String toString() {
        return "AIAlbumPicBean{fileId=" + fileId + ", groupId=" + groupId + ", labelId=" + labelId + "}";
    }
}
