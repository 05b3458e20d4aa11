package unnamed;

/**
 * Keeps the session for subclasses. The second constructor also passes a scheduler to the base
 * class.
 */
public class DaoSessionHolder extends RxOperationBase {
    private final org.greenrobot.greendao.u39b7 daoSession;

    public DaoSessionHolder(final org.greenrobot.greendao.u39b7 daoSession) {
        this.daoSession = daoSession;
    }

    public DaoSessionHolder(final org.greenrobot.greendao.u39b7 daoSession, final Scheduler scheduler) {
        super(scheduler);
        this.daoSession = daoSession;
    }

}
