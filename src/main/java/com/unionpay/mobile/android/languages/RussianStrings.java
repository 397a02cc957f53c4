/*
 * Supplies Russian UI text through the same inherited LanguageStrings fields as the English and
 * Chinese classes, all assigned in the constructor.
 */
package com.unionpay.mobile.android.languages;

public final class RussianStrings extends LanguageStrings
{
  /**
   * Every value is plain literal text set at construction, so the object is fully populated as
   * soon as it exists.
   */
  public RussianStrings()
  {
    loading = "Подождите...";
    title = "Запрос";
    networkError = "Сетевая ошибка. Повторите попытку.";
    nextStep = "Далее";
    confirm = "Подтвердить";
    cancel = "Отмена";
    title = "Запрос";
    abandonTransactionPrompt = "Транзакция еще не выполнена. Отменить ее?";
    noTransactionPasswordHint = "Вы не установили пароль для транзакций со своей банковской картой. Запросите банк-эмитент и задайте пароль";
    networkConnectionFailed = "Произошел сбой сетевого подключения\u00a0— вероятно, потому что время на телефоне установлено неверно. Проверьте время на телефоне.";
    systemError = "Системная ошибка. Повторите попытку.";
    softwareError = "Ошибка программного обеспечения. Проверьте источник.";
    orderError = "Ошибка заказа. Свяжитесь с продавцом.";
    idleTimeout = "Вы долгое время не совершали никаких операций. Выйдите из системы и повторите попытку.";
    signatureVerificationFailed = "Сбой проверки цифровой подписи. Проверьте безопасность сети.";
    paymentTimeout = "Время ожидания платежа истекло. Свяжитесь с продавцом, чтобы подтвердить результат оплаты.";
    smsCode = "SMS код";
    notSupported = "Не поддерживается";
    finished = "Готово";
    noDiscountAvailable = "Нет доступных скидок";
    discountNotUsed = "Скидка не используется";
    // Holds a %s placeholder in Java format syntax; it and the three prompts after it need one
    // argument substituted before display.
    installAppPrompt = "Установите %s и добавьте банковскую карту";
    deviceNotSupported = "Это устройство не поддерживает %s";
    activateAppPrompt = "Активируйте %s и добавьте банковскую карту";
    addCardInAppPrompt = "Добавьте банковскую карту в %s";
    networkErrorRetry = "Сетевая ошибка. Проверьте сеть и повторите попытку";
    enableNfcPrompt = "Включите NFC и повторите попытку";
    cardInfoFailed = "Не удалось получить информацию о карте";
    confirmPayment = "Подтвердить платеж";
    // Same %ss pattern as the other languages: %s takes the count and the final s is literal, so 5
    // becomes 5s.
    secondsFormat = "%ss";
    paste = "Вставить";
    discountInfo = "Скидка";
    enterCardPassword = "Введите пароль своей банковской карты";
    changeCardPrompt = "Воспользуйтесь другой картой или убедитесь, что на карте достаточно средств, и повторите попытку";
    thinkTwice = "Подумайте дважды";
    confirmNoDiscount = "Уверены, что не хотите воспользоваться скидкой?";
    singleLimitReference = "Ограничить ссылку";
    more = "Больше";
    bank = "банка";
    debitCard = "Дебетовая карта";
    creditCard = "Кредитная карта";
    underDevelopment = "Функция находится в стадии разработки, запросите квоту у банка-эмитента.";
    unionPayTitle = "Оплата";
    confirmButton = "Подтвердить";
    payButton = "Оплатить";

    bankNotSupported = "Выбранный банк пока не поддерживается. Выберите другой";
    confirmCancelPayment = "Уверены, что хотите отменить платеж?";
    moreMethods = "Другие способы оплаты";
  }
}
