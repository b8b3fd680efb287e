/*
 * Fetches the device OAID through the MSA SDK. A caller loads the certificate text, for example
 * with loadPemFromAssetFile, and passes it to getDeviceIds. getDeviceIds registers the certificate
 * and then initializes the SDK with this object as its listener. When the SDK calls onSupport, the
 * OAID, or an empty string without support, goes to the AppIdsUpdater given at construction.
 */
package com.talrolor.jndaysmatter.myutil;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 获取 OAID：传入证书初始化 MSA SDK，拿到后回调 AppIdsUpdater；设备不支持时回调 ""
 */
public class OAIDHelper implements IIdentifierListener {

    private static final String TAG = "OAIDHelper";

    private final AppIdsUpdater appIdsUpdater;
    private final String libName;

    public OAIDHelper(AppIdsUpdater appIdsUpdater, String libName) {
        this.appIdsUpdater = appIdsUpdater;
        // SDK 的本地库名，这里的 SDK 不需要加载本地库，只记到日志里
        this.libName = libName;
    }

    public void getDeviceIds(Context context, String certPem) {
        // The certificate is registered before InitSdk. Both return values are only logged;
        // nothing here reacts to a failed certificate or to an init code.
        boolean certOk = MdidSdkHelper.InitCert(context, certPem);
        Log.d(TAG, "lib " + libName + ", InitCert " + certOk);
        int code = MdidSdkHelper.InitSdk(context, true, this);
        Log.d(TAG, "InitSdk " + code);
    }

    @Override
    public void onSupport(IdSupplier supplier) {
        String oaid = "";
        // A null supplier and an unsupported device both yield the empty string, so onIdsValid is
        // still called in those cases.
        if (supplier != null && supplier.isSupported()) {
            oaid = supplier.getOAID();
        }
        if (appIdsUpdater != null) appIdsUpdater.onIdsValid(oaid);
    }

    /**
     * 读取 assets 里的证书文本，读不到返回 ""
     */
    public static String loadPemFromAssetFile(Context context, String assetFileName) {
        // try-with-resources closes the asset stream on every path, and the 1024-byte buffer loop
        // reads files of any length.
        try (InputStream is = context.getAssets().open(assetFileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoded as UTF-8, which covers plain ASCII PEM text.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed: " + assetFileName);
            return "";
        }
    }

    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }
}
