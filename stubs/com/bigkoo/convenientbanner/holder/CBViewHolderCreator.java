// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner.holder): makes a new Holder
// for each page of the banner.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {

    Object createHolder();
}
