/*
 * Pairs an update state with a list of resource packages to upgrade.
 */
package com.pribenix.android.framework.model;

import java.util.List;

import lombok.Data;

@Data
public class ResourceUpgradeBO {

    private StateResponse stateResponse;
    private List<UpgradeBO> resourceUpdate;

}
