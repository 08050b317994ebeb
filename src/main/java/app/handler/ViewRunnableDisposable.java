/*
 * Disposing cancels the stored J0 task by calling removeCallbacks with it on the host's i.
 */
package app.handler;

import U5.J0;
import U5.P_2;

public final class ViewRunnableDisposable implements P_2 {
    public final e_2 host;
    public final J0 action;

    public ViewRunnableDisposable(e_2 host, J0 task) {
        super();
        this.host = host;
        this.action = task;
    }

    @Override
    // U5.P_2
    public final void dispose() {
        this.host.i.removeCallbacks(this.action);
    }
}
