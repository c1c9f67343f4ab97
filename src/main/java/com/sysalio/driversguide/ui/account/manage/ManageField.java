package com.sysalio.driversguide.ui.account.manage;

/**
 * The account fields the account screen shows; only the names can be changed there.
 */
public enum ManageField {
    FIRST_NAME,
    LAST_NAME,
    EMAIL
}
