/*
 * Ties Room's invalidation tracking to a paging data source. When any watched table changes, the
 * tracker calls onInvalidated, which invalidates the whole data source whichever tables are in the
 * set.
 */
package app.paging;

import androidx.room.InvalidationTracker;
import androidx.room.paging.LimitOffsetDataSource;

import java.util.Set;

public final class LimitOffsetInvalidationObserver extends InvalidationTracker.Observer {
    public final LimitOffsetDataSource dataSource;

    public LimitOffsetInvalidationObserver(LimitOffsetDataSource dataSource, String[] tables) {
        super(tables);
        this.dataSource = dataSource;
    }

    @Override
    public final void onInvalidated(Set tables) {
        this.dataSource.invalidate();
    }
}
