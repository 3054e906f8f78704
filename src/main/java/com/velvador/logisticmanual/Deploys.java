/*
 * Shows a screen with a title bar and three swipeable tabs, each backed by its own fragment page.
 * onCreate inflates the layout, binds the annotated views, hides the action bar and then builds
 * the tabs. The title array and the fragment list are filled in the same order, so tab index i and
 * page index i refer to the same entry. The fragment list and the adapter are static, so one
 * instance of each is shared beyond this activity, and each onCreate replaces them. onResume sets
 * a static flag on Mainmenu.
 */
package com.velvador.logisticmanual;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class Deploys extends AppCompatActivity {
    private String[] titles;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    /**
     * Shared static list; initMagicindicator clears it before refilling so a recreated activity
     * does not pile up extra copies of the three pages.
     */
    public static List<Fragment> mFragmentList = new ArrayList<>();
    public static MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publishmanager);
        // Binding must follow setContentView, since the annotated fields are looked up in the
        // inflated layout, and must come before any use of titlebar, viewPager or magicIndicator
        // below.
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        titlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left button of the title bar closes the screen; every other action is
                // ignored.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        // These three titles match by position the three fragments added in initMagicindicator;
        // changing one list without the other leaves the tab count and the page count out of step.
        titles = new String[]{"新发布", "已发布", "常发布"};
        initMagicindicator();
    }

    private void initMagicindicator() {
        mFragmentList.clear();
        mFragmentList.add(new Newpublish());
        mFragmentList.add(new Published());
        mFragmentList.add(new Ofenpublish());
        // The adapter serves the instances stored in the list, so getItem hands back these same
        // fragment objects rather than creating new ones.
        adapter = new MyAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);
        System.out.println("xxf" + mFragmentList.size());
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // A pivot of 0.2 keeps the selected title about a fifth of the way in from the left when
        // the navigator scrolls, and adjust mode spreads the three titles evenly across the full
        // width instead.
        commonNavigator.setScrollPivotX(0.2f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new SelectBigPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.black));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.pale));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Draws a single pale line with rounded corners of radius 3, offset 20 from the
                // bottom, under the selected title.
                indicator.setMode(0);
                indicator.setLineWidth(32.0f);
                indicator.setYOffset(20.0f);
                indicator.setColors(ContextCompat.getColor(context, R.color.pale));
                indicator.setRoundRadius(3.0f);
                indicator.setBottom(80);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection events to the indicator, so swiping between pages
        // moves the highlighted tab along with them.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        Mainmenu.tz = true;
    }

    /**
     * Sets the text size to 18 whether the tab is selected or not, so selection changes the
     * title's color through the parent class but never its size.
     */
    public class SelectBigPagerTitleView extends ColorTransitionPagerTitleView {
        public SelectBigPagerTitleView(Context context) {
            super(context);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            setTextSize(18);
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            setTextSize(18);
        }
    }

    /**
     * Serves pages straight from the shared fragment list; getItem indexes it directly, so the
     * list must hold at least as many entries as the pager asks for.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragments;
        private Context context;

        public MyAdapter(FragmentManager fm, List<Fragment> fragments) {
            // The pages still get setUserVisibleHint, which the three tabs use to reload their
            // lists.
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
            context = context;
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * 更新数据
         */
        @Override
        public int getItemPosition(Object object) {
            // Returning none for every page makes the pager discard and re-request all pages
            // whenever notifyDataSetChanged is called, so each one comes back through getItem.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
