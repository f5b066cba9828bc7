/*
 * Drives the Me tab by clicking its rows and reading the Intent each click starts from the
 * Robolectric shadow of the application, then builds the target activity where a test must look
 * inside it. setUp saves zh_CN as the language and attaches a new MineFragment to a bare
 * SupportActivity, so each test starts from the same tab. The language test builds HomeActivity
 * twice, so it first points the expire.url property at a local stub and clears it again at the
 * end.
 */
package com.zebra.zy.ui.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.stub.expiry.ExpireServerStub;
import com.zebra.zy.AppStartTest;
import com.zebra.zy.R;
import com.zebra.zy.printer.PrinterRig;
import com.zebra.zy.ui.mine.AboutZebraActivity;
import com.zebra.zy.ui.mine.WebActivity;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.x5webview.DWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Locale;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The "mine" tab of Home (hosted on its own, behind the expiry check): language, user
 * manual, about, share to WeChat, feedback e-mail and the local log switch.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private SupportActivity host;
    private MineFragment mine;

    @Before
    public void setUp() {
        // Saves zh_CN before the tab inflates, so its labels and the first language pick start
        // from the app's default.
        PreferenceUtils.setString(PrinterRig.app(), "lan", "zh_CN"); // the app's default
        host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        mine = MineFragment.newInstance("mine");
        // commitNow attaches the fragment synchronously, so requireView() works in every test
        // right after setUp; idle() then runs any work the attach posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        PrinterRig.idle();
    }

    /** Clicks and lets the frame end: ButterKnife takes one click per frame. */
    private static Intent tap(View view) {
        view.performClick();
        PrinterRig.idle();
        // Returns null when the click started nothing; each call takes the intent it returns, so
        // the next call sees the next started activity.
        return shadowOf(PrinterRig.app()).getNextStartedActivity();
    }

    private Intent tap(int id) {
        return tap(mine.requireView().findViewById(id));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails on the class name if the click went somewhere else, before Robolectric builds
        // anything from the intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks a language in the popup of the Me tab shown by from; opens the Home it restarts, on its Me tab. */
    private static HomeActivity pick(Activity from, MineFragment me, int language) {
        tap(me.requireView().findViewById(R.id.sv_language));
        // The language list lives in a popup window, not in the fragment's view, so the row is
        // found through the latest popup.
        shadowOf(PrinterRig.app()).getLatestPopupWindow().getContentView().findViewById(language).performClick();
        // The restart is started from the activity hosting the tab, so it is read from that
        // activity's shadow, not the application's as in tap().
        Intent restart = shadowOf(from).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        // The flags are compared exactly: NEW_TASK with CLEAR_TASK drops the old task, so every
        // screen comes back in the new locale.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        // Taps the Me tab of the new Home, so the next pick can find the language row there.
        tap(home.findViewById(R.id.tab_mine));
        return home;
    }

    @Test
    public void pickingEnglishThenTraditionalRestartsHomeInEach() throws Exception {
        ExpireServerStub expiry = new ExpireServerStub();
        // HomeActivity reads expire.url for its expiry check, so the stub answers each Home built
        // below.
        System.setProperty("expire.url", expiry.url());
        try {
            HomeActivity english = pick(host, mine, R.id.ll_english);
            assertEquals("en", PreferenceUtils.getString(host, "lan", null));
            assertTrue(AppStartTest.words(english.getWindow().getDecorView()).containsAll(List.of("Labels", "New", "Me", "Language", "English")));
            // Each restarted Home hosts its own MineFragment in fl_container; the second pick must
            // use it, since the first tab belongs to the old host.
            MineFragment englishMe = (MineFragment) english.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            HomeActivity traditional = pick(english, englishMe, R.id.ll_zh_tw);
            // The preference is read through host because it is stored for the whole application,
            // so it holds the latest pick made from any activity.
            assertEquals("zh_TW", PreferenceUtils.getString(host, "lan", null));
            assertEquals(Locale.TAIWAN, traditional.getResources().getConfiguration().getLocales().get(0));
            assertTrue(AppStartTest.words(traditional.getWindow().getDecorView()).containsAll(List.of("標籤", "新增", "我的", "語言", "繁體中文")));
        } finally {
            // In finally, so a failed assertion neither leaves the stub running nor leaves the
            // property set for later tests.
            expiry.stop();
            System.clearProperty("expire.url");
        }
    }

    @Test
    public void userManualOpensTheBundledManual() throws Exception {
        // open() checks that the intent targets WebActivity and builds it, so its title bar and
        // web view can be read.
        WebActivity page = open(WebActivity.class, tap(R.id.sv_user_manual));
        TitleBar title = page.findViewById(R.id.web_titleBar);
        assertEquals(host.getString(R.string.title_user_manual), title.getTitleView().getText().toString());
        DWebView web = page.findViewById(R.id.aw_webview);
        assertEquals("file:///android_asset/manual/index.html#/?type=0", web.getUrl());
        // Opening the asset proves the page behind the URL ships with the app; a missing file
        // throws and fails the test.
        page.getAssets().open("manual/index.html").close();
    }

    @Test
    public void aboutOpensTheServiceAgreementAndThePrivacyPolicy() throws Exception {
        AboutZebraActivity about = open(AboutZebraActivity.class, tap(R.id.sv_about_zebra));
        Intent server = tap(about.findViewById(R.id.txt_server));
        // Each tap takes the next intent started from the app, so server and privacy come back in
        // click order.
        Intent privacy = tap(about.findViewById(R.id.txt_privacy));
        assertEquals(about.getString(R.string.service_protocol), server.getStringExtra("title"));
        assertEquals(about.getString(R.string.privacy_protocol), privacy.getStringExtra("title"));
        for (Intent page : new Intent[]{server, privacy}) {
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            // Strips the asset URL prefix to get the path inside assets, then opens it, so a wrong
            // or missing page fails.
            about.getAssets().open(page.getStringExtra("url").replace("file:///android_asset/", "")).close();
        }
    }

    @Test
    public void shareHandsWeChatTheAppLink() {
        Intent wechat = tap(R.id.sv_share_app);
        // Only the target package and the text extra are checked; the intent goes straight to that
        // app, with no chooser.
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        assertEquals("https://download.example/app", wechat.getStringExtra("_wxtextobject_text"));
    }

    @Test
    public void feedbackOffersTheMailApps() {
        Intent chooser = tap(R.id.sv_feedback);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail intent in EXTRA_INTENT; this typed getParcelableExtra
        // overload needs API 33 or later.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // message/rfc822 limits the chooser to apps that handle e-mail.
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void logSwitchIsSaved() {
        SwitchCompat log = mine.requireView().findViewById(R.id.switch_log);
        // Each click toggles the switch, so two clicks check that both the on and the off state
        // are written to the preference.
        log.performClick();
        assertTrue(PreferenceUtils.getBoolean(host, "LOCAL_SWITCH_LOG"));
        log.performClick();
        assertFalse(PreferenceUtils.getBoolean(host, "LOCAL_SWITCH_LOG"));
    }
}
