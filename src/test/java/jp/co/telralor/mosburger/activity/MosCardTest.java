package jp.co.telralor.mosburger.activity;

import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.start;
import static com.lv.imanara.module.ContentScreens.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;
import com.lv.imanara.module.ContentScreens;
import com.lv.imanara.module.basic.TopActivity;
import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServers;

/** The MOS card tab (J3, J4, J6, J9-J12): login, my cards, the card, its menu, history, transfer, logout, d POINT. */
@RunWith(RobolectricTestRunner.class)
public class MosCardTest {

    private List<HttpServer> servers;
    private TopActivity top;

    @Before
    public void startServers() {
        servers = ContentScreens.startServers();
        top = ContentScreens.top();
    }

    @After
    public void stopServers() {
        StubServers.stop(servers);
    }

    @Test
    public void cardTabLogsInAndShowsTheChosenCardWithItsBalance() {
        ((AHBottomNavigation) top.findViewById(R.id.ah_bottom_navigation)).setCurrentItem(2);
        MosLoginActivity login = start(MosLoginActivity.class, next(top));
        login.binding.mosLoginMailAddress.setText("mos.taro@example.com");
        login.binding.mosLoginPassword.setText("burger123");
        login.binding.mosLoginLoginButton.performClick();
        MosCardListActivity list = start(MosCardListActivity.class, next(login));
        ListView cards = list.findViewById(R.id.mos_list_recycler_view);
        assertEquals(2, cards.getAdapter().getCount());
        cards.getAdapter().getView(0, null, cards).findViewById(R.id.mos_list_cell_select_button).performClick();
        MosCardActivity card = start(MosCardActivity.class, next(list));
        until("the balance", () -> "5,000".equals(card.binding.textValueBalance.getText().toString()));
        assertEquals(" 8506 0000 0000 0017", card.binding.textValueCard.getText().toString());
        assertEquals("320", card.binding.textValuePoint.getText().toString());
    }
}
