/*
 * Drives the pay plug-in end to end under Robolectric. Each test registers an order with one
 * shared pay server, launches PayActivity on it, then moves through the pages by finding views and
 * clicking them. The helpers share one pattern: await pumps the main looper until a condition
 * yields a value, top waits for a page of a given type to be on top, and find and clickable search
 * a view tree depth-first. Orders take distinct tn values from a static counter, because the
 * server and its orders outlive each test.
 */
package com.unionpay.mobile.android.nocard.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.unionpay.mobile.android.languages.StringTable;
import com.unionpay.mobile.android.model.PayInfoDetail;
import com.unionpay.mobile.android.utils.ListUtils;
import com.unionpay.mobile.android.view.UPBaseView;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.server.PayCardSteps;
import standin.server.PayServer;

/** The order page, the card list and the result page, driven through PayActivity and the pay server. */
@RunWith(RobolectricTestRunner.class)
public class OrderPageTest {
    /**
     * One server for the whole class, started once; every test adds its orders to it.
     */
    private static PayServer server;
    private static String url;
    /**
     * Counts the orders made so far, giving each one a distinct tn such as tn1 or tn2, since all
     * tests share the server.
     */
    private static int orders;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new PayServer();
        // Port 0 lets the server choose a free port; the returned base URL reaches each launch
        // through the "server" extra.
        url = server.start(0);
    }

    /** Two bind-id cards; the checked one is the default. */
    static PayServer.Order order(int checked, String failMessage) throws Exception {
        // The amount "1.00" comes back in the success text of the result page ("Paid 1.00").
        PayServer.Order order = new PayServer.Order("tn" + (++orders), "1.00", "Coffee", "M1");
        // Card i gets the pan 622200000000111 followed by i and the bind id "b" + i, so index 0 is
        // the pan ending 1110 and index 1 the pan ending 1111, which are the values the tests wait
        // for.
        for (int i = 0; i < 2; i++) {
            String bindId = "b" + i;
            JSONObject mode = new JSONObject().put("code", "007").put("type", "007").put("name", bindId)
                    .put("value", bindId).put("checked", "1");
            // Only the card at index checked is flagged "1", and the order page takes that one as
            // its default, so order(1, ...) starts on the pan ending 1111.
            order.cards.put(new JSONObject().put("pan", "622200000000111" + i).put("bind_id", bindId)
                    .put("name", "Card *111" + i)
                    .put("checked", i == checked ? "1" : "0").put("pay_modes", new JSONArray().put(mode)));
        }
        // The number of result queries the server answers as pending; the polling test raises it
        // to 100 and reads what is left.
        order.pendingPolls = 2;
        // A non-null message is what the failure test expects in the alert; null lets the payment
        // succeed.
        order.failMessage = failMessage;
        server.addOrder(order);
        return order;
    }

    static PayActivity launch(PayServer.Order order) {
        Intent intent = new Intent().putExtra("reqOriginalId", "1").putExtra("tn", order.tn)
                .putExtra("server", url);
        // setup() runs the activity through create, start and resume, but callers still wait with
        // top for the first page rather than reading it at once.
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    /** Runs the main looper (and its delayed messages) until the condition holds. */
    public static <T> T await(Callable<T> condition) throws Exception {
        // Up to 300 rounds. Each round advances the paused main looper by 500 ms of simulated
        // time, running the delayed messages that fall due, then sleeps 50 ms of real time. In the
        // worst case that is 150 s simulated and about 15 s real before the AssertionError.
        for (int i = 0; i < 300; i++) {
            T value = condition.call();
            // Any value other than null or Boolean.FALSE ends the wait, so one helper serves both
            // boolean conditions and lookups. A true condition returns Boolean.TRUE; a lookup
            // returns the object it found.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    public static <T extends UPBaseView> T top(final PayActivity activity, final Class<T> type) throws Exception {
        // While an earlier page is still on top, the lambda yields null and await keeps pumping;
        // once a page of the type is on top, it is returned cast to that type.
        return await(() -> type.isInstance(activity.getTopView()) ? type.cast(activity.getTopView()) : null);
    }

    static String pan(NoCardBaseView page) {
        // Stays null until the page's payInfo is a PayInfoDetail, so waiting for a pan also waits
        // for the order data. With order(0, null) the value becomes "6222000000001110".
        return page.payInfo instanceof PayInfoDetail ? ((PayInfoDetail) page.payInfo).json.optString("pan") : null;
    }

    public static <T extends View> T find(View root, Class<T> type, String text) {
        // With text null, any view of the type matches. With text set, the view must also be a
        // TextView whose characters equal the text, which covers Button because it extends
        // TextView.
        if (type.isInstance(root) && (text == null || (root instanceof TextView
                && text.contentEquals(((TextView) root).getText())))) {
            return type.cast(root);
        }
        // Children are searched in order, depth-first, and the first match wins, so of several
        // matches the earliest in the tree is returned; null when there is none.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the tree that takes clicks. */
    static View clickable(View root) {
        // Only this view's own listeners count, so a parent with a listener is returned before any
        // of its children.
        if (root.hasOnClickListeners()) {
            return root;
        }
        // A view that is not a group and has no listener ends this branch with null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = clickable(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Order page → card list → other card → back → pay → polls → result page → "success". */
    @Test
    public void paysWithTheCardChosenInTheList() throws Exception {
        PayActivity activity = launch(order(0, null));
        final NoCardPayView2 orderPage = top(activity, NoCardPayView2.class);
        // Waiting for the default card's pan makes sure the order page has its data before the
        // card list is opened.
        await(() -> "6222000000001110".equals(pan(orderPage)));

        // The first clickable view inside the first SelectionItem opens the card list.
        clickable(find(orderPage, SelectionItem.class, null)).performClick();
        CardListView list = top(activity, CardListView.class);
        ListView rows = find(list, ListView.class, null);
        // Position 1 is the second card, the pan ending 1111; its row view comes from the adapter,
        // so the click passes the same view the list would show.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        // Choosing a card returns to the same order page instance, not a new one.
        assertSame(orderPage, top(activity, NoCardPayView2.class));
        await(() -> "6222000000001111".equals(pan(orderPage)));
        // The chosen card also becomes the default in the config's card map list, not just on
        // screen.
        assertEquals("b1", ListUtils.getDefaultCardMap(orderPage.config.mapList).get("bind_id"));

        // The pay button is found by its confirm text and is enabled once a card is chosen.
        TextView pay = find(orderPage, TextView.class, StringTable.instance.confirmText);
        assertTrue(pay.isEnabled());
        pay.performClick();
        PaymentPageView payPage = top(activity, PaymentPageView.class);
        // The payment form opens as page 20.
        assertEquals(20, payPage.pageType);
        // OK on the form submits the payment; the result page comes only after the two pending
        // queries are used up.
        find(payPage, Button.class, activity.getString(android.R.string.ok)).performClick();

        ResultView result = top(activity, ResultView.class);
        assertEquals("Paid 1.00", result.config.successInfo);
        find(result, Button.class, activity.getString(android.R.string.ok)).performClick();
        // OK on the result page finishes the activity with RESULT_OK and pay_result "success" in
        // the result intent.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("success", shadowOf(activity).getResultIntent().getStringExtra("pay_result"));
    }

    /** A payment the server fails ends in its failure message. */
    @Test
    public void showsTheFailureOfAFailedPayment() throws Exception {
        // Index 1 is the default card here, and the payment fails with "Card refused".
        PayActivity activity = launch(order(1, "Card refused"));
        final NoCardPayView2 orderPage = top(activity, NoCardPayView2.class);
        // the checked card, not the first, is the order's default card
        await(() -> "6222000000001111".equals(pan(orderPage)));
        find(orderPage, TextView.class, StringTable.instance.confirmText).performClick();
        PaymentPageView payPage = top(activity, PaymentPageView.class);
        find(payPage, Button.class, activity.getString(android.R.string.ok)).performClick();
        // Waits until the newest dialog is an AlertDialog; its message is the server's failure
        // text.
        AlertDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals("Card refused", shadowOf(dialog).getMessage().toString());
        // After a failure the payment form stays on top, and the result page is never shown.
        assertTrue(activity.getTopView() instanceof PaymentPageView);
    }

    /** A payment still pending after twenty queries stops polling and says so. */
    @Test
    public void stopsPollingAfterTwentyQueries() throws Exception {
        PayServer.Order order = order(0, null);
        // 100 pending answers are more than the polling will use, so the payment never settles.
        order.pendingPolls = 100;
        PayActivity activity = launch(order);
        final NoCardPayView2 orderPage = top(activity, NoCardPayView2.class);
        // Any pan shows the order data is loaded; which card does not matter here.
        await(() -> pan(orderPage) != null);
        find(orderPage, TextView.class, StringTable.instance.confirmText).performClick();
        find(top(activity, PaymentPageView.class), Button.class, activity.getString(android.R.string.ok))
                .performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Each query used up one pending answer: 100 − 20 = 80, so exactly twenty queries were
        // sent.
        assertEquals(80, order.pendingPolls);
    }

    /**
     * A page id already stacked comes back to the top; an id with no page leaves the page showing; the login hint
     * opens page 25.
     */
    @Test
    public void navigatesByPageId() throws Exception {
        PayActivity activity = launch(order(0, null));
        NoCardPayView2 orderPage = top(activity, NoCardPayView2.class);
        clickable(find(orderPage, SelectionItem.class, null)).performClick();
        CardListView list = top(activity, CardListView.class);
        // 99 is an id with no page, so the card list stays on top.
        list.showPage(99);
        assertSame(list, activity.getTopView());
        // 19 is the id of the order page already on the stack; the same instance returns to the
        // top with the given payInfo and stays attached.
        list.showPage(19, orderPage.payInfo);
        assertSame(orderPage, activity.getTopView());
        assertNotNull(orderPage.getParent());
        // with no user logged in, the hint of the top band opens the login page (25)
        find(orderPage, TextView.class, StringTable.instance.emptyTitle).performClick();
        assertEquals(25, top(activity, BindCardView.class).pageType);
    }

    /** A card whose rules hold an SMS row: its button asks the code for the typed mobile; a wrong code is refused. */
    @Test
    public void payFormAsksForTheSmsCode() throws Exception {
        PayServer.Order order = order(0, null);
        // The rules go on card 0, the default card. The mobile row comes first and the SMS row
        // second.
        order.cards.getJSONObject(0).put("rules", new JSONArray()
                .put(new JSONObject().put("type", "mobile").put("name", "mobile").put("label", "Mobile"))
                .put(new JSONObject().put("type", "sms").put("name", "sms").put("label", "SMS code")));
        PayActivity activity = launch(order);
        NoCardPayView2 orderPage = top(activity, NoCardPayView2.class);
        // Two entries in jsonArrayC show the order page has read both rules before pay is pressed.
        await(() -> orderPage.config.jsonArrayC != null && orderPage.config.jsonArrayC.length() == 2);
        find(orderPage, TextView.class, StringTable.instance.confirmText).performClick();
        PaymentPageView payPage = top(activity, PaymentPageView.class);
        // Field 0 is the mobile row, the first rule.
        CardStepsTest.type(payPage, 0, "13800138000");
        MessageInputWidget codeRow = (MessageInputWidget) payPage.cardInputPanel.findItem("sms");
        // The get-message label on the SMS row asks for a code for the mobile just typed.
        find(codeRow, TextView.class, com.unionpay.mobile.android.languages.Languages.strings.getMessageLabel).performClick();
        // Waits until the server has a code for this order, then returns it.
        String code = await(() -> PayCardSteps.smsCode(order));
        Button ok = find(payPage, Button.class, activity.getString(android.R.string.ok));
        // Picks a six-digit code certain to differ from the one sent: 111111 if the sent code is
        // 000000, otherwise 000000.
        codeRow.editText.setText(code.equals("000000") ? "111111" : "000000");
        ok.performClick();
        assertEquals("Wrong SMS code.", CardStepsTest.dialogMessage());
        // The right code is then accepted, and the result page reports success.
        codeRow.editText.setText(code);
        ok.performClick();
        assertEquals("success", top(activity, ResultView.class).config.pluginDescriptor.status);
    }

    /** An order with no card: a card the login brings later is queried on the order page. */
    @Test
    public void cardOfTheLoginComesToAnOrderWithNone() throws Exception {
        // This order has no cards, so the page starts without a default card.
        PayServer.Order order = new PayServer.Order("tn" + (++orders), "1.00", "Coffee", "M1");
        server.addOrder(order);
        PayActivity activity = launch(order);
        NoCardPayView2 orderPage = top(activity, NoCardPayView2.class);
        // order(0, null) also registers a second order on the server; only its two cards are used,
        // attached here to this order.
        order.cards = order(0, null).cards;
        // The account holds the same cards, so the login brings the card that the order page then
        // queries.
        PayCardSteps.addAccount("bob", "pw", order.cards);
        orderPage.config.flagU = true;
        orderPage.showPage(25);
        BindCardView login = top(activity, BindCardView.class);
        CardStepsTest.type(login, 0, "bob");
        CardStepsTest.type(login, 1, "pw");
        login.confirmButton.performClick();
        // After the login the order page shows the card at index 0, the pan ending 1110.
        await(() -> "6222000000001110".equals(pan(orderPage)));
    }
}
