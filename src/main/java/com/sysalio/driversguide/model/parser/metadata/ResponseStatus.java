package com.sysalio.driversguide.model.parser.metadata;

/**
 * Status values of the manuals element in the response.
 */
public enum ResponseStatus {
    OK("OK"),
    VEHICLE_NOT_FOUND("VEHICLE_NOT_FOUND"),
    WRONG_VIN_FORMAT("WRONG_VIN_FORMAT"),
    MISSING_PARAMETER_VIN("MISSING_PARAMETER_VIN"),
    MANUAL_NOT_FOUND("MANUAL_NOT_FOUND"),
    SERVICE_NOT_AVAILABLE("SERVICE_NOT_AVAILABLE"),
    UNSUPPORTED_INTERFACE_VERSION("UNSUPPORTED_INTERFACE_VERSION");

    private String code;

    ResponseStatus(String code) {
        this.code = code;
    }
     /**
      * Resolves the status from its code
      * @param code the status code
      * @return the matching status or fall back to ResponseStatus#VEHICLE_NOT_FOUND
      *
      */
     public static ResponseStatus fromCode(String code) {
        for (ResponseStatus type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return VEHICLE_NOT_FOUND;
    }

}
