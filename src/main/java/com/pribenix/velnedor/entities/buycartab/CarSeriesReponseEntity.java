/*
 * Holds a model id and two flags, with deleted preset to false and group to true; modelId starts
 * at 0.0.
 */
package com.pribenix.velnedor.entities.buycartab;

public class CarSeriesReponseEntity {
    /**
     * As a float it keeps whole ids exact only up to 2^24.
     */
    private float modelId;
    private boolean deleted = false;
    private boolean group = true;

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public float getModelId() {
        return modelId;
    }

    public void setModelId(float modelId) {
        this.modelId = modelId;
    }
}
