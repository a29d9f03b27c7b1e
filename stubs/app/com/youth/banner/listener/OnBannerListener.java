// Stand-in for com.youth.banner 1.4 OnBannerListener (not served by any registry): tap on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the index of the tapped image in the list given to setImages. */
    void OnBannerClick(int position);
}
