/*
 * Process-wide holder of one VIN string in a single eagerly created instance.
 */
package com.sysalio.driversguide.ui.newownersmanual.vin;

public class VinStore {
    private static final VinStore instance = new VinStore();
    private String vin;

    public static VinStore getInstance() {
        return instance;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVin() {
        return vin;
    }

    /**
     * An empty string counts as a VIN; only null means none.
     */
    public boolean hasVin() {
        return vin != null;
    }

    public void clearVin() {
        vin = null;
    }
}
