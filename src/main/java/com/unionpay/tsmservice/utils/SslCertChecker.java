/*
 * Verifies the certificate a WebView currently holds. The issuer organisation must contain one of
 * a fixed set of authority names, and the subject common name must match a pattern from
 * WalletConfig. A CertCheckTask run by a Timer posts message 1, and CertCheckHandler runs the
 * check on its own thread. A failure cancels the activity's checker timer and finishes that
 * activity.
 */
package com.unionpay.tsmservice.utils;

import android.net.http.SslCertificate;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.WalletConfig;
import com.unionpay.tsmservice.activity.QuickPassCertCallback;
import com.unionpay.tsmservice.activity.QuickPassFundActivity;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SslCertChecker {

    public final WebView webView;
    public final CertCheckCallback callback;

    public final CertCheckHandler handler;
    public Timer timer;

    public String lastIssuer;
    public String lastSubject;

    public SslCertChecker(WebView webView, CertCheckCallback callback) {
        this.webView = webView;
        this.callback = callback;
        // Handler() binds to the Looper of the constructing thread, so the checker must be built
        // on a thread that has one, normally the UI thread.
        this.handler = new CertCheckHandler();
    }

    public final boolean checkCertificate(SslCertificate cert) {
        String issuer = cert.getIssuedBy().getOName();
        String subject = cert.getIssuedTo().getCName();

        // A pair equal to the previous call returns true without matching. A new pair is stored
        // before matching, whether it then passes or not.
        if (issuer.equals(lastIssuer) && subject.equals(lastSubject)) {
            return true;
        }
        lastIssuer = issuer;
        lastSubject = subject;

        // matches() needs the whole string to match, so the .* ends make this a case-sensitive
        // substring test: a name that merely contains a listed word passes, but one with different
        // letter case does not.
        String issureRegex = ".*(GeoTrust|VeriSign|Symantec|GlobalSign|CFCA|Entrust|Thawte|DigiCert).*";

        Pattern issurePattern = Pattern.compile(issureRegex);
        Matcher issureMatcher = issurePattern.matcher(issuer);

        if (issureMatcher.matches()) {
            String subjectRegex = WalletConfig.walletSubjectRegex;
            // Keeps what follows the first '=': "key=abc" yields "abc". With no '=', indexOf gives
            // -1 and the whole string is kept.
            subjectRegex = subjectRegex.substring(subjectRegex.indexOf("=") + 1);

            Logger.debug("web view subjectRegex " + subjectRegex);

            Pattern subjectPattern = Pattern.compile(subjectRegex);

            Logger.debug("web view subject " + subject);

            Matcher subjectMatcher = subjectPattern.matcher(subject);

            return subjectMatcher.matches();
        }
        return false;
    }

    public class CertCheckHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    SslCertificate cert = webView.getCertificate();

                    if (cert != null && !checkCertificate(cert)) {
                        Logger.debug(webView.getUrl() + " 网站不合法！");

                        if (null != callback) {
                            // 证书不合法时停止检测并关闭页面
                            QuickPassCertCallback certCallback = (QuickPassCertCallback) callback;
                            // The cast requires callback to be a QuickPassCertCallback. The
                            // activity's checker timer is cancelled and both references are
                            // cleared before finish, so no further ticks are scheduled.
                            SslCertChecker checker = certCallback.activity.certChecker;
                            Timer checkTimer = checker.timer;
                            if (checkTimer != null) {
                                checkTimer.cancel();
                            }
                            checker.timer = null;
                            QuickPassFundActivity activity = certCallback.activity;
                            activity.certChecker = null;
                            activity.finish();
                        }
                    }
                    break;
            }
        }
    }

    public class CertCheckTask extends TimerTask {

        public CertCheckTask() {
        }

        @Override
        public void run() {
            // Timer runs tasks on its own background thread, and posting moves the WebView access
            // onto the handler's thread.
            handler.sendEmptyMessage(1);
        }
    }

    public interface CertCheckCallback {
    }
}
