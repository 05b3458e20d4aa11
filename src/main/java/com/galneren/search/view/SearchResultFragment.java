/*
 * Shows the results of a search across several sources as a vertical list of sections, each
 * holding its own nested list of links. Companion.newInstance packs a search key, a sort order and
 * a list of result models into the arguments. initViews reads the key and order and builds the
 * adapter, then initData hands the models to a MultiSourceSearchPresenter. Sections arrive one at
 * a time through onDataLoaded, and refresh stops the loading indicator and shows an empty message
 * if nothing came. Clicks from every nested list are forwarded to a single listener here, which
 * routes them to lazily created clipboard, favorite and download presenters or opens bottom
 * sheets. Swipe-to-refresh and setType both clear the list and ask the presenter to reload.
 */
package com.galneren.search.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.kk.mvp.base.BaseFragment;
import com.kk.mvp.base.PresenterLifecycle;
import com.galneren.R;
import com.galneren.common.ResultAdapter;
import com.galneren.data.db.Favorite;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ChooserKt;
import unnamed.ClipboardCopyPresenter;
import unnamed.ClipboardView;
import unnamed.DownloadPresenterImpl;
import unnamed.DownloadView;
import unnamed.FavoritePresenter;
import unnamed.FavoriteView;
import unnamed.FavoritesModel;
import unnamed.DownloadModel;
import unnamed.IClipPresenter;
import unnamed.IDownloadPresenter;
import unnamed.IFavoritePresenter;
import unnamed.LabelSource;
import unnamed.MagnetLink;
import unnamed.ResultModel;
import unnamed.ResultSection;
import unnamed.MultiSourceSearchPresenter;
import unnamed.SearchResultView;
import unnamed.SnackbarHelper;
import unnamed.SortOrder;
import unnamed.StringUtilsKt;
import unnamed.ViewUtils;

public final class SearchResultFragment extends BaseFragment implements SearchResultView, ClipboardView, DownloadView, FavoriteView {
    public static final Companion Companion = new Companion(null);
    /**
     * Bundle key names, assigned in the static block; newInstance writes under them, and initViews
     * and initData read under the same names.
     */
    private static String keyArg;
    private static String modelsKey;
    private static String typeKey;
    /**
     * Assigned only in initViews, when the arguments carry a key; any read before that throws
     * UninitializedPropertyAccessException through Intrinsics.
     */
    private String key;
    private HashMap cache;
    /**
     * Created in initViews; every other use throws UninitializedPropertyAccessException while it
     * is still null, for example when the arguments had no key.
     */
    private SectionAdapter adapter;
    /**
     * Starts as DEFAULT and is replaced by the "type" argument when present, and later by setType.
     */
    private SortOrder searchType = SortOrder.DEFAULT;
    /**
     * Each presenter is built on its first getValue; createExtraPresenters calls all three
     * getters, which forces them into existence.
     */
    private final Lazy clipPresenter;
    private final Lazy favoritePresenter;
    private final Lazy downloadPresenter;

    /**
     * Asks the presenter to reload for the current key and order, then empties the adapter. If
     * there is no presenter the adapter is still cleared. A null searchType returns before the
     * clear, leaving the old sections on screen.
     */
    private final void reloadData() {
        MultiSourceSearchPresenter presenter = (MultiSourceSearchPresenter) getPresenter();
        if (presenter != null) {
            // A missing key throws here, before any reload request is made.
            if (key == null) {
                Intrinsics.throwUninitializedPropertyAccessException("key");
            }
            if (searchType == null) {
                return;
            }
            presenter.reload(key, searchType);
        }
        if (adapter != null) {
            // clearData uses notifyDataSetChanged rather than a diff, so every row is dropped at
            // once.
            adapter.clearData();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
    }

    @Override
    public PresenterLifecycle createPresenter() {
        // Goes through the protected createSearchPresenter hook, so the presenter type can be
        // changed in one place.
        return createSearchPresenter();
    }

    static {
        // These names must match between newInstance and the readers in initViews and initData.
        keyArg = "key";
        typeKey = "type";
        modelsKey = "KEY_MODEL";
    }

    public SearchResultFragment() {
        // Each factory passes this fragment as the view of its presenter; nothing is constructed
        // until first use.
        this.clipPresenter = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return new ClipboardCopyPresenter(SearchResultFragment.this);
            }
        });
        this.favoritePresenter = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return new FavoritePresenter(SearchResultFragment.this, new FavoritesModel());
            }
        });
        this.downloadPresenter = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return new DownloadPresenterImpl(SearchResultFragment.this, new DownloadModel());
            }
        });
    }

    @Override
    protected void initViews(@NotNull View view) {
        Bundle arguments = getArguments();
        // Without a key argument the whole setup below is skipped, leaving key and adapter unset.
        String searchKey = arguments != null ? arguments.getString(keyArg) : null;
        if (searchKey != null) {
            key = searchKey;
            // An absent or null "type" entry keeps the current searchType.
            SortOrder sortOrder = (SortOrder) (arguments != null ? arguments.getSerializable(typeKey) : null);
            if (sortOrder != null) {
                searchType = sortOrder;
            }
            // This list is handed to SectionAdapter by reference and becomes its data, so the
            // adapter's addData and clearData mutate it in place.
            ArrayList<ResultSection> sections = new ArrayList<>();
            // A single listener that receives every item event from every nested list, because
            // SectionAdapter forwards each one here unchanged.
            ResultAdapter.ResultListener resultListener = new ResultAdapter.ResultListener() {
                @Override
                public void onItemClick(int position, @NotNull LabelSource data) {
                    Intrinsics.checkParameterIsNotNull(data, "data");
                    // Ignores the click when getContext() returns null.
                    if (SearchResultFragment.this.getContext() == null) {
                        return;
                    }
                    // Only magnet links with a non-null link open the chooser; any other item, or
                    // a missing bottom sheet layout, makes the tap a no-op.
                    if (data instanceof MagnetLink) {
                        View rootView = SearchResultFragment.getViewOf(SearchResultFragment.this);
                        BottomSheetLayout bottomSheetLayout = rootView != null ? (BottomSheetLayout) rootView.findViewById(R.id.layout_bottom_sheet) : null;
                        if (bottomSheetLayout != null) {
                            String link = ((MagnetLink) data).getLink();
                            if (link != null) {
                                ChooserKt.showLinkChooser(bottomSheetLayout, link, EmptyBottomSheetCallback.INSTANCE);
                            }
                        }
                    }
                }

                @Override
                public void onStarClick(int position, @NotNull LabelSource labelSource) {
                    Intrinsics.checkParameterIsNotNull(labelSource, "any");
                    // Only magnet links can be starred. The Favorite is built with null as its
                    // first argument, then the link, the item's primary name, its icon URL, its
                    // secondary name and its icon URL again, and is handed to the favorite
                    // presenter.
                    if (labelSource instanceof MagnetLink) {
                        SearchResultFragment.getFavoritePresenterOf(SearchResultFragment.this).add(
                            new Favorite(
                                null,
                                ((MagnetLink) labelSource).getLink(),
                                labelSource.getPrimaryName(),
                                labelSource.getIconUrl(),
                                labelSource.getSecondaryName(),
                                labelSource.getIconUrl()
                            )
                        );
                    }
                }

                @Override
                public void onCopy(int position, @NotNull Object any) {
                    Intrinsics.checkParameterIsNotNull(any, "any");
                    // Any item type is passed unchanged to the clipboard presenter.
                    SearchResultFragment.getClipPresenterOf(SearchResultFragment.this).copy(any);
                }

                @Override
                public void onXunlei(int position, @NotNull Object any) {
                    // Does nothing beyond the null check; the download actions are reached through
                    // onPushToAria2 instead.
                    Intrinsics.checkParameterIsNotNull(any, "any");
                }

                @Override
                public void onPushToAria2(int position, @NotNull final LabelSource labelSource) {
                    Intrinsics.checkParameterIsNotNull(labelSource, "any");
                    // A non-MagnetLink item becomes null here, and a null item or link means no
                    // menu is shown.
                    MagnetLink magnetLink = (MagnetLink) (!(labelSource instanceof MagnetLink) ? null : labelSource);
                    if (magnetLink != null) {
                        final String link = magnetLink.getLink();
                        if (link != null) {
                            View rootView = SearchResultFragment.getViewOf(SearchResultFragment.this);
                            BottomSheetLayout bottomSheetLayout = rootView != null ? (BottomSheetLayout) rootView.findViewById(R.id.layout_bottom_sheet) : null;
                            if (bottomSheetLayout != null) {
                                // Instead of pushing anything immediately, this shows a grid sheet
                                // whose title is R.string.bg and whose entries come from R.menu.a.
                                // The entry the user picks decides which download presenter call
                                // receives the captured link.
                                MenuSheetView menuSheet = new MenuSheetView(
                                        SearchResultFragment.this.getContext(),
                                        MenuSheetView.MenuType.GRID,
                                        R.string.bg,
                                        new MenuSheetView.OnMenuItemClickListener() {
                                    @Override
                                    public final boolean onMenuItemClick(@NotNull MenuItem menuItem) {
                                        Intrinsics.checkExpressionValueIsNotNull(menuItem, "it");
                                        switch (menuItem.getItemId()) {
                                            // Each case maps a menu item id to one download
                                            // presenter call; the link is captured as a final
                                            // local, so the value from the time the sheet was
                                            // built is used.
                                            case R.id.dw:
                                                SearchResultFragment.getDownloadPresenterOf(SearchResultFragment.this).copyLink(link);
                                                return true;
                                            case R.id.dj:
                                                SearchResultFragment.getDownloadPresenterOf(SearchResultFragment.this).downloadWithXunlei(link);
                                                return true;
                                            case R.id.dk:
                                                // Builds the address for pushToRouter: the link is
                                                // Base64-encoded and then URL-encoded, and the
                                                // item's primary name is URL-encoded and appended as
                                                // the name parameter.
                                                IDownloadPresenter downloadPresenterOf = SearchResultFragment.getDownloadPresenterOf(SearchResultFragment.this);
                                                StringBuilder sb = new StringBuilder();
                                                sb.append("http://d.miwifi.com/d2r/?url=");
                                                sb.append(StringUtilsKt.urlEncode(StringUtilsKt.encodeBase64(link)));
                                                sb.append("&name=");
                                                String primaryName = labelSource.getPrimaryName();
                                                // A null primary name throws a NullPointerException
                                                // from inside the menu click.
                                                if (primaryName == null) {
                                                    Intrinsics.throwNpe();
                                                }
                                                sb.append(StringUtilsKt.urlEncode(primaryName));
                                                downloadPresenterOf.pushToRouter(sb.toString());
                                                return true;
                                            case R.id.dl:
                                                SearchResultFragment.getDownloadPresenterOf(SearchResultFragment.this).pushToAria2(link);
                                                // Like the other cases and any unknown id, this ends
                                                // by returning true, so every menu click is reported
                                                // as handled.
                                                break;
                                        }
                                        return true;
                                    }
                                });
                                menuSheet.inflateMenu(R.menu.a);
                                bottomSheetLayout.showWithSheetView(menuSheet);
                            }
                        }
                    }
                }
            };
            if (key == null) {
                Intrinsics.throwUninitializedPropertyAccessException("key");
            }
            // searchType starts as DEFAULT and is replaced only with non-null values, so the
            // throwing else branch is not reached from these assignments.
            if (searchType != null) {
                adapter = new SectionAdapter(sections, resultListener, key, searchType);
                // The recycler view is looked up from mView three separate times; when getViewOf
                // returns null, each step is skipped silently and the adapter exists but is not
                // attached.
                View rootView = getViewOf(this);
                FastScrollRecyclerView fastScrollRecyclerView = rootView != null ? (FastScrollRecyclerView) rootView.findViewById(R.id.recyclerView) : null;
                if (fastScrollRecyclerView != null) {
                    // A default LinearLayoutManager stacks the section cards vertically.
                    fastScrollRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                }
                View rootView2 = getViewOf(this);
                FastScrollRecyclerView fastScrollRecyclerView2 = rootView2 != null ? (FastScrollRecyclerView) rootView2.findViewById(R.id.recyclerView) : null;
                if (fastScrollRecyclerView2 != null) {
                    if (adapter != null) {
                        fastScrollRecyclerView2.setAdapter(adapter);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    }
                }
                FastScrollRecyclerView fastScrollRecyclerView3 = null;
                View rootView3 = getViewOf(this);
                if (rootView3 != null) {
                    fastScrollRecyclerView3 = (FastScrollRecyclerView) rootView3.findViewById(R.id.recyclerView);
                }
                if (fastScrollRecyclerView3 != null) {
                    // The outer spacing is added here once; the inner spacing is added per holder
                    // by SectionAdapter.
                    fastScrollRecyclerView3.addItemDecoration(new ResultItemDecoration());
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        View rootView = getViewOf(this);
        SwipeRefreshLayout swipeRefreshLayout = rootView != null ? (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout) : null;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    SearchResultFragment.reloadFor(SearchResultFragment.this);
                }
            });
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // No models argument means no results are requested at all.
        ArrayList models = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            models = arguments.getParcelableArrayList(modelsKey);
        }
        if (models != null) {
            // The presenter is not null-checked here, unlike in reloadData.
            MultiSourceSearchPresenter presenter = (MultiSourceSearchPresenter) getPresenter();
            // key is assigned only by initViews, so this relies on initViews having run first with
            // a key present.
            if (key == null) {
                Intrinsics.throwUninitializedPropertyAccessException("key");
            }
            if (searchType != null) {
                // The presenter receives the key, the parcelled models and the current sort order
                // together.
                presenter.showResults(key, models, searchType);
            }
        }
    }

    @NotNull
    protected MultiSourceSearchPresenter createSearchPresenter() {
        return new MultiSourceSearchPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.av;
    }

    @Override
    protected PresenterLifecycle[] createExtraPresenters() {
        return new PresenterLifecycle[]{(PresenterLifecycle) getClipPresenter(), (PresenterLifecycle) getFavoritePresenter(), (PresenterLifecycle) getDownloadPresenter()};
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        View rootView = getViewOf(this);
        SwipeRefreshLayout swipeRefreshLayout = rootView != null ? (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout) : null;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void showMessage(@Nullable String msg) {
    }

    @Override
    public void showSnackbar(@NotNull String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        // mView must be non-null here; checkExpressionValueIsNotNull throws IllegalStateException
        // if it is not.
        View view = mView;
        Intrinsics.checkExpressionValueIsNotNull(view, "mView");
        SnackbarHelper.show(this, view, message);
    }

    @Override
    public void showError(@Nullable String msg) {
        // A null message becomes the literal "error" before being shown as a long toast.
        if (msg == null) {
            msg = "error";
        }
        showToast(msg, Toast.LENGTH_LONG);
    }

    /**
     * Empty; notices are dropped.
     */
    public void showNotice(@Nullable String msg) {
    }

    @Override
    public void showInfo(@NotNull String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        showToast(message, Toast.LENGTH_LONG);
    }

    /**
     * With true it shows the message view, setting its text only when message is non-null, and
     * keeps the list visible. With false it hides the message and shows the list. The list is made
     * visible in both branches.
     */
    private final void showEmptyState(boolean emptyState, @Nullable String message) {
        if (emptyState) {
            View view = getViewOf(this);
            TextView textView = view != null ? (TextView) view.findViewById(R.id.tvMessage) : null;
            if (textView != null) {
                ViewUtils.showView(textView);
            }
            if (message != null) {
                View view2 = getViewOf(this);
                TextView textView2 = view2 != null ? (TextView) view2.findViewById(R.id.tvMessage) : null;
                if (textView2 != null) {
                    textView2.setText(message);
                }
            }
            View view3 = getViewOf(this);
            FastScrollRecyclerView fastScrollRecyclerView = view3 != null ? (FastScrollRecyclerView) view3.findViewById(R.id.recyclerView) : null;
            if (fastScrollRecyclerView != null) {
                ViewUtils.showView(fastScrollRecyclerView);
            }
            return;
        }
        View view4 = getViewOf(this);
        TextView textView3 = view4 != null ? (TextView) view4.findViewById(R.id.tvMessage) : null;
        if (textView3 != null) {
            ViewUtils.hideView(textView3);
        }
        FastScrollRecyclerView fastScrollRecyclerView2 = null;
        View view5 = getViewOf(this);
        if (view5 != null) {
            fastScrollRecyclerView2 = (FastScrollRecyclerView) view5.findViewById(R.id.recyclerView);
        }
        if (fastScrollRecyclerView2 != null) {
            ViewUtils.showView(fastScrollRecyclerView2);
        }
    }

    @Override
    public void onNotInstalled() {
        // Reports the condition with a fixed long toast through showInfo.
        showInfo("没有安装迅雷");
    }

    @Override
    public void refresh() {
        super.refresh();
        View view = getViewOf(this);
        SwipeRefreshLayout swipeRefreshLayout = view != null ? (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout) : null;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            if (adapter.getData().isEmpty()) {
                showEmptyState(true, "没有找到结果");
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
    }

    @Override
    public void onDataLoaded(@NotNull ResultSection data) {
        // Appends the section through a diff, hides the empty message, then toggles fast scroll.
        // For example, the fourth section enables it, and after a clear the first new section
        // disables it again.
        Intrinsics.checkParameterIsNotNull(data, "data");
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        adapter.addData(data);
        showEmptyState(false, null);
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        // Fast scrolling only pays off once there are more than a few sections.
        if (adapter.getData().size() > 3) {
            View view = getViewOf(this);
            if (view != null) {
                FastScrollRecyclerView fastScrollRecyclerView = (FastScrollRecyclerView) view.findViewById(R.id.recyclerView);
                if (fastScrollRecyclerView != null) {
                    fastScrollRecyclerView.setFastScrollEnabled(true);
                }
            }
        } else {
            View view = getViewOf(this);
            if (view != null) {
                FastScrollRecyclerView fastScrollRecyclerView = (FastScrollRecyclerView) view.findViewById(R.id.recyclerView);
                if (fastScrollRecyclerView != null) {
                    fastScrollRecyclerView.setFastScrollEnabled(false);
                }
            }
        }
    }

    /**
     * The new order is stored before reloadData runs, because reloadData reads searchType. The
     * adapter's type is updated afterwards, which is what MoreClickListener reads on click.
     */
    public final void setType(@NotNull SortOrder type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        searchType = type;
        reloadData();
        if (adapter != null) {
            adapter.setType(type);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
    }

    /**
     * Each getter triggers creation of its lazy presenter on first call and returns the same
     * instance after that.
     */
    private final IClipPresenter getClipPresenter() {
        return (IClipPresenter) clipPresenter.getValue();
    }

    private final IFavoritePresenter getFavoritePresenter() {
        return (IFavoritePresenter) favoritePresenter.getValue();
    }

    private final IDownloadPresenter getDownloadPresenter() {
        return (IDownloadPresenter) downloadPresenter.getValue();
    }

    @Override
    public void showWarning(@Nullable String message) {
        View view = mView;
        Intrinsics.checkExpressionValueIsNotNull(view, "mView");
        if (message != null) {
            SnackbarHelper.show(this, view, message);
        }
    }

    @Override
    public void showFavorites(@NotNull List<? extends Favorite> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    /**
     * Clears cache only when it is non-null; the shown code never assigns cache.
     */
    public void clearCache() {
        HashMap map = cache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // Runs the base class teardown first, then empties the cache.
        super.onDestroyView();
        clearCache();
    }

    /**
     * Outer adapter with one row per ResultSection; every bind builds a fresh ResultAdapter for
     * that row's nested list.
     */
    public static final class SectionAdapter extends RecyclerView.Adapter {
        @NotNull
        private final ArrayList<ResultSection> data;
        @NotNull
        private final ResultAdapter.ResultListener listener;
        @NotNull
        private final RecyclerView.ItemDecoration itemDecoration;
        @NotNull
        private final String searchKey;
        /**
         * Mutable through setType; MoreClickListener reads it when the "more" label is clicked.
         */
        @NotNull
        private SortOrder type;

        @NotNull
        public final ArrayList<ResultSection> getData() {
            return data;
        }

        @NotNull
        public final ResultAdapter.ResultListener getListener() {
            return listener;
        }

        @NotNull
        public final String getSearchKey() {
            return searchKey;
        }

        @NotNull
        public final SortOrder getType() {
            return type;
        }

        public final void setType(@NotNull SortOrder type) {
            Intrinsics.checkParameterIsNotNull(type, "<set-?>");
            this.type = type;
        }

        public SectionAdapter(@NotNull ArrayList<ResultSection> data, @NotNull ResultAdapter.ResultListener listener, @NotNull String key, @NotNull SortOrder type) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            Intrinsics.checkParameterIsNotNull(key, "key");
            Intrinsics.checkParameterIsNotNull(type, "type");
            this.data = data;
            this.listener = listener;
            this.searchKey = key;
            this.type = type;
            this.itemDecoration = new InnerItemDecoration();
        }

        /**
         * Drops every section and redraws the whole list without a diff.
         */
        public final void clearData() {
            data.clear();
            notifyDataSetChanged();
        }

        @NotNull
        public SectionViewHolder createSectionViewHolder(@NotNull ViewGroup parent, int viewType) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.b6, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new SectionViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public void bindSection(@NotNull SectionViewHolder holder, int position) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            // A position outside data gives null here, and the holder is then left unchanged.
            ResultSection resultSection = CollectionsKt.getOrNull(data, position);
            if (resultSection != null) {
                TextView title = holder.getTitle();
                Intrinsics.checkExpressionValueIsNotNull(title, "holder.title");
                title.setText(resultSection.getModel().getTitle());
                RecyclerView rcv = holder.getRcv();
                Intrinsics.checkExpressionValueIsNotNull(rcv, "holder.rcv");
                // The inner list does not scroll on its own, so scrolling goes to the outer list.
                rcv.setNestedScrollingEnabled(false);
                View view = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
                Context context = view.getContext();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                RecyclerView rcv2 = holder.getRcv();
                Intrinsics.checkExpressionValueIsNotNull(rcv2, "holder.rcv");
                rcv2.setLayoutManager(linearLayoutManager);
                // new ArrayList copies the section's items, so the nested adapter holds its own
                // list rather than the section's.
                ArrayList items = new ArrayList(resultSection.getItems());
                ResultAdapter resultAdapter = new ResultAdapter(items, linearLayoutManager, false);
                // Forwards every event unchanged to the fragment's listener. The position passed
                // on is the position inside the nested list, not the section's position.
                resultAdapter.setListener(new ResultAdapter.ResultListener() {
                    @Override
                    public void onItemClick(int position, @NotNull LabelSource labelSource) {
                        Intrinsics.checkParameterIsNotNull(labelSource, "data");
                        listener.onItemClick(position, labelSource);
                    }

                    @Override
                    public void onStarClick(int position, @NotNull LabelSource any) {
                        Intrinsics.checkParameterIsNotNull(any, "any");
                        listener.onStarClick(position, any);
                    }

                    @Override
                    public void onCopy(int position, @NotNull Object any) {
                        Intrinsics.checkParameterIsNotNull(any, "any");
                        listener.onCopy(position, any);
                    }

                    @Override
                    public void onXunlei(int position, @NotNull Object any) {
                        Intrinsics.checkParameterIsNotNull(any, "any");
                        listener.onXunlei(position, any);
                    }

                    @Override
                    public void onPushToAria2(int position, @NotNull LabelSource any) {
                        Intrinsics.checkParameterIsNotNull(any, "any");
                        listener.onPushToAria2(position, any);
                    }
                });
                RecyclerView rcv3 = holder.getRcv();
                Intrinsics.checkExpressionValueIsNotNull(rcv3, "holder.rcv");
                rcv3.setAdapter(resultAdapter);
                // The holder may be recycled, so drop the decoration before adding it again.
                holder.getRcv().removeItemDecoration(itemDecoration);
                // Because the decoration is removed first, each nested list ends up with exactly
                // one copy however often its holder is rebound.
                holder.getRcv().addItemDecoration(itemDecoration);
                String id = resultSection.getModel().getId();
                String modelName = resultSection.getModel().getModelName();
                // The "more" label appears only when the model's count equals the number of items;
                // for example, a count of 20 with 20 items shows it, while 20 with 7 hides it.
                if (resultSection.getModel().getCount() == resultSection.getItems().size()) {
                    String sectionTitle = resultSection.getModel().getTitle();
                    TextView more = holder.getMore();
                    Intrinsics.checkExpressionValueIsNotNull(more, "holder.more");
                    ViewUtils.showView(more);
                    TextView more2 = holder.getMore();
                    Intrinsics.checkExpressionValueIsNotNull(more2, "holder.more");
                    ViewUtils.setClickAction(more2, new MoreClickListener(id, modelName, sectionTitle, this, holder));
                    // Returning here skips the hide below; the hide branch is also needed so a
                    // recycled holder does not keep a previous section's label.
                    return;
                }
                TextView more3 = holder.getMore();
                Intrinsics.checkExpressionValueIsNotNull(more3, "holder.more");
                // Hides the label for sections whose count differs from their item count.
                ViewUtils.hideView(more3);
            }
        }

        public final void addData(@NotNull ResultSection data) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            // A snapshot is taken before adding, because data is mutated in place; without the
            // copy both arguments to the diff would be the same list and no insert would be
            // dispatched.
            ArrayList oldData = new ArrayList(this.data);
            this.data.add(data);
            updateDiff(oldData, this.data);
        }

        public final void updateDiff(@NotNull List<ResultSection> oldData, @NotNull List<ResultSection> newData) {
            Intrinsics.checkParameterIsNotNull(oldData, "oldData");
            Intrinsics.checkParameterIsNotNull(newData, "newData");
            // The diff runs on the calling thread, and dispatchUpdatesTo then sends the resulting
            // insert and remove notifications to this adapter.
            DiffUtil.calculateDiff(new DataDiffCallback(oldData, newData)).dispatchUpdatesTo(this);
        }

        @NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return createSectionViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates SectionViewHolder.
            bindSection((SectionViewHolder) holder, position);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * These getters return the static bundle key names.
         */
        public final String getKey() {
            return SearchResultFragment.getKeyName();
        }

        public final String getModelsKey() {
            return SearchResultFragment.getModelsKey();
        }

        public final String getTypeKey() {
            return SearchResultFragment.getTypeKey();
        }

        @NotNull
        public final SearchResultFragment newInstance(@NotNull String key, @NotNull ArrayList<ResultModel> models, @NotNull SortOrder type) {
            Intrinsics.checkParameterIsNotNull(key, "key");
            Intrinsics.checkParameterIsNotNull(models, "models");
            Intrinsics.checkParameterIsNotNull(type, "type");
            Bundle bundle = new Bundle();
            bundle.putString(getKey(), key);
            bundle.putSerializable(getTypeKey(), type);
            bundle.putParcelableArrayList(getModelsKey(), models);
            SearchResultFragment searchResultFragment = new SearchResultFragment();
            // The bundle is handed over through setArguments before the fragment is returned.
            searchResultFragment.setArguments(bundle);
            return searchResultFragment;
        }
    }

    /**
     * Looks up the nested list, the title and the "more" label once per holder, so binding does
     * not call findViewById again.
     */
    public static final class SectionViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView rcv;
        private final TextView title;
        private final TextView more;

        public final RecyclerView getRcv() {
            return rcv;
        }

        public final TextView getTitle() {
            return title;
        }

        public final TextView getMore() {
            return more;
        }

        public SectionViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.rcv = (RecyclerView) view.findViewById(R.id.rcv);
            this.title = (TextView) view.findViewById(R.id.tv_container_title);
            this.more = (TextView) view.findViewById(R.id.tv_more);
        }
    }

    /**
     * Returns the fragment's root view, which can be null; the callers here test it before calling
     * findViewById.
     */
    public static final View getViewOf(SearchResultFragment fragment) {
        return fragment.mView;
    }

    /**
     * This static accessor and the ones below let the anonymous listeners and SectionAdapter reach
     * the fragment's private members and static keys.
     */
    public static final void reloadFor(SearchResultFragment fragment) {
        fragment.reloadData();
    }

    public static final IDownloadPresenter getDownloadPresenterOf(SearchResultFragment fragment) {
        return fragment.getDownloadPresenter();
    }

    public static final String getTypeKey() {
        return typeKey;
    }

    public static final String getModelsKey() {
        return modelsKey;
    }

    public static final IFavoritePresenter getFavoritePresenterOf(SearchResultFragment fragment) {
        return fragment.getFavoritePresenter();
    }

    public static final IClipPresenter getClipPresenterOf(SearchResultFragment fragment) {
        return fragment.getClipPresenter();
    }

    public static final String getKeyName() {
        return keyArg;
    }
}
