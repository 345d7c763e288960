/*
 * Pairs a camera id with the MediaFileBean to save to. Equality and hashCode use only camId, so
 * two beans for the same camera but different save paths count as equal, and a hash set or map
 * keeps just one of them.
 */
package com.belvador.oksee.video.record;

import com.evlevio.smarthome.viewer.bean.config.MediaFileBean;

import java.util.Objects;

public class DownloadMergeBean {
    public int camId;
    public MediaFileBean saveMediaFilePath;
    public DownloadMergeBean(int camId, MediaFileBean saveMediaFilePath) {
        this.camId = camId;
        this.saveMediaFilePath = saveMediaFilePath;
    }

    /**
     * Ignores saveMediaFilePath on purpose of matching by camera alone; hashCode must stay
     * consistent with this.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadMergeBean)) {
            return false;
        }
        DownloadMergeBean bean = (DownloadMergeBean) obj;
        if (this.camId != bean.camId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.camId);
    }

    @Override
    public String toString() {
        return "DownloadMergeBean{" +
                "camId=" + camId +
                ", saveMediaFilePath=" + saveMediaFilePath +
                '}';
    }
}
