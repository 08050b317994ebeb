/*
 * Feeds batches of modules into a definition registry and can be stopped under the instance lock.
 * dispatch registers every item of every module before checking any module's history, and a
 * non-empty history ends the call with a ClassCastException.
 */
package datastore;

import com.google.common.reflect.O_2;

import app.collections.ListPair;

import container.RegistryHolder;

import definitions.InstanceDefinition;

import loggers.DefaultLogger;

import logging.AppLogger;

import registry.DefinitionRegistry;

import java.util.ArrayList;
import java.util.Iterator;

public final class EventDispatcher {

    public static AppLogger logger = new DefaultLogger(3, 1);

    public final O_2 dispatcher = new O_2(6);

    public final void stop() {
        synchronized (this) {
            dispatcher.q();
            if (logger.isEnabled(2)) {
                logger.log("stopped");
            }
        }
    }

    public final void dispatch(Iterable<ListPair> modules) {
        O_2 dispatcher = this.dispatcher;
        // The registry is looked up once per call, so a holder that is not a RegistryHolder fails
        // here before anything is registered.
        DefinitionRegistry registry = ((RegistryHolder) dispatcher.l).registry;
        for (ListPair chunk : modules) {
            ArrayList items = chunk.items;
            int size = items.size();
            int i = 0;
            while (i < size) {
                Object item = items.get(i);
                i++;
                // Each item is cast as it is registered, so a non-InstanceDefinition item throws
                // after the earlier items are already in the registry.
                registry.register((InstanceDefinition) item);
            }
        }
        // This second pass runs only after all registrations, so a batch rejected here still
        // leaves all of its definitions registered.
        for (ListPair chunk : modules) {
            Iterator history = chunk.history.iterator();
            if (history.hasNext()) {
                // any history entry fails the cast to the expected type
                history.next().getClass();
                throw new ClassCastException();
            }
        }
    }

}
