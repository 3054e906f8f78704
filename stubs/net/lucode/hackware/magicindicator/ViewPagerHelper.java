// Stand-in for MagicIndicator's ViewPagerHelper (net.lucode.hackware.magicindicator.ViewPagerHelper):
// keeps the indicator's navigator in step with the pager.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {
    public static void bind(MagicIndicator magicIndicator, ViewPager viewPager) {
        // This needs setNavigator to have run first, or it throws; the library's bind leaves a
        // missing navigator alone.
        viewPager.addOnPageChangeListener(magicIndicator.navigator);
        magicIndicator.navigator.onPageSelected(viewPager.getCurrentItem());
    }
}
