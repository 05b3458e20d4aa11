/*
 * Keeps a greenDAO session for RxOperationBase subclasses. One constructor also passes a Scheduler
 * to the base; the other uses the base's default constructor.
 */
package unnamed;

public class DaoSessionHolder extends RxOperationBase {
    private final org.greenrobot.greendao.AbstractDaoSession daoSession;

    public DaoSessionHolder(final org.greenrobot.greendao.AbstractDaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public DaoSessionHolder(final org.greenrobot.greendao.AbstractDaoSession daoSession, final Scheduler scheduler) {
        super(scheduler);
        this.daoSession = daoSession;
    }

}
