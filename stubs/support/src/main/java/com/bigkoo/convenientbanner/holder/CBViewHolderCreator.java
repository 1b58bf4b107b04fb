/* Stand-in for ConvenientBanner (not served here): creates a Holder for each page view. */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
