/*
 * Maps layout resource ids and view tags to data binding classes for the data binding runtime. A
 * layout id is first turned into a small local code from 1 to 27 by INTERNAL_LAYOUT_ID_LOOKUP, and
 * the switch in getDataBinder uses that code to pick a binding class, but only after the view's
 * tag matches that layout's "layout/<name>_0" string. getLayoutId runs the reverse path, from tag
 * string to layout id, through InnerLayoutIdLookup, and convertBrIdToString turns a bindable id
 * into its name through InnerBrLookup. collectDependencies hands the runtime one more mapper to
 * consult. Every table is static and is filled once, when its class is initialised.
 */
package com.dortalor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dortalor.databinding.ActivityBaseHtmlBindingImpl;
import com.dortalor.databinding.ActivityMosDConnectCompletionBindingImpl;
import com.dortalor.databinding.ActivityStampCardBindingImpl;
import com.dortalor.databinding.ActivityStampRallyBindingImpl;
import com.dortalor.databinding.CellStampRallyImageBindingImpl;
import com.dortalor.databinding.CheckedinDialogBindingImpl;
import com.dortalor.databinding.ContentStampCardBindingImpl;
import com.dortalor.databinding.ContentStampRallyBindingImpl;
import com.dortalor.databinding.CustomActivityMosCardBindingImpl;
import com.dortalor.databinding.CustomActivityMosCardDisplaySelectBindingImpl;
import com.dortalor.databinding.CustomActivityMosCardHistoryBindingImpl;
import com.dortalor.databinding.CustomActivityMosCardIssueBindingImpl;
import com.dortalor.databinding.CustomActivityMosCardListBindingImpl;
import com.dortalor.databinding.CustomActivityMosCardMigrationBindingImpl;
import com.dortalor.databinding.CustomActivityMosCardScanBindingImpl;
import com.dortalor.databinding.CustomActivityMosConfirmCardRegisterBindingImpl;
import com.dortalor.databinding.CustomActivityMosInputCardBindingImpl;
import com.dortalor.databinding.CustomActivityMosLoginBindingImpl;
import com.dortalor.databinding.CustomActivityMosMemberRegisterBindingImpl;
import com.dortalor.databinding.CustomActivityMosMemberRegisterPasscodeBindingImpl;
import com.dortalor.databinding.CustomActivityMosMenuBindingImpl;
import com.dortalor.databinding.CustomActivitySelectShopSearchMultiCondictionBindingImpl;
import com.dortalor.databinding.CustomActivityShopSearchKeywordInputBindingImpl;
import com.dortalor.databinding.NearestShopItemBindingImpl;
import com.dortalor.databinding.RecyclerInductionAddFavoriteBindingImpl;
import com.dortalor.databinding.RowdataPointHistoryBindingImpl;
import com.dortalor.databinding.RowdataPrizeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper so the data binding runtime can ask it for bindings; it keeps no
 * instance fields, so every instance answers exactly the same way from the shared static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 rather than 0 because SparseIntArray.get returns 0 for a missing key,
   * and getDataBinder treats any code not above 0 as an unknown layout; a code of 0 here would
   * make that layout unreachable.
   */
  private static final int LAYOUT_ACTIVITYBASEHTML = 1;

  private static final int LAYOUT_ACTIVITYMOSDCONNECTCOMPLETION = 2;

  private static final int LAYOUT_ACTIVITYSTAMPCARD = 3;

  private static final int LAYOUT_ACTIVITYSTAMPRALLY = 4;

  private static final int LAYOUT_CELLSTAMPRALLYIMAGE = 5;

  private static final int LAYOUT_CHECKEDINDIALOG = 6;

  private static final int LAYOUT_CONTENTSTAMPCARD = 7;

  private static final int LAYOUT_CONTENTSTAMPRALLY = 8;

  private static final int LAYOUT_CUSTOMACTIVITYMOSCARD = 9;

  private static final int LAYOUT_CUSTOMACTIVITYMOSCARDDISPLAYSELECT = 10;

  private static final int LAYOUT_CUSTOMACTIVITYMOSCARDHISTORY = 11;

  private static final int LAYOUT_CUSTOMACTIVITYMOSCARDISSUE = 12;

  private static final int LAYOUT_CUSTOMACTIVITYMOSCARDLIST = 13;

  private static final int LAYOUT_CUSTOMACTIVITYMOSCARDMIGRATION = 14;

  private static final int LAYOUT_CUSTOMACTIVITYMOSCARDSCAN = 15;

  private static final int LAYOUT_CUSTOMACTIVITYMOSCONFIRMCARDREGISTER = 16;

  private static final int LAYOUT_CUSTOMACTIVITYMOSINPUTCARD = 17;

  private static final int LAYOUT_CUSTOMACTIVITYMOSLOGIN = 18;

  private static final int LAYOUT_CUSTOMACTIVITYMOSMEMBERREGISTER = 19;

  private static final int LAYOUT_CUSTOMACTIVITYMOSMEMBERREGISTERPASSCODE = 20;

  private static final int LAYOUT_CUSTOMACTIVITYMOSMENU = 21;

  private static final int LAYOUT_CUSTOMACTIVITYSELECTSHOPSEARCHMULTICONDICTION = 22;

  private static final int LAYOUT_CUSTOMACTIVITYSHOPSEARCHKEYWORDINPUT = 23;

  private static final int LAYOUT_NEARESTSHOPITEM = 24;

  private static final int LAYOUT_RECYCLERINDUCTIONADDFAVORITE = 25;

  private static final int LAYOUT_ROWDATAPOINTHISTORY = 26;

  private static final int LAYOUT_ROWDATAPRIZE = 27;

  /**
   * Sized for the 27 layouts put into it below, keyed by R.layout id with the local code as value.
   * A layout added later needs an entry here, a matching case in the getDataBinder switch and a
   * tag entry in InnerLayoutIdLookup, or it will not resolve.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // Each put pairs one layout resource with its constant; the R.layout values are only known at
    // run time through R, which is why a table maps them to the fixed codes the switch can use as
    // case labels.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_html, LAYOUT_ACTIVITYBASEHTML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mos_d_connect_completion, LAYOUT_ACTIVITYMOSDCONNECTCOMPLETION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stamp_card, LAYOUT_ACTIVITYSTAMPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stamp_rally, LAYOUT_ACTIVITYSTAMPRALLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_stamp_rally_image, LAYOUT_CELLSTAMPRALLYIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkedin_dialog, LAYOUT_CHECKEDINDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_stamp_card, LAYOUT_CONTENTSTAMPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_stamp_rally, LAYOUT_CONTENTSTAMPRALLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_activity_mos_card, LAYOUT_CUSTOMACTIVITYMOSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_activity_mos_card_display_select, LAYOUT_CUSTOMACTIVITYMOSCARDDISPLAYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_activity_mos_card_history, LAYOUT_CUSTOMACTIVITYMOSCARDHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_activity_mos_card_issue, LAYOUT_CUSTOMACTIVITYMOSCARDISSUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_activity_mos_card_list, LAYOUT_CUSTOMACTIVITYMOSCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_activity_mos_card_migration, LAYOUT_CUSTOMACTIVITYMOSCARDMIGRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_activity_mos_card_scan, LAYOUT_CUSTOMACTIVITYMOSCARDSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_activity_mos_confirm_card_register, LAYOUT_CUSTOMACTIVITYMOSCONFIRMCARDREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_activity_mos_input_card, LAYOUT_CUSTOMACTIVITYMOSINPUTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_activity_mos_login, LAYOUT_CUSTOMACTIVITYMOSLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_activity_mos_member_register, LAYOUT_CUSTOMACTIVITYMOSMEMBERREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_activity_mos_member_register_passcode, LAYOUT_CUSTOMACTIVITYMOSMEMBERREGISTERPASSCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_activity_mos_menu, LAYOUT_CUSTOMACTIVITYMOSMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_activity_select_shop_search_multi_condiction, LAYOUT_CUSTOMACTIVITYSELECTSHOPSEARCHMULTICONDICTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_activity_shop_search_keyword_input, LAYOUT_CUSTOMACTIVITYSHOPSEARCHKEYWORDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nearest_shop_item, LAYOUT_NEARESTSHOPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_induction_add_favorite, LAYOUT_RECYCLERINDUCTIONADDFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rowdata_point_history, LAYOUT_ROWDATAPOINTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rowdata_prize, LAYOUT_ROWDATAPRIZE);
  }

  /**
   * Single-view lookup: translates layoutId, checks the root view's tag, then builds the binding
   * for that view with the given component; it returns null for layouts outside the table and
   * throws for a known layout whose tag is missing or wrong.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id absent from the table SparseIntArray yields 0, so the test below fails and
    // the method falls through to return null; e.g. a plain layout with no binding gets null, not
    // an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch because every case needs it, and a known layout must
      // carry one to be matched.
      final Object tag = view.getTag();
      // A known layout whose view has no tag cannot be checked against the expected string, so
      // this fails loudly with a RuntimeException instead of returning null like an unknown layout
      // does.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact tag string, compared with equals on the literal so a
      // non-String tag simply fails the test; any other tag, such as one belonging to a different
      // layout, raises IllegalArgumentException naming the received tag.
      switch(localizedLayoutId) {
        // Worked path: layoutId R.layout.activity_base_html gives local code 1, the tag must equal
        // "layout/activity_base_html_0", and then a new ActivityBaseHtmlBindingImpl is built over
        // the passed component and view.
        case  LAYOUT_ACTIVITYBASEHTML: {
          if ("layout/activity_base_html_0".equals(tag)) {
            return new ActivityBaseHtmlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_html is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOSDCONNECTCOMPLETION: {
          if ("layout/activity_mos_d_connect_completion_0".equals(tag)) {
            return new ActivityMosDConnectCompletionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mos_d_connect_completion is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTAMPCARD: {
          if ("layout/activity_stamp_card_0".equals(tag)) {
            return new ActivityStampCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stamp_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTAMPRALLY: {
          if ("layout/activity_stamp_rally_0".equals(tag)) {
            return new ActivityStampRallyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stamp_rally is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSTAMPRALLYIMAGE: {
          if ("layout/cell_stamp_rally_image_0".equals(tag)) {
            return new CellStampRallyImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_stamp_rally_image is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKEDINDIALOG: {
          if ("layout/checkedin_dialog_0".equals(tag)) {
            return new CheckedinDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checkedin_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSTAMPCARD: {
          if ("layout/content_stamp_card_0".equals(tag)) {
            return new ContentStampCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_stamp_card is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTSTAMPRALLY: {
          if ("layout/content_stamp_rally_0".equals(tag)) {
            return new ContentStampRallyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_stamp_rally is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMACTIVITYMOSCARD: {
          if ("layout/custom_activity_mos_card_0".equals(tag)) {
            return new CustomActivityMosCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_activity_mos_card is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMACTIVITYMOSCARDDISPLAYSELECT: {
          if ("layout/custom_activity_mos_card_display_select_0".equals(tag)) {
            return new CustomActivityMosCardDisplaySelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_activity_mos_card_display_select is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMACTIVITYMOSCARDHISTORY: {
          if ("layout/custom_activity_mos_card_history_0".equals(tag)) {
            return new CustomActivityMosCardHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_activity_mos_card_history is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMACTIVITYMOSCARDISSUE: {
          if ("layout/custom_activity_mos_card_issue_0".equals(tag)) {
            return new CustomActivityMosCardIssueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_activity_mos_card_issue is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMACTIVITYMOSCARDLIST: {
          if ("layout/custom_activity_mos_card_list_0".equals(tag)) {
            return new CustomActivityMosCardListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_activity_mos_card_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMACTIVITYMOSCARDMIGRATION: {
          if ("layout/custom_activity_mos_card_migration_0".equals(tag)) {
            return new CustomActivityMosCardMigrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_activity_mos_card_migration is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMACTIVITYMOSCARDSCAN: {
          if ("layout/custom_activity_mos_card_scan_0".equals(tag)) {
            return new CustomActivityMosCardScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_activity_mos_card_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMACTIVITYMOSCONFIRMCARDREGISTER: {
          if ("layout/custom_activity_mos_confirm_card_register_0".equals(tag)) {
            return new CustomActivityMosConfirmCardRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_activity_mos_confirm_card_register is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMACTIVITYMOSINPUTCARD: {
          if ("layout/custom_activity_mos_input_card_0".equals(tag)) {
            return new CustomActivityMosInputCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_activity_mos_input_card is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMACTIVITYMOSLOGIN: {
          if ("layout/custom_activity_mos_login_0".equals(tag)) {
            return new CustomActivityMosLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_activity_mos_login is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMACTIVITYMOSMEMBERREGISTER: {
          if ("layout/custom_activity_mos_member_register_0".equals(tag)) {
            return new CustomActivityMosMemberRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_activity_mos_member_register is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMACTIVITYMOSMEMBERREGISTERPASSCODE: {
          if ("layout/custom_activity_mos_member_register_passcode_0".equals(tag)) {
            return new CustomActivityMosMemberRegisterPasscodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_activity_mos_member_register_passcode is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMACTIVITYMOSMENU: {
          if ("layout/custom_activity_mos_menu_0".equals(tag)) {
            return new CustomActivityMosMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_activity_mos_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMACTIVITYSELECTSHOPSEARCHMULTICONDICTION: {
          if ("layout/custom_activity_select_shop_search_multi_condiction_0".equals(tag)) {
            return new CustomActivitySelectShopSearchMultiCondictionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_activity_select_shop_search_multi_condiction is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMACTIVITYSHOPSEARCHKEYWORDINPUT: {
          if ("layout/custom_activity_shop_search_keyword_input_0".equals(tag)) {
            return new CustomActivityShopSearchKeywordInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_activity_shop_search_keyword_input is invalid. Received: " + tag);
        }
        case  LAYOUT_NEARESTSHOPITEM: {
          if ("layout/nearest_shop_item_0".equals(tag)) {
            return new NearestShopItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nearest_shop_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERINDUCTIONADDFAVORITE: {
          if ("layout/recycler_induction_add_favorite_0".equals(tag)) {
            return new RecyclerInductionAddFavoriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_induction_add_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWDATAPOINTHISTORY: {
          if ("layout/rowdata_point_history_0".equals(tag)) {
            return new RowdataPointHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rowdata_point_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWDATAPRIZE: {
          if ("layout/rowdata_prize_0".equals(tag)) {
            return new RowdataPrizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rowdata_prize is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since each of the 27
    // codes has a case above that either returns a binding or throws.
    return null;
  }

  /**
   * Multi-view lookup for a layout whose content is several root views; it follows the same steps
   * as the single-view form but reads the tag from the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any table lookup, which also keeps the views[0]
    // access below within range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the remaining views in the array are not checked
      // here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view form, a known layout with an untagged first view throws rather
        // than returning null.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout with a tagged first view control still
      // falls through to return null; the only exception this method can raise is the missing-tag
      // one above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout id, returning 0 when the tag is
   * unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once instead of being used as a map key.
    if (tag == null) {
      return 0;
    }
    // Looks up the full tag string; e.g. "layout/rowdata_prize_0" gives R.layout.rowdata_prize,
    // while an unlisted tag such as "layout/rowdata_prize_1" gives null, which the next line turns
    // into 0 without unboxing it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a bindable id into its name by a plain table read.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so id 1 gives "shopData", id 0 gives "_all"
    // and any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers the runtime should also consult for layouts this class does not know.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that class has the same simple name as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table used by convertBrIdToString; as a nested class with a static field
   * it is initialised on first use of sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is named "_all" and id 1 "shopData"; the table has exactly these two entries,
      // matching its initial capacity of 2.
      sKeys.put(0, "_all");
      sKeys.put(1, "shopData");
    }
  }

  /**
   * Tag-to-layout table used by getLayoutId, the reverse of INTERNAL_LAYOUT_ID_LOOKUP; its keys
   * must stay identical to the strings tested in getDataBinder, or a tag resolved here would still
   * be rejected there.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      // Every key follows the pattern "layout/" + layout name + "_0", one entry per layout, 27 in
      // all.
      sKeys.put("layout/activity_base_html_0", R.layout.activity_base_html);
      sKeys.put("layout/activity_mos_d_connect_completion_0", R.layout.activity_mos_d_connect_completion);
      sKeys.put("layout/activity_stamp_card_0", R.layout.activity_stamp_card);
      sKeys.put("layout/activity_stamp_rally_0", R.layout.activity_stamp_rally);
      sKeys.put("layout/cell_stamp_rally_image_0", R.layout.cell_stamp_rally_image);
      sKeys.put("layout/checkedin_dialog_0", R.layout.checkedin_dialog);
      sKeys.put("layout/content_stamp_card_0", R.layout.content_stamp_card);
      sKeys.put("layout/content_stamp_rally_0", R.layout.content_stamp_rally);
      sKeys.put("layout/custom_activity_mos_card_0", R.layout.custom_activity_mos_card);
      sKeys.put("layout/custom_activity_mos_card_display_select_0", R.layout.custom_activity_mos_card_display_select);
      sKeys.put("layout/custom_activity_mos_card_history_0", R.layout.custom_activity_mos_card_history);
      sKeys.put("layout/custom_activity_mos_card_issue_0", R.layout.custom_activity_mos_card_issue);
      sKeys.put("layout/custom_activity_mos_card_list_0", R.layout.custom_activity_mos_card_list);
      sKeys.put("layout/custom_activity_mos_card_migration_0", R.layout.custom_activity_mos_card_migration);
      sKeys.put("layout/custom_activity_mos_card_scan_0", R.layout.custom_activity_mos_card_scan);
      sKeys.put("layout/custom_activity_mos_confirm_card_register_0", R.layout.custom_activity_mos_confirm_card_register);
      sKeys.put("layout/custom_activity_mos_input_card_0", R.layout.custom_activity_mos_input_card);
      sKeys.put("layout/custom_activity_mos_login_0", R.layout.custom_activity_mos_login);
      sKeys.put("layout/custom_activity_mos_member_register_0", R.layout.custom_activity_mos_member_register);
      sKeys.put("layout/custom_activity_mos_member_register_passcode_0", R.layout.custom_activity_mos_member_register_passcode);
      sKeys.put("layout/custom_activity_mos_menu_0", R.layout.custom_activity_mos_menu);
      sKeys.put("layout/custom_activity_select_shop_search_multi_condiction_0", R.layout.custom_activity_select_shop_search_multi_condiction);
      sKeys.put("layout/custom_activity_shop_search_keyword_input_0", R.layout.custom_activity_shop_search_keyword_input);
      sKeys.put("layout/nearest_shop_item_0", R.layout.nearest_shop_item);
      sKeys.put("layout/recycler_induction_add_favorite_0", R.layout.recycler_induction_add_favorite);
      sKeys.put("layout/rowdata_point_history_0", R.layout.rowdata_point_history);
      sKeys.put("layout/rowdata_prize_0", R.layout.rowdata_prize);
    }
  }
}
