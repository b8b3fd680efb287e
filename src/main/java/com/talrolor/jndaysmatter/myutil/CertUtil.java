/*
 * Parses PEM text as an X.509 certificate, logs its details, and re-encodes its DER bytes as a
 * one-line PEM string. Text that does not parse is returned unchanged.
 */
package com.talrolor.jndaysmatter.myutil;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 证书检查：解析 PEM 证书，把主题、颁发者、有效期写到日志，
 * 返回单行 PEM ("-----BEGIN CERTIFICATE----- 块 块 ... -----END CERTIFICATE-----")，
 * 即 MyWelcomeActivity.formatPem 要的格式；解析不了原样返回
 */
public class CertUtil {

    private static final String TAG = "CertUtil";

    public static String getCertInfo(String pem) {
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
            Log.d(TAG, "subject: " + cert.getSubjectX500Principal().getName()
                    + ", issuer: " + cert.getIssuerX500Principal().getName()
                    + ", valid: " + cert.getNotBefore() + " - " + cert.getNotAfter());
            // NO_WRAP yields one unbroken base64 string, which the loop below splits itself.
            String body = Base64.encodeToString(cert.getEncoded(), Base64.NO_WRAP);
            StringBuilder sb = new StringBuilder("-----BEGIN CERTIFICATE----- ");
            // Cuts the base64 into 64-character chunks separated by spaces instead of newlines.
            // For example, a 1000-character body gives 15 full chunks and a last one of 40.
            for (int i = 0; i < body.length(); i += 64) {
                sb.append(body, i, Math.min(body.length(), i + 64)).append(' ');
            }
            return sb.append("-----END CERTIFICATE-----").toString();
        } catch (CertificateException e) {
            Log.w(TAG, "not a certificate: " + e.getMessage());
            // The input is returned exactly as given, including any line breaks it had.
            return pem;
        }
    }
}
