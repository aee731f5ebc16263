/*
 * Binds each view RegisterVipActivity declares by looking it up in the source by resource id,
 * casting it to the field's type and storing it on the target. unbind clears the same twelve
 * fields. Each lookup carries a description naming the field, and ButterKnife puts it in the error
 * it raises when a required view is missing or has the wrong type.
 */
package com.welbelio.zhuoban.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelio.zhuoban.R;

public class RegisterVipActivity$$ViewBinder<T extends RegisterVipActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup. No listeners are attached here, because
   * RegisterVipActivity sets them in setEditView after ButterKnife.bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.yzm, "field 'yzm'");
    target.yzm = finder.castView(view, R.id.yzm, "field 'yzm'");
    view = finder.findRequiredView(source, R.id.et_psw, "field 'etPsw'");
    target.etPsw = finder.castView(view, R.id.et_psw, "field 'etPsw'");
    view = finder.findRequiredView(source, R.id.year, "field 'year'");
    target.year = finder.castView(view, R.id.year, "field 'year'");
    view = finder.findRequiredView(source, R.id.month, "field 'month'");
    target.month = finder.castView(view, R.id.month, "field 'month'");
    view = finder.findRequiredView(source, R.id.day, "field 'day'");
    target.day = finder.castView(view, R.id.day, "field 'day'");
    view = finder.findRequiredView(source, R.id.boy_id, "field 'boyId'");
    target.boyId = finder.castView(view, R.id.boy_id, "field 'boyId'");
    view = finder.findRequiredView(source, R.id.girl_id, "field 'girlId'");
    target.girlId = finder.castView(view, R.id.girl_id, "field 'girlId'");
    // The RadioGroup is bound on its own, apart from its two buttons, because the activity reads
    // the checked button through the group's change listener rather than through the button
    // fields.
    view = finder.findRequiredView(source, R.id.radioGroup_sex_id, "field 'radioGroupSexId'");
    target.radioGroupSexId = finder.castView(view, R.id.radioGroup_sex_id, "field 'radioGroupSexId'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
  }

  /**
   * Nulls every field set in bind, so any later listener code that touches these fields would see
   * null.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.etPhone = null;
    target.etCode = null;
    target.yzm = null;
    target.etPsw = null;
    target.year = null;
    target.month = null;
    target.day = null;
    target.boyId = null;
    target.girlId = null;
    target.radioGroupSexId = null;
    target.submit = null;
  }
}
