/*
 * Carries one reminder event: a title, a flag that defaults to true, a display date and time, a
 * classification name, a pin-to-top flag, a background source, an interval in days, a target date
 * and a link to another RemindEventBean. The no-argument constructor leaves every field except
 * isShowGongli at its Java default, while the full constructor assigns every field in one call.
 * clone reuses that constructor to build a shallow copy. close does nothing, so try-with-resources
 * on this bean releases nothing.
 */
package com.talrolor.jndaysmatter.bean;

import java.io.Closeable;
import java.io.IOException;
import java.io.Serializable;

public class RemindEventBean implements Serializable, Closeable {

    private String title;
    /**
     * These fields have package visibility, so other classes in the bean package can read and
     * write them directly without going through the setters.
     */
    boolean isShowGongli;
    int showYear, showMonth, showDay;
    String classifyName;
    /**
     * showHour and showMinete are stored as plain ints with no range check, so values outside 0–23
     * or 0–59 are kept exactly as passed.
     */
    int showHour, showMinete;
    boolean showToTop;
    String sameStr;

    String bgSource;//表示背景图源
    /**
     * Stored as given and never recomputed here from the target or show dates, so the caller must
     * keep it consistent with them.
     */
    int dealDayNum;//单件间隔天数

    int targetYear, targetMonth, targetDay;//具体事件日期

    /**
     * Holds a reference to another event. Because the field is not transient, serializing this
     * bean also serializes the referenced bean and whatever that bean links to in turn.
     */
    private RemindEventBean orignalRemindBean;

    /**
     * Sets isShowGongli to true. Strings stay null and numbers stay 0 until they are set.
     */
    public RemindEventBean() {
        isShowGongli = true;
    }

    /**
     * Assigns each argument to its field with no validation, so null strings or impossible dates
     * such as month 13 are stored unchanged.
     */
    public RemindEventBean(String title, boolean isShowGongli,
                           int showYear, int showMonth, int showDay, String classifyName,
                           int showHour, int showMinete, boolean showToTop,
                           String sameStr, String bgSource, int dealDayNum,
                           int targetYear, int targetMonth, int targetDay,
                           RemindEventBean orignalRemindBean) {
        this.title = title;
        this.isShowGongli = isShowGongli;
        this.classifyName = classifyName;

        this.showYear = showYear;
        this.showMonth = showMonth;
        this.showDay = showDay;

        this.showHour = showHour;
        this.showMinete = showMinete;
        this.showToTop = showToTop;
        this.sameStr = sameStr;
        this.bgSource = bgSource;
        this.dealDayNum = dealDayNum;
        this.targetYear = targetYear;
        this.targetMonth = targetMonth;
        this.targetDay = targetDay;
        this.orignalRemindBean = orignalRemindBean;

    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowGongli() {
        return isShowGongli;
    }

    public void setShowGongli(boolean showGongli) {
        isShowGongli = showGongli;
    }

    public int getShowYear() {
        return showYear;
    }

    public void setShowYear(int showYear) {
        this.showYear = showYear;
    }

    public int getShowMonth() {
        return showMonth;
    }

    public void setShowMonth(int showMonth) {
        this.showMonth = showMonth;
    }

    public int getShowDay() {
        return showDay;
    }

    public void setShowDay(int showDay) {
        this.showDay = showDay;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }


    public int getShowHour() {
        return showHour;
    }

    public void setShowHour(int showHour) {
        this.showHour = showHour;
    }

    public int getShowMinete() {
        return showMinete;
    }

    public void setShowMinete(int showMinete) {
        this.showMinete = showMinete;
    }

    public boolean isShowToTop() {
        return showToTop;
    }

    public void setShowToTop(boolean showToTop) {
        this.showToTop = showToTop;
    }

    public String getSameStr() {
        return sameStr;
    }

    public void setSameStr(String sameStr) {
        this.sameStr = sameStr;
    }

    public String getBgSource() {
        return bgSource;
    }

    public void setBgSource(String bgSource) {
        this.bgSource = bgSource;
    }

    public int getDealDayNum() {
        return dealDayNum;
    }

    public void setDealDayNum(int dealDayNum) {
        this.dealDayNum = dealDayNum;
    }

    public int getTargetYear() {
        return targetYear;
    }

    public void setTargetYear(int targetYear) {
        this.targetYear = targetYear;
    }

    public int getTargetMonth() {
        return targetMonth;
    }

    public void setTargetMonth(int targetMonth) {
        this.targetMonth = targetMonth;
    }

    public int getTargetDay() {
        return targetDay;
    }

    public void setTargetDay(int targetDay) {
        this.targetDay = targetDay;
    }

    public RemindEventBean getOrignalRemindBean() {
        return orignalRemindBean;
    }

    public void setOrignalRemindBean(RemindEventBean orignalRemindBean) {
        this.orignalRemindBean = orignalRemindBean;
    }

    /**
     * Builds a new bean through the full constructor instead of super.clone, so it works even
     * though the class does not implement Cloneable. The copy shares orignalRemindBean with the
     * source, so changing that linked bean shows through both.
     */
    @Override
    public RemindEventBean clone() {
        return new RemindEventBean(this.title, this.isShowGongli,
                this.showYear, this.showMonth, this.showDay, this.classifyName,
                this.showHour, this.showMinete, this.showToTop,
                this.sameStr, this.bgSource, this.dealDayNum,
                this.targetYear, this.targetMonth, this.targetDay,
                this.orignalRemindBean);
    }

    /**
     * Satisfies Closeable with an empty body, so it never throws despite its declared IOException.
     */
    @Override
    public void close() throws IOException {

    }
}
