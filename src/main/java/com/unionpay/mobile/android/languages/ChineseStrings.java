/*
 * Supplies Simplified Chinese UI text by having the constructor fill the prompt, button and
 * error-message fields inherited from LanguageStrings.
 */
package com.unionpay.mobile.android.languages;

public final class ChineseStrings extends LanguageStrings
{
  /**
   * Every assignment runs at construction, so the object holds complete text as soon as it exists;
   * a field left unassigned would keep whatever value LanguageStrings gives it.
   */
  public ChineseStrings()
  {
    loading = "请稍候...";
    title = "提示";
    networkError = "网络错误，请重试。";
    nextStep = "下一步";
    confirm = "确定";
    cancel = "取消";
    abandonTransactionPrompt = "交易尚未完成，确定放弃？";
    noTransactionPasswordHint = "若您的银行卡未设置交易密码，建议您先向发卡行咨询并设置";
    networkConnectionFailed = "网络连接失败，可能由于手机时间异常导致，请检查。";
    systemError = "系统错误，请重试。";
    softwareError = "软件异常，请核实来源。";
    orderError = "订单错误，请联系商户。";
    idleTimeout = "由于您长时间未操作,请退出重试。";
    signatureVerificationFailed = "数字签名验证不通过，请核实网络的安全性。";
    paymentTimeout = "支付超时,请联系商户确认支付结果。";
    smsCode = "验证码";
    notSupported = "暂不支持";
    finished = "完成";
    noDiscountAvailable = "暂无可用优惠";
    discountNotUsed = "暂不使用优惠";
    // This prompt and the next three contain %s and need one argument substituted before display,
    // such as an application name.
    installAppPrompt = "请安装%s并添加银行卡";
    deviceNotSupported = "本机不支持%s";
    activateAppPrompt = "请激活%s并添加银行卡";
    addCardInAppPrompt = "请在%s中添加银行卡";
    networkErrorRetry = "网络异常，请检查后再行尝试";
    enableNfcPrompt = "请打开NFC开关后再行尝试";
    cardInfoFailed = "无法获取卡信息";
    confirmPayment = "确认付款";
    // The %s is replaced by the number and the trailing s is literal, so a value of 60 renders as
    // 60s.
    secondsFormat = "%ss";
    paste = "粘贴";
    discountInfo = "优惠信息";
    enterCardPassword = "请输入银行卡密码";
    changeCardPrompt = "请换卡支付或确保余额充足后再试";
    thinkTwice = "再想想";
    confirmNoDiscount = "确认不使用优惠吗？";
    singleLimitReference = "单笔限额参考";
    more = "查看更多";
    bank = "银行";
    debitCard = "借记卡";
    creditCard = "贷记卡";
    underDevelopment = "功能正在建设中，具体限额您可向发卡银行咨询";
    unionPayTitle = "银联支付";
    confirmButton = "确认";
    payButton = "付给";
    bankNotSupported = "所选的银行暂不支持，请重新选择";
    confirmCancelPayment = "您确定要取消支付吗？";
    moreMethods = "更多支付方式";
  }
}
