/*
 * Walks the gallery's product menu screen by screen. Each level is a GalleryListActivity started
 * from the intent that a row tap on its parent produced. list() starts a level and waits until its
 * RecyclerView has items, tap() clicks a row and returns the next started intent, and names() and
 * page() read rows and pager pages back. The second test covers the shortcuts: a branch of single
 * entries jumps past them, and a one-product entry forwards to the detail and finishes itself.
 */
package com.lv.imanara.module.gallery;

import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.rows;
import static com.lv.imanara.module.ContentScreens.start;
import static com.lv.imanara.module.ContentScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.module.ContentScreens;
import com.lv.imanara.module.basic.TopActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Gallery (J20): the gallery command opens the platform's product menu, four levels down to a product's detail. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Rule
    public final ContentScreens.Servers servers = new ContentScreens.Servers();

    @Test
    public void fromTheFirstLevelToAProductsDetail() {
        TopActivity top = ContentScreens.top();
        new Logic(top).gcmCommandTranslate("gallery", false, false);
        GalleryListActivity level1 = list(next(top));
        assertEquals(List.of("バーガー", "サイド・ドリンク"), names(level1));

        GalleryListActivity level2 = list(tap(level1, 0));
        // A level's toolbar title is the name of the row that was tapped to reach it.
        assertEquals("バーガー", title(level2));
        assertEquals(List.of("定番バーガー", "ライスバーガー"), names(level2));
        GalleryListActivity level3 = list(tap(level2, 0));
        assertEquals(List.of("モスバーガー", "テリヤキバーガー"), names(level3));
        GalleryListActivity level4 = list(tap(level3, 0));
        assertEquals("モスバーガー", title(level4));
        assertEquals(List.of("モスバーガー", "モスチーズバーガー"), names(level4));

        // the detail pages through the products of the level, starting at the tapped one
        GalleryDetailActivity detail = start(GalleryDetailActivity.class, tap(level4, 1));
        ViewPager pager = detail.findViewById(R.id.menu_detail_view_pager);
        // The tapped row's position, 1, becomes the pager's starting page.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("モスチーズバーガー", title(detail));
        // Pages are found by their title text rather than by child index.
        View page = page(pager, "モスチーズバーガー");
        assertEquals("480円", ((TextView) page.findViewById(R.id.price_text)).getText().toString());
        // This product has no link, so its button is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.link_button).getVisibility());

        pager.setCurrentItem(0);
        // Switching the page also switches the toolbar title to the shown product.
        assertEquals("モスバーガー", title(detail));
        Button link = page(pager, "モスバーガー").findViewById(R.id.link_button);
        assertEquals("栄養成分", link.getText().toString());
        link.performClick();
        // The link button starts a view intent whose data is the product's page on the local stub
        // server.
        assertEquals("http://localhost:18081/web/menu/11101", next(detail).getDataString());
    }

    @Test
    public void singleEntriesOpenTheirOnlyChild() {
        TopActivity top = ContentScreens.top();
        new Logic(top).gcmCommandTranslate("gallery", false, false);
        GalleryListActivity level1 = list(next(top));

        // サイド・ドリンク has one level-2 entry with one level-3 entry: the list shows the level-4 products
        GalleryListActivity potatoes = list(tap(level1, 1));
        // Tapping the second top entry leads straight to a list of two products.
        assertEquals(List.of("フレンチフライポテトS", "フレンチフライポテトM"), names(potatoes));

        // a level-3 entry with one product opens its detail and closes the list
        GalleryListActivity level3 = list(tap(list(tap(level1, 0)), 0));
        Intent teriyaki = tap(level3, 1);
        // This list is started without waiting for its rows, because it forwards to its only
        // child.
        GalleryListActivity single = start(GalleryListActivity.class, teriyaki);
        Intent detail = next(single);
        assertEquals(GalleryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // isFinishing confirms that the list finished itself after starting the detail.
        assertTrue(single.isFinishing());
        assertEquals("テリヤキバーガー", title(start(GalleryDetailActivity.class, detail)));
    }

    private static GalleryListActivity list(Intent intent) {
        GalleryListActivity list = start(GalleryListActivity.class, intent);
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // The menu loads asynchronously, so the adapter is polled before the list is returned.
        until("the menu", () -> recycler.getAdapter().getItemCount() > 0);
        return list;
    }

    private static List<String> names(GalleryListActivity list) {
        List<String> names = new ArrayList<>();
        for (RecyclerView.ViewHolder row : rows(list.findViewById(R.id.recycler))) {
            names.add(((TextView) row.itemView.findViewById(R.id.message_text)).getText().toString());
        }
        return names;
    }

    /** taps the row and returns the screen it starts */
    private static Intent tap(GalleryListActivity list, int position) {
        // The click is sent to the row's list_layout child, not to itemView itself.
        rows(list.findViewById(R.id.recycler)).get(position).itemView.findViewById(R.id.list_layout).performClick();
        return next(list);
    }

    /** the pager's page of the product */
    private static View page(ViewPager pager, String name) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (name.equals(((TextView) page.findViewById(R.id.title_text)).getText().toString())) {
                return page;
            }
        }
        // Reaching this point means no laid-out page has that title, which fails the test.
        throw new AssertionError("no page of " + name);
    }

    private static String title(android.app.Activity activity) {
        // String.valueOf turns a null title into the text "null" instead of throwing.
        return String.valueOf(((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle());
    }
}
