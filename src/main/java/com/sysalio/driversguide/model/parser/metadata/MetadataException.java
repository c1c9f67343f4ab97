/*
 * Carries a metadata failure as a SAXException subclass, so SAX handler callbacks can throw it
 * directly. Each instance is tagged with an ErrorCode and, for brand mismatches, may also carry
 * the brand found in the response.
 */
package com.sysalio.driversguide.model.parser.metadata;

import com.sysalio.driversguide.model.data.Brand;
import com.bmwi.driversguide.china.R;

import org.xml.sax.SAXException;

public class MetadataException extends SAXException {

    /**
     * Each code maps to an Android string resource id for a user-facing message. The secondary
     * flag is set only for the vehicle-not-found, manual-not-found and no-manual-found codes.
     */
    public enum ErrorCode {

        ERROR_XML_EXCEPTION(R.string.popup_car_specific_download_fail),
        ERROR_VEHICLE_NOT_FOUND(R.string.popup_unsupported_car_main_content, true),
        ERROR_WRONG_VIN_FORMAT(R.string.popup_vinformat),
        ERROR_MISSING_PARAMETER_VIN(R.string.popup_unknown_problem_main_content),
        ERROR_MANUAL_NOT_FOUND(R.string.popup_unsupported_car_main_content, true),
        ERROR_SERVICE_NOT_AVAILABLE(R.string.popup_unknown_problem_main_content),
        ERROR_UNSUPPORTED_INTERFACE_VERSION(R.string.popup_unknown_problem_main_content),
        /**
         * Built with the no-argument constructor, so getResourceId returns 0 for this code.
         */
        ERROR_BRAND_MISMATCH,
        ERROR_NO_MANUAL_FOUND(R.string.popup_unsupported_car_main_content, true),
        ERROR_INTERNET_CONNECTION(R.string.popup_connectionproblem_main_content),
        ERROR_UNKNOWN(R.string.popup_unknown_problem_main_content),
        ERROR_DOWNLOAD(R.string.popup_car_specific_download_fail);

        private int resourceId = 0;

        private boolean secondary = false;

        ErrorCode() {
        }

        ErrorCode(int resourceId) {
            this.resourceId = resourceId;
        }

        ErrorCode(int resourceId, boolean secondary) {
            this.resourceId = resourceId;
            this.secondary = secondary;
        }

        public int getResourceId() {
            return resourceId;
        }

        public boolean isSecondary() {
            return secondary;
        }

    }

    private ErrorCode errorCode;

    /**
     * Null unless setBrand is called; the parser sets it only when the mismatched response brand
     * is one of the four known brands.
     */
    private Brand brand;

    public MetadataException(ErrorCode errorCode) {
        this(errorCode, null);
    }

    public Brand getBrand() {
        return brand;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public MetadataException(ErrorCode errorCode, String message) {
        this(errorCode, message, null);
    }

    void setBrand(Brand brand) {
        this.brand = brand;
    }

    /**
     * Every constructor ends here; message and innerException may be null.
     */
    public MetadataException(ErrorCode errorCode, String message, Exception innerException) {
        super(message, innerException);
        this.errorCode = errorCode;
    }

}
