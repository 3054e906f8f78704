// Stand-in for MagicIndicator's IPagerIndicator
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator): told where the
// pager stands over the row of title views.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

public interface IPagerIndicator {
    /**
     * The library's indicator takes positions and pixels, and gets the title bounds through
     * onPositionDataProvide; this stub hands over the title row instead.
     */
    void onPageScrolled(ViewGroup titles, int position, float positionOffset);
}
