package unnamed;

import com.kk.mvp.base.CancellableModel;

/**
 * The model that the download presenter is given (DownloadModel); the actions need nothing from it.
 */
public interface DownloadDataSource extends CancellableModel {
}
