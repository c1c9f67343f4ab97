package com.sysalio.driversguide.ui.home.imprint.entry;

/**
 * How a {@link TextEntry} fills in its body text.
 */
enum EntryContentType
{
	APP_VERSION,
	PRODUCT,
	LIABILITY_BRAND_TITLE,
	LEGAL_ENTITY,
	IMPRINT_CONTACT_INFO
}
