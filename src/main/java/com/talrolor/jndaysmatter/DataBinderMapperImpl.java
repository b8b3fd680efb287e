/*
 * Maps layout resource ids and view tags to binding classes for the data binding library. A layout
 * id from R.layout is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small internal
 * number from 1 to 35, which selects one switch case. That case checks the root view's tag against
 * the expected "layout/<name>_0" string before it constructs the matching binding. getLayoutId
 * works in the reverse direction, from a tag string to an R.layout id, through
 * InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. The switch and both tables
 * must list the same 35 layouts, or a lookup in one direction succeeds while the other returns 0
 * or null.
 */
package com.talrolor.jndaysmatter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talrolor.jndaysmatter.databinding.AcAboutBindingImpl;
import com.talrolor.jndaysmatter.databinding.AcAddClaBindingImpl;
import com.talrolor.jndaysmatter.databinding.AcKaitongSuccBindingImpl;
import com.talrolor.jndaysmatter.databinding.AcMainBindingImpl;
import com.talrolor.jndaysmatter.databinding.AcMyDengluBindingImpl;
import com.talrolor.jndaysmatter.databinding.AcMyEventDatBindingImpl;
import com.talrolor.jndaysmatter.databinding.AcMyEventEditBindingImpl;
import com.talrolor.jndaysmatter.databinding.AcMySetCenterBindingImpl;
import com.talrolor.jndaysmatter.databinding.AcMyWebBindingImpl;
import com.talrolor.jndaysmatter.databinding.AcMyWelcBindingImpl;
import com.talrolor.jndaysmatter.databinding.AcMyYijianBindingImpl;
import com.talrolor.jndaysmatter.databinding.AcMyZujianBindingImpl;
import com.talrolor.jndaysmatter.databinding.AcYijianSuccBindingImpl;
import com.talrolor.jndaysmatter.databinding.ActivityMemberCenter2BindingImpl;
import com.talrolor.jndaysmatter.databinding.ActivityMemberCenterBindingImpl;
import com.talrolor.jndaysmatter.databinding.DlDateBindingImpl;
import com.talrolor.jndaysmatter.databinding.DlEditFenleiBindingImpl;
import com.talrolor.jndaysmatter.databinding.DlFenleiBindingImpl;
import com.talrolor.jndaysmatter.databinding.DlLogoutBindingImpl;
import com.talrolor.jndaysmatter.databinding.DlMyDelBindingImpl;
import com.talrolor.jndaysmatter.databinding.DlMyPrivBindingImpl;
import com.talrolor.jndaysmatter.databinding.DlSamedBindingImpl;
import com.talrolor.jndaysmatter.databinding.DlTimeBindingImpl;
import com.talrolor.jndaysmatter.databinding.DlZhuxiaoBindingImpl;
import com.talrolor.jndaysmatter.databinding.FgMyCalBindingImpl;
import com.talrolor.jndaysmatter.databinding.FgMyMainBindingImpl;
import com.talrolor.jndaysmatter.databinding.FgMyMeBindingImpl;
import com.talrolor.jndaysmatter.databinding.ItFenleiBindingImpl;
import com.talrolor.jndaysmatter.databinding.ItGaiFenleiBindingImpl;
import com.talrolor.jndaysmatter.databinding.ItJiluBindingImpl;
import com.talrolor.jndaysmatter.databinding.ItMyBgBindingImpl;
import com.talrolor.jndaysmatter.databinding.ItemVpVipBindingImpl;
import com.talrolor.jndaysmatter.databinding.PpAddBindingImpl;
import com.talrolor.jndaysmatter.databinding.PpKaitongBindingImpl;
import com.talrolor.jndaysmatter.databinding.PpMyChangeBgBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides the binder, layout-id and BR-name lookups of DataBinderMapper, plus
 * collectDependencies. Apart from three static tables, no method keeps state. The tables are
 * filled once during class initialization and are only read afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout this mapper does not handle. Each id must be unique and
   * non-zero, and it has meaning only inside this class.
   */
  private static final int LAYOUT_ACABOUT = 1;

  private static final int LAYOUT_ACADDCLA = 2;

  private static final int LAYOUT_ACKAITONGSUCC = 3;

  private static final int LAYOUT_ACMAIN = 4;

  private static final int LAYOUT_ACMYDENGLU = 5;

  private static final int LAYOUT_ACMYEVENTDAT = 6;

  private static final int LAYOUT_ACMYEVENTEDIT = 7;

  private static final int LAYOUT_ACMYSETCENTER = 8;

  private static final int LAYOUT_ACMYWEB = 9;

  private static final int LAYOUT_ACMYWELC = 10;

  private static final int LAYOUT_ACMYYIJIAN = 11;

  private static final int LAYOUT_ACMYZUJIAN = 12;

  /**
   * Ids 14 and 15 are declared before 13. Only the values matter, so a new layout can take 36
   * without renumbering the existing ones.
   */
  private static final int LAYOUT_ACTIVITYMEMBERCENTER = 14;

  private static final int LAYOUT_ACTIVITYMEMBERCENTER2 = 15;

  /**
   * Value 13 is declared after 14 and 15. The switch cases compare by value, so the order of these
   * declarations has no effect.
   */
  private static final int LAYOUT_ACYIJIANSUCC = 13;

  private static final int LAYOUT_DLDATE = 16;

  private static final int LAYOUT_DLEDITFENLEI = 17;

  private static final int LAYOUT_DLFENLEI = 18;

  private static final int LAYOUT_DLLOGOUT = 19;

  private static final int LAYOUT_DLMYDEL = 20;

  private static final int LAYOUT_DLMYPRIV = 21;

  private static final int LAYOUT_DLSAMED = 22;

  private static final int LAYOUT_DLTIME = 23;

  private static final int LAYOUT_DLZHUXIAO = 24;

  private static final int LAYOUT_FGMYCAL = 25;

  private static final int LAYOUT_FGMYMAIN = 26;

  private static final int LAYOUT_FGMYME = 27;

  private static final int LAYOUT_ITFENLEI = 28;

  private static final int LAYOUT_ITGAIFENLEI = 29;

  private static final int LAYOUT_ITJILU = 30;

  private static final int LAYOUT_ITMYBG = 31;

  private static final int LAYOUT_ITEMVPVIP = 32;

  private static final int LAYOUT_PPADD = 33;

  private static final int LAYOUT_PPKAITONG = 34;

  private static final int LAYOUT_PPMYCHANGEBG = 35;

  /**
   * The capacity of 35 equals the number of puts in the static block below, so the table starts at
   * its final size. More entries would still work, because SparseIntArray grows as needed.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Keys are R.layout resource ids and values are the LAYOUT_ constants. For example,
    // R.layout.dl_date maps to 16, which later selects the LAYOUT_DLDATE case. A layout left out
    // of this block is invisible to getDataBinder even if it has a case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_about, LAYOUT_ACABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_add_cla, LAYOUT_ACADDCLA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_kaitong_succ, LAYOUT_ACKAITONGSUCC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_main, LAYOUT_ACMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_my_denglu, LAYOUT_ACMYDENGLU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_my_event_dat, LAYOUT_ACMYEVENTDAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_my_event_edit, LAYOUT_ACMYEVENTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_my_set_center, LAYOUT_ACMYSETCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_my_web, LAYOUT_ACMYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_my_welc, LAYOUT_ACMYWELC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_my_yijian, LAYOUT_ACMYYIJIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_my_zujian, LAYOUT_ACMYZUJIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_yijian_succ, LAYOUT_ACYIJIANSUCC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_center, LAYOUT_ACTIVITYMEMBERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_center2, LAYOUT_ACTIVITYMEMBERCENTER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dl_date, LAYOUT_DLDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dl_edit_fenlei, LAYOUT_DLEDITFENLEI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dl_fenlei, LAYOUT_DLFENLEI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dl_logout, LAYOUT_DLLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dl_my_del, LAYOUT_DLMYDEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dl_my_priv, LAYOUT_DLMYPRIV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dl_samed, LAYOUT_DLSAMED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dl_time, LAYOUT_DLTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dl_zhuxiao, LAYOUT_DLZHUXIAO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_my_cal, LAYOUT_FGMYCAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_my_main, LAYOUT_FGMYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_my_me, LAYOUT_FGMYME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.it_fenlei, LAYOUT_ITFENLEI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.it_gai_fenlei, LAYOUT_ITGAIFENLEI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.it_jilu, LAYOUT_ITJILU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.it_my_bg, LAYOUT_ITMYBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vp_vip, LAYOUT_ITEMVPVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pp_add, LAYOUT_PPADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pp_kaitong, LAYOUT_PPKAITONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pp_my_change_bg, LAYOUT_PPMYCHANGEBG);
  }

  /**
   * Returns the binding for a single root view inflated from layoutId. Example: layoutId =
   * R.layout.fg_my_main gives 26, the tag must equal "layout/fg_my_main_0", and a
   * FgMyMainBindingImpl is built over the view. An id not in the table skips all checks and yields
   * null, which tells the caller that this mapper cannot bind that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId comes back as 0, the SparseIntArray default, and fails the test below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper owns, so views from other layouts are not
      // required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be matched to a binding. Throwing here keeps
        // this case distinct from the null return, which would look like an unknown layout.
        throw new RuntimeException("view must have a tag");
      }
      // Every internal id from 1 to 35 has a case, so for any value found in the lookup the switch
      // either returns or throws. The null at the end is reached only for unknown layouts.
      switch(localizedLayoutId) {
        case  LAYOUT_ACABOUT: {
          // The expected tag is "layout/" plus the layout name plus "_0". equals is called on the
          // literal, so a tag of any type is accepted as input, and a non-String tag simply fails
          // the test.
          if("layout/ac_about_0".equals(tag)) {
            return new AcAboutBindingImpl(component, view);
          }
          // A known layout with a different tag is rejected, and the received tag is included in
          // the message. Every case below follows the same pattern.
          throw new IllegalArgumentException("The tag for ac_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACADDCLA: {
          if("layout/ac_add_cla_0".equals(tag)) {
            return new AcAddClaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_add_cla is invalid. Received: " + tag);
        }
        case  LAYOUT_ACKAITONGSUCC: {
          if("layout/ac_kaitong_succ_0".equals(tag)) {
            return new AcKaitongSuccBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_kaitong_succ is invalid. Received: " + tag);
        }
        case  LAYOUT_ACMAIN: {
          if("layout/ac_main_0".equals(tag)) {
            return new AcMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACMYDENGLU: {
          if("layout/ac_my_denglu_0".equals(tag)) {
            return new AcMyDengluBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_my_denglu is invalid. Received: " + tag);
        }
        case  LAYOUT_ACMYEVENTDAT: {
          if("layout/ac_my_event_dat_0".equals(tag)) {
            return new AcMyEventDatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_my_event_dat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACMYEVENTEDIT: {
          if("layout/ac_my_event_edit_0".equals(tag)) {
            return new AcMyEventEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_my_event_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACMYSETCENTER: {
          if("layout/ac_my_set_center_0".equals(tag)) {
            return new AcMySetCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_my_set_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACMYWEB: {
          if("layout/ac_my_web_0".equals(tag)) {
            return new AcMyWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_my_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACMYWELC: {
          if("layout/ac_my_welc_0".equals(tag)) {
            return new AcMyWelcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_my_welc is invalid. Received: " + tag);
        }
        case  LAYOUT_ACMYYIJIAN: {
          if("layout/ac_my_yijian_0".equals(tag)) {
            return new AcMyYijianBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_my_yijian is invalid. Received: " + tag);
        }
        case  LAYOUT_ACMYZUJIAN: {
          if("layout/ac_my_zujian_0".equals(tag)) {
            return new AcMyZujianBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_my_zujian is invalid. Received: " + tag);
        }
        case  LAYOUT_ACYIJIANSUCC: {
          if("layout/ac_yijian_succ_0".equals(tag)) {
            return new AcYijianSuccBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_yijian_succ is invalid. Received: " + tag);
        }
        // The tags for activity_member_center and activity_member_center2 differ only by the
        // trailing 2. Each case compares the whole string, so neither tag is accepted for the
        // other layout.
        case  LAYOUT_ACTIVITYMEMBERCENTER: {
          if("layout/activity_member_center_0".equals(tag)) {
            return new ActivityMemberCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_member_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEMBERCENTER2: {
          if("layout/activity_member_center2_0".equals(tag)) {
            return new ActivityMemberCenter2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_member_center2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DLDATE: {
          if("layout/dl_date_0".equals(tag)) {
            return new DlDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dl_date is invalid. Received: " + tag);
        }
        case  LAYOUT_DLEDITFENLEI: {
          if("layout/dl_edit_fenlei_0".equals(tag)) {
            return new DlEditFenleiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dl_edit_fenlei is invalid. Received: " + tag);
        }
        case  LAYOUT_DLFENLEI: {
          if("layout/dl_fenlei_0".equals(tag)) {
            return new DlFenleiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dl_fenlei is invalid. Received: " + tag);
        }
        case  LAYOUT_DLLOGOUT: {
          if("layout/dl_logout_0".equals(tag)) {
            return new DlLogoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dl_logout is invalid. Received: " + tag);
        }
        case  LAYOUT_DLMYDEL: {
          if("layout/dl_my_del_0".equals(tag)) {
            return new DlMyDelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dl_my_del is invalid. Received: " + tag);
        }
        case  LAYOUT_DLMYPRIV: {
          if("layout/dl_my_priv_0".equals(tag)) {
            return new DlMyPrivBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dl_my_priv is invalid. Received: " + tag);
        }
        case  LAYOUT_DLSAMED: {
          if("layout/dl_samed_0".equals(tag)) {
            return new DlSamedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dl_samed is invalid. Received: " + tag);
        }
        case  LAYOUT_DLTIME: {
          if("layout/dl_time_0".equals(tag)) {
            return new DlTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dl_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DLZHUXIAO: {
          if("layout/dl_zhuxiao_0".equals(tag)) {
            return new DlZhuxiaoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dl_zhuxiao is invalid. Received: " + tag);
        }
        case  LAYOUT_FGMYCAL: {
          if("layout/fg_my_cal_0".equals(tag)) {
            return new FgMyCalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_my_cal is invalid. Received: " + tag);
        }
        case  LAYOUT_FGMYMAIN: {
          if("layout/fg_my_main_0".equals(tag)) {
            return new FgMyMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_my_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FGMYME: {
          if("layout/fg_my_me_0".equals(tag)) {
            return new FgMyMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fg_my_me is invalid. Received: " + tag);
        }
        case  LAYOUT_ITFENLEI: {
          if("layout/it_fenlei_0".equals(tag)) {
            return new ItFenleiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for it_fenlei is invalid. Received: " + tag);
        }
        case  LAYOUT_ITGAIFENLEI: {
          if("layout/it_gai_fenlei_0".equals(tag)) {
            return new ItGaiFenleiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for it_gai_fenlei is invalid. Received: " + tag);
        }
        case  LAYOUT_ITJILU: {
          if("layout/it_jilu_0".equals(tag)) {
            return new ItJiluBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for it_jilu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITMYBG: {
          if("layout/it_my_bg_0".equals(tag)) {
            return new ItMyBgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for it_my_bg is invalid. Received: " + tag);
        }
        // Only this layout name starts with "item_" rather than "it_", and its tag check uses the
        // full name in the same way.
        case  LAYOUT_ITEMVPVIP: {
          if("layout/item_vp_vip_0".equals(tag)) {
            return new ItemVpVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vp_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_PPADD: {
          if("layout/pp_add_0".equals(tag)) {
            return new PpAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pp_add is invalid. Received: " + tag);
        }
        case  LAYOUT_PPKAITONG: {
          if("layout/pp_kaitong_0".equals(tag)) {
            return new PpKaitongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pp_kaitong is invalid. Received: " + tag);
        }
        // This is the last case, internal id 35. A new layout needs its own case, plus a LAYOUT_
        // constant, an INTERNAL_LAYOUT_ID_LOOKUP entry and an InnerLayoutIdLookup entry.
        case  LAYOUT_PPMYCHANGEBG: {
          if("layout/pp_my_change_bg_0".equals(tag)) {
            return new PpMyChangeBgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pp_my_change_bg is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Variant for a binding that spans several root views. Only views[0] supplies the tag that is
   * checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no first view to read a tag from, so it yields null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // As in the single-view method, a known layout with an untagged first view throws, while an
      // unknown layout never reads the tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so after the tag check every path returns null, whether or not
      // the layout is known.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of getDataBinder: turns a tag such as "layout/pp_add_0" into R.layout.pp_add, or 0
   * when the tag is unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 directly, the same result an unmatched tag gives below.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers its class initialization, so the 35-entry
    // map is built only when a tag lookup is first needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map holds boxed Integers. The null test avoids unboxing null, which would throw
    // NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only local id 0, BR._all, has an entry. SparseArray.get returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds a new list on each call holding one new instance of the mapper from
   * androidx.databinding.library.baseAdapters, so the caller can consult that mapper as well as
   * this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the BR-id-to-name table. Because it is a nested class, it is initialized on the
   * first use of sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(BR._all, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout map. Only getLayoutId reads it, so it is built lazily on the
   * first tag lookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Each key must equal the literal tested in the matching getDataBinder case. If they differ, a
     * tag resolves to a layout id whose case then rejects that same tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Example: "layout/ac_about_0" maps to R.layout.ac_about. Passing that id to getDataBinder
      // gives internal id 1, whose case accepts this same string and builds AcAboutBindingImpl.
      sKeys.put("layout/ac_about_0", R.layout.ac_about);
      sKeys.put("layout/ac_add_cla_0", R.layout.ac_add_cla);
      sKeys.put("layout/ac_kaitong_succ_0", R.layout.ac_kaitong_succ);
      sKeys.put("layout/ac_main_0", R.layout.ac_main);
      sKeys.put("layout/ac_my_denglu_0", R.layout.ac_my_denglu);
      sKeys.put("layout/ac_my_event_dat_0", R.layout.ac_my_event_dat);
      sKeys.put("layout/ac_my_event_edit_0", R.layout.ac_my_event_edit);
      sKeys.put("layout/ac_my_set_center_0", R.layout.ac_my_set_center);
      sKeys.put("layout/ac_my_web_0", R.layout.ac_my_web);
      sKeys.put("layout/ac_my_welc_0", R.layout.ac_my_welc);
      sKeys.put("layout/ac_my_yijian_0", R.layout.ac_my_yijian);
      sKeys.put("layout/ac_my_zujian_0", R.layout.ac_my_zujian);
      sKeys.put("layout/ac_yijian_succ_0", R.layout.ac_yijian_succ);
      sKeys.put("layout/activity_member_center_0", R.layout.activity_member_center);
      sKeys.put("layout/activity_member_center2_0", R.layout.activity_member_center2);
      sKeys.put("layout/dl_date_0", R.layout.dl_date);
      sKeys.put("layout/dl_edit_fenlei_0", R.layout.dl_edit_fenlei);
      sKeys.put("layout/dl_fenlei_0", R.layout.dl_fenlei);
      sKeys.put("layout/dl_logout_0", R.layout.dl_logout);
      sKeys.put("layout/dl_my_del_0", R.layout.dl_my_del);
      sKeys.put("layout/dl_my_priv_0", R.layout.dl_my_priv);
      sKeys.put("layout/dl_samed_0", R.layout.dl_samed);
      sKeys.put("layout/dl_time_0", R.layout.dl_time);
      sKeys.put("layout/dl_zhuxiao_0", R.layout.dl_zhuxiao);
      sKeys.put("layout/fg_my_cal_0", R.layout.fg_my_cal);
      sKeys.put("layout/fg_my_main_0", R.layout.fg_my_main);
      sKeys.put("layout/fg_my_me_0", R.layout.fg_my_me);
      sKeys.put("layout/it_fenlei_0", R.layout.it_fenlei);
      sKeys.put("layout/it_gai_fenlei_0", R.layout.it_gai_fenlei);
      sKeys.put("layout/it_jilu_0", R.layout.it_jilu);
      sKeys.put("layout/it_my_bg_0", R.layout.it_my_bg);
      sKeys.put("layout/item_vp_vip_0", R.layout.item_vp_vip);
      sKeys.put("layout/pp_add_0", R.layout.pp_add);
      sKeys.put("layout/pp_kaitong_0", R.layout.pp_kaitong);
      sKeys.put("layout/pp_my_change_bg_0", R.layout.pp_my_change_bg);
    }
  }
}
