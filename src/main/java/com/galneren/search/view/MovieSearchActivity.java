/*
 * Shows the results for one search keyword from four sources in a tabbed, swipeable pager.
 * initView reads the keyword from the launching intent and puts it in the toolbar. setupViewPager
 * then builds one SearchFragment per source and hands the index-aligned pages and titles lists to
 * a lazily built PageAdapter. An edge swipe closes the screen through Slidr. Views are looked up
 * once and kept in viewCache.
 */
package com.galneren.search.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.kk.mvp.base.PresenterLifecycle;
import com.galneren.R;
import com.galneren.common.AppConfig;
import com.galneren.common.BaseUActivity;
import com.galneren.common.ModelRegistry;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MovieSearchActivity extends BaseUActivity<PresenterLifecycle> {
    public static final Companion Companion = new Companion(null);
    /**
     * The intent extra name for the keyword. initView and setupViewPager both read it, so a
     * launcher must store the keyword under this name.
     */
    private static String extraKey = "K";
    /**
     * Kotlin Lazy that builds the PageAdapter on the first getAdapter call and returns that same
     * adapter on every later call.
     */
    private final Lazy adapterDelegate;
    /**
     * Set by setupViewPager and null before it runs. The null checks there only satisfy the
     * non-null contract, since each field was just assigned.
     */
    public SearchFragment cili001Page;
    public SearchFragment btdyPage;
    public SearchFragment dysfzPage;
    public SearchFragment gaoqingPage;
    /**
     * Maps each view id to the view found for it. Created on the first findCachedView call.
     */
    private HashMap viewCache;

    private String key;
    /**
     * Index-aligned with pages: titles.get(i) labels pages.get(i).
     */
    public ArrayList<String> titles;
    public ArrayList<Fragment> pages;


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getExtraKey() {
            return MovieSearchActivity.getExtraKey();
        }
    }

    public MovieSearchActivity() {
        // The initializer that the Lazy runs once. It binds the new PageAdapter to this activity's
        // support fragment manager.
        final class AdapterInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return createAdapter();
            }

            public final PageAdapter createAdapter() {
                MovieSearchActivity activity = MovieSearchActivity.this;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                return activity.new PageAdapter(fragmentManager);
            }

            AdapterInitializer() {
                super(0);
            }
        }
        this.adapterDelegate = LazyKt.lazy(new AdapterInitializer());
    }

    public static final String getExtraKey() {
        return extraKey;
    }

    /**
     * Throws the uninitialized-property error if called before setupViewPager fills pages. The
     * adapter calls it for every count and item lookup.
     */
    public final ArrayList<Fragment> getPages() {
        if (pages == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pages");
        }
        return pages;
    }

    public final ArrayList<String> getTitles() {
        if (titles == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titles");
        }
        return titles;
    }

    @Override protected int getLayoutId() {
        return R.layout.a5;
    }

    @Override
    protected PresenterLifecycle[] createPresenters() {
        return new PresenterLifecycle[0];
    }

    @Override
    protected PresenterLifecycle createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // If the intent lacks the extra, key is null. setTitle accepts that, but the null check in
        // setupViewPager then throws.
        String key = getIntent().getStringExtra(extraKey);
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        toolbar.setTitle(key);
        // The toolbar is made the action bar first, so that the up and home settings below apply
        // to it.
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setHomeButtonEnabled(true);
        }

        setupViewPager();
        // The swipe works from the screen edge only. A finished slide runs the normal back
        // handling, and the other callbacks do nothing.
        Slidr.attach(this, new SlidrConfig.Builder().edge(true).listener(new SlidrListener() {
            @Override
            public void onSlideStateChanged(int position) {
            }

            @Override
            public void onSlideChange(float positionOffset) {
            }

            @Override
            public void onSlideClosed() {
                MovieSearchActivity.this.onBackPressed();
            }

            @Override
            public void onSlideOpened() {
            }
        }).build());
    }

    /**
     * Each SearchFragment gets its source model, page size and keyword, and three of them also get
     * a category. The gaoqing page is given Integer.MAX_VALUE as its page size.
     */
    private final void setupViewPager() {
        String key = getIntent().getStringExtra(extraKey);
        this.key = key;
        Intrinsics.checkNotNullExpressionValue(key, "key");
        this.cili001Page = SearchFragment.Companion.newInstance(ModelRegistry.INSTANCE.getCili001Model(), AppConfig.INSTANCE.getCili001PageSize(), key);
        this.btdyPage = SearchFragment.Companion.newInstance(ModelRegistry.INSTANCE.getBtdyModel(), AppConfig.INSTANCE.getBtdyPageSize(), key, ModelRegistry.INSTANCE.getBtdyCategory());
        this.dysfzPage = SearchFragment.Companion.newInstance(ModelRegistry.INSTANCE.getDysfzModel(), AppConfig.INSTANCE.getDysfzPageSize(), key, ModelRegistry.INSTANCE.getDysfzCategory());
        this.gaoqingPage = SearchFragment.Companion.newInstance(ModelRegistry.INSTANCE.getGaoqingModel(), Integer.MAX_VALUE, key, ModelRegistry.INSTANCE.getGaoqingCategory());
        // The pager order is dysfz, gaoqing, btdy, cili001, which differs from the order of
        // creation above. The titles list must follow this order.
        Fragment[] fragments = new Fragment[4];
        if (dysfzPage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dysfzPage");
        }
        fragments[0] = dysfzPage;
        if (gaoqingPage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gaoqingPage");
        }
        fragments[1] = gaoqingPage;
        if (btdyPage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btdyPage");
        }
        fragments[2] = btdyPage;
        if (cili001Page == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cili001Page");
        }
        fragments[3] = cili001Page;
        this.pages = CollectionsKt.arrayListOf(fragments);
        // Four titles for four pages. A new source needs an entry in both lists at the same index.
        this.titles = CollectionsKt.arrayListOf("SF", "GaoQing.Fm", "DY", "CILI001");
        ViewPager viewPager = (ViewPager) findCachedView(R.id.viewPager);
        Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
        // The first getAdapter call, so the lazy adapter is created here, after pages and titles
        // exist.
        viewPager.setAdapter(getAdapter());
        ViewPager viewPager2 = (ViewPager) findCachedView(R.id.viewPager);
        Intrinsics.checkNotNullExpressionValue(viewPager2, "viewPager");
        if (pages == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pages");
        }
        // Keeps this many pages on each side of the current one. With four pages that covers all
        // of them, so no fragment is torn down when the user switches tabs.
        viewPager2.setOffscreenPageLimit(pages.size());
        ((TabLayout) findCachedView(R.id.tabLayout)).setupWithViewPager((ViewPager) findCachedView(R.id.viewPager));
    }

    @Override
    protected void onDestroy() {
        // Leaves the default EventBus before the base class tears the activity down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), found);
        return found;
    }

    public final PageAdapter getAdapter() {
        return (PageAdapter) adapterDelegate.getValue();
    }

    /**
     * Serves the activity's pages and titles lists to the ViewPager by index, so both lists must
     * be the same length.
     */
    public final class PageAdapter extends FragmentPagerAdapter {
        private final FragmentManager fragmentManager;
        private int lastPosition;


        public PageAdapter(FragmentManager fm) {
            super(fm);
            Intrinsics.checkNotNullParameter(fm, "fm");
            this.fragmentManager = fm;
            this.lastPosition = -1;
        }

        /**
         * Returns the prebuilt fragment for that index, not a new one. FragmentPagerAdapter asks
         * for it only when it holds no fragment for that position.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = getPages().get(position);
            Intrinsics.checkNotNullExpressionValue(fragment, "pages[position]");
            return fragment;
        }

        @Override
        public int getCount() {
            return getPages().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = getTitles().get(position);
            Intrinsics.checkNotNullExpressionValue(title, "titles[position]");
            return title;
        }

        /**
         * Every notifyDataSetChanged makes the pager drop and re-add all pages rather than keep
         * them in place.
         */
        @Override
        public int getItemPosition(Object object) {
            Intrinsics.checkNotNullParameter(object, "object");
            return POSITION_NONE;
        }
    }
}
