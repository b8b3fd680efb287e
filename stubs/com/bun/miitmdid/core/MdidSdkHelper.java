// Stand-in for the MSA OAID SDK (not served), a device id service. It answers as a device that
// has no OAID service: the certificate is checked, then the listener gets a supplier that is not
// supported and has an empty id.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public class MdidSdkHelper {

    /** InitSdk result: the supplier was handed to the listener. */
    public static final int RESULT_DELIVERED = 0;

    /** Checks that the text is an X.509 certificate in PEM form. */
    public static boolean InitCert(Context context, String certPem) {
        if (certPem == null) return false;
        try {
            CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(certPem.getBytes(StandardCharsets.US_ASCII)));
            return true;
        } catch (CertificateException e) {
            Log.w("MdidSdkHelper", "bad cert: " + e.getMessage());
            return false;
        }
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.onSupport(new IdSupplier() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public String getOAID() {
                return "";
            }
        });
        return RESULT_DELIVERED;
    }
}
