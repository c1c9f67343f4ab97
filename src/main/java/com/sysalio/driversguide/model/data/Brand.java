/*
 * Lists the four supported brands, each with a code for matching input, a display name and a
 * suffix. Maps each brand to its vehicle-list logo drawable and its main logo drawable.
 */
package com.sysalio.driversguide.model.data;

import com.bmwi.driversguide.china.R;

public enum Brand {
    BMW("BMW", "BMW", "_bmw"),
    BMWi("BMWI", "BMWi", "_bmw_i"),
    BMWM("BMWM", "BMWM", "_bmw_m"),
    MINI("MINI", "MINI", "_mini");

    private String code;
    private String displayName;
    private String suffix;

    Brand(String code, String displayName, String suffix){
        this.code = code;
        this.displayName = displayName;
        this.suffix = suffix;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSuffix() {
        return suffix;
    }

    /**
     * Matches the code case-insensitively, not the display name: "bmwi" gives BMWi. An unknown
     * code or null gives null.
     */
    public static Brand fromCode(String code){
        for(Brand brand : Brand.values()){
            if(brand.getCode().equalsIgnoreCase(code))
                return brand;
        }
        return null;
    }

    /**
     * Each constant maps to a light-variant drawable. The switch has a case for every constant, so
     * a non-null brand never yields the initial -1.
     */
    public static int getLogoIcon(Brand brand){
        int id = -1;
        switch (brand){
            case BMW:
                id = R.drawable.ic_logo_vehicles_bmw_light;
                break;
            case BMWi:
                id = R.drawable.ic_logo_vehicles_bmw_i_light;
                break;
            case BMWM:
                id = R.drawable.ic_logo_vehicles_bmw_m_light;
                break;
            case MINI:
                id = R.drawable.ic_logo_vehicles_mini_light;
                break;
        }
        return id;
    }

    /**
     * Same mapping shape as getLogoIcon, but to the main-logo drawables.
     */
    public static int getMainLogo(Brand brand){
        int id = -1;
        switch (brand){
            case BMW:
                id = R.drawable.ic_logo_main_bmw_light;
                break;
            case BMWi:
                id = R.drawable.ic_logo_main_bmw_i_light;
                break;
            case BMWM:
                id = R.drawable.ic_logo_main_bmw_m_light;
                break;
            case MINI:
                id = R.drawable.ic_logo_main_mini_light;
                break;
        }
        return id;
    }
}
