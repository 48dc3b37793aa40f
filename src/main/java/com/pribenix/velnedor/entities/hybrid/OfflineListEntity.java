/*
 * Wraps the list of offline packages, matching the JSON shape, with a results array, that is
 * cached and fetched.
 */
package com.pribenix.velnedor.entities.hybrid;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:混合模式离线包信息列表实体类
 */

public class OfflineListEntity implements Serializable {

    private List<OfflineEntity> results;

    public List<OfflineEntity> getResults() {
        return results;
    }

    public void setResults(List<OfflineEntity> results) {
        this.results = results;
    }
}
