/*
 * Keeps one shared set of texts for the whole process and swaps it when the language changes.
 * get() builds it lazily from the device locale on its first call. init(lang) builds a new
 * subclass instance every time and writes it into this class's three static fields and into every
 * holder class, so readers of any name see the same object. All three static methods lock on the
 * class, so a switch and a first get() cannot interleave. Fields without an initializer stay null
 * unless the chosen subclass sets them; the rest start with English text that a subclass may
 * replace.
 */
package com.unionpay.mobile.android.languages;

import java.util.Locale;

/**
 * The texts of the payment plug-in in one language. ChineseStrings, EnglishStrings and RussianStrings set the texts
 * they have; the others keep the English texts given here. init() picks the language of the device's locale (init(code)
 * the one chosen in the language list), and
 * every name the code reads the current texts under (current, instance, strings here, Languages, StringTable,
 * LanguageManager, Strings) points at that one instance.
 */
public abstract class LanguageStrings {

    /**
     * Three names for one object: init sets them together, and they stay null until get() or
     * init() runs.
     */
    public static LanguageStrings current;
    public static LanguageStrings instance;
    public static LanguageStrings strings;

    /**
     * No default text here: null unless the chosen subclass assigns it, so a reader may get null.
     */
    public String abandonTransactionPrompt;
    public String activateAppPrompt;
    public String addCardInAppPrompt;
    public String bank;
    public String bankNotSupported;
    public String cancel;
    public String cardInfoFailed;
    public String changeCardPrompt;
    public String confirm;
    public String confirmButton;
    public String confirmCancelPayment;
    public String confirmNoDiscount;
    public String confirmPayment;
    public String creditCard;
    public String debitCard;
    public String deviceNotSupported;
    public String discountInfo;
    public String discountNotUsed;
    public String enableNfcPrompt;
    public String enterCardPassword;
    public String finished;
    public String idleTimeout;
    public String installAppPrompt;
    public String loading;
    public String more;
    public String moreMethods;
    public String networkConnectionFailed;
    public String networkError;
    public String networkErrorRetry;
    public String nextStep;
    public String noDiscountAvailable;
    public String noTransactionPasswordHint;
    public String notSupported;
    public String orderError;
    public String paste;
    public String payButton;
    public String paymentTimeout;
    public String secondsFormat;
    public String signatureVerificationFailed;
    public String singleLimitReference;
    public String smsCode;
    public String softwareError;
    public String systemError;
    public String thinkTwice;
    public String title;
    public String underDevelopment;
    public String unionPayTitle;

    /**
     * English defaults. These initializers run in this constructor, before a subclass's own
     * initializers and constructor body, so any value a subclass sets replaces them.
     */
    public String code2Message = "The server did not answer. Please retry.";
    public String code6Message = "The network is not available. Please check your connection.";
    public String code7Message = "The request timed out. Please retry.";
    public String code9Message = "The card is not supported.";
    public String code10Message = "The card has expired.";
    public String code11Message = "Wrong card information.";
    public String code12Message = "The amount is over the card limit.";
    public String code13Message = "Insufficient balance.";
    public String code14Message = "Wrong password.";
    public String code15Message = "Too many wrong passwords. The card is locked.";
    public String code16Message = "Wrong SMS code.";
    public String code17Message = "The SMS code has expired.";
    public String code18Message = "The order has been paid.";
    public String code19Message = "The order has expired.";
    public String defaultCodeMessage = "The payment failed. Please retry.";
    public String altLinkText = "Other ways to pay";
    public String bindCardTitle = "Bind a card";
    public String confirmText = "Confirm";
    public String linkText = "Help";
    public String passwordHint = "Password";
    public String userNameHint = "User name";
    public String annualRateTitle = "Annual rate";
    public String cardUnavailableMsg = "This card cannot be used for this order.";
    /**
     * Each holds a single %s slot in java.util.Formatter syntax, e.g. String.format(codeFormat,
     * "51") gives "Error 51".
     */
    public String codeFormat = "Error %s";
    public String codeFormat40 = "Error 40: %s";
    public String codeFormat10035 = "Error 10035: %s";
    public String genericFormat = "%s";
    public String installmentLabel = "Instalments";
    public String periodRateTitle = "Rate per period";
    public String periodsFormat = "%s periods";
    public String periodsTitle = "Periods";
    public String unknownCodeFormat = "Unknown error %s";
    public String unknownErrorText = "Unknown error";
    public String installment = "Instalment";
    public String installmentOnly = "Instalment only";
    public String altLabel = "Other ways";
    public String avLabel = "Pay by app";
    public String cancelText = "Cancel";
    public String closeText = "Close";
    public String confirmLabel = "Confirm";
    public String defaultActionText = "OK";
    public String helpTitle = "Help";
    public String labelText = "Card";
    public String messageTitle = "Message";
    public String okText = "OK";
    public String retryText = "Retry";
    public String tipText = "Tip";
    public String titleText = "UnionPay";
    public String addCardHint = "Add a card";
    public String cardListTitle = "Choose a card";
    public String defaultError = "The payment failed. Please retry.";
    public String dialogMessage = "Do you want to leave the payment?";
    public String dialogNegative = "No";
    public String dialogPositive = "Yes";
    public String dialogTitle = "Prompt";
    public String linkTitle = "Help";
    public String pinBarAction = "Done";
    public String promptText = "Prompt";
    public String spayErrorMessage = "The wallet payment failed. Please choose another card.";
    public String timeoutMessage = "The payment timed out.";
    public String waitingText = "Please wait...";
    /**
     * The second s is literal text: formatting with "60" gives "Resend in 60s".
     */
    public String countdownFormat = "Resend in %ss";
    public String defaultSelectLabel = "Please choose";
    public String getMessageLabel = "Get code";
    public String noSelectionAlias = "Not chosen";
    public String noSelectionAltAlias = "None";
    public String noSelectionLabel = "No choice";
    public String resendLabel = "Resend";
    public String cancelLabel = "Cancel";
    public String emptyTitle = "Log in";
    public String labelA = "Card number";
    public String labelB = "Expiry date";
    public String labelC = "Security code";
    public String labelD = "Phone number";
    /**
     * The %s takes the card, e.g. formatting text4102 with "1234" gives "Your wallet card 1234 is
     * locked.".
     */
    public String text4098 = "Your wallet card %s is not activated.";
    public String text4099 = "Your wallet card %s is suspended.";
    public String text4100 = "Your wallet card %s cannot pay now.";
    public String text4101 = "Your wallet card %s is being set up.";
    public String text4102 = "Your wallet card %s is locked.";
    public String text4103 = "Your wallet card %s has expired.";
    public String text4104 = "Your wallet card %s was removed.";
    public String text4105 = "Your wallet card %s needs verification.";
    public String textDefault = "Your wallet card %s cannot be used.";
    public String noInstallmentDesc = "No instalment";
    public String alternateTitle = "Other ways to pay";
    public String defaultText = "";
    public String defaultTitle = "UnionPay";
    public String hintText = "Please enter";

    /** The texts for the device's locale: zh, ru, else English. */
    public static synchronized LanguageStrings get() {
        // Lazy first build: only a null current triggers init(), and the class lock keeps two
        // threads from building it twice.
        if (current == null) {
            init();
        }
        // Returns the shared object, not a copy; after a later init(lang), a caller still holding
        // this reference keeps the old language.
        return current;
    }

    /** The language of the current texts: "zh", "ru" or "en". */
    public static String code;

    /** Picks the texts for the device's locale and points every holder at them. */
    public static synchronized void init() {
        // getLanguage() gives only the language part of the locale, so zh_CN and zh_TW both give
        // "zh" and load ChineseStrings.
        init(Locale.getDefault().getLanguage());
    }

    /** Picks the texts of the language chosen in the language list ("zh", "en", "ru"), else English. */
    public static synchronized void init(String lang) {
        LanguageStrings chosen;
        // Putting the constant first means a null lang does not throw; it falls through to the
        // English branch.
        if ("zh".equals(lang)) {
            // A new instance is built on every call, even when the language has not changed.
            chosen = new ChineseStrings();
        } else if ("ru".equals(lang)) {
            chosen = new RussianStrings();
        } else {
            chosen = new EnglishStrings();
        }
        // Mirrors the branch above: any other input, null included, is stored as "en", e.g. "fr"
        // gives EnglishStrings and code "en".
        code = "zh".equals(lang) || "ru".equals(lang) ? lang : "en";
        // current is set before any holder class is touched. The first write to a holder runs that
        // class's static initializer, whose get() call re-enters this lock on the same thread,
        // finds current already set and returns it instead of calling init again.
        current = chosen;
        instance = chosen;
        strings = chosen;
        // Every holder is written here, so all readers switch together; a holder field left out of
        // this list would keep the old texts.
        Languages.current = chosen;
        Languages.strings = chosen;
        Languages.StringTable = chosen;
        StringTable.instance = chosen;
        LanguageManager.current = chosen;
        Strings.current = chosen;
    }
}
