/*
 * Keeps favorites in the database reached through the shared DaoSession and reports results
 * through callbacks. Add, remove and clear each write to the database, then call success with a
 * message, then post a FavoritesChangedEvent on the default EventBus so subscribers can reload.
 * None of the methods calls fail, so database exceptions reach the caller. Loading returns every
 * row with the highest id first, and the name search matches substrings.
 */
package unnamed;

import com.kk.mvp.base.BaseModel;
import com.galneren.data.db.DaoManager;
import com.galneren.data.db.Favorite;
import com.galneren.data.db.FavoriteDao;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class FavoritesModel extends BaseModel<DownloadModel> implements FavoritesDataSource {
    @Override
    public void addFavorite(final Favorite favorite, final Function1<? super String, Unit> success, final Function1<? super String, Unit> fail) {
        Intrinsics.checkNotNullParameter(favorite, "favorite");
        // insertOrReplace means adding a favorite whose key already exists overwrites that row
        // instead of failing.
        DaoManager.INSTANCE.getDaoSession().getFavoriteDao().insertOrReplace(favorite);
        // success is optional in add and remove, but required in load and clear.
        if (success != null) {
            success.invoke("已收藏 " + favorite.getName());
        }
        EventBus.getDefault().post(new FavoritesChangedEvent());
    }

    @Override
    public void removeFavorite(final Favorite favorite, final Function1<? super String, Unit> success, final Function1<? super String, Unit> fail) {
        Intrinsics.checkNotNullParameter(favorite, "favorite");
        DaoManager.INSTANCE.getDaoSession().getFavoriteDao().delete(favorite);
        if (success != null) {
            success.invoke("已删除 " + favorite.getName());
        }
        EventBus.getDefault().post(new FavoritesChangedEvent());
    }

    @Override
    public void loadAllFavorites(final Function1<? super List<? extends Favorite>, Unit> success, final Function1<? super String, Unit> fail) {
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(fail, "fail");
        // Sorted by descending Id, so rows with ids 1, 2 and 3 come back as 3, 2, 1.
        List<Favorite> all = DaoManager.INSTANCE.getDaoSession().getFavoriteDao().queryBuilder().orderDesc(FavoriteDao.Properties.Id).build().list();
        Intrinsics.checkNotNullExpressionValue(all, "all");
        success.invoke(all);
    }

    @Override
    public void clearFavorites(final Function1<? super String, Unit> success, final Function1<? super String, Unit> fail) {
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(fail, "fail");
        // Removes every favorite row at once; subscribers still get a single change event.
        DaoManager.INSTANCE.getDaoSession().getFavoriteDao().deleteAll();
        success.invoke("已清空");
        EventBus.getDefault().post(new FavoritesChangedEvent());
    }

    @Override
    public List<Favorite> queryFavoritesByName(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The key is wrapped in % wildcards, so "abc" matches any name containing abc and an empty
        // key matches every non-null name; a % or _ inside the key also acts as a LIKE wildcard.
        List<Favorite> query = DaoManager.INSTANCE.getDaoSession().getFavoriteDao().queryBuilder().where(FavoriteDao.Properties.Name.like("%" + key + '%')).build().list();
        Intrinsics.checkNotNullExpressionValue(query, "DaoManager.daoSession\n  …)\n                .list()");
        return query;
    }
}
