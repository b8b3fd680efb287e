// Stand-in for GDT's ad SDK (not served): whether a download asks the user first.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    NOConfirm
}
