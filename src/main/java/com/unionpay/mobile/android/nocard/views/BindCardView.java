/*
 * Builds a bind-card login page: a user name field pre-filled from preferences, a password field,
 * a confirm button and two links, stacked in a RelativeLayout through view ids. When
 * BindCardHandler sees the config flag, it puts the page in mode 1 and posts a "getcard" request.
 * The request body combines the cached bound cards, the given card attributes, the typed
 * credentials and stored defaults. The reply arrives in onResponse, where mode 1 stores it under
 * "params", saves the user name and leaves the page, passing the params to the view then on top.
 * buildContent attaches the listener fields as it finds them, so the constructor sets them before
 * calling initViews.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.global.Dimensions;
import com.unionpay.mobile.android.global.UiSizes;
import com.unionpay.mobile.android.languages.LanguageStrings;
import com.unionpay.mobile.android.model.BoundCard;
import com.unionpay.mobile.android.model.CardItem;
import com.unionpay.mobile.android.model.CardCache;
import com.unionpay.mobile.android.model.ICardAttribute;
import com.unionpay.mobile.android.upviews.InputFormView;
import com.unionpay.mobile.android.utils.ColorUtils;
import com.unionpay.mobile.android.utils.DisplayUtils;
import com.unionpay.mobile.android.utils.Logger;
import com.unionpay.mobile.android.utils.PreferenceUtils;
import com.unionpay.mobile.android.widgets.InputWidget;
import com.unionpay.mobile.android.widgets.LoginUserNameWidget;
import com.unionpay.mobile.android.widgets.PasswordWidget;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class BindCardView extends NoCardBaseView implements InputFormView.Listener {

    /**
     * Starts disabled when built; within this class, only setConfirmEnabled changes its enabled
     * state.
     */
    TextView confirmButton = null;

    private TextView titleText = null;

    /**
     * Set in the constructor to a RetryClickListener2 and attached to the confirm button in
     * buildContent.
     */
    private View.OnClickListener confirmListener = null;

    /**
     * Created in buildContent; clearInputs, buildPostData and onResponse dereference it and the
     * password input, so they need the page built first.
     */
    InputWidget userNameInput;

    InputWidget passwordInput;

    private InputFormView cardListLayout = null;

    /**
     * One FieldWatcher instance shared by the user name and password inputs.
     */
    private InputWidget.TextChangeListener inputListener;

    /**
     * Selects how onResponse treats a reply. Only 1, set by BindCardHandler just before requesting
     * cards, is handled; under any other value the reply is dropped.
     */
    int mode = 0;

    private TextView dividerTop;

    private TextView dividerBottom;

    /**
     * Becomes true on the first mode-1 reply and is never reset in this class; isResultReady
     * returns it.
     */
    private boolean hasResult = false;

    /**
     * Returned by getParams; each mode-1 reply replaces its "params" entry.
     */
    private HashMap<String, Object> params = new HashMap<>();

    // columns of the page's grid, set by the constructor
    int gridSpan;

    // the scrolling container of the form, when the page is hosted in one
    View scrollView;

    /** Empties the user name and password. */
    static void clearInputs(BindCardView page) {
        page.userNameInput.editText.setText("");
        page.passwordInput.editText.setText("");
    }

    /** Asks for the SMS code of the bound card (request code 7, as on the card pages). */
    void requestSmsCode(String bindId) {
        // Clears the inherited pending flag, and shows the dialog only if it is not already
        // visible. onResponse switches on mode, not on tag, so the reply to request 7 is acted on
        // only in mode 1.
        pending = false;
        if (!dialog.isShowing()) {
            dialog.show();
        }
        requestSender.sendRequest(RequestFactory.buildQuery("1", bindId, "1", "2"), 7);
    }

    /** Leaves the page; the page below gets the cards of the reply through getParams(). */
    private void finishSelection() {
        // The top view is read after exitPage. It is updated only if the context is a PayActivity
        // and the top view is another NoCardBaseView, never this page itself.
        exitPage();
        if (context instanceof com.unionpay.uppay.PayActivity) {
            com.unionpay.mobile.android.view.UPBaseView below =
                    ((com.unionpay.uppay.PayActivity) context).getTopView();
            if (below instanceof NoCardBaseView && below != this) {
                ((NoCardBaseView) below).onDataUpdated(payInfo, getParams());
            }
        }
    }

    @Override
    protected final void buildContent() {
        if (contentLayout != null) {
            contentLayout.setBackgroundColor(Color.WHITE);
        }
        // scrollView may be null, hence the guard; when present, its touches go to
        // ConsumeTouchListener.
        if (scrollView != null) {
            scrollView.setOnTouchListener(new ConsumeTouchListener(this));
        }
        topLayout.setVisibility(TextView.GONE);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the form is placed below the view whose id
        // is 1.
        RelativeLayout.LayoutParams cardListParams = new RelativeLayout.LayoutParams(
                -1, -2);
        cardListParams.addRule(RelativeLayout.BELOW, 1);
        cardListParams.topMargin = Dimensions.textSizeLarge;
        cardListLayout = new InputFormView(context, config.formConfig, this, "");
        cardListLayout.setOrientation(LinearLayout.VERTICAL);
        // Ids come from hashCode so each view can serve as the BELOW anchor of the next. The chain
        // runs title, user name, top divider, password, bottom divider, confirm button, first
        // link.
        cardListLayout.setId(cardListLayout.hashCode());
        contentLayout.addView(cardListLayout, cardListParams);

        titleText = new TextView(context);
        titleText.setText(LanguageStrings.current.bindCardTitle);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(UiSizes.titleTextSize);
        titleText.setId(titleText.hashCode());

        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
                -1, -2);
        titleTextParams.topMargin = Dimensions.textSizeLarge * 2;
        titleTextParams.leftMargin = Dimensions.textSizeLarge;
        contentLayout.addView(titleText, titleTextParams);

        String username = PreferenceUtils.getUserName(context);
        // The user name is pre-filled with the saved one; when that is empty, buildField omits
        // "value" and only the placeholder shows.
        userNameInput = new LoginUserNameWidget(context, Dimensions.screenWidth, buildField(
                username, 0), "");
        RelativeLayout.LayoutParams userNameInputParams = new RelativeLayout.LayoutParams(
                -1, -2);
        userNameInputParams.addRule(RelativeLayout.BELOW, titleText.getId());
        userNameInputParams.topMargin = Dimensions.textSizeLarge;
        userNameInputParams.leftMargin = UiSizes.inputLeftMargin;
        userNameInput.setId(userNameInput.hashCode());
        contentLayout.addView(userNameInput, userNameInputParams);
        userNameInput.setTextChangeListener(inputListener);

        dividerTop = new TextView(context);
        dividerTop.setBackgroundColor(Color.GRAY);
        dividerTop.setId(dividerTop.hashCode());
        RelativeLayout.LayoutParams dividerTopParams = new RelativeLayout.LayoutParams(
                -1, 1);
        dividerTopParams.addRule(RelativeLayout.BELOW, userNameInput.getId());
        dividerTopParams.leftMargin = Dimensions.textSizeLarge;
        dividerTopParams.rightMargin = Dimensions.textSizeLarge;
        contentLayout.addView(dividerTop, dividerTopParams);

        passwordInput = new PasswordWidget(
                context, Dimensions.screenWidth, buildField("", 1), "");
        RelativeLayout.LayoutParams passwordInputParams = new RelativeLayout.LayoutParams(
                -1, -2);
        passwordInputParams.addRule(RelativeLayout.BELOW, dividerTop.getId());
        passwordInputParams.leftMargin = UiSizes.inputLeftMargin;
        passwordInput.setId(passwordInput.hashCode());
        contentLayout.addView(passwordInput, passwordInputParams);
        passwordInput.setTextChangeListener(inputListener);

        dividerBottom = new TextView(context);
        dividerBottom.setBackgroundColor(Color.GRAY);
        dividerBottom.setId(dividerBottom.hashCode());
        RelativeLayout.LayoutParams dividerBottomParams = new RelativeLayout.LayoutParams(
                -1, 1);
        dividerBottomParams.addRule(RelativeLayout.BELOW, passwordInput.getId());
        dividerBottomParams.leftMargin = Dimensions.textSizeLarge;
        dividerBottomParams.rightMargin = Dimensions.textSizeLarge;
        contentLayout.addView(dividerBottom, dividerBottomParams);

        confirmButton = new TextView(context);
        confirmButton.setText(LanguageStrings.current.confirmText);
        confirmButton.setTextSize(UiSizes.titleTextSize);
        confirmButton.setTextColor(getButtonTextColor());
        confirmButton.setGravity(Gravity.CENTER);
        // The button starts disabled until setConfirmEnabled is called.
        confirmButton.setEnabled(false);

        int height = Dimensions.rowHeight;
        // The background comes from the shared drawable cache, fetched with the fixed key and
        // white for both colors.
        Drawable d = drawableCache.getDrawable(2008, Color.WHITE,
                Color.WHITE);
        confirmButton.setBackgroundDrawable(d);
        confirmButton.setOnClickListener(confirmListener);

        confirmButton.setId(confirmButton.hashCode());
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(
                -1, height);
        confirmParams.leftMargin = Dimensions.textSizeLarge;
        confirmParams.rightMargin = Dimensions.textSizeLarge;
        confirmParams.addRule(RelativeLayout.BELOW, dividerBottom.getId());
        confirmParams.topMargin = Dimensions.textSizeLarge * 2;
        contentLayout.addView(confirmButton, confirmParams);

        // The window manager is used only to read the display height for the second link's margin.
        WindowManager wmWindowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        TextView avLink = new TextView(context);
        avLink.setText(Html.fromHtml(LanguageStrings.current.linkText));
        avLink.setTextSize(UiSizes.linkTextSize);
        avLink.setId(avLink.hashCode());
        // ColorUtils.stateColors gives the link a different text color per view state; the second
        // link uses the same four values.
        avLink.setTextColor(ColorUtils.stateColors(
                -10705958, -5846275,
                -5846275, -6710887));
        avLink.setOnClickListener(new AvLinkClickListener(this));

        RelativeLayout.LayoutParams avLinkParams = new RelativeLayout.LayoutParams(
                -2, -2);
        avLinkParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        avLinkParams.addRule(RelativeLayout.BELOW, confirmButton.getId());
        avLinkParams.topMargin = Dimensions.textSizeLarge;
        contentLayout.addView(avLink, avLinkParams);

        TextView altLink = new TextView(context);
        altLink.setText(Html.fromHtml(LanguageStrings.current.altLinkText));
        altLink.setTextSize(UiSizes.altLinkTextSize);
        altLink.setId(altLink.hashCode());
        altLink.setTextColor(ColorUtils.stateColors(-10705958,
                -5846275, -5846275,
                -6710887));
        altLink.setOnClickListener(new AltLinkClickListener(this));

        RelativeLayout.LayoutParams altLinkParams = new RelativeLayout.LayoutParams(
                -2, -2);
        altLinkParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The second link has no BELOW rule, so its top margin alone places it at 85% of the
        // display height. For example, a height of 1600 px gives a margin of 1360 px.
        int screenHeight = wmWindowManager.getDefaultDisplay()
                .getHeight();
        altLinkParams.topMargin = (int) (screenHeight * 0.85);
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(10);
        gd.setStroke(DisplayUtils.dpToPx(context, 1),
                -10705958);
        gd.setShape(GradientDrawable.RECTANGLE);
        altLink.setBackgroundDrawable(gd);

        // 35 dp horizontal and 10 dp vertical padding, converted to pixels, leave space between
        // the text and the rounded stroke.
        int pl = DisplayUtils.dpToPx(context, 35);
        int pt = DisplayUtils.dpToPx(context, 10);
        altLink.setPadding(pl, pt, pl, pt);

        contentLayout.addView(altLink,
                altLinkParams);
    }

    /**
     * Shows the dialog if it is hidden, then posts "getcard" with the body from buildPostData; the
     * reply comes back through onResponse.
     */
    protected final void requestCards(List<ICardAttribute> list) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        requestSender.post("getcard", buildPostData(list));
    }

    private String buildPostData(List<ICardAttribute> list) {
        JSONObject json = new JSONObject();
        String DEFAULT_CARD = config.strAI;
        try {
            String cards = buildCardsParam(list);
            json.put("cards", cards);
            json.put("user_name", userNameInput.getValue());
            json.put("password", passwordInput.getValue());
            json.put("default_card", DEFAULT_CARD);

            // default_payinfos is added only when the stored value has text.
            String payinfos = PreferenceUtils.getDefaultPayInfos(context);
            if (!TextUtils.isEmpty(payinfos)) {
                json.put("default_payinfos", payinfos);
            }
        } catch (JSONException e) {
        }

        String content = json.toString();
        // JSONObject.toString gives {…}; stripping the first and last characters leaves only the
        // pairs, so {"a":"1"} becomes "a":"1".
        String poststring = content.substring(1, content.length() - 1);
        return poststring;
    }

    /**
     * Emits one record per cached bound card, then one per item of list. Each record is a row of
     * empty header fields followed by payInfo_ with tokenNo, isDefault, mode, name and action. For
     * example, one cached card with token T that appears in the stored defaults gives
     * bindId:|pan:|name:|issuerCode:|isDefault:|enable:|payInfo_tokenNo:T,isDefault:1,mode:002,name:,action:
     */
    private String buildCardsParam(List<ICardAttribute> list) {
        int i = 0;
        // 已经绑定的银行卡
        String defaultTokens = PreferenceUtils.getDefaultTokens(context);
        Logger.debug("uppay",
                "default tokens:" + defaultTokens);
        StringBuffer buffer = new StringBuffer();
        for (i = 0; (CardCache.cardList != null && i < CardCache.cardList
                .size()); i++) {
            BoundCard card = CardCache.cardList.get(i);
            buffer.append("bindId:");
            buffer.append("|pan:");
            buffer.append("|name:");
            buffer.append("|issuerCode:");
            buffer.append("|isDefault:");
            buffer.append("|enable:");
            buffer.append("|payInfo_");
            buffer.append("tokenNo:");
            buffer.append(card.getToken());
            buffer.append(",isDefault:");
            // A card is marked default by a substring test on the stored token string, so
            // defaultTokens must not be null here; otherwise isDefault stays empty.
            if (defaultTokens.contains(card.getToken())) {
                buffer.append("1");
            }
            buffer.append(",mode:");
            buffer.append("002");
            buffer.append(",name:");
            buffer.append(",action:");
            // A ';' follows a cached record unless it is the last one and list adds nothing, so
            // the two loops join without a trailing separator. For example, two cached cards and
            // an empty list give A;B.
            if (i != CardCache.cardList.size() - 1
                    || (list != null && list.size() > 0)) {
                buffer.append(";");
            }
        }
        for (i = 0; (list != null && i < list.size()); i++) {
            // Every entry must be a CardItem, or the cast throws.
            CardItem info = (CardItem) list.get(i);
            buffer.append("bindId:");
            buffer.append("|pan:");
            buffer.append("|name:");
            buffer.append("|issuerCode:");
            buffer.append("|isDefault:");
            buffer.append("|enable:");
            buffer.append("|payInfo_");
            buffer.append("tokenNo:");
            buffer.append(info.getCardNumber());
            buffer.append(",isDefault:");
            if (defaultTokens.contains(info.getCardNumber())) {
                buffer.append("1");
            }
            buffer.append(",mode:");
            // Mode precedence: 003 followed by the alias type when one is set, else 004 for flag
            // 4, else 005 for flag 1, else nothing after "mode:".
            if (!TextUtils.isEmpty(info.getAliasType())) {
                buffer.append("003" + info.getAliasType());
            } else if (info.getFlag() == 4) {
                buffer.append("004");
            } else if (info.getFlag() == 1) {
                buffer.append("005");
            }
            buffer.append(",name:");
            buffer.append(",action:");
            // The last list item gets no trailing ';'.
            if (i != list.size() - 1) {
                buffer.append(";");
            }
        }
        return buffer.toString();
    }

    /**
     * Builds the JSON field description used by the input widgets. Index 0 gives the user name
     * field, restricted to 1–64 letters, digits, '.', '@' or '_'; index 1 gives the password
     * field; any other index returns an empty object. If a put throws, filling stops but the
     * partly filled object is still returned.
     */
    private static JSONObject buildField(
            String val, int index) {
        JSONObject field = new JSONObject();
        switch (index) {
            case 0:
                try {
                    field.put("label", "");
                    field.put("name", "user_name");
                    if (!TextUtils.isEmpty(val)) {
                        field.put("value", val);
                    }
                    field.put("regexp", "[.@_A-Za-z0-9]{1,64}");
                    field.put("type", "user_name");
                    field.put("tip", "");
                    field.put("placeholder",
                            LanguageStrings.current.userNameHint);
                    break;
                } catch (Exception e) {
                    break;
                }
            case 1:
                try {
                    field.put("label", "");
                    field.put("name", "password");
                    field.put("type", "password");
                    field.put("placeholder", LanguageStrings.current.passwordHint);
                    break;
                } catch (Exception e1) {
                    break;
                }
            default:
                break;
        }
        return field;
    }

    @Override
    public final void setConfirmEnabled(boolean state) {
        // Does nothing until buildContent has created the button.
        if (confirmButton != null) {
            confirmButton.setEnabled(!state);
        }
    }

    /**
     * The form-listener hooks onShow, onError, onInputChanged and onInputResult all do nothing on
     * this page.
     */
    @Override
    public final void onShow() {

    }

    @Override
    public final boolean isResultReady() {
        return hasResult;
    }

    @Override
    public final void onError(String msg) {

    }

    @Override
    public final void onInputChanged(String name, String input) {

    }

    @Override
    public final void onInputResult(InputFormView.Result input) {

    }

    @Override
    public final HashMap<String, Object> getParams() {
        return params;
    }

    @Override
    public final void onResponse(JSONObject json, int tag) {
        // tag is ignored. In mode 1 the reply dismisses the dialog, is stored, saves the typed
        // user name for the next pre-fill, and leaves the page. In mode 0 the reply is dropped and
        // the dialog stays shown.
        switch (mode) {
            case 1:
                dialog.dismiss();
                hasResult = true;
                params.put("params", json);
                PreferenceUtils.saveUserName(context,
                        userNameInput.getValue());
                finishSelection();
                break;
        }
    }

    /**
     * Handler(Callback) binds to the Looper of the constructing thread, so BindCardHandler runs on
     * that thread. Field initializers run before the constructor body, so the handler exists
     * before initViews.
     */
    Handler handler = new Handler(new BindCardHandler(this));

    public BindCardView(Context context) {
        super(context);
        gridSpan = 12;
        confirmListener = new RetryClickListener2(this);
        inputListener = new FieldWatcher(this);
        this.initViews();
    }
}
