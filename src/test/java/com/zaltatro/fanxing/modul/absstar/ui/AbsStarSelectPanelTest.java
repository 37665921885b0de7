package com.zaltatro.fanxing.modul.absstar.ui;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.modul.absstar.cache.AbsStarMaterialCache;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarConfigEntity;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarMaterialEntity;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarDataManager;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 3D star's live: the studio's settings hold the star's hair, cloth, background and action
 * entries, and each opens the material panel at its tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AbsStarSelectPanelTest {

    private LocalServer server;

    private static AbsStarMaterialEntity material(int type, int sendType) {
        AbsStarMaterialEntity material = new AbsStarMaterialEntity();
        material.materialId = sendType;
        material.materialType = type;
        material.materialSendType = sendType;
        return material;
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        // The materials on the device: a hairstyle and a coat.
        AbsStarMaterialCache cache = new AbsStarMaterialCache(RuntimeEnvironment.getApplication());
        cache.saveMaterial(material(401, 416));
        cache.saveMaterial(material(500, 506));
        // What the start of a 3D star's live sets, and the look that its decorate page hands on.
        MobileLiveStaticCache.setAbsStarLive(true);
        List<AbsStarMaterialEntity> look = new ArrayList<>();
        look.add(material(500, 506));
        AbsStarDataManager.setMaterials(look);
        // A star who builds the look (visual type 1): the panel has hair and cloth tabs, with the
        // materials on the device.
        AbsStarDataManager.setConfig(new AbsStarConfigEntity(true, 1, 0, "", false));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        MobileLiveStaticCache.setAbsStarLive(false);
        MobileLiveStaticCache.reset();
        AbsStarDataManager.setMaterials(null);
        AbsStarDataManager.setConfig(null);
        Field cached = AbsStarMaterialCache.class.getDeclaredField("cachedMaterials");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    @Test
    public void theSettingsClothEntryOpensTheMaterialPanelAtItsTab() {
        ActivityController<MobileLiveStudioActivity> controller = Robolectric.buildActivity(MobileLiveStudioActivity.class).setup();
        MobileLiveStudioActivity studio = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // What the bottom bar's settings entry sends.
        studio.handleMessage(Message.obtain(null, 12235));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.fx_abs_star_cloth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Dialog panel = ShadowDialog.getLatestDialog();
        assertNotSame(settings, panel);
        assertTrue(panel.isShowing());
        AbsStarChooseView chooseView = (AbsStarChooseView) panel.findViewById(R.id.fx_abs_star_live_choose_view);
        assertEquals(1, chooseView.getCurrentTab());
        controller.destroy();
    }
}
