package unnamed;

import com.kk.mvp.base.BaseModel;

/**
 * Adds no members of its own; behaviour comes from BaseModel and DownloadDataSource.
 */
public final class DownloadModel extends BaseModel<DownloadView> implements DownloadDataSource {
}
