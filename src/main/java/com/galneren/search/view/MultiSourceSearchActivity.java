/*
 * Runs one keyword search across nine magnet sources in a single SearchResultFragment, with the
 * sort order chosen from the options menu. start launches it with the keyword as an intent extra.
 * initView reads that extra, sets up the toolbar and the Slidr edge swipe, reads the saved sort
 * preference and puts the fragment in its container. The same preference decides which menu item
 * starts checked, and picking a sort item passes the new order to the fragment.
 */
package com.galneren.search.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.kk.mvp.base.PresenterLifecycle;
import com.galneren.R;
import com.galneren.common.AppConfig;
import com.galneren.common.BaseUActivity;
import com.galneren.common.ModelRegistry;

import java.util.ArrayList;
import java.util.HashMap;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrListener;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ResultModel;
import unnamed.SharedPrefsKt;
import unnamed.SortOrder;

public final class MultiSourceSearchActivity extends BaseUActivity<PresenterLifecycle> {
    public static final Companion Companion = new Companion(null);
    /**
     * start writes the keyword under this key, and initView reads it back.
     */
    private static String extraKey = "K";
    /**
     * Created in initView. The menu handler sends sort changes to it, so it has to exist before
     * any sort item is picked.
     */
    private SearchResultFragment multiSourceMagnetSearchFragment;


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getExtraKey() {
            return MultiSourceSearchActivity.getExtraKey();
        }

        /**
         * Rejects a null context or keyword. It stores the keyword under extraKey and starts this
         * activity from the given context.
         */
        public final void start(Context context, String key) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(key, "key");
            Intent intent = new Intent(context, MultiSourceSearchActivity.class);
            intent.putExtra(getExtraKey(), key);
            context.startActivity(intent);
        }
    }

    public static final String getExtraKey() {
        return extraKey;
    }

    /**
     * Static shortcut to Companion.start.
     */
    public static final void start(Context context, String key) {
        Companion.start(context, key);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.a7;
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
    protected void initView() {
        // Null if the intent has no keyword. The title then stays empty, and the null check before
        // the fragment is built throws.
        String key = getIntent().getStringExtra(getExtraKey());
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setHomeButtonEnabled(true);
        }
        ActionBar actionBar3 = getSupportActionBar();
        if (actionBar3 != null) {
            actionBar3.setTitle(key);
        }
        Slidr.attach(this, new SlidrConfig.Builder().edge(true).listener(new SlidrListener() {
            @Override
            public void onSlideStateChanged(int position) {
            }

            @Override
            public void onSlideChange(float positionOffset) {
            }

            @Override
            public void onSlideClosed() {
                MultiSourceSearchActivity.this.onBackPressed();
            }

            @Override
            public void onSlideOpened() {
            }
        }).build());
        // Throws if no default preferences are available, before any sort value is read.
        SharedPreferences sp = SharedPrefsKt.getDefaultPreferences();
        if (sp == null) {
            Intrinsics.throwNpe();
        }
        // Maps the stored value to a SortOrder: "hot", "size" and "time" give HOT, SIZE and TIME.
        // "default", a missing entry or any other string keeps DEFAULT. A stored "size", for
        // example, starts the fragment sorted by SIZE.
        SortOrder sortOrder = SortOrder.DEFAULT;
        String storedSort = sp.getString(getString(R.string.bd), "default");
        if (storedSort != null) {
            switch (storedSort) {
                case "hot":
                    sortOrder = SortOrder.HOT;
                    break;
                case "size":
                    sortOrder = SortOrder.SIZE;
                    break;
                case "time":
                    sortOrder = SortOrder.TIME;
                    break;
                default:
                    break;
            }
        }
        // Nine sources, each made from its AppConfig code, the same count of 10, and its
        // ModelRegistry model. The list order is the order the fragment receives.
        ArrayList<ResultModel> models = CollectionsKt.arrayListOf(
                new ResultModel(AppConfig.INSTANCE.getZzsoCode(), 10, ModelRegistry.INSTANCE.getZzsoModel()),
                new ResultModel(AppConfig.INSTANCE.getClbCode(), 10, ModelRegistry.INSTANCE.getClbModel()),
                new ResultModel(AppConfig.INSTANCE.getBtsoCode(), 10, ModelRegistry.INSTANCE.getBtsoModel()),
                new ResultModel(AppConfig.INSTANCE.getCili001Code(), 10, ModelRegistry.INSTANCE.getCili001Model()),
                new ResultModel(AppConfig.INSTANCE.getSobtCode(), 10, ModelRegistry.INSTANCE.getSobtModel()),
                new ResultModel(AppConfig.INSTANCE.getTpbCode(), 10, ModelRegistry.INSTANCE.getTpbModel()),
                new ResultModel(AppConfig.INSTANCE.getStCode(), 10, ModelRegistry.INSTANCE.getStModel()),
                new ResultModel(AppConfig.INSTANCE.getZooqleCode(), 10, ModelRegistry.INSTANCE.getZooqleModel()),
                new ResultModel(AppConfig.INSTANCE.getTorrentKittyCode(), 10, ModelRegistry.INSTANCE.getTorrentKittyModel()));

        Intrinsics.checkNotNullExpressionValue(key, "key");
        this.multiSourceMagnetSearchFragment = SearchResultFragment.Companion.newInstance(key, models, sortOrder);
        // replace removes any fragment already in the container, such as one restored after the
        // activity is recreated, so only the new instance shows.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int containerId = R.id.e_;
        if (multiSourceMagnetSearchFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("multiSourceMagnetSearchFragment");
        }
        transaction.replace(containerId, multiSourceMagnetSearchFragment).commit();
    }

    /**
     * Inflates the sort menu and checks the item that matches the stored preference, so the menu
     * agrees with the order initView gave the fragment.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menu == null) {
            return false;
        }
        getMenuInflater().inflate(R.menu.d, menu);
        SharedPreferences sp = SharedPrefsKt.getDefaultPreferences();
        if (sp == null) {
            Intrinsics.throwNpe();
        }
        int targetId = R.id.dr;
        String storedSort = sp.getString(getString(R.string.bd), "default");
        if (storedSort != null) {
            // Each case constant is the String.hashCode of the word its equals tests:
            // "hot".hashCode() is 103501. equals rules out any other string with the same hash. A
            // value that matches no case keeps R.id.dr.
            switch (storedSort.hashCode()) {
                case 103501:
                    if (storedSort.equals("hot")) {
                        targetId = R.id.ds;
                        break;
                    }
                    break;
                case 3530753:
                    if (storedSort.equals("size")) {
                        targetId = R.id.dt;
                        break;
                    }
                    break;
                case 3560141:
                    if (storedSort.equals("time")) {
                        targetId = R.id.du;
                        break;
                    }
                    break;
                case 1544803905:
                    if (storedSort.equals("default")) {
                        targetId = R.id.dr;
                        break;
                    }
                    break;
            }
        }
        // Throws if the inflated menu has no item with that id.
        MenuItem item = menu.findItem(targetId);
        Intrinsics.checkNotNullExpressionValue(item, "menu.findItem(targetId)");
        item.setChecked(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem == null) {
            return false;
        }
        switch (menuItem.getItemId()) {
            case R.id.dr:
                if (multiSourceMagnetSearchFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("multiSourceMagnetSearchFragment");
                }
                multiSourceMagnetSearchFragment.setType(SortOrder.DEFAULT);
                break;
            case R.id.ds:
                if (multiSourceMagnetSearchFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("multiSourceMagnetSearchFragment");
                }
                multiSourceMagnetSearchFragment.setType(SortOrder.HOT);
                break;
            case R.id.dt:
                if (multiSourceMagnetSearchFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("multiSourceMagnetSearchFragment");
                }
                multiSourceMagnetSearchFragment.setType(SortOrder.SIZE);
                break;
            case R.id.du:
                if (multiSourceMagnetSearchFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("multiSourceMagnetSearchFragment");
                }
                multiSourceMagnetSearchFragment.setType(SortOrder.TIME);
                break;
        }
        // Checks the picked item so the menu shows the order now in use.
        menuItem.setChecked(true);
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Maps each view id to the view found for it. Created on the first findCachedView call.
     */
    private HashMap viewCache;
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
}
