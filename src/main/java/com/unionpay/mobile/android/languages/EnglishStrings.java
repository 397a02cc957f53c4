/*
 * Supplies English UI text: the constructor assigns, through this, the same inherited
 * LanguageStrings fields that the Chinese and Russian classes set, so any of the three can stand
 * wherever a LanguageStrings is expected.
 */
package com.unionpay.mobile.android.languages;

public final class EnglishStrings extends LanguageStrings
{
  /**
   * All text is set once at construction and nothing here changes it later; a field left
   * unassigned keeps whatever LanguageStrings provides.
   */
  public EnglishStrings()
  {
    this.loading = "Please wait...";
    this.title = "Prompt";
    this.networkError = "Network error. Please retry.";
    this.nextStep = "Next";
    this.confirm = "Confirm";
    this.cancel = "Cancel";
    this.title = "Prompt";
    this.abandonTransactionPrompt = "The transaction is not completed yet. Are you sure you want to cancel it?";
    this.noTransactionPasswordHint = "You haven't set a transaction password for your bank card. Please inquire your issuer bank and set a password";
    this.networkConnectionFailed = "Network connection failed possibly because your phone time is incorrect. Please check your phone time.";
    this.systemError = "System error. Please retry.";
    this.softwareError = "Software error. Please check the source.";
    this.orderError = "Order error. Please contact the merchant.";
    this.idleTimeout = "You do not perform any operation for a long time. Please log out and retry.";
    this.signatureVerificationFailed = "Digital signature verification failed. Please check your network security.";
    this.paymentTimeout = "Payment timeout. Please contact the merchant to confirm the payment result.";
    this.smsCode = "SMS code";
    this.notSupported = "Not supported";
    this.finished = "Finished";
    this.noDiscountAvailable = "No discount available";
    this.discountNotUsed = "Not use discount";
    // Contains %s in Java format syntax, so it must be formatted with one argument before display,
    // or the literal %s shows to the user; the next three prompts work the same way.
    this.installAppPrompt = "Please install %s and add a bank card";
    this.deviceNotSupported = "This device does not support %s";
    this.activateAppPrompt = "Please activate %s and add a bank card";
    this.addCardInAppPrompt = "Please add a bank card in %s";
    // Differs from networkError above: that one asks for a plain retry, while this one asks the
    // user to check the network first.
    this.networkErrorRetry = "Network error. Please check your network and retry";
    this.enableNfcPrompt = "Please enable NFC and retry";
    this.cardInfoFailed = "Failed to obtain the card information";
    this.confirmPayment = "Confirm the payment";
    // The first %s takes the value and the trailing s stays literal, so formatting with 15 gives
    // 15s.
    this.secondsFormat = "%ss";
    this.paste = "Paste";
    this.discountInfo = "Discount";
    this.enterCardPassword = "Please enter the password of your bank card";
    this.changeCardPrompt = "Change to another card or check whether the balance is sufficient and then retry";
    this.thinkTwice = "Think twice";
    this.confirmNoDiscount = "Are you sure you do not want to use any discount?";
    this.singleLimitReference = "Limit reference";
    this.more = "More";
    this.bank = "Bank";
    this.debitCard = "Debit card";
    this.creditCard = "Credit card";
    this.underDevelopment = "The function is under development, please inquire issuing bank for quota";
    this.unionPayTitle = "UnionPay Payment";
    this.confirmButton = "Confirm";
    this.payButton = "Pay";
    this.bankNotSupported = "The selected bank is not currently supported, please select again.";
    this.confirmCancelPayment = "Are you sure you want to cancel the payment?";
    this.moreMethods = "More methods";
  }
}
