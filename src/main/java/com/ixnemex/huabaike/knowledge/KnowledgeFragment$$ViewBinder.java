/*
 * Binds the knowledge fragment's six layout views into its package-visible fields and wires its
 * clicks. bind looks up each view by id in the source, casts it into the matching target field,
 * and gives the search bar and the identify container a debouncing listener that forwards to
 * target.onViewClicked. unbind sets the same six fields back to null. bind has to run before the
 * fragment touches these fields.
 */
package com.ixnemex.huabaike.knowledge;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hc.base.wedgit.EnhanceCommunityTabLayout;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.utils.NetworkAnomaly;

public class KnowledgeFragment$$ViewBinder<T extends com.ixnemex.huabaike.knowledge.KnowledgeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted description names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.ll_konwledge_search, "field 'llKonwledgeSearch' and method 'onViewClicked'");
    target.llKonwledgeSearch = finder.castView(view, R.id.ll_konwledge_search, "field 'llKonwledgeSearch'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap opens one screen only.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image gets no listener; taps on it reach onViewClicked only through its clickable
    // container bound next.
    view = finder.findRequiredView(source, R.id.iv_konwledge_identify, "field 'ivKonwledgeIdentify'");
    target.ivKonwledgeIdentify = finder.castView(view, R.id.iv_konwledge_identify, "field 'ivKonwledgeIdentify'");
    view = finder.findRequiredView(source, R.id.rl_konwledge_identify, "field 'rlKonwledgeIdentify' and method 'onViewClicked'");
    target.rlKonwledgeIdentify = finder.castView(view, R.id.rl_konwledge_identify, "field 'rlKonwledgeIdentify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_konwledge, "field 'tabKonwledge'");
    target.tabKonwledge = finder.castView(view, R.id.tab_konwledge, "field 'tabKonwledge'");
    view = finder.findRequiredView(source, R.id.vp_konwledge, "field 'vpKonwledge'");
    target.vpKonwledge = finder.castView(view, R.id.vp_konwledge, "field 'vpKonwledge'");
    view = finder.findRequiredView(source, R.id.na_fm_konwledge, "field 'naFmKonwledge'");
    target.naFmKonwledge = finder.castView(view, R.id.na_fm_konwledge, "field 'naFmKonwledge'");
  }

  @Override
  public void unbind(T target) {
    // These are the same six fields that bind fills, so the target holds no view references
    // afterwards.
    target.llKonwledgeSearch = null;
    target.ivKonwledgeIdentify = null;
    target.rlKonwledgeIdentify = null;
    target.tabKonwledge = null;
    target.vpKonwledge = null;
    target.naFmKonwledge = null;
  }
}
