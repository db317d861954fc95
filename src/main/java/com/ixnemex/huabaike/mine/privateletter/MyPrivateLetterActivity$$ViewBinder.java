/*
 * Copies the activity's five required views from its inflated layout into the activity's
 * package-visible fields, and clears them again on unbind. For each id, bind calls
 * findRequiredView and then castView, so an id that is absent fails with a message naming the
 * field. unbind resets the same five fields to null.
 */
package com.ixnemex.huabaike.mine.privateletter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnemex.huabaike.R;

public class MyPrivateLetterActivity$$ViewBinder<T extends MyPrivateLetterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each description string names the
    // target field so that a failure points to it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_private_letter_back, "field 'ivPrivateLetterBack'");
    target.ivPrivateLetterBack = finder.castView(view, R.id.iv_private_letter_back, "field 'ivPrivateLetterBack'");
    view = finder.findRequiredView(source, R.id.iv_private_letter_add, "field 'ivPrivateLetterAdd'");
    target.ivPrivateLetterAdd = finder.castView(view, R.id.iv_private_letter_add, "field 'ivPrivateLetterAdd'");
    view = finder.findRequiredView(source, R.id.rl_private_letter_search, "field 'rlPrivateLetterSearch'");
    target.rlPrivateLetterSearch = finder.castView(view, R.id.rl_private_letter_search, "field 'rlPrivateLetterSearch'");
    view = finder.findRequiredView(source, R.id.lv_private_letter, "field 'lvPrivateLetter'");
    target.lvPrivateLetter = finder.castView(view, R.id.lv_private_letter, "field 'lvPrivateLetter'");
    view = finder.findRequiredView(source, R.id.ll_private_letter, "field 'llPrivateLetter'");
    target.llPrivateLetter = finder.castView(view, R.id.ll_private_letter, "field 'llPrivateLetter'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the bound views once it is unbound.
    target.ivPrivateLetterBack = null;
    target.ivPrivateLetterAdd = null;
    target.rlPrivateLetterSearch = null;
    target.lvPrivateLetter = null;
    target.llPrivateLetter = null;
  }
}
