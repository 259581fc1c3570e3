/*
 * Adapts a UnaryFunction to a lifecycle Observer, so each value delivered to onChanged is passed
 * unchanged to the wrapped function. The constructor takes a RecentCallsHandler as that function.
 */
package app.contacts.ui;

import androidx.lifecycle.Observer;

import functions.UnaryFunction;

import runtime.NullChecks;

public final class ObserverWrapper implements Observer {

    public final UnaryFunction function;

    public ObserverWrapper(RecentCallsHandler handler) {
        this.function = handler;
    }

    @Override
    public final void onChanged(Object obj) {
        UnaryFunction function = this.function;
        int defaultFlag = RecentFragment.DEFAULT_FLAG;
        NullChecks.checkParameter(function, "$tmp0");
        function.invoke(obj);
    }
}
