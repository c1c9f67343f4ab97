/*
 * Finds the data-binding class for an inflated layout. Given a layout resource id and a root view,
 * it builds the binding class whose tag matches that root. A resource id is first turned into a
 * dense internal number from 1 to 61 through layoutIds. getDataBinder splits that number into
 * groups of at most fifty and hands it to createFirstGroupBinding or createSecondGroupBinding,
 * where the root's tag picks the default, landscape or sw600dp variant. A second getDataBinder
 * overload does the same for the three bindings built from several root views. getLayoutId maps a
 * tag back to a resource id through LayoutIdMap, and convertBrIdToString maps a bindable-property
 * number to its name through BrIdMap. All tables are static, filled once in static initializers
 * and only read afterwards.
 */
package com.sysalio.driversguide;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.databinding.ActivitySingleFragmentBindingImpl;
import com.sysalio.driversguide.databinding.ButtonDownloadDemoVehicleBindingImpl;
import com.sysalio.driversguide.databinding.FragmentAboutHandbookBindingImpl;
import com.sysalio.driversguide.databinding.FragmentAccountBindingImpl;
import com.sysalio.driversguide.databinding.FragmentArticleViewerBindingImpl;
import com.sysalio.driversguide.databinding.FragmentArticleViewerBindingSw600dpImpl;
import com.sysalio.driversguide.databinding.FragmentBaseToolbarBindingImpl;
import com.sysalio.driversguide.databinding.FragmentBookmarkBindingImpl;
import com.sysalio.driversguide.databinding.FragmentDownloadStatusBindingImpl;
import com.sysalio.driversguide.databinding.FragmentExterior360ViewBindingImpl;
import com.sysalio.driversguide.databinding.FragmentExterior360ViewBindingLandImpl;
import com.sysalio.driversguide.databinding.FragmentFaqBindingImpl;
import com.sysalio.driversguide.databinding.FragmentFaqDetailBindingImpl;
import com.sysalio.driversguide.databinding.FragmentFeedbackBindingImpl;
import com.sysalio.driversguide.databinding.FragmentGarageBindingImpl;
import com.sysalio.driversguide.databinding.FragmentHomeBindingImpl;
import com.sysalio.driversguide.databinding.FragmentHomeBindingSw600dpImpl;
import com.sysalio.driversguide.databinding.FragmentImprintBindingImpl;
import com.sysalio.driversguide.databinding.FragmentImprintCardBindingImpl;
import com.sysalio.driversguide.databinding.FragmentInteriorPanoramicViewBindingImpl;
import com.sysalio.driversguide.databinding.FragmentLoginBindingImpl;
import com.sysalio.driversguide.databinding.FragmentManualSetupBindingImpl;
import com.sysalio.driversguide.databinding.FragmentManualSetupBindingSw600dpImpl;
import com.sysalio.driversguide.databinding.FragmentNewOwnersManualBindingImpl;
import com.sysalio.driversguide.databinding.FragmentNewOwnersManualFullscreenBindingImpl;
import com.sysalio.driversguide.databinding.FragmentOptAnalyticsBindingImpl;
import com.sysalio.driversguide.databinding.FragmentOwnersManualSubentriesBindingImpl;
import com.sysalio.driversguide.databinding.FragmentPdfListBindingImpl;
import com.sysalio.driversguide.databinding.FragmentPdfViewerBindingImpl;
import com.sysalio.driversguide.databinding.FragmentPolicyAcceptBindingImpl;
import com.sysalio.driversguide.databinding.FragmentSearchByIllustrationBindingImpl;
import com.sysalio.driversguide.databinding.FragmentSearchByTextBindingImpl;
import com.sysalio.driversguide.databinding.FragmentSmartview360BindingImpl;
import com.sysalio.driversguide.databinding.FragmentSmartview360BindingLandImpl;
import com.sysalio.driversguide.databinding.FragmentSmartview360BindingSw600dpImpl;
import com.sysalio.driversguide.databinding.FragmentSplashBindingImpl;
import com.sysalio.driversguide.databinding.FragmentStaticIllustrationBindingImpl;
import com.sysalio.driversguide.databinding.FragmentSubentryBindingImpl;
import com.sysalio.driversguide.databinding.FragmentVehicleSelectionBindingImpl;
import com.sysalio.driversguide.databinding.FragmentVideoMigrationBindingImpl;
import com.sysalio.driversguide.databinding.ListFaqEntryBindingImpl;
import com.sysalio.driversguide.databinding.ListItemBookmarkBindingImpl;
import com.sysalio.driversguide.databinding.ListItemGarageVehicleBindingImpl;
import com.sysalio.driversguide.databinding.ListItemGarageVehicleBindingSw600dpImpl;
import com.sysalio.driversguide.databinding.ListItemIllustrationEntryBindingImpl;
import com.sysalio.driversguide.databinding.ListItemImageProgressBindingImpl;
import com.sysalio.driversguide.databinding.ListItemImprintSwitchBindingImpl;
import com.sysalio.driversguide.databinding.ListItemImprintTextBindingImpl;
import com.sysalio.driversguide.databinding.ListItemIndexEntryBindingImpl;
import com.sysalio.driversguide.databinding.ListItemPdfBindingImpl;
import com.sysalio.driversguide.databinding.ListItemSubentryBindingImpl;
import com.sysalio.driversguide.databinding.ListItemTableOfContentsBindingImpl;
import com.sysalio.driversguide.databinding.ListItemVehicleSelectionBindingImpl;
import com.sysalio.driversguide.databinding.ViewDownloadStatusBindingImpl;
import com.sysalio.driversguide.databinding.ViewFabScrimBindingImpl;
import com.sysalio.driversguide.databinding.ViewFeedbackConfirmationBindingImpl;
import com.sysalio.driversguide.databinding.ViewFeedbackRatingBindingImpl;
import com.sysalio.driversguide.databinding.ViewLegalDisclaimerBindingImpl;
import com.sysalio.driversguide.databinding.ViewLegalDisclaimerContentBindingImpl;
import com.sysalio.driversguide.databinding.ViewLoadingDialogBindingImpl;
import com.sysalio.driversguide.databinding.ViewLoginBindingImpl;
import com.sysalio.driversguide.databinding.ViewLoginBindingSw600dpImpl;
import com.sysalio.driversguide.databinding.ViewManualUpdateStatusBindingImpl;
import com.sysalio.driversguide.databinding.ViewNewOwnersManualBindingImpl;
import com.sysalio.driversguide.databinding.ViewProgressDialogBindingImpl;
import com.sysalio.driversguide.databinding.ViewSearchFabBindingImpl;
import com.sysalio.driversguide.databinding.ViewSplashOverlayBindingImpl;
import com.sysalio.driversguide.databinding.ViewToolbarBindingImpl;
import com.sysalio.driversguide.databinding.ViewVinEntryBindingImpl;
import com.bmwi.driversguide.china.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * As a DataBinderMapper subclass it answers every lookup for an unknown layout, tag or property
 * number with null or 0. It throws only when a layout it does know arrives with a missing tag or a
 * tag that names none of that layout's variants.
 */
public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Internal numbers run without gaps from 1 to 61. A SparseIntArray lookup returns 0 for a
   * missing key, and getDataBinder reads 0 as an unknown layout. A new layout must therefore take
   * the next free number and get a case in the group method that (number - 1) / 50 selects, or
   * getDataBinder returns null for it.
   */
  private static final int LAYOUT_ACTIVITYSINGLEFRAGMENT = 1;

  private static final int LAYOUT_BUTTONDOWNLOADDEMOVEHICLE = 2;

  private static final int LAYOUT_FRAGMENTABOUTHANDBOOK = 3;

  private static final int LAYOUT_FRAGMENTACCOUNT = 4;

  /**
   * Number 5 has two tag variants, sw600dp and default, and both resolve in one case.
   */
  private static final int LAYOUT_FRAGMENTARTICLEVIEWER = 5;

  private static final int LAYOUT_FRAGMENTBASETOOLBAR = 6;

  private static final int LAYOUT_FRAGMENTBOOKMARK = 7;

  private static final int LAYOUT_FRAGMENTDOWNLOADSTATUS = 8;

  /**
   * Exterior 360 view has a landscape variant next to the default one, and both tags lead to this
   * single number.
   */
  private static final int LAYOUT_FRAGMENTEXTERIOR360VIEW = 9;

  private static final int LAYOUT_FRAGMENTFAQ = 10;

  private static final int LAYOUT_FRAGMENTFAQDETAIL = 11;

  private static final int LAYOUT_FRAGMENTFEEDBACK = 12;

  private static final int LAYOUT_FRAGMENTGARAGE = 13;

  private static final int LAYOUT_FRAGMENTHOME = 14;

  private static final int LAYOUT_FRAGMENTIMPRINT = 15;

  private static final int LAYOUT_FRAGMENTIMPRINTCARD = 16;

  private static final int LAYOUT_FRAGMENTINTERIORPANORAMICVIEW = 17;

  private static final int LAYOUT_FRAGMENTLOGIN = 18;

  private static final int LAYOUT_FRAGMENTMANUALSETUP = 19;

  private static final int LAYOUT_FRAGMENTNEWOWNERSMANUAL = 20;

  private static final int LAYOUT_FRAGMENTNEWOWNERSMANUALFULLSCREEN = 21;

  private static final int LAYOUT_FRAGMENTOPTANALYTICS = 22;

  private static final int LAYOUT_FRAGMENTOWNERSMANUALSUBENTRIES = 23;

  private static final int LAYOUT_FRAGMENTPDFLIST = 24;

  private static final int LAYOUT_FRAGMENTPDFVIEWER = 25;

  private static final int LAYOUT_FRAGMENTPOLICYACCEPT = 26;

  private static final int LAYOUT_FRAGMENTSEARCHBYILLUSTRATION = 27;

  private static final int LAYOUT_FRAGMENTSEARCHBYTEXT = 28;

  /**
   * The only number with three tag variants: sw600dp, default and landscape.
   */
  private static final int LAYOUT_FRAGMENTSMARTVIEW360 = 29;

  private static final int LAYOUT_FRAGMENTSPLASH = 30;

  private static final int LAYOUT_FRAGMENTSTATICILLUSTRATION = 31;

  private static final int LAYOUT_FRAGMENTSUBENTRY = 32;

  private static final int LAYOUT_FRAGMENTVEHICLESELECTION = 33;

  private static final int LAYOUT_FRAGMENTVIDEOMIGRATION = 34;

  private static final int LAYOUT_LISTFAQENTRY = 35;

  private static final int LAYOUT_LISTITEMBOOKMARK = 36;

  private static final int LAYOUT_LISTITEMGARAGEVEHICLE = 37;

  private static final int LAYOUT_LISTITEMILLUSTRATIONENTRY = 38;

  private static final int LAYOUT_LISTITEMIMAGEPROGRESS = 39;

  private static final int LAYOUT_LISTITEMIMPRINTSWITCH = 40;

  private static final int LAYOUT_LISTITEMIMPRINTTEXT = 41;

  private static final int LAYOUT_LISTITEMINDEXENTRY = 42;

  private static final int LAYOUT_LISTITEMPDF = 43;

  private static final int LAYOUT_LISTITEMSUBENTRY = 44;

  private static final int LAYOUT_LISTITEMTABLEOFCONTENTS = 45;

  private static final int LAYOUT_LISTITEMVEHICLESELECTION = 46;

  /**
   * One of three numbers also handled by the View[] overload of getDataBinder; the other two are
   * 55 and 61.
   */
  private static final int LAYOUT_VIEWDOWNLOADSTATUS = 47;

  private static final int LAYOUT_VIEWFABSCRIM = 48;

  private static final int LAYOUT_VIEWFEEDBACKCONFIRMATION = 49;

  /**
   * 50 is the last number of group 0: (50 - 1) / 50 = 0, so createFirstGroupBinding handles it.
   */
  private static final int LAYOUT_VIEWFEEDBACKRATING = 50;

  /**
   * 51 opens group 1: (51 - 1) / 50 = 1, so this number and every higher one up to 61 goes to
   * createSecondGroupBinding.
   */
  private static final int LAYOUT_VIEWLEGALDISCLAIMER = 51;

  private static final int LAYOUT_VIEWLEGALDISCLAIMERCONTENT = 52;

  private static final int LAYOUT_VIEWLOADINGDIALOG = 53;

  private static final int LAYOUT_VIEWLOGIN = 54;

  /**
   * Its binding is built from a View array, like numbers 47 and 61.
   */
  private static final int LAYOUT_VIEWMANUALUPDATESTATUS = 55;

  private static final int LAYOUT_VIEWNEWOWNERSMANUAL = 56;

  private static final int LAYOUT_VIEWPROGRESSDIALOG = 57;

  private static final int LAYOUT_VIEWSEARCHFAB = 58;

  private static final int LAYOUT_VIEWSPLASHOVERLAY = 59;

  private static final int LAYOUT_VIEWTOOLBAR = 60;

  /**
   * Highest number. With 61 entries the group index stays at 0 or 1, so getDataBinder needs only
   * two cases. A number of 101 or more would give group 2, which has no case and returns null.
   */
  private static final int LAYOUT_VIEWVINENTRY = 61;

    /**
     * Keys are R.layout ids and values are the constants above, one put per layout, which matches
     * the capacity of 61. The landscape and sw600dp variants of a layout share its resource id, so
     * each layout appears once here and getDataBinder tells the variants apart later by tag.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(61);

    static {
        // Runs once when the class loads. After that both getDataBinder overloads only read the
        // table.
        layoutIds.put(R.layout.activity_single_fragment, LAYOUT_ACTIVITYSINGLEFRAGMENT);
        layoutIds.put(R.layout.button_download_demo_vehicle, LAYOUT_BUTTONDOWNLOADDEMOVEHICLE);
        layoutIds.put(R.layout.fragment_about_handbook, LAYOUT_FRAGMENTABOUTHANDBOOK);
        layoutIds.put(R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
        layoutIds.put(R.layout.fragment_article_viewer, LAYOUT_FRAGMENTARTICLEVIEWER);
        layoutIds.put(R.layout.fragment_base_toolbar, LAYOUT_FRAGMENTBASETOOLBAR);
        layoutIds.put(R.layout.fragment_bookmark, LAYOUT_FRAGMENTBOOKMARK);
        layoutIds.put(R.layout.fragment_download_status, LAYOUT_FRAGMENTDOWNLOADSTATUS);
        layoutIds.put(R.layout.fragment_exterior_360_view, LAYOUT_FRAGMENTEXTERIOR360VIEW);
        layoutIds.put(R.layout.fragment_faq, LAYOUT_FRAGMENTFAQ);
        layoutIds.put(R.layout.fragment_faq_detail, LAYOUT_FRAGMENTFAQDETAIL);
        layoutIds.put(R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
        layoutIds.put(R.layout.fragment_garage, LAYOUT_FRAGMENTGARAGE);
        layoutIds.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        layoutIds.put(R.layout.fragment_imprint, LAYOUT_FRAGMENTIMPRINT);
        layoutIds.put(R.layout.fragment_imprint_card, LAYOUT_FRAGMENTIMPRINTCARD);
        layoutIds.put(R.layout.fragment_interior_panoramic_view, LAYOUT_FRAGMENTINTERIORPANORAMICVIEW);
        layoutIds.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
        layoutIds.put(R.layout.fragment_manual_setup, LAYOUT_FRAGMENTMANUALSETUP);
        layoutIds.put(R.layout.fragment_new_owners_manual, LAYOUT_FRAGMENTNEWOWNERSMANUAL);
        layoutIds.put(R.layout.fragment_new_owners_manual_fullscreen, LAYOUT_FRAGMENTNEWOWNERSMANUALFULLSCREEN);
        layoutIds.put(R.layout.fragment_opt_analytics, LAYOUT_FRAGMENTOPTANALYTICS);
        layoutIds.put(R.layout.fragment_owners_manual_subentries, LAYOUT_FRAGMENTOWNERSMANUALSUBENTRIES);
        layoutIds.put(R.layout.fragment_pdf_list, LAYOUT_FRAGMENTPDFLIST);
        layoutIds.put(R.layout.fragment_pdf_viewer, LAYOUT_FRAGMENTPDFVIEWER);
        layoutIds.put(R.layout.fragment_policy_accept, LAYOUT_FRAGMENTPOLICYACCEPT);
        layoutIds.put(R.layout.fragment_search_by_illustration, LAYOUT_FRAGMENTSEARCHBYILLUSTRATION);
        layoutIds.put(R.layout.fragment_search_by_text, LAYOUT_FRAGMENTSEARCHBYTEXT);
        // Registered once, although three different tag strings lead back to this resource id.
        layoutIds.put(R.layout.fragment_smartview_360, LAYOUT_FRAGMENTSMARTVIEW360);
        layoutIds.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
        layoutIds.put(R.layout.fragment_static_illustration, LAYOUT_FRAGMENTSTATICILLUSTRATION);
        layoutIds.put(R.layout.fragment_subentry, LAYOUT_FRAGMENTSUBENTRY);
        layoutIds.put(R.layout.fragment_vehicle_selection, LAYOUT_FRAGMENTVEHICLESELECTION);
        layoutIds.put(R.layout.fragment_video_migration, LAYOUT_FRAGMENTVIDEOMIGRATION);
        layoutIds.put(R.layout.list_faq_entry, LAYOUT_LISTFAQENTRY);
        layoutIds.put(R.layout.list_item_bookmark, LAYOUT_LISTITEMBOOKMARK);
        layoutIds.put(R.layout.list_item_garage_vehicle, LAYOUT_LISTITEMGARAGEVEHICLE);
        layoutIds.put(R.layout.list_item_illustration_entry, LAYOUT_LISTITEMILLUSTRATIONENTRY);
        layoutIds.put(R.layout.list_item_image_progress, LAYOUT_LISTITEMIMAGEPROGRESS);
        layoutIds.put(R.layout.list_item_imprint_switch, LAYOUT_LISTITEMIMPRINTSWITCH);
        layoutIds.put(R.layout.list_item_imprint_text, LAYOUT_LISTITEMIMPRINTTEXT);
        layoutIds.put(R.layout.list_item_index_entry, LAYOUT_LISTITEMINDEXENTRY);
        layoutIds.put(R.layout.list_item_pdf, LAYOUT_LISTITEMPDF);
        layoutIds.put(R.layout.list_item_subentry, LAYOUT_LISTITEMSUBENTRY);
        layoutIds.put(R.layout.list_item_table_of_contents, LAYOUT_LISTITEMTABLEOFCONTENTS);
        layoutIds.put(R.layout.list_item_vehicle_selection, LAYOUT_LISTITEMVEHICLESELECTION);
        layoutIds.put(R.layout.view_download_status, LAYOUT_VIEWDOWNLOADSTATUS);
        layoutIds.put(R.layout.view_fab_scrim, LAYOUT_VIEWFABSCRIM);
        layoutIds.put(R.layout.view_feedback_confirmation, LAYOUT_VIEWFEEDBACKCONFIRMATION);
        layoutIds.put(R.layout.view_feedback_rating, LAYOUT_VIEWFEEDBACKRATING);
        layoutIds.put(R.layout.view_legal_disclaimer, LAYOUT_VIEWLEGALDISCLAIMER);
        layoutIds.put(R.layout.view_legal_disclaimer_content, LAYOUT_VIEWLEGALDISCLAIMERCONTENT);
        layoutIds.put(R.layout.view_loading_dialog, LAYOUT_VIEWLOADINGDIALOG);
        layoutIds.put(R.layout.view_login, LAYOUT_VIEWLOGIN);
        layoutIds.put(R.layout.view_manual_update_status, LAYOUT_VIEWMANUALUPDATESTATUS);
        layoutIds.put(R.layout.view_new_owners_manual, LAYOUT_VIEWNEWOWNERSMANUAL);
        layoutIds.put(R.layout.view_progress_dialog, LAYOUT_VIEWPROGRESSDIALOG);
        layoutIds.put(R.layout.view_search_fab, LAYOUT_VIEWSEARCHFAB);
        layoutIds.put(R.layout.view_splash_overlay, LAYOUT_VIEWSPLASHOVERLAY);
        layoutIds.put(R.layout.view_toolbar, LAYOUT_VIEWTOOLBAR);
        layoutIds.put(R.layout.view_vin_entry, LAYOUT_VIEWVINENTRY);
    }
  /**
   * Resolves a single root view to its binding. The resource id becomes an internal number, the
   * root must carry a tag, and the group method picked from the number matches that tag against
   * each known variant. Example: fragment_home has number 14, which gives group (14 - 1) / 50 = 0,
   * and a root tagged layout-sw600dp/fragment_home_0 yields FragmentHomeBindingSw600dpImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View view,
      int layoutId) {
    // A resource id that was never put in layoutIds comes back as 0, the SparseIntArray default.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Unknown layouts skip the tag check and fall through to return null, so only layouts this
    // mapper owns can throw here.
    if(localizedLayoutId > 0) {
      // The tag names the variant directory, such as layout, layout-land or layout-sw600dp, then
      // the layout name with a _0 suffix. The group methods compare it by exact string equality.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be matched to any variant, so this path
        // throws instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // layouts are dispatched in groups of 50
      int groupId = (localizedLayoutId - 1) / 50;
      // Numbers 1 to 61 give only groups 0 and 1; any other index drops out of the switch to the
      // null return.
      switch(groupId) {
        case 0: {
          // Passes the tag already read, so the group method does not call getTag again.
          return createFirstGroupBinding(mBindingComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          // Numbers 51 to 61 land here.
          return createSecondGroupBinding(mBindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the resource id is not in layoutIds, meaning this mapper does not handle that
    // layout.
    return null;
  }

  /**
   * Builds bindings for internal numbers 1 to 50. Each case accepts only the exact tag strings of
   * that layout's variants and builds the matching binding class on the root view. Any other tag
   * throws IllegalArgumentException naming the layout and the tag received. Because the
   * comparisons are exact, the order in which a case tests several tags does not change which
   * class is chosen.
   */
  private final ViewDataBinding createFirstGroupBinding(DataBindingComponent mBindingComponent,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYSINGLEFRAGMENT: {
        // equals is called on the string literal, so a tag that is not a String simply fails the
        // comparison instead of throwing a ClassCastException.
        if ("layout/activity_single_fragment_0".equals(tag)) {
          return new ActivitySingleFragmentBindingImpl(mBindingComponent, view);
        }
        // Reaching this line means the layout is known but the tag names none of its variants, for
        // example a tag that was set by hand on the root view.
        throw new IllegalArgumentException("The tag for activity_single_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BUTTONDOWNLOADDEMOVEHICLE: {
        if ("layout/button_download_demo_vehicle_0".equals(tag)) {
          return new ButtonDownloadDemoVehicleBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for button_download_demo_vehicle is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABOUTHANDBOOK: {
        if ("layout/fragment_about_handbook_0".equals(tag)) {
          return new FragmentAboutHandbookBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_handbook is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCOUNT: {
        if ("layout/fragment_account_0".equals(tag)) {
          return new FragmentAccountBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTARTICLEVIEWER: {
        // The sw600dp tag selects the wide-screen binding class and the plain layout tag selects
        // the default one. Both come from the same resource id, so only the tag tells them apart.
        if ("layout-sw600dp/fragment_article_viewer_0".equals(tag)) {
          return new FragmentArticleViewerBindingSw600dpImpl(mBindingComponent, view);
        }
        // A root from the default layout fails the sw600dp comparison above and is matched here.
        if ("layout/fragment_article_viewer_0".equals(tag)) {
          return new FragmentArticleViewerBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_article_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBASETOOLBAR: {
        if ("layout/fragment_base_toolbar_0".equals(tag)) {
          return new FragmentBaseToolbarBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOOKMARK: {
        if ("layout/fragment_bookmark_0".equals(tag)) {
          return new FragmentBookmarkBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bookmark is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOWNLOADSTATUS: {
        if ("layout/fragment_download_status_0".equals(tag)) {
          return new FragmentDownloadStatusBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_download_status is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEXTERIOR360VIEW: {
        // Landscape and default inflations of this layout get different binding classes; a tag
        // with any other qualifier reaches the throw below.
        if ("layout-land/fragment_exterior_360_view_0".equals(tag)) {
          return new FragmentExterior360ViewBindingLandImpl(mBindingComponent, view);
        }
        if ("layout/fragment_exterior_360_view_0".equals(tag)) {
          return new FragmentExterior360ViewBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exterior_360_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFAQ: {
        if ("layout/fragment_faq_0".equals(tag)) {
          return new FragmentFaqBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_faq is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFAQDETAIL: {
        if ("layout/fragment_faq_detail_0".equals(tag)) {
          return new FragmentFaqDetailBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_faq_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEEDBACK: {
        if ("layout/fragment_feedback_0".equals(tag)) {
          return new FragmentFeedbackBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGARAGE: {
        if ("layout/fragment_garage_0".equals(tag)) {
          return new FragmentGarageBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_garage is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        // Same two-way split between sw600dp and default as the article viewer case.
        if ("layout-sw600dp/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingSw600dpImpl(mBindingComponent, view);
        }
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIMPRINT: {
        if ("layout/fragment_imprint_0".equals(tag)) {
          return new FragmentImprintBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_imprint is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIMPRINTCARD: {
        if ("layout/fragment_imprint_card_0".equals(tag)) {
          return new FragmentImprintCardBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_imprint_card is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINTERIORPANORAMICVIEW: {
        if ("layout/fragment_interior_panoramic_view_0".equals(tag)) {
          return new FragmentInteriorPanoramicViewBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_interior_panoramic_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new FragmentLoginBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMANUALSETUP: {
        // Wide-screen and default setups again get separate classes from the one resource id.
        if ("layout-sw600dp/fragment_manual_setup_0".equals(tag)) {
          return new FragmentManualSetupBindingSw600dpImpl(mBindingComponent, view);
        }
        if ("layout/fragment_manual_setup_0".equals(tag)) {
          return new FragmentManualSetupBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manual_setup is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWOWNERSMANUAL: {
        if ("layout/fragment_new_owners_manual_0".equals(tag)) {
          return new FragmentNewOwnersManualBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_owners_manual is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWOWNERSMANUALFULLSCREEN: {
        if ("layout/fragment_new_owners_manual_fullscreen_0".equals(tag)) {
          return new FragmentNewOwnersManualFullscreenBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_owners_manual_fullscreen is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOPTANALYTICS: {
        if ("layout/fragment_opt_analytics_0".equals(tag)) {
          return new FragmentOptAnalyticsBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_opt_analytics is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOWNERSMANUALSUBENTRIES: {
        if ("layout/fragment_owners_manual_subentries_0".equals(tag)) {
          return new FragmentOwnersManualSubentriesBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_owners_manual_subentries is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPDFLIST: {
        if ("layout/fragment_pdf_list_0".equals(tag)) {
          return new FragmentPdfListBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pdf_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPDFVIEWER: {
        if ("layout/fragment_pdf_viewer_0".equals(tag)) {
          return new FragmentPdfViewerBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pdf_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPOLICYACCEPT: {
        if ("layout/fragment_policy_accept_0".equals(tag)) {
          return new FragmentPolicyAcceptBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_policy_accept is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHBYILLUSTRATION: {
        if ("layout/fragment_search_by_illustration_0".equals(tag)) {
          return new FragmentSearchByIllustrationBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_by_illustration is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHBYTEXT: {
        if ("layout/fragment_search_by_text_0".equals(tag)) {
          return new FragmentSearchByTextBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_by_text is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSMARTVIEW360: {
        // Three variants of one layout: a root tagged layout-sw600dp, layout or layout-land each
        // produces its own binding class.
        if ("layout-sw600dp/fragment_smartview_360_0".equals(tag)) {
          return new FragmentSmartview360BindingSw600dpImpl(mBindingComponent, view);
        }
        if ("layout/fragment_smartview_360_0".equals(tag)) {
          return new FragmentSmartview360BindingImpl(mBindingComponent, view);
        }
        // Tested last, so a landscape root passes over the first two comparisons before it matches
        // here.
        if ("layout-land/fragment_smartview_360_0".equals(tag)) {
          return new FragmentSmartview360BindingLandImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_smartview_360 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPLASH: {
        if ("layout/fragment_splash_0".equals(tag)) {
          return new FragmentSplashBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTATICILLUSTRATION: {
        if ("layout/fragment_static_illustration_0".equals(tag)) {
          return new FragmentStaticIllustrationBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_static_illustration is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBENTRY: {
        if ("layout/fragment_subentry_0".equals(tag)) {
          return new FragmentSubentryBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subentry is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVEHICLESELECTION: {
        if ("layout/fragment_vehicle_selection_0".equals(tag)) {
          return new FragmentVehicleSelectionBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vehicle_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOMIGRATION: {
        if ("layout/fragment_video_migration_0".equals(tag)) {
          return new FragmentVideoMigrationBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_migration is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTFAQENTRY: {
        if ("layout/list_faq_entry_0".equals(tag)) {
          return new ListFaqEntryBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_faq_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMBOOKMARK: {
        if ("layout/list_item_bookmark_0".equals(tag)) {
          return new ListItemBookmarkBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_bookmark is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMGARAGEVEHICLE: {
        // The sw600dp row and the default row of this list item get different classes, chosen the
        // same way as the fragment variants above.
        if ("layout-sw600dp/list_item_garage_vehicle_0".equals(tag)) {
          return new ListItemGarageVehicleBindingSw600dpImpl(mBindingComponent, view);
        }
        if ("layout/list_item_garage_vehicle_0".equals(tag)) {
          return new ListItemGarageVehicleBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_garage_vehicle is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMILLUSTRATIONENTRY: {
        if ("layout/list_item_illustration_entry_0".equals(tag)) {
          return new ListItemIllustrationEntryBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_illustration_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMIMAGEPROGRESS: {
        if ("layout/list_item_image_progress_0".equals(tag)) {
          return new ListItemImageProgressBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_image_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMIMPRINTSWITCH: {
        if ("layout/list_item_imprint_switch_0".equals(tag)) {
          return new ListItemImprintSwitchBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_imprint_switch is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMIMPRINTTEXT: {
        if ("layout/list_item_imprint_text_0".equals(tag)) {
          return new ListItemImprintTextBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_imprint_text is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMINDEXENTRY: {
        if ("layout/list_item_index_entry_0".equals(tag)) {
          return new ListItemIndexEntryBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_index_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPDF: {
        if ("layout/list_item_pdf_0".equals(tag)) {
          return new ListItemPdfBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_pdf is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSUBENTRY: {
        if ("layout/list_item_subentry_0".equals(tag)) {
          return new ListItemSubentryBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_subentry is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMTABLEOFCONTENTS: {
        if ("layout/list_item_table_of_contents_0".equals(tag)) {
          return new ListItemTableOfContentsBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_table_of_contents is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMVEHICLESELECTION: {
        if ("layout/list_item_vehicle_selection_0".equals(tag)) {
          return new ListItemVehicleSelectionBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_vehicle_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWDOWNLOADSTATUS: {
        if ("layout/view_download_status_0".equals(tag)) {
          // ViewDownloadStatusBindingImpl is built from an array of root views. The single view is
          // therefore wrapped in a one-element array. The same binding built from several roots
          // comes through the View[] overload of getDataBinder.
          return new ViewDownloadStatusBindingImpl(mBindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_download_status is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFABSCRIM: {
        if ("layout/view_fab_scrim_0".equals(tag)) {
          return new ViewFabScrimBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_fab_scrim is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDBACKCONFIRMATION: {
        if ("layout/view_feedback_confirmation_0".equals(tag)) {
          return new ViewFeedbackConfirmationBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_feedback_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDBACKRATING: {
        // Number 50, the last case of this group; number 51 is handled in
        // createSecondGroupBinding.
        if ("layout/view_feedback_rating_0".equals(tag)) {
          return new ViewFeedbackRatingBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_feedback_rating is invalid. Received: " + tag);
      }
    }
    // Returned only when internalId matches no case above. getDataBinder passes only numbers 1 to
    // 50 here, and each of them has a case.
    return null;
  }

  /**
   * Builds bindings for internal numbers 51 to 61, with the same tag-matching and error rules as
   * createFirstGroupBinding.
   */
  private final ViewDataBinding createSecondGroupBinding(DataBindingComponent mBindingComponent,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_VIEWLEGALDISCLAIMER: {
        if ("layout/view_legal_disclaimer_0".equals(tag)) {
          return new ViewLegalDisclaimerBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_legal_disclaimer is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLEGALDISCLAIMERCONTENT: {
        if ("layout/view_legal_disclaimer_content_0".equals(tag)) {
          return new ViewLegalDisclaimerContentBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_legal_disclaimer_content is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLOADINGDIALOG: {
        if ("layout/view_loading_dialog_0".equals(tag)) {
          return new ViewLoadingDialogBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_loading_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLOGIN: {
        // Here the default tag is tested before the sw600dp one, the reverse of the other
        // two-variant cases; exact matching makes the order irrelevant.
        if ("layout/view_login_0".equals(tag)) {
          return new ViewLoginBindingImpl(mBindingComponent, view);
        }
        if ("layout-sw600dp/view_login_0".equals(tag)) {
          return new ViewLoginBindingSw600dpImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_login is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMANUALUPDATESTATUS: {
        if ("layout/view_manual_update_status_0".equals(tag)) {
          // Wrapped in a one-element array like view_download_status, because this binding class
          // is built from an array of root views.
          return new ViewManualUpdateStatusBindingImpl(mBindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_manual_update_status is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNEWOWNERSMANUAL: {
        if ("layout/view_new_owners_manual_0".equals(tag)) {
          return new ViewNewOwnersManualBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_new_owners_manual is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROGRESSDIALOG: {
        if ("layout/view_progress_dialog_0".equals(tag)) {
          return new ViewProgressDialogBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_progress_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSEARCHFAB: {
        if ("layout/view_search_fab_0".equals(tag)) {
          return new ViewSearchFabBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_search_fab is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSPLASHOVERLAY: {
        if ("layout/view_splash_overlay_0".equals(tag)) {
          return new ViewSplashOverlayBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_splash_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTOOLBAR: {
        if ("layout/view_toolbar_0".equals(tag)) {
          return new ViewToolbarBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVINENTRY: {
        if ("layout/view_vin_entry_0".equals(tag)) {
          // The third binding built from an array; the View[] overload builds the same class
          // directly from several roots.
          return new ViewVinEntryBindingImpl(mBindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_vin_entry is invalid. Received: " + tag);
      }
    }
    // Reached only for a number that has no case here.
    return null;
  }

  /**
   * Resolves a binding built from several root views. Only the three layouts whose binding classes
   * take a View array have cases. A known layout outside those three, such as fragment_home,
   * returns null here instead of throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id translation as the single-view overload; 0 means this mapper does not
    // handle the layout.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; the remaining roots go to the binding class
      // unchecked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No grouping by 50 is needed because only three numbers, 47, 55 and 61, have cases.
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWDOWNLOADSTATUS: {
          if ("layout/view_download_status_0".equals(tag)) {
            // The whole array goes to the constructor, so the binding spans every root, not only
            // the tagged first one.
            return new ViewDownloadStatusBindingImpl(mBindingComponent, views);
          }
          // Same error as the single-view path, so a bad tag fails the same way whether one root
          // or several are given.
          throw new IllegalArgumentException("The tag for view_download_status is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMANUALUPDATESTATUS: {
          if ("layout/view_manual_update_status_0".equals(tag)) {
            return new ViewManualUpdateStatusBindingImpl(mBindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_manual_update_status is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWVINENTRY: {
          if ("layout/view_vin_entry_0".equals(tag)) {
            return new ViewVinEntryBindingImpl(mBindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_vin_entry is invalid. Received: " + tag);
        }
      }
    }
    // Null for unknown layouts and for known layouts whose bindings are not built from arrays.
    return null;
  }

  /**
   * Maps a root view's tag back to its layout resource id through LayoutIdMap. Every variant tag
   * of a layout gives the same id, so layout-land/fragment_smartview_360_0 and
   * layout/fragment_smartview_360_0 both return R.layout.fragment_smartview_360.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag, like an unknown one, gives 0, which means no layout.
    if (tag == null) {
      return 0;
    }
    // The first access to tagToLayoutId makes LayoutIdMap initialize, so its 69 entries are built
    // on the first call here rather than when this class loads.
    Integer tmpVal = LayoutIdMap.tagToLayoutId.get(tag);
    // Unboxed only after the null test, because unboxing a missing entry would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a bindable-property number into its name, for example 133 into title. Numbers outside 0
   * to 161 yield null, the SparseArray result for a key that was never put. Like LayoutIdMap,
   * BrIdMap is initialized on the first call.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIdMap.idToBrName.get(localId);
  }

  /**
   * Lists the other mappers this one depends on. There is a single one, the mapper of the androidx
   * data-binding base adapters library, and a new instance is built on each call; the capacity of
   * 1 matches it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds bindable-property names by number, from 0 to 161 with no gaps; the capacity of 162
   * equals the number of entries.
   */
  private static class BrIdMap {
    /**
     * get on this SparseArray returns null for any number that was never put, which
     * convertBrIdToString passes straight to its caller.
     */
    static final SparseArray<String> idToBrName = new SparseArray<String>(162);
    static {
      // Entry 0, _all, stands apart from the property names in entries 1 to 161, which follow in
      // name order.
      idToBrName.put(0, "_all");
      idToBrName.put(1, "accountButtonVisibility");
      idToBrName.put(2, "adapter");
      idToBrName.put(3, "addManualBackgroundColor");
      idToBrName.put(4, "addManualFabVisibility");
      idToBrName.put(5, "analyticsManager");
      idToBrName.put(6, "answer");
      idToBrName.put(7, "autoRotateAction");
      idToBrName.put(8, "availabilityHeaderText");
      idToBrName.put(9, "background");
      idToBrName.put(10, "backgroundColor");
      idToBrName.put(11, "body");
      idToBrName.put(12, "bookmarkDeleteCheckBoxVisibility");
      idToBrName.put(13, "bookmarkName");
      idToBrName.put(14, "bookmarkSelectedForDeletion");
      idToBrName.put(15, "bottomImageProgressAdapter");
      idToBrName.put(16, "bottomImageProgressLayoutManager");
      idToBrName.put(17, "bottomItemDecoration");
      idToBrName.put(18, "buttonEnabled");
      idToBrName.put(19, "buttonLabel");
      idToBrName.put(20, "buttons360Visibility");
      idToBrName.put(21, "buttonsBackground");
      idToBrName.put(22, "checkboxVisibility");
      idToBrName.put(23, "chinesePrivacyPolicyVisibility");
      idToBrName.put(24, "contentMarginBottom");
      idToBrName.put(25, "contentPaddingTop");
      idToBrName.put(26, "contentVisibility");
      idToBrName.put(27, "copyVinDrawable");
      idToBrName.put(28, "copyVinTextColor");
      idToBrName.put(29, "copyVinTextString");
      idToBrName.put(30, "copyVinVisibility");
      idToBrName.put(31, "currentPosition");
      idToBrName.put(32, "debugVisibility");
      idToBrName.put(33, "demoManualVisibility");
      idToBrName.put(34, "description");
      idToBrName.put(35, "descriptionVisibility");
      idToBrName.put(36, "disclaimerHeadlineText");
      idToBrName.put(37, "disclaimerSkipped");
      idToBrName.put(38, "downloadProgressHeader");
      idToBrName.put(39, "downloadProgressIndicator");
      idToBrName.put(40, "email");
      idToBrName.put(41, "emailText");
      idToBrName.put(42, "emptyStateVisibility");
      idToBrName.put(43, "errorHintText");
      idToBrName.put(44, "errorHintVisibility");
      idToBrName.put(45, "fabIcon");
      idToBrName.put(46, "fabMarginBottomPx");
      idToBrName.put(47, "fabMenuExpanded");
      idToBrName.put(48, "fabMenuVisibility");
      idToBrName.put(49, "fabViewModel");
      idToBrName.put(50, "faqEntryAdapter");
      idToBrName.put(51, "feedbackConfirmationAction");
      idToBrName.put(52, "feedbackConfirmationMessage");
      idToBrName.put(53, "feedbackConfirmationVisibility");
      idToBrName.put(54, "feedbackPromptVisibility");
      idToBrName.put(55, "filePath");
      idToBrName.put(56, "finishedVisibility");
      idToBrName.put(57, "firstName");
      idToBrName.put(58, "ftcContentVisibility");
      idToBrName.put(59, "ftcLinkVisibility");
      idToBrName.put(60, "hasShownIntroAnimation");
      idToBrName.put(61, "headline");
      idToBrName.put(62, "homeViewModel");
      idToBrName.put(63, "hotspots");
      idToBrName.put(64, "icon");
      idToBrName.put(65, "iconResId");
      idToBrName.put(66, "iconTint");
      idToBrName.put(67, "iconVisibility");
      idToBrName.put(68, "illustration");
      idToBrName.put(69, "illustrationVisibility");
      idToBrName.put(70, "image");
      idToBrName.put(71, "imageVisibility");
      idToBrName.put(72, "imprintVisibility");
      idToBrName.put(73, "index");
      idToBrName.put(74, "indexEntryAdapter");
      idToBrName.put(75, "integrationLevel");
      idToBrName.put(76, "interiorExteriorToggleImage");
      idToBrName.put(77, "interiorVisible");
      idToBrName.put(78, "itemDecoration");
      idToBrName.put(79, "itemViewModel");
      idToBrName.put(80, "javaScriptEnabled");
      idToBrName.put(81, "landscape");
      idToBrName.put(82, "lastName");
      idToBrName.put(83, "layoutManager");
      idToBrName.put(84, "leftButtonAlpha");
      idToBrName.put(85, "leftButtonClickable");
      idToBrName.put(86, "leftButtonIcon");
      idToBrName.put(87, "legalContentViewModel");
      idToBrName.put(88, "legalDisclaimerViewVisibility");
      idToBrName.put(89, "letterSpacing");
      idToBrName.put(90, "listVisibility");
      idToBrName.put(91, "loadingVisibility");
      idToBrName.put(92, "loginErrorMessage");
      idToBrName.put(93, "loginErrorVisibility");
      idToBrName.put(94, "loginViewModel");
      idToBrName.put(95, "logoDrawable");
      idToBrName.put(96, "manualLinksEndColumn");
      idToBrName.put(97, "manualLinksSingleColumn");
      idToBrName.put(98, "manualLinksStartColumn");
      idToBrName.put(99, "name");
      idToBrName.put(100, "olderModelWarningVisibility");
      idToBrName.put(101, "onBoardingListener");
      idToBrName.put(102, "onBoardingVisibility");
      idToBrName.put(103, "paddingTop");
      idToBrName.put(104, "passwordText");
      idToBrName.put(105, "pdfAdapter");
      idToBrName.put(106, "pressedRowHotspot");
      idToBrName.put(107, "privacyPolicyAccepted");
      idToBrName.put(108, "privacyPolicyPrimaryText");
      idToBrName.put(109, "progress");
      idToBrName.put(110, "question");
      idToBrName.put(111, "rating");
      idToBrName.put(112, "ratingLabel");
      idToBrName.put(113, "rightButtonAlpha");
      idToBrName.put(114, "rightButtonClickable");
      idToBrName.put(115, "rotationListener");
      idToBrName.put(116, "scrimVisibility");
      idToBrName.put(117, "scrollToTopFabVisibility");
      idToBrName.put(118, "searchByIllustrationAvailable");
      idToBrName.put(119, "searchByTextAvailable");
      idToBrName.put(120, "seekbarLabelLeftMarginPercent");
      idToBrName.put(121, "spanCount");
      idToBrName.put(122, "subentriesAdapter");
      idToBrName.put(123, "subentryLayoutManager");
      idToBrName.put(124, "subtitle");
      idToBrName.put(125, "subtitleVisibility");
      idToBrName.put(126, "switchEnabled");
      idToBrName.put(127, "switchLabel");
      idToBrName.put(128, "tableOfContentsViewModel");
      idToBrName.put(129, "tbid");
      idToBrName.put(130, "text");
      idToBrName.put(131, "textColor");
      idToBrName.put(132, "textZoomPercentage");
      idToBrName.put(133, "title");
      idToBrName.put(134, "titleFontPath");
      idToBrName.put(135, "titleTextSize");
      idToBrName.put(136, "toolbarViewModel");
      idToBrName.put(137, "topImageProgressAdapter");
      idToBrName.put(138, "topImageProgressLayoutManager");
      idToBrName.put(139, "topItemDecoration");
      idToBrName.put(140, "updateItemColor");
      idToBrName.put(141, "updateText");
      idToBrName.put(142, "vehicleAdapter");
      idToBrName.put(143, "vehicleBrandImage");
      idToBrName.put(144, "vehicleBrandLogoImage");
      idToBrName.put(145, "vehicleDeleteCheckBoxVisibility");
      idToBrName.put(146, "vehicleDownloadProgressVisibility");
      idToBrName.put(147, "vehicleImage");
      idToBrName.put(148, "vehicleImages");
      idToBrName.put(149, "vehicleName");
      idToBrName.put(150, "vehicleSelectedForDeletion");
      idToBrName.put(151, "vehicleUpdateButtonVisibility");
      idToBrName.put(152, "vehicleUpdateTextVisibility");
      idToBrName.put(153, "vehicleVin");
      idToBrName.put(154, "verticalScrollPosition");
      idToBrName.put(155, "view360Visibility");
      idToBrName.put(156, "viewModel");
      idToBrName.put(157, "vin");
      idToBrName.put(158, "vinEntryViewModel");
      idToBrName.put(159, "vinError");
      idToBrName.put(160, "vinFullyPopulated");
      idToBrName.put(161, "webViewClient");
    }
  }

  /**
   * Holds every tag string the group methods accept, each mapped to its layout resource id. That
   * is the 61 layouts plus eight extra variant tags: one each for article viewer, exterior 360
   * view, home, manual setup, garage vehicle item and login view, and two for smartview 360. The
   * total of 69 matches the initial capacity.
   */
  private static class LayoutIdMap {
    /**
     * Keys are complete tag strings, including the variant directory and the _0 suffix, so lookups
     * are exact and case-sensitive.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(69);
    static {
        // A tag added to a case in the group methods needs a matching entry here, or getLayoutId
        // returns 0 for it.
        tagToLayoutId.put("layout/activity_single_fragment_0", R.layout.activity_single_fragment);
        tagToLayoutId.put("layout/button_download_demo_vehicle_0", R.layout.button_download_demo_vehicle);
        tagToLayoutId.put("layout/fragment_about_handbook_0", R.layout.fragment_about_handbook);
        tagToLayoutId.put("layout/fragment_account_0", R.layout.fragment_account);
        tagToLayoutId.put("layout-sw600dp/fragment_article_viewer_0", R.layout.fragment_article_viewer);
        tagToLayoutId.put("layout/fragment_article_viewer_0", R.layout.fragment_article_viewer);
        tagToLayoutId.put("layout/fragment_base_toolbar_0", R.layout.fragment_base_toolbar);
        tagToLayoutId.put("layout/fragment_bookmark_0", R.layout.fragment_bookmark);
        tagToLayoutId.put("layout/fragment_download_status_0", R.layout.fragment_download_status);
        tagToLayoutId.put("layout-land/fragment_exterior_360_view_0", R.layout.fragment_exterior_360_view);
        tagToLayoutId.put("layout/fragment_exterior_360_view_0", R.layout.fragment_exterior_360_view);
        tagToLayoutId.put("layout/fragment_faq_0", R.layout.fragment_faq);
        tagToLayoutId.put("layout/fragment_faq_detail_0", R.layout.fragment_faq_detail);
        tagToLayoutId.put("layout/fragment_feedback_0", R.layout.fragment_feedback);
        tagToLayoutId.put("layout/fragment_garage_0", R.layout.fragment_garage);
        tagToLayoutId.put("layout-sw600dp/fragment_home_0", R.layout.fragment_home);
        tagToLayoutId.put("layout/fragment_home_0", R.layout.fragment_home);
        tagToLayoutId.put("layout/fragment_imprint_0", R.layout.fragment_imprint);
        tagToLayoutId.put("layout/fragment_imprint_card_0", R.layout.fragment_imprint_card);
        tagToLayoutId.put("layout/fragment_interior_panoramic_view_0", R.layout.fragment_interior_panoramic_view);
        tagToLayoutId.put("layout/fragment_login_0", R.layout.fragment_login);
        tagToLayoutId.put("layout-sw600dp/fragment_manual_setup_0", R.layout.fragment_manual_setup);
        tagToLayoutId.put("layout/fragment_manual_setup_0", R.layout.fragment_manual_setup);
        tagToLayoutId.put("layout/fragment_new_owners_manual_0", R.layout.fragment_new_owners_manual);
        tagToLayoutId.put("layout/fragment_new_owners_manual_fullscreen_0", R.layout.fragment_new_owners_manual_fullscreen);
        tagToLayoutId.put("layout/fragment_opt_analytics_0", R.layout.fragment_opt_analytics);
        tagToLayoutId.put("layout/fragment_owners_manual_subentries_0", R.layout.fragment_owners_manual_subentries);
        tagToLayoutId.put("layout/fragment_pdf_list_0", R.layout.fragment_pdf_list);
        tagToLayoutId.put("layout/fragment_pdf_viewer_0", R.layout.fragment_pdf_viewer);
        tagToLayoutId.put("layout/fragment_policy_accept_0", R.layout.fragment_policy_accept);
        tagToLayoutId.put("layout/fragment_search_by_illustration_0", R.layout.fragment_search_by_illustration);
        tagToLayoutId.put("layout/fragment_search_by_text_0", R.layout.fragment_search_by_text);
        tagToLayoutId.put("layout-sw600dp/fragment_smartview_360_0", R.layout.fragment_smartview_360);
        tagToLayoutId.put("layout/fragment_smartview_360_0", R.layout.fragment_smartview_360);
        // Three tags end at the same id, so the id that getLayoutId returns does not show which
        // variant a tag came from.
        tagToLayoutId.put("layout-land/fragment_smartview_360_0", R.layout.fragment_smartview_360);
        tagToLayoutId.put("layout/fragment_splash_0", R.layout.fragment_splash);
        tagToLayoutId.put("layout/fragment_static_illustration_0", R.layout.fragment_static_illustration);
        tagToLayoutId.put("layout/fragment_subentry_0", R.layout.fragment_subentry);
        tagToLayoutId.put("layout/fragment_vehicle_selection_0", R.layout.fragment_vehicle_selection);
        tagToLayoutId.put("layout/fragment_video_migration_0", R.layout.fragment_video_migration);
        tagToLayoutId.put("layout/list_faq_entry_0", R.layout.list_faq_entry);
        tagToLayoutId.put("layout/list_item_bookmark_0", R.layout.list_item_bookmark);
        tagToLayoutId.put("layout-sw600dp/list_item_garage_vehicle_0", R.layout.list_item_garage_vehicle);
        tagToLayoutId.put("layout/list_item_garage_vehicle_0", R.layout.list_item_garage_vehicle);
        tagToLayoutId.put("layout/list_item_illustration_entry_0", R.layout.list_item_illustration_entry);
        tagToLayoutId.put("layout/list_item_image_progress_0", R.layout.list_item_image_progress);
        tagToLayoutId.put("layout/list_item_imprint_switch_0", R.layout.list_item_imprint_switch);
        tagToLayoutId.put("layout/list_item_imprint_text_0", R.layout.list_item_imprint_text);
        tagToLayoutId.put("layout/list_item_index_entry_0", R.layout.list_item_index_entry);
        tagToLayoutId.put("layout/list_item_pdf_0", R.layout.list_item_pdf);
        tagToLayoutId.put("layout/list_item_subentry_0", R.layout.list_item_subentry);
        tagToLayoutId.put("layout/list_item_table_of_contents_0", R.layout.list_item_table_of_contents);
        tagToLayoutId.put("layout/list_item_vehicle_selection_0", R.layout.list_item_vehicle_selection);
        tagToLayoutId.put("layout/view_download_status_0", R.layout.view_download_status);
        tagToLayoutId.put("layout/view_fab_scrim_0", R.layout.view_fab_scrim);
        tagToLayoutId.put("layout/view_feedback_confirmation_0", R.layout.view_feedback_confirmation);
        tagToLayoutId.put("layout/view_feedback_rating_0", R.layout.view_feedback_rating);
        tagToLayoutId.put("layout/view_legal_disclaimer_0", R.layout.view_legal_disclaimer);
        tagToLayoutId.put("layout/view_legal_disclaimer_content_0", R.layout.view_legal_disclaimer_content);
        tagToLayoutId.put("layout/view_loading_dialog_0", R.layout.view_loading_dialog);
        tagToLayoutId.put("layout/view_login_0", R.layout.view_login);
        tagToLayoutId.put("layout-sw600dp/view_login_0", R.layout.view_login);
        tagToLayoutId.put("layout/view_manual_update_status_0", R.layout.view_manual_update_status);
        tagToLayoutId.put("layout/view_new_owners_manual_0", R.layout.view_new_owners_manual);
        tagToLayoutId.put("layout/view_progress_dialog_0", R.layout.view_progress_dialog);
        tagToLayoutId.put("layout/view_search_fab_0", R.layout.view_search_fab);
        tagToLayoutId.put("layout/view_splash_overlay_0", R.layout.view_splash_overlay);
        tagToLayoutId.put("layout/view_toolbar_0", R.layout.view_toolbar);
        tagToLayoutId.put("layout/view_vin_entry_0", R.layout.view_vin_entry);
    }
  }
}
