/*
 * Robolectric tests of the merchant detail screen and the web page screen. openDetail() arrives as
 * a user would, by tapping the home screen's first merchant. detail() builds the screen straight
 * from an intent with a pa key and a merchant id. Either way, a non-empty name shows that the stub
 * server's data has arrived. Host.click() taps a view and returns the intent it started, or null
 * when nothing started, so the tests check both the actions and the cases where nothing opens.
 */
package com.calsabex.cypd;

import android.content.Intent;
import android.graphics.Paint;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.calsabex.cypd.activity.MerchantDetailActivity;
import com.calsabex.cypd.activity.MerchantDetailServiceActivity;
import com.calsabex.cypd.activity.WebViewActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static com.calsabex.cypd.Host.click;
import static com.calsabex.cypd.Host.text;
import static com.calsabex.cypd.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MerchantDetailTest {

    /** The home screen with a fix near Union Square, then the detail of its first nearby merchant (m101). */
    static MerchantDetailActivity openDetail() {
        MainActivity main = Host.home();
        // The tap is made on the list itself with no row view, which is enough to fire its item
        // listener.
        main.merchantList.performItemClick(null, 0, 0);
        MerchantDetailActivity detail = Robolectric.buildActivity(MerchantDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(Host.waitFor(() -> text(detail, R.id.tv_merchantdetail_name).length() > 0));
        return detail;
    }

    @Test
    public void detailShowsTheMerchantAndOpensItsActions() {
        MerchantDetailActivity d = openDetail();
        assertEquals("Golden Dragon Restaurant 金龙酒家", text(d, R.id.tv_merchantdetail_name));
        // The category path is shown with a trailing space.
        assertEquals("Restaurants » Chinese Food ", text(d, R.id.tv_merchantdetail_category));
        assertEquals("415-555-0101", text(d, R.id.tv_merchantdetail_phone));
        assertEquals("822 Washington St, San Francisco, CA 94108", text(d, R.id.tv_merchantdetail_address));
        // The fix at 37.7879,-122.4074 and the merchant at 37.7955,-122.4066 are about 0.85 km, or
        // 0.527 mi, apart in a straight line. This is shown as .53 mi, with no leading zero.
        assertEquals(".53 mi", text(d, R.id.tv_merchantdetail_distance));
        assertEquals("Mon-Fri 10:00-21:30\nSat-Sun 9:00-22:00", text(d, R.id.tv_merchantdetail_hours));
        TextView site = d.findViewById(R.id.tv_merchantdetail_website);
        assertEquals("http://www.golden-dragon.example", site.getText().toString());
        // The website text is underlined as a link.
        assertTrue((site.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals("info@golden-dragon.example", text(d, R.id.tv_merchantdetail_email));
        // The fax is shown as bare digits, while the phone keeps its dashes.
        assertEquals("4155550151", text(d, R.id.tv_merchantdetail_fax));
        assertTrue(text(d, R.id.tv_merchantdetail_service).startsWith("Cantonese dim sum"));
        assertEquals(3, ((AdapterView<?>) d.findViewById(R.id.hl_merchantdetail_photo_container)).getAdapter().getCount());
        AdapterView<?> news = d.findViewById(R.id.lv_merchantdetail_news_list);
        assertEquals(1, news.getAdapter().getCount());
        // A one-slot array lets the lambda hand the map out of the async callback.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) d.getSupportFragmentManager().findFragmentById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        Host.waitFor(() -> map[0] != null);
        assertEquals("Golden Dragon Restaurant 金龙酒家", map[0].getMarkers().get(0).getTitle());

        // The dial intent uses the digits only, though the phone is shown with dashes.
        assertEquals("tel:4155550101", click(d, R.id.rl_merchantdetail_call_action_container).getData().toString());
        String route = click(d, R.id.rl_merchantdetail_get_directions_action_container).getData().toString();
        // The route runs from the device's fix (saddr) to the merchant (daddr).
        assertTrue(route, route.contains("saddr=37.7879,-122.4074&daddr=37.7955,-122.4066"));
        // With activity checks on, starting an intent that no app handles fails, so the directions
        // tap shows its error toast. The checks are then turned off again for the clicks below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        d.findViewById(R.id.rl_merchantdetail_get_directions_action_container).performClick();
        assertEquals("打开谷歌地图错误或未安装谷歌地图", toast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        assertEquals("http://www.golden-dragon.example", click(d, R.id.tv_merchantdetail_website).getStringExtra("url"));
        Intent service = click(d, R.id.tv_merchantdetail_service);
        MerchantDetailServiceActivity page = Robolectric.buildActivity(MerchantDetailServiceActivity.class, service).setup().get();
        assertEquals("Golden Dragon Restaurant 金龙酒家", text(page, R.id.text_title));
        // The service page loads the merchant's service text as HTML.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("<p>Dim sum lunch, banquets for up to 300 guests, takeout.</p>"));
        assertTrue(click(d, R.id.common_header_search).getComponent().getClassName().endsWith("CommonSearchActivity"));
        news.performItemClick(null, 0, 0);
        // The merchant's one news item opens news n03.
        assertEquals("n03", shadowOf(d).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void merchantsWithoutPhoneOrAddressShowAndDialNothing() {
        // m202 has an address but no phone. m204 below has neither.
        MerchantDetailActivity branch = detail("m202");
        assertEquals("3801 Telegraph Ave, Oakland, CA 94609", text(branch, R.id.tv_merchantdetail_address));
        assertEquals("", text(branch, R.id.tv_merchantdetail_phone));
        branch.findViewById(R.id.iv_merchantdetail_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sharesdk_wechat).performClick();
        // Sharing reports its result on a callback, so the toast is polled.
        assertTrue(Host.waitFor(() -> "分享成功".equals(toast())));
        branch.findViewById(R.id.iv_merchantdetail_share).performClick();
        // Unlike the home screen's share dialog, the detail screen's dialog offers
        // add-to-favourites.
        ShadowDialog.getLatestDialog().findViewById(R.id.add_favorite).performClick();
        assertEquals("收藏成功", toast());

        MerchantDetailActivity none = detail("m204");
        // Toasts are cleared so that the null check below proves neither tap showed an error.
        ShadowToast.reset();
        // With no phone or address, the call and directions taps start nothing.
        assertNull(click(none, R.id.rl_merchantdetail_call_action_container));
        assertNull(click(none, R.id.rl_merchantdetail_get_directions_action_container));
        assertNull(toast());
    }

    private static MerchantDetailActivity detail(String id) {
        // The server comes first, so this detail screen starts with a new database.
        Host.server();
        MerchantDetailActivity d = Robolectric.buildActivity(MerchantDetailActivity.class,
                new Intent().putExtra("pa", "home-services").putExtra("id", id)).setup().get();
        assertTrue(Host.waitFor(() -> text(d, R.id.tv_merchantdetail_name).length() > 0));
        return d;
    }

    @Test
    public void unknownMerchantLeavesTheScreenHidden() {
        Host.server();
        MerchantDetailActivity d = Robolectric.buildActivity(MerchantDetailActivity.class,
                new Intent().putExtra("pa", "restaurants").putExtra("id", "m999")).setup().get();
        // Once loading ends, an unknown id leaves the content container hidden and shows no data.
        assertTrue(Host.waitFor(() -> d.findViewById(R.id.common_loading).getVisibility() == android.view.View.GONE));
        assertEquals(android.view.View.GONE, d.findViewById(R.id.sv_merchantdetail_container).getVisibility());
    }

    @Test
    public void webPageLoadsItsUrlAndShowsTheFetchedTitle() throws Exception {
        Intent intent = click(openDetail(), R.id.tv_merchantdetail_website);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The screen loads the url from its intent.
        assertEquals("http://www.golden-dragon.example", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        // A local server on a free port serves a page with only a title, which the screen fetches
        // over HTTP to show in its title bar.
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", ex -> {
            byte[] page = "<html><head><title>Golden Dragon</title></head></html>".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/html");
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        site.start();
        String url = "http://127.0.0.1:" + site.getAddress().getPort() + "/";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
        WebView view = page.findViewById(R.id.webview);
        // Robolectric's WebView loads nothing: the page start is told as the engine would.
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        assertTrue(Host.waitFor(() -> text(page, R.id.title_text_view).equals("Golden Dragon")));
        site.stop(0);

        // A url without a scheme shows the 解析出错 toast.
        Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", "www.golden-dragon.example")).setup();
        assertEquals("解析出错", toast());
    }
}
