/*
 * Serializable holder of per-list version counters, all starting at zero; ACacheUtils reads and
 * writes whole instances of it in the cache under the local-version and last-version keys.
 */
package com.pribenix.velnedor.storage;

import java.io.Serializable;

public class InterfaceClientManager implements Serializable {
    public UpdateCacheInfoEntity updateCacheInfo = new UpdateCacheInfoEntity();

    /**
     * The nested type must be Serializable too, because it is stored as a field of the serialized
     * outer object.
     */
    public static class UpdateCacheInfoEntity implements Serializable {
        public int brandListVersion = 0;
        public int homeAdListVersion = 0;
        public int masterCarBrandListVersion = 0;
        public int hotBrandListVersion = 0;
        public int hotCarListVersion = 0;
        public int provinceListVersion = 0;
        public int questionListVersion = 0;
        public int strategyListVersion = 0;
        public int bankListVersion = 0;
    }
}
