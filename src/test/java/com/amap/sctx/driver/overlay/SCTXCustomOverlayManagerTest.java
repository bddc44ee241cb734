package com.amap.sctx.driver.overlay;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.sctx.SCTXNaviView;
import com.amap.sctx.service.impl.NaviServiceManager;
import com.amap.sctx.service.interfaces.SCTXAMapNaviListener;
import com.amap.sctx.utils.ThreadPoolManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Phaser;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SCTXCustomOverlayManagerTest {
    private static final String BUBBLE = "'largeBubbles':[{'businessId':'b1','scene':'b','point':{'lat':2,'lon':2},"
            + "'template':'<div>{title}</div>','title':'T1'}],";
    private static final String DATA = "{'routeCorrelation':[{'routeId':'100','renders':{"
            + "'paths':[{'businessId':'p1','scene':'a','points':['1,1','2,2'],'lineTexture':'file:///t/line.png',"
            + "'priority':900,'overlayPriority':40,'maxMapLevel':20}],"
            + "'landmarks':[{'businessId':'m1','scene':'b','point':{'lat':1,'lon':1},"
            + "'icon':{'url':'file:///t/icon.png','width':40,'height':30}},{'businessId':'m2'}],"
            + BUBBLE + "'areas':[{'businessId':'a1','scene':'b','points':['1,1','3,1'],'fillAreaColor':'#3300FF00'}]}}]}";
    private static final List<String> ALL_DRAWN = asList("onDraw a1 true", "onDraw b1 true", "onDraw m1 true", "onDraw p1 true");

    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final SCTXAMapNaviListener listener = (SCTXAMapNaviListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{SCTXAMapNaviListener.class}, (proxy, method, args) -> {
                events.add(method.getName().replace("Overlay", " ") + ((CustomBaseOverlay) args[0]).businessId + " " + args[1]);
                return null;
            });
    private final SCTXNaviView view = new SCTXNaviView();
    private final AMapNavi navi = new AMapNavi();
    private final SCTXCustomOverlayManager manager = new SCTXCustomOverlayManager(navi, false);
    private String data;

    @Before
    public void setUp() {
        navi.setNaviPaths(new AMapNaviPath(100));
        NaviServiceManager.getInstance().addAMapNaviListener(listener);
        CustomOverlayManager.getInstance().setSCTXNaviView(view);
        CustomOverlayManager.getInstance().setSCTXNaviViewInitFinish();
    }

    @After
    public void tearDown() {
        NaviServiceManager.getInstance().getAMapNaviListeners().removeIf(l -> l == listener);
    }

    /** The current route's path, landmark, bubble and area drawn once, listeners told; no icon, no mark. */
    @Test
    public void drawsEachKindForTheCurrentRouteOnce() throws Exception {
        add(DATA, "s1");
        assertEquals(ALL_DRAWN, events());
        add(DATA, "s1");
        assertEquals(asList(), events());
        assertEquals(4, view.getOverlays().size());
    }

    @Test
    public void changedDataUpdatesInPlaceAndStaleOverlaysAreCleared() throws Exception {
        add(DATA, "s1");
        events();
        Set<Integer> shown = view.getOverlays().keySet();
        add(DATA.replace("T1", "T2"), "s1");
        assertEquals(asList("onDraw b1 true"), events());
        assertEquals(shown, view.getOverlays().keySet());
        assertTrue(view.getOverlays().toString().contains("T2"));
        assertFalse(view.getOverlays().toString().contains("T1"));

        add(DATA.replace(BUBBLE, ""), "s1");
        assertEquals(asList("onRemove b1 true"), events());
        navi.setNaviPaths(new AMapNaviPath(200));
        add(DATA.replace(BUBBLE, ""), "s1");
        assertEquals(asList("onRemove a1 true", "onRemove m1 true", "onRemove p1 true"), events());
        assertTrue(view.getOverlays().isEmpty());
    }

    /** Scene "-1" files each overlay under its own scene; an empty list clears just that scene. */
    @Test
    public void emptyListClearsTheScene() throws Exception {
        add(DATA, "-1");
        assertEquals(ALL_DRAWN, events());
        add("{}", "a");
        assertEquals(asList("onRemove p1 true"), events());
        add("{}", "b");
        assertEquals(asList("onRemove a1 true", "onRemove b1 true", "onRemove m1 true"), events());
        assertTrue(view.getOverlays().isEmpty());
    }

    @Test
    public void addsBeforeInitAreDrawnAtInit() throws Exception {
        Field init = CustomOverlayManager.class.getDeclaredField("mIsInit");
        init.setAccessible(true);
        ((AtomicBoolean) init.get(CustomOverlayManager.getInstance())).set(false);
        add(DATA, "s1");
        assertTrue(view.getOverlays().isEmpty());
        CustomOverlayManager.getInstance().setSCTXNaviViewInitFinish();
        idle();
        assertEquals(ALL_DRAWN, events());
    }

    @Test
    public void eachOverlayKindWritesItsJson() throws Exception {
        Map<String, CustomBaseOverlay> overlays = CustomOverlayParser.parseJson(new JSONObject(DATA.replace('\'', '"')));
        JSONObject line = template(overlays.get("p1"), "line_guide_template_datas");
        assertEquals("{\"sub_priority\":40,\"main_priority\":900}", line.getString("layer_info"));
        assertEquals(20, line.getJSONArray("line_datas").getJSONObject(0).getInt("max_zoom"));
        assertTrue(data.contains("\"fill_res_url\":\"file:///t/line.png\"") && !data.contains("\\"));

        JSONObject mark = template(overlays.get("m1"), "bubble_guide_template_datas");
        assertTrue(mark.toString().contains("\"main_priority\":1000") && mark.toString().contains("\"min_zoom\":13"));
        assertTrue(data.contains("url(file:///t/icon.png);background-size: 100% 100%;width:40px;height:30px;")
                && !data.contains("\\"));

        JSONObject bubble = template(overlays.get("b1"), "bubble_guide_template_datas");
        assertTrue(bubble.getString("collision_datas").contains("\"group_id\":100000") && !data.contains("\\"));

        JSONObject area = template(overlays.get("a1"), "polygon_guide_template_datas");
        assertTrue(area.getString("polygon_datas").contains("\"color\":\"#3300FF00\",\"max_zoom\":23,\"min_zoom\":13"));
        assertEquals(52, area.getJSONObject("polygon_layer_info").getInt("sub_priority"));
    }

    /** A bubble's double-quoted xml survives as JSON; its right and bottom cards lie right of and below the point. */
    @Test
    public void bubbleCardsKeepQuotedXmlAndFaceTheirPlacements() throws Exception {
        CustomBubbleOverlay bubble = new CustomBubbleOverlay();
        CustomOverlayParser.setBubblesParams(bubble, new JSONObject("{\"template\":\"<div class=\\\"t\\\">{title}</div>\",\"title\":\"T\"}"));
        JSONArray cards = template(bubble, "bubble_guide_template_datas").getJSONObject("point_datas")
                .getJSONArray("point_datas").getJSONObject(0).getJSONArray("card_datas");
        assertTrue(cards.getJSONObject(1).getString("xml").endsWith("<div class=\"t\">T</div></div>"));
        List<String> offsets = new ArrayList<>();
        for (int i = 1; i < cards.length(); i++) {
            offsets.add(cards.getJSONObject(i).optInt("offsetx") + "," + cards.getJSONObject(i).optInt("offsety"));
        }
        assertEquals(asList("-100,0", "0,-100", "100,0", "0,100"), offsets);
    }

    /** A draw still queued when destroy() drops the view is reported as failed. */
    @Test
    public void aDrawQueuedBeforeDestroyFails() throws Exception {
        CustomBaseOverlay mark = CustomOverlayParser.parseJson(new JSONObject(DATA.replace('\'', '"'))).get("m1");
        CountDownLatch hold = new CountDownLatch(1);
        for (int i = 0; i < 4; i++) {
            ThreadPoolManager.getInstance().executeOverlay(() -> {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        CustomOverlayManager.getInstance().addCustomOverlay(mark, 0);
        CustomOverlayManager.getInstance().destroy();
        hold.countDown();
        idle();
        assertEquals(asList("onDraw m1 false"), events());
    }

    /** The overlay's JSON with id 7, whose params and template share one key. */
    private JSONObject template(CustomBaseOverlay overlay, String datas) throws Exception {
        overlay.overlayId = 7;
        data = overlay.getOverlayData();
        JSONObject json = new JSONObject(data);
        assertEquals(7, json.getInt("bizType"));
        JSONObject item = json.getJSONArray(datas).getJSONObject(0);
        String key = overlay.getClass().getSimpleName() + "-7";
        assertEquals(key, item.getJSONArray("params").getJSONObject(0).getString("key"));
        return item.getJSONObject("templates").getJSONObject(key);
    }

    private void add(String json, String scene) throws Exception {
        manager.addCustomOverlay(json.replace('\'', '"'), scene);
        idle();
    }

    private List<String> events() {
        List<String> sorted = new ArrayList<>(events);
        events.clear();
        Collections.sort(sorted);
        return sorted;
    }

    /** Returns once the four overlay threads have run all that was queued before. */
    private static void idle() throws Exception {
        Phaser all = new Phaser(5);
        for (int i = 0; i < 4; i++) {
            ThreadPoolManager.getInstance().executeOverlay(all::arriveAndAwaitAdvance);
        }
        all.awaitAdvanceInterruptibly(all.arrive(), 5, TimeUnit.SECONDS);
    }
}
