// Stand-in for MagicIndicator's IPagerTitleView
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView): a title view
// of the navigator; onEnter gives how far it is selected while the pager moves (0 to 1).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * The library's onEnter also takes index, count and direction and is paired with onLeave; here
     * this one call sets both the entering and the leaving title.
     */
    void onEnter(float enterPercent);
}
