/*
 * Configures an activity's status bar. One method lets content draw under the bar and picks dark
 * or light icons; the other paints the bar a solid colour. Both add the flag that lets the window
 * draw system bar backgrounds, without which setStatusBarColor has no effect.
 */
package com.talrolor.jndaysmatter.myutil;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 沉浸式状态栏：内容延伸到状态栏下面，dark 为 true 时状态栏文字用深色
     */
    public static void setImmersiveStatusBar(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        // The translucent flag is cleared because it draws its own scrim over whatever status bar
        // colour is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (dark) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // This replaces all system UI visibility flags with this set, so flags set elsewhere on
        // the decor view are dropped.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
