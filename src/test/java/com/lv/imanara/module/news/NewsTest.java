/*
 * Runs the news screens on Robolectric against the local servers of the Servers rule. The first
 * test follows the chain the screens produce: the top link's intent starts the list, a tapped
 * row's intent starts the detail page, and the detail's links yield a view intent and a share
 * chooser. Each screen is started from the intent its predecessor emitted through next, so the
 * steps must keep this order. The second test stops the servers before the list opens and expects
 * the empty layout with no rows.
 */
package com.lv.imanara.module.news;

import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.page;
import static com.lv.imanara.module.ContentScreens.rows;
import static com.lv.imanara.module.ContentScreens.start;
import static com.lv.imanara.module.ContentScreens.tapLink;
import static com.lv.imanara.module.ContentScreens.texts;
import static com.lv.imanara.module.ContentScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.R;
import com.lv.imanara.module.ContentScreens;
import com.lv.imanara.module.basic.TopActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** News (J19): the top page's link opens the list of the platform's news; an item opens its page, its link and share. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Shared by both tests; the second test calls stop on it to make the list's request fail.
     */
    @Rule
    public final ContentScreens.Servers servers = new ContentScreens.Servers();

    @Test
    public void newsListDetailLinkAndShare() {
        TopActivity top = ContentScreens.top();
        tapLink(top, "transNews");
        // next(top) returns the intent the tapped link produced, and start launches the news list
        // with it.
        NewsActivity news = start(NewsActivity.class, next(top));
        RecyclerView recycler = news.findViewById(R.id.recycler);
        // Rows are not there when the screen starts, so the checks wait until the adapter reports
        // at least one item.
        until("the news", () -> recycler.getAdapter().getItemCount() > 0);

        // newest first, with the release date
        assertEquals(List.of("新商品 とびきりチーズ", "システムメンテナンスのお知らせ", "店舗検索にタグを追加", "アプリをリニューアルしました"),
                texts(recycler, R.id.title_text));
        // The holders are read once and reused for both clicks below, so index 1 is the second
        // title in this order.
        List<RecyclerView.ViewHolder> rows = rows(recycler);
        assertTrue(((TextView) rows.get(0).itemView.findViewById(R.id.release_day)).getText().toString().startsWith("2024年5月1日"));
        // With items loaded, the empty layout must stay hidden.
        assertEquals(View.GONE, news.findViewById(R.id.empty_layout).getVisibility());

        // The click makes the news screen emit the detail intent, which next(news) then picks up.
        rows.get(0).itemView.performClick();
        NewsDetailActivity detail = start(NewsDetailActivity.class, next(news));
        assertTrue(page(detail), page(detail).contains("<h1 id=\"title\">新商品 とびきりチーズ</h1>"));
        assertTrue(page(detail), page(detail).contains("全国の店舗で発売中です。"));

        tapLink(detail, "transWebContentsOfSelectedNewsData");
        // The web link becomes an intent whose data string is the item's URL.
        assertEquals("http://localhost:18081/web/news/404", next(detail).getDataString());

        tapLink(detail, "showShareMenuBySelectedNewsData");
        Intent chooser = next(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT; its text is the title, body
        // and URL joined by newlines.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("新商品 とびきりチーズ\n全国の店舗で発売中です。\nhttp://localhost:18081/web/news/404", share.getStringExtra(Intent.EXTRA_TEXT));

        // news without a link: its page has no link
        rows.get(1).itemView.performClick();
        NewsDetailActivity noLink = start(NewsDetailActivity.class, next(news));
        assertTrue(page(noLink).contains("システムメンテナンスのお知らせ"));
        // The link's name is looked for in the page markup, so its absence shows that no link was
        // rendered for an item without a URL.
        assertFalse(page(noLink).contains("transWebContentsOfSelectedNewsData"));
    }

    @Test
    public void unreachableServerShowsTheEmptyList() {
        TopActivity top = ContentScreens.top();
        // Stopped after the top screen has loaded but before the list screen asks for news, so
        // only the list's request fails.
        servers.stop();
        tapLink(top, "transNews");
        NewsActivity news = start(NewsActivity.class, next(top));
        until("the empty list", () -> news.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        // A hidden progress layout shows that loading ended, rather than still being under way,
        // when the empty layout appeared.
        assertEquals(View.GONE, news.findViewById(R.id.progress_layout).getVisibility());
        assertEquals(0, ((RecyclerView) news.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }
}
