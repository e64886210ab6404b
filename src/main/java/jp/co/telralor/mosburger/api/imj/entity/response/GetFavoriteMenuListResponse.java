/*
 * Reply listing favorite menus, each entry holding a menu id and name mapped by Gson.
 */
package jp.co.telralor.mosburger.api.imj.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class GetFavoriteMenuListResponse extends BaseResponse {

    @SerializedName("favoriteMenuList")
    @Expose
    private List<FavoriteMenuList> favoriteMenuList;

    public GetFavoriteMenuListResponse() {
    }

    /**
     * Returns the parsed list itself; it is null when the reply has no favoriteMenuList field,
     * since Gson leaves absent fields unset.
     */
    public List<FavoriteMenuList> getFavoriteMenuList() {
        return favoriteMenuList;
    }

    public final class FavoriteMenuList {

        @SerializedName("menuId")
        @Expose
        private String menuId;

        @SerializedName("menuName")
        @Expose
        private String menuName;

        public String getMenuId() {
            return menuId;
        }

        public String getMenuName() {
            return menuName;
        }
    }
}
