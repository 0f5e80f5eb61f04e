/*
 * Gathers a workflow business instance, its template and its template type into one flat form bean
 * for the web layer. The three-argument constructor first copies the instance's identifiers
 * through inherited setters. It then copies the instance's ten text memos, four dates and two
 * numbers, and finally takes the template name and template type name from the other two objects.
 * The no-argument constructor leaves every field null, so the bean can be filled through its
 * setters instead.
 */
package com.ixderio.ads.wf.sc.wftpl.web.form;

import com.ixderio.ads.wf.sc.common.entity.WfBusInstance;
import com.ixderio.ads.wf.sc.common.entity.WfBusTemplate;
import com.ixderio.ads.wf.sc.common.entity.WfBusTemplateType;
import com.ixderio.ads.wf.sc.common.form.WfBusInstBaseForm;

import java.util.Date;

public class WfBusInstanceForm extends WfBusInstBaseForm {

  private String busMemo1;

  private String busMemo2;

  private String busMemo3;

  private String busMemo4;

  private String busMemo5;

  private String busMemo6;

  private String busMemo7;

  private String busMemo8;

  private String busMemo9;

  private String busMemo10;

  /**
   * The four date slots and two numeric slots use wrapper types, so null stands for a value the
   * instance did not carry.
   */
  private Date busDate1;

  private Date busDate2;

  private Date busDate3;

  private Date busDate4;

  private Double busNum1;

  private Double busNum2;

  /**
   * Leaves all fields, inherited ones included, at null; values arrive only through setters.
   */
  public WfBusInstanceForm() {

  }

  /**
   * All three arguments must be non-null. bi is read first and wbt and wbtt only at the end, so a
   * null template or type throws after the instance values are already copied. Nothing checks that
   * wbt is the template named by bi's template id, so the caller must pass matching objects.
   */
  public WfBusInstanceForm(WfBusInstance bi, WfBusTemplate wbt, WfBusTemplateType wbtt) {
    // Identifier fields belong to the base form and are set through its setters rather than
    // directly.
    setWfBusInstanceId(bi.getWfBusInstanceId());
    setMasterEntity(bi.getMasterEntity());
    setMasterEntityKey(bi.getMasterEntityKey());
    setProcInstId(bi.getProcInstId());
    setTemplateId(bi.getTemplateId());
    this.setBusMemo1(bi.getBusMemo1());
    this.setBusMemo2(bi.getBusMemo2());
    this.setBusMemo3(bi.getBusMemo3());
    this.setBusMemo4(bi.getBusMemo4());
    this.setBusMemo5(bi.getBusMemo5());
    this.setBusMemo6(bi.getBusMemo6());
    this.setBusMemo7(bi.getBusMemo7());
    this.setBusMemo8(bi.getBusMemo8());
    this.setBusMemo9(bi.getBusMemo9());
    this.setBusMemo10(bi.getBusMemo10());
    this.setBusDate1(bi.getBusDate1());
    this.setBusDate2(bi.getBusDate2());
    this.setBusDate3(bi.getBusDate3());
    this.setBusDate4(bi.getBusDate4());
    this.setBusNum1(bi.getBusNum1());
    this.setBusNum2(bi.getBusNum2());
    // Only the display names are taken from the template and its type; none of their other data is
    // kept.
    this.setTemplateName(wbt.getTemplateName());
    this.setTemplateTypeName(wbtt.getTemplateTypeName());
  }

  public String getBusMemo1() {
    return busMemo1;
  }

  public void setBusMemo1(String busMemo1) {
    this.busMemo1 = busMemo1;
  }

  public String getBusMemo2() {
    return busMemo2;
  }

  public void setBusMemo2(String busMemo2) {
    this.busMemo2 = busMemo2;
  }

  public String getBusMemo3() {
    return busMemo3;
  }

  public void setBusMemo3(String busMemo3) {
    this.busMemo3 = busMemo3;
  }

  public String getBusMemo4() {
    return busMemo4;
  }

  public void setBusMemo4(String busMemo4) {
    this.busMemo4 = busMemo4;
  }

  public String getBusMemo5() {
    return busMemo5;
  }

  public void setBusMemo5(String busMemo5) {
    this.busMemo5 = busMemo5;
  }

  public Date getBusDate1() {
    return busDate1;
  }

  public void setBusDate1(Date busDate1) {
    this.busDate1 = busDate1;
  }

  public Date getBusDate2() {
    return busDate2;
  }

  public void setBusDate2(Date busDate2) {
    this.busDate2 = busDate2;
  }

  /**
   * Returns null when the instance had no first number, so callers unboxing to double must check
   * first.
   */
  public Double getBusNum1() {
    return busNum1;
  }

  public void setBusNum1(Double busNum1) {
    this.busNum1 = busNum1;
  }

  public Double getBusNum2() {
    return busNum2;
  }

  public void setBusNum2(Double busNum2) {
    this.busNum2 = busNum2;
  }

  /**
   * Accessors are not in field order: those for memos six to ten and dates three and four follow
   * the numeric ones.
   */
  public String getBusMemo6() {
    return busMemo6;
  }

  public void setBusMemo6(String busMemo6) {
    this.busMemo6 = busMemo6;
  }

  public Date getBusDate3() {
    return busDate3;
  }

  public void setBusDate3(Date busDate3) {
    this.busDate3 = busDate3;
  }

  public Date getBusDate4() {
    return busDate4;
  }

  public void setBusDate4(Date busDate4) {
    this.busDate4 = busDate4;
  }

  public String getBusMemo7() {
    return busMemo7;
  }

  public void setBusMemo7(String busMemo7) {
    this.busMemo7 = busMemo7;
  }

  public String getBusMemo8() {
    return busMemo8;
  }

  public void setBusMemo8(String busMemo8) {
    this.busMemo8 = busMemo8;
  }

  public String getBusMemo9() {
    return busMemo9;
  }

  public void setBusMemo9(String busMemo9) {
    this.busMemo9 = busMemo9;
  }

  public String getBusMemo10() {
    return busMemo10;
  }

  public void setBusMemo10(String busMemo10) {
    this.busMemo10 = busMemo10;
  }
}
