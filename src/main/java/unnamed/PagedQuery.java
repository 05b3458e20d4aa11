/*
 * Base for queries that hold a row limit and offset along with the SQL and initial values given to
 * AbstractQuery.
 */
package unnamed;

import org.greenrobot.greendao.AbstractDao;

abstract class PagedQuery<T> extends AbstractQuery<T> {
   protected final int limit;
   protected final int offset;

   protected PagedQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues, int limit, int offset) {
      super(dao, sql, initialValues);
      this.offset = offset;
      this.limit = limit;
   }
}
