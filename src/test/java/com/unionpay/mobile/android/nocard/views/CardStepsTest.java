/*
 * Drives the card steps that follow the order page through a real PayActivity, reusing
 * OrderPageTest's server and its launch, find, top and await helpers. Pages are reached by
 * clicking their controls, and text is typed into KeyboardHost boxes picked by position.
 * Server-side facts, such as the SMS code issued for an order or the known accounts, come from
 * PayCardSteps. Server refusals are read back as the latest AlertDialog's message.
 */
package com.unionpay.mobile.android.nocard.views;

import static com.unionpay.mobile.android.nocard.views.OrderPageTest.await;
import static com.unionpay.mobile.android.nocard.views.OrderPageTest.find;
import static com.unionpay.mobile.android.nocard.views.OrderPageTest.launch;
import static com.unionpay.mobile.android.nocard.views.OrderPageTest.order;
import static com.unionpay.mobile.android.nocard.views.OrderPageTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.unionpay.mobile.android.languages.LanguageStrings;
import com.unionpay.mobile.android.languages.Languages;
import com.unionpay.mobile.android.utils.PreferenceUtils;
import com.unionpay.mobile.android.widgets.KeyboardHost;
import com.unionpay.mobile.android.widgets.MessageInputWidget;
import com.unionpay.mobile.android.widgets.SelectionItem;
import com.unionpay.uppay.PayActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.server.PayCardSteps;
import standin.server.PayServer;
import standin.wallet.WalletPwdService;

/** The card steps after the order page: new card, SMS, login, wallet password, verify, settings, web panel. */
@RunWith(RobolectricTestRunner.class)
public class CardStepsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Reuses the order server that OrderPageTest sets up rather than starting a second one.
        OrderPageTest.startServer();
    }

    /** Types text into the index-th text box of the page. */
    static void type(View page, int index, String text) {
        // The index counts boxes in depth-first child order, so 0 is the first box laid out on the
        // page; an index past the last box throws IndexOutOfBoundsException.
        List<KeyboardHost> boxes = new ArrayList<KeyboardHost>();
        collect(page, boxes);
        boxes.get(index).setText(text);
    }

    static void collect(View v, List<KeyboardHost> out) {
        // A KeyboardHost is collected and not searched further, so boxes nested inside one are not
        // counted.
        if (v instanceof KeyboardHost) {
            out.add((KeyboardHost) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static String dialogMessage() throws Exception {
        // The lambda yields null until the latest dialog is an AlertDialog, and that dialog is
        // what await hands back.
        AlertDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        return shadowOf(dialog).getMessage().toString();
    }

    /** Order page → card list → its "new card" row → page 21. */
    static NewCardView newCardPage(PayActivity activity) throws Exception {
        // Opens the card list through the order page's first SelectionItem.
        OrderPageTest.clickable(find(top(activity, NoCardPayView2.class), SelectionItem.class, null)).performClick();
        ListView rows = find(top(activity, CardListView.class), ListView.class, null);
        // The last adapter row is the "new card" entry; that index is passed as both the position
        // and the id.
        int last = rows.getAdapter().getCount() - 1;
        rows.performItemClick(rows.getAdapter().getView(last, null, rows), last, last);
        return top(activity, NewCardView.class);
    }

    static SmsView newCardToSmsStep(PayActivity activity, String pan) throws Exception {
        NewCardView page = newCardPage(activity);
        type(page, 0, pan);
        // A full-length PAN must enable the next button before it is clicked.
        assertTrue(page.nextButton.isEnabled());
        page.nextButton.performClick();
        return top(activity, SmsView.class);
    }

    /** New card → rules → SMS step: code asked, counted down, typed → pay → poll → result "success". */
    @Test
    public void newCardPaysWithTheSmsCode() throws Exception {
        PayServer.Order order = order(0, null);
        PayActivity activity = launch(order);
        SmsView sms = newCardToSmsStep(activity, "4111111111111111");
        type(sms, 0, "13800138000");
        MessageInputWidget codeRow = (MessageInputWidget) sms.inputView.getItem("sms");
        // Tapping the label asks the server for a code; PayCardSteps then hands back the code it
        // issued for this order.
        find(codeRow, TextView.class, Languages.strings.getMessageLabel).performClick();
        final String code = await(() -> PayCardSteps.smsCode(order));
        // the code row counts down before the code may be asked again
        await(() -> find(codeRow, TextView.class, String.format(Languages.strings.countdownFormat, 60)));
        // Setting the code text alone submits it; no button is pressed before the result page
        // appears.
        codeRow.editText.setText(code);
        ResultView result = top(activity, ResultView.class);
        assertEquals("success", result.config.pluginDescriptor.status);
    }

    /** A card number the server does not know and a wrong SMS code each show the server's message. */
    @Test
    public void refusesABadCardNumberAndAWrongCode() throws Exception {
        PayServer.Order order = order(0, null);
        PayActivity activity = launch(order);
        NewCardView page = newCardPage(activity);
        type(page, 0, "123");
        // A three-digit number keeps the next button disabled.
        assertFalse(page.nextButton.isEnabled());
        // A well-formed number that the server does not know is sent and refused with the server's
        // message.
        type(page, 0, "4111111111111112");
        page.nextButton.performClick();
        assertEquals("No such card.", dialogMessage());

        type(page, 0, "4111111111111111");
        page.nextButton.performClick();
        SmsView sms = top(activity, SmsView.class);
        type(sms, 0, "13800138000");
        MessageInputWidget codeRow = (MessageInputWidget) sms.inputView.getItem("sms");
        find(codeRow, TextView.class, Languages.strings.getMessageLabel).performClick();
        String code = await(() -> PayCardSteps.smsCode(order));
        // Picks a six-digit code that always differs from the issued one.
        codeRow.editText.setText(code.equals("000000") ? "111111" : "000000");
        assertEquals("Wrong SMS code.", dialogMessage());
        // After the refusal, the SMS step stays on top.
        assertTrue(activity.getTopView() instanceof SmsView);
    }

    /** The order page's "Log in" opens page 25: the account's cards come back; a wrong password fails. */
    @Test
    public void loginBindsTheAccountsCards() throws Exception {
        // Registers an account with one card before launch, so the server can answer the login.
        PayCardSteps.addAccount("alice", "secret", new JSONArray().put(new JSONObject().put("pan", "6222")));
        PayActivity activity = launch(order(0, null));
        // The emptyTitle text on the order page is the login link that opens BindCardView.
        find(top(activity, NoCardPayView2.class), TextView.class, Languages.strings.emptyTitle).performClick();
        BindCardView login = top(activity, BindCardView.class);
        // Box 0 holds the user name and box 1 the password.
        type(login, 0, "alice");
        type(login, 1, "wrong");
        login.confirmButton.performClick();
        assertEquals("Wrong user name or password.", dialogMessage());

        type(login, 1, "secret");
        login.confirmButton.performClick();
        top(activity, NoCardPayView2.class);
        // A successful login returns to the order page and saves the user name in preferences.
        assertEquals("alice", PreferenceUtils.getUserName(activity));
    }

    /**
     * A wallet card's rules (mobile, wallet password, SMS code) open the SMS step in wallet mode from the order page's
     * confirm; the typed code submits, the bound wallet service checks the password: a wrong one is refused, the
     * right one pays.
     */
    @Test
    public void walletPasswordIsCheckedByTheWalletService() throws Exception {
        // Routes binds for WalletPwdServiceConnection.ACTION in this app's package to an
        // in-process WalletPwdService, which checks the wallet password.
        Intent intent = new Intent(WalletPwdServiceConnection.ACTION).setPackage(RuntimeEnvironment.getApplication()
                .getPackageName());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(RuntimeEnvironment.getApplication(), WalletPwdService.class),
                Robolectric.setupService(WalletPwdService.class).onBind(intent));
        PayServer.Order order = order(0, null);
        // These three rules, in this order, give the SMS step three boxes: mobile (with an empty
        // value), wallet password and SMS code.
        JSONArray rules = new JSONArray().put(field("mobile", "Mobile").put("value", ""))
                .put(field("wallet_pay_pwd", "Wallet password")).put(field("sms", "SMS code"));
        order.cards.getJSONObject(0).put("rules", rules).getJSONArray("pay_modes").getJSONObject(0)
                .put("code", "006").put("type", "006");
        PayActivity activity = launch(order);
        NoCardPayView2 orderPage = top(activity, NoCardPayView2.class);
        // Confirm is clicked only once the order page holds all three rules in jsonArrayC.
        await(() -> orderPage.config.jsonArrayC != null && orderPage.config.jsonArrayC.length() == 3);
        find(orderPage, TextView.class, Languages.strings.confirmText).performClick();
        SmsView page = top(activity, SmsView.class);
        type(page, 0, "13800138000");
        // The service refuses 654321 as the wallet password and accepts the 123456 typed below.
        type(page, 1, "654321");
        MessageInputWidget codeRow = (MessageInputWidget) page.inputView.getItem("sms");
        find(codeRow, TextView.class, Languages.strings.getMessageLabel).performClick();
        String code = await(() -> PayCardSteps.smsCode(order));
        codeRow.editText.setText(code);
        assertEquals("wrong wallet password", dialogMessage());

        type(page, 1, "123456");
        // Setting the same code again resubmits it with the corrected password.
        codeRow.editText.setText(code);
        assertEquals("success", top(activity, ResultView.class).config.pluginDescriptor.status);
    }

    /**
     * Name and type get the same value, so a rule of type sms is also named sms and can be found
     * with getItem("sms").
     */
    static JSONObject field(String type, String label) throws Exception {
        return new JSONObject().put("type", type).put("name", type).put("label", label);
    }

    /** Extra verify (page 12): the reply's rules become the next step's fields. */
    @Test
    public void verifyTakesTheNextRules() throws Exception {
        PayActivity activity = launch(order(0, null));
        NoCardPayView2 orderPage = top(activity, NoCardPayView2.class);
        // Replaces the page's input fields with a single CVN2 field before page 12 is shown, so
        // box 0 is that field.
        orderPage.payInfo.inputFields = new JSONArray().put(new JSONObject().put("type", "text")
                .put("name", "cvn2").put("label", "CVN2"));
        orderPage.showPage(12);
        NoCardVerifyView page = top(activity, NoCardVerifyView.class);
        type(page, 0, "123");
        // The listener is called directly with a null view instead of through a button click.
        new VerifyClickListener(page).onClick(null);
        // The reply's rules replace inputFields; the step is done when the first rule is named
        // mobile.
        await(() -> "mobile".equals(page.payInfo.inputFields.optJSONObject(0).optString("name")));
    }

    /**
     * Settings (page 23) from the card list's hint: a row per card of the order with its pay modes; a picked mode is
     * saved and marks the settings changed.
     */
    @Test
    public void settingSavesThePickedMode() throws Exception {
        PayServer.Order order = order(0, null);
        // Adds an unchecked mode with value s1 to the order's second card, giving its settings row
        // a second choice.
        order.cards.getJSONObject(1).getJSONArray("pay_modes").put(new JSONObject().put("code", "007")
                .put("type", "007").put("name", "Safe").put("value", "s1").put("checked", "0"));
        PayActivity activity = launch(order);
        OrderPageTest.clickable(find(top(activity, NoCardPayView2.class), SelectionItem.class, null)).performClick();
        // The card list's addCardHint text opens the settings panel.
        find(top(activity, CardListView.class), TextView.class, Languages.current.addCardHint).performClick();
        SettingPanel panel = top(activity, SettingPanel.class);
        ListView rows = find(panel, ListView.class, null);
        // Adapter row 1 must show "Card *1111" and a "b1" text, and clicking that text opens the
        // mode list.
        View row = rows.getAdapter().getView(1, null, rows);
        find(row, TextView.class, "Card *1111");
        find(row, TextView.class, "b1").performClick();
        ListView list = find(panel.modeList, ListView.class, null);
        // Picking row 1 of the mode list chooses the new mode, whose value s1 then follows b0 in
        // the saved settings.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("b0,s1", PreferenceUtils.loadSettings(activity));
        assertTrue(panel.payInfo.settingsChanged);
    }

    /** The login page's link opens the web panel (page 14) on the address the order's reply gave. */
    @Test
    public void webPanelLoadsTheLink() throws Exception {
        PayActivity activity = launch(order(0, null));
        // The order page's login link opens BindCardView, whose linkText opens the web panel.
        find(top(activity, NoCardPayView2.class), TextView.class, Languages.strings.emptyTitle).performClick();
        find(top(activity, BindCardView.class), TextView.class, LanguageStrings.current.linkText).performClick();
        DownloadPanel panel = top(activity, DownloadPanel.class);
        android.webkit.WebView web = find(panel, android.webkit.WebView.class, null);
        // The loaded address must be the order server's app.html page with the order's tn; if it
        // does not match, the URL is shown as the message.
        assertTrue(shadowOf(web).getLastLoadedUrl(),
                shadowOf(web).getLastLoadedUrl().matches("http://127\\.0\\.0\\.1:\\d+/uppay/app\\.html\\?tn=tn\\d+"));
    }
}
