package com.talrolor.jndaysmatter.myutil;

/**
 * Only the type of SunMainActivity.fragmentBarUtils; nothing calls into it.
 */
public class FragmentBarUtils {
}
