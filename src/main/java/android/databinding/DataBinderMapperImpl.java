/*
 * Maps between layout resource ids, root-view tag strings and binding classes so that data binding
 * can attach a binding object to an inflated view. The single-view getDataBinder takes a layout
 * id, checks that the root view carries the matching tag, and builds the binding class for that
 * layout. getLayoutId does the reverse lookup from a tag string to a layout id.
 * convertBrIdToString turns a small integer binding-variable id into its name through a fixed
 * array. The class keeps no state between calls, so the methods can be called in any order and any
 * number of times.
 */
package android.databinding;

import android.view.View;

import com.dortalor.R;
import com.dortalor.databinding.ActivityBaseHtmlBinding;
import com.dortalor.databinding.ActivityMosCardBinding;
import com.dortalor.databinding.ActivityMosCardDisplaySelectBinding;
import com.dortalor.databinding.ActivityMosCardHistoryBinding;
import com.dortalor.databinding.ActivityMosCardIssueBinding;
import com.dortalor.databinding.ActivityMosCardListBinding;
import com.dortalor.databinding.ActivityMosCardMigrationBinding;
import com.dortalor.databinding.ActivityMosCardScanBinding;
import com.dortalor.databinding.ActivityMosConfirmCardRegisterBinding;
import com.dortalor.databinding.ActivityMosInputCardBinding;
import com.dortalor.databinding.ActivityMosLoginBinding;
import com.dortalor.databinding.ActivityMosMemberRegisterBinding;
import com.dortalor.databinding.ActivityMosMenuBinding;
import com.dortalor.databinding.ActivityStampCardBinding;
import com.dortalor.databinding.ActivityStampRallyBinding;
import com.dortalor.databinding.CellStampRallyImageBinding;
import com.dortalor.databinding.CheckedinDialogBinding;
import com.dortalor.databinding.ContentStampCardBinding;
import com.dortalor.databinding.ContentStampRallyBinding;
import com.dortalor.databinding.CustomActivitySelectShopSearchMultiCondictionBinding;
import com.dortalor.databinding.CustomActivityShopSearchKeywordInputBinding;
import com.dortalor.databinding.NearestShopItemBinding;
import com.dortalor.databinding.RecyclerInductionAddFavoriteBinding;
import com.dortalor.databinding.RowdataPointHistoryBinding;
import com.dortalor.databinding.RowdataPrizeBinding;

/**
 * Concrete mapper for the data binding library's DataBinderMapper; every answer comes from
 * hard-coded switch tables, so adding a bound layout means adding a case to both getDataBinder and
 * getLayoutId with the same tag string.
 */
class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Holds no fields, so construction does no work and any instance behaves the same as any
     * other.
     */
    public DataBinderMapperImpl() {}

    /**
     * Picks the binding class from layoutId, then checks the root view's tag before building it,
     * so a view inflated from one layout cannot be bound with another layout's binding class. It
     * returns null only when layoutId matches none of the 25 cases, and throws whenever the id
     * matches but the tag is missing or different.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Each case follows the same three steps: read the tag, throw RuntimeException when it is
        // null, and build the binding only when the tag equals that layout's expected string.
        // Otherwise it throws IllegalArgumentException, so no case falls through into the next
        // one.
        switch(layoutId) {
            case R.layout.activity_base_html:
                // Declared as Object because getTag can return any object; a non-String tag just
                // fails the equals check below and reaches the IllegalArgumentException.
                Object tag = view.getTag();
                // A null tag means the view carries no layout marker at all, which is reported
                // separately from a wrong marker.
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // The string literal is the receiver of equals, so the comparison cannot throw
                // even for unusual tag types. Example: tag "layout/activity_base_html_0" builds
                // ActivityBaseHtmlBinding, while tag "layout/rowdata_prize_0" on this layout id
                // falls to the throw below.
                if ("layout/activity_base_html_0".equals(tag)) {
                    return new ActivityBaseHtmlBinding(bindingComponent, view);
                }
                // Including the received tag in the message shows which layout's view was passed
                // in by mistake.
                throw new IllegalArgumentException("The tag for activity_base_html is invalid. Received: " + tag);
            case R.layout.nearest_shop_item:
                // Reuses the tag variable declared in the first case, because the whole switch
                // body is one scope. It must be assigned here, since jumping straight to this
                // label skips the first case's initialisation, and reading an unassigned local
                // would not compile.
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/nearest_shop_item_0".equals(tag)) {
                    return new NearestShopItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for nearest_shop_item is invalid. Received: " + tag);
            case R.layout.recycler_induction_add_favorite:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/recycler_induction_add_favorite_0".equals(tag)) {
                    return new RecyclerInductionAddFavoriteBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for recycler_induction_add_favorite is invalid. Received: " + tag);
            // From here on the cases repeat the same tag check; the extra space after case has no
            // effect.
            case  R.layout.activity_mos_card:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_mos_card_0".equals(tag)) {
                    return new ActivityMosCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_mos_card is invalid. Received: " + tag);
            case  R.layout.activity_mos_card_display_select:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_mos_card_display_select_0".equals(tag)) {
                    return new ActivityMosCardDisplaySelectBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_mos_card_display_select is invalid. Received: " + tag);
            case  R.layout.activity_mos_card_history:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_mos_card_history_0".equals(tag)) {
                    return new ActivityMosCardHistoryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_mos_card_history is invalid. Received: " + tag);
            case  R.layout.activity_mos_card_issue:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_mos_card_issue_0".equals(tag)) {
                    return new ActivityMosCardIssueBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_mos_card_issue is invalid. Received: " + tag);
            case  R.layout.activity_mos_card_list:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_mos_card_list_0".equals(tag)) {
                    return new ActivityMosCardListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_mos_card_list is invalid. Received: " + tag);
            case  R.layout.activity_mos_card_migration:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_mos_card_migration_0".equals(tag)) {
                    return new ActivityMosCardMigrationBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_mos_card_migration is invalid. Received: " + tag);
            // As in every case, the binding receives the same bindingComponent that was passed in,
            // so any component-supplied adapters reach the new binding unchanged.
            case  R.layout.activity_mos_card_scan:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_mos_card_scan_0".equals(tag)) {
                    return new ActivityMosCardScanBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_mos_card_scan is invalid. Received: " + tag);
            case  R.layout.activity_mos_confirm_card_register:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_mos_confirm_card_register_0".equals(tag)) {
                    return new ActivityMosConfirmCardRegisterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_mos_confirm_card_register is invalid. Received: " + tag);
            case  R.layout.activity_mos_input_card:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_mos_input_card_0".equals(tag)) {
                    return new ActivityMosInputCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_mos_input_card is invalid. Received: " + tag);
            case  R.layout.activity_mos_login:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_mos_login_0".equals(tag)) {
                    return new ActivityMosLoginBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_mos_login is invalid. Received: " + tag);
            case  R.layout.activity_mos_member_register:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_mos_member_register_0".equals(tag)) {
                    return new ActivityMosMemberRegisterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_mos_member_register is invalid. Received: " + tag);
            case  R.layout.activity_mos_menu:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_mos_menu_0".equals(tag)) {
                    return new ActivityMosMenuBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_mos_menu is invalid. Received: " + tag);
            case  R.layout.activity_stamp_card:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_stamp_card_0".equals(tag)) {
                    return new ActivityStampCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_stamp_card is invalid. Received: " + tag);
            case  R.layout.activity_stamp_rally:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/activity_stamp_rally_0".equals(tag)) {
                    return new ActivityStampRallyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_stamp_rally is invalid. Received: " + tag);
            case  R.layout.cell_stamp_rally_image:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/cell_stamp_rally_image_0".equals(tag)) {
                    return new CellStampRallyImageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for cell_stamp_rally_image is invalid. Received: " + tag);
            case  R.layout.checkedin_dialog:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/checkedin_dialog_0".equals(tag)) {
                    return new CheckedinDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for checkedin_dialog is invalid. Received: " + tag);
            case  R.layout.content_stamp_card:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/content_stamp_card_0".equals(tag)) {
                    return new ContentStampCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for content_stamp_card is invalid. Received: " + tag);
            case  R.layout.content_stamp_rally:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/content_stamp_rally_0".equals(tag)) {
                    return new ContentStampRallyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for content_stamp_rally is invalid. Received: " + tag);
            // The layout name is used exactly as spelled, both in the R constant and in the tag
            // literal; renaming the layout file would require changing both, plus the matching
            // case in getLayoutId.
            case  R.layout.custom_activity_select_shop_search_multi_condiction:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/custom_activity_select_shop_search_multi_condiction_0".equals(tag)) {
                    return new CustomActivitySelectShopSearchMultiCondictionBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for custom_activity_select_shop_search_multi_condiction is invalid. Received: " + tag);
            case  R.layout.custom_activity_shop_search_keyword_input:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/custom_activity_shop_search_keyword_input_0".equals(tag)) {
                    return new CustomActivityShopSearchKeywordInputBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for custom_activity_shop_search_keyword_input is invalid. Received: " + tag);
            case  R.layout.rowdata_point_history:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/rowdata_point_history_0".equals(tag)) {
                    return new RowdataPointHistoryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for rowdata_point_history is invalid. Received: " + tag);
            // Last case of the table; a layout added after it needs the same null-tag and equals
            // checks to keep the error behaviour consistent.
            case  R.layout.rowdata_prize:
                tag = view.getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/rowdata_prize_0".equals(tag)) {
                    return new RowdataPrizeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for rowdata_prize is invalid. Received: " + tag);
        }
        // Reached only when layoutId matches no case, for example a layout without data binding;
        // null tells the caller that this mapper has no binding for that id.
        return null;
    }

    /**
     * Overload for a layout bound from several root views; it returns null for every input, so
     * none of the layouts listed here is bound that way through this mapper.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Reverse of the table in getDataBinder: takes a root-view tag string and returns its layout
     * resource id, or 0 when nothing matches.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag is answered with 0 before the switch, because a switch on a null String would
        // throw NullPointerException.
        if (tag == null) {
            return 0;
        }
        // The case order here differs from getDataBinder, which has no effect because a String
        // switch selects by exact string equality. Example: "layout/rowdata_prize_0" returns
        // R.layout.rowdata_prize, and "layout/rowdata_prize_1" matches nothing and falls through
        // to return 0.
        switch(tag) {
            case "layout/rowdata_point_history_0":
                return R.layout.rowdata_point_history;
            case "layout/activity_base_html_0":
                return R.layout.activity_base_html;
            case "layout/rowdata_prize_0":
                return R.layout.rowdata_prize;
            case "layout/activity_mos_login_0":
                return R.layout.activity_mos_login;
            case "layout/content_stamp_rally_0":
                return R.layout.content_stamp_rally;
            case "layout/activity_stamp_rally_0":
                return R.layout.activity_stamp_rally;
            case "layout/nearest_shop_item_0":
                return R.layout.nearest_shop_item;
            case "layout/recycler_induction_add_favorite_0":
                return R.layout.recycler_induction_add_favorite;
            case "layout/custom_activity_select_shop_search_multi_condiction_0":
                return R.layout.custom_activity_select_shop_search_multi_condiction;
            case "layout/activity_mos_card_list_0":
                return R.layout.activity_mos_card_list;
            case "layout/custom_activity_shop_search_keyword_input_0":
                return R.layout.custom_activity_shop_search_keyword_input;
            case "layout/activity_mos_card_scan_0":
                return R.layout.activity_mos_card_scan;
            case "layout/activity_mos_confirm_card_register_0":
                return R.layout.activity_mos_confirm_card_register;
            case "layout/activity_mos_member_register_0":
                return R.layout.activity_mos_member_register;
            case "layout/checkedin_dialog_0":
                return R.layout.checkedin_dialog;
            // Each returned id is the same R.layout constant that the matching getDataBinder case
            // switches on, so a tag passed through getLayoutId and then getDataBinder with the
            // same view yields that view's binding class.
            case "layout/activity_mos_card_0":
                return R.layout.activity_mos_card;
            case "layout/activity_stamp_card_0":
                return R.layout.activity_stamp_card;
            case "layout/activity_mos_menu_0":
                return R.layout.activity_mos_menu;
            case "layout/activity_mos_card_migration_0":
                return R.layout.activity_mos_card_migration;
            case "layout/activity_mos_card_issue_0":
                return R.layout.activity_mos_card_issue;
            case "layout/activity_mos_card_display_select_0":
                return R.layout.activity_mos_card_display_select;
            case "layout/activity_mos_input_card_0":
                return R.layout.activity_mos_input_card;
            case "layout/cell_stamp_rally_image_0":
                return R.layout.cell_stamp_rally_image;
            case "layout/content_stamp_card_0":
                return R.layout.content_stamp_card;
            case "layout/activity_mos_card_history_0":
                return R.layout.activity_mos_card_history;
        }
        // 0 is the "no layout" answer for any unknown tag; callers have to treat it as a miss
        // rather than as a layout id.
        return 0;
    }

    /**
     * Translates a binding-variable id into its name by using the id directly as an index into
     * InnerBrLookup.sKeys.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Both bounds are checked so that a negative or too-large id returns null instead of
        // throwing ArrayIndexOutOfBoundsException. With the current two-entry array, 0 gives
        // "_all", 1 gives "shopData", and 2 or -1 give null.
        if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
            return InnerBrLookup.sKeys[localId];
        }
        return null;
    }

    /**
     * Nested holder for the id-to-name array; because it is a separate static class, the array is
     * created only on first access, which happens in convertBrIdToString.
     */
    private static class InnerBrLookup {
        /**
         * Position in this array is the id, so entries must stay in id order; inserting a name in
         * the middle would shift every later id to the wrong name.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"shopData"};
    }
}
